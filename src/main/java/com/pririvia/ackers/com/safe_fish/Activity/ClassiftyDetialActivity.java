/*
 * Shows one category's subcategories as swipeable tabs above a pager of fragments. initData takes
 * the category passed in the Intent and requests its child entries from the server. On the main
 * thread it builds the tab strip (initIndicator) and the pager (initViewPager) from the same list,
 * so tab i and page i describe the same entry. Page scrolling recolors the tabs through
 * mIndicators, which the tab adapter fills as it creates each tab. initView shows the category
 * name and closes the screen on back.
 */
package com.pririvia.ackers.com.safe_fish.Activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyResult;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.base.BaseActivity;
import com.pririvia.ackers.com.safe_fish.fragment.Classifty_details_Tfragment;
import com.pririvia.ackers.com.safe_fish.ui.indicator.ColorTrackTextView;
import com.pririvia.ackers.com.safe_fish.ui.indicator.IndicatorAdapter;
import com.pririvia.ackers.com.safe_fish.ui.indicator.TrackIndicatorView;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClassiftyDetialActivity extends BaseActivity {


    @BindView(R.id.indicator_view_classifty)
    TrackIndicatorView indicatorViewClassifty;
    @BindView(R.id.classity_details_viewpager)
    ViewPager classityDetailsViewpager;
    @BindView(R.id.back_classifty_btn)
    TextView backClassiftyBtn;
    @BindView(R.id.classify_details_title)
    TextView classifyDetailsTitle;



    /**
     * Tabs in creation order, appended by the indicator adapter's getView; onPageScrolled looks
     * them up by page index, so the list must exist before initIndicator runs and its order must
     * match the entry list.
     */
    private List<ColorTrackTextView> mIndicators;


    /**
     * The category this screen was opened for; set in initData and read again in initView for the
     * title, so initView depends on initData having run first.
     */
    ClassiftyResult classiftyResult;

    @Override
    @CheckNet
    protected void initData() {
        // The extra keyed "id" holds the whole serialized ClassiftyResult, not just an id; when
        // the extra is absent this is null and the getId call below throws.
        classiftyResult = (ClassiftyResult) getIntent().getSerializableExtra("id");

        // TypeToken keeps the full generic type at runtime, so the response is parsed as
        // ClassiftyData holding a List of ClassiftyResult rather than a raw type.
        Type t = new TypeToken<ClassiftyData<List<ClassiftyResult>>>() {}.getType();

        ServerApi.getDataClasstify(t, "http://app.softhub.example/menuClient/client/findMenuOneClient?type=0",classiftyResult.getId())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<ClassiftyData<List<ClassiftyResult>>, List<ClassiftyResult>>() {

                    @Override
                    public List<ClassiftyResult> apply(@NonNull ClassiftyData<List<ClassiftyResult>> response) throws Exception {
                        // Only the msg payload goes downstream; the rest of the response envelope
                        // is dropped here.
                        return response.msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ClassiftyResult>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registers the subscription with the base class through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull List<ClassiftyResult> response) {
                        // Created just before initIndicator because getView appends each new tab
                        // into this list.
                        mIndicators = new ArrayList<>();
                        initIndicator(response);
                        initViewPager(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                         // Failures are only logged, so the tab strip and pager stay empty.
                         e.printStackTrace();


                    }

                    @Override
                    public void onComplete() {
                    }
                });



    }

    /**
     * Backs the pager with one Classifty_details_Tfragment per entry, built from that entry's id,
     * and links page scrolling to the tab colors.
     */
    private void initViewPager(List<ClassiftyResult> list) {
        classityDetailsViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when it has no fragment for the position
                // yet; list is the same one the tabs were built from.
                return Classifty_details_Tfragment.newInstance(list.get(position).getId());
            }

            @Override
            public int getCount() {
                // A null list gives an empty pager instead of throwing.
                return list == null ? 0 : list.size();
            }
            // The empty body replaces the default detach, so a page's fragment stays attached
            // after it leaves the pager's offscreen range.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        });

        classityDetailsViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is 0 when a page sits exactly in place, and then there is no
                // right-hand tab to fetch; otherwise position + 1 is the page being revealed.
                if (positionOffset > 0) {
                    ColorTrackTextView left = mIndicators.get(position);
                    left.setDirection(ColorTrackTextView.Direction.RIGHT_TO_LEFT);
                    // Example: dragging from page 2 toward page 3 with offset 0.3 gives tab 2
                    // progress 0.7 (right to left) and tab 3 progress 0.3 (left to right); the two
                    // always sum to 1.
                    left.setCurrentProgress(1 - positionOffset);

                    ColorTrackTextView right = mIndicators.get(position + 1);
                    right.setDirection(ColorTrackTextView.Direction.LEFT_TO_RIGHT);
                    right.setCurrentProgress(positionOffset);}
            }


        });

    }


    /**
     * Builds one ColorTrackTextView tab per entry, labelled with its name and given the
     * selected-text color, and ties the strip to the pager.
     */
    private void initIndicator(final List<ClassiftyResult> list) {
        indicatorViewClassifty.setAdapter(new IndicatorAdapter<ColorTrackTextView>() {

            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public ColorTrackTextView getView(int position, ViewGroup parent) {
                ColorTrackTextView colorTrackTextView = new ColorTrackTextView(ClassiftyDetialActivity.this);
                colorTrackTextView.setTextSize(20);
                colorTrackTextView.setChangeColor(ContextCompat.getColor(ClassiftyDetialActivity.this,R.color.classifty_details_indicator_textselectedr_color));
                colorTrackTextView.setText(list.get(position).getName());
                mIndicators.add(colorTrackTextView);
                return colorTrackTextView;
            }

            @Override
            public void highLightIndicator(ColorTrackTextView view) {
                view.setDirection(ColorTrackTextView.Direction.RIGHT_TO_LEFT);
                // Progress 1 is what onPageScrolled gives the tab of a fully shown page (1 - 0),
                // so selecting a tab and finishing a swipe end in the same look.
                view.setCurrentProgress(1);
            }

            @Override
            public void restoreIndicator(ColorTrackTextView view) {
                view.setDirection(ColorTrackTextView.Direction.RIGHT_TO_LEFT);
                // Progress 0 is the state onPageScrolled leaves on a tab whose page has scrolled
                // out of view.
                view.setCurrentProgress(0);
            }
        }, classityDetailsViewpager, false);
    }

    @Override
    protected void initView() {

        classifyDetailsTitle.setText(classiftyResult.getName().trim());

        backClassiftyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_classifty_detial);
    }

}
