/*
 * Shows the star rating summary and the first comments for one software entry, whose RecommendBean
 * arrives in the "soft" argument. initView reads that bean and prepares the list. lazyLoad
 * overrides LazyLoadFragment and also runs again when a ManagerMessage tagged "ackers" arrives. It
 * fires one request for the comment list, then initData fires a second request for the five star
 * counts. The star reply goes through count(), which averages the counts into a whole grade, marks
 * the matching star row and bar, and passes the counts to initProgress to size the five bars.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.DiscussBean;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.baselibrary.netFactory.StarBean;
import com.pririvia.ackers.com.baselibrary.view.HorizontalProgressBarWithNumber;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.Dicusss_ListAdapter;
import com.pririvia.ackers.com.safe_fish.model.ListItemDecnation;
import com.pririvia.ackers.com.safe_fish.model.ManagerMessage;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;
import com.pririvia.ackers.com.safe_fish.view.LazyLoadFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DisCussFragment extends LazyLoadFragment {
    /**
     * ButterKnife fills these fields from the layout. initProgress pairs the bars with star
     * counts: discussProgress with five stars, disscussProgressFour with four, and so on down to
     * disscussProgressOne with one.
     */
    @BindView(R.id.discuss_progress)
    HorizontalProgressBarWithNumber discussProgress;
    @BindView(R.id.disscuss_progress_four)
    HorizontalProgressBarWithNumber disscussProgressFour;
    @BindView(R.id.disscuss_progress_three)
    HorizontalProgressBarWithNumber disscussProgressThree;
    @BindView(R.id.disscuss_progress_two)
    HorizontalProgressBarWithNumber disscussProgressTwo;
    @BindView(R.id.disscuss_progress_one)
    HorizontalProgressBarWithNumber disscussProgressOne;
    /**
     * Star cells in five rows. count() sets their backgrounds by grade: the fiveLine row for grade
     * 1, fourLine for 2, threeLine for 3 and twoLine for 4. For grades 1 to 4 the firstLine row is
     * set to gray stars.
     */
    @BindView(R.id.four_line_five_grade)
    TextView fourLineFiveGrade;
    @BindView(R.id.four_line_four_grade)
    TextView fourLineFourGrade;
    @BindView(R.id.four_line_three_grade)
    TextView fourLineThreeGrade;
    @BindView(R.id.four_line_two_grade)
    TextView fourLineTwoGrade;
    @BindView(R.id.four_line_one_grade)
    TextView fourLineOneGrade;
    @BindView(R.id.three_line_five_grade)
    TextView threeLineFiveGrade;
    @BindView(R.id.three_line_four_grade)
    TextView threeLineFourGrade;
    @BindView(R.id.three_line_one_grade)
    TextView threeLineOneGrade;
    @BindView(R.id.three_line_two_grade)
    TextView threeLineTwoGrade;
    @BindView(R.id.three_line_three_grade)
    TextView threeLineThreeGrade;
    @BindView(R.id.two_line_four_grade)
    TextView twoLineFourGrade;
    @BindView(R.id.two_line_one_grade)
    TextView twoLineOneGrade;
    @BindView(R.id.two_line_two_grade)
    TextView twoLineTwoGrade;
    @BindView(R.id.two_line_three_grade)
    TextView twoLineThreeGrade;
    @BindView(R.id.two_line_five_grade)
    TextView twoLineFiveGrade;
    @BindView(R.id.first_line_five_grade)
    TextView firstLineFiveGrade;
    @BindView(R.id.first_line_four_grade)
    TextView firstLineFourGrade;
    @BindView(R.id.first_line_one_grade)
    TextView firstLineOneGrade;
    @BindView(R.id.first_line_two_grade)
    TextView firstLineTwoGrade;
    @BindView(R.id.first_line_three_grade)
    TextView firstLineThreeGrade;
    /**
     * Comment list. initView gives it a vertical LinearLayoutManager before any adapter is set.
     */
    @BindView(R.id.discuss_recycler)
    RecyclerView discussRecycler;
    @BindView(R.id.five_line_five_grade)
    TextView fiveLineFiveGrade;
    @BindView(R.id.five_line_four_grade)
    TextView fiveLineFourGrade;
    @BindView(R.id.five_line_one_grade)
    TextView fiveLineOneGrade;
    @BindView(R.id.five_line_three_grade)
    TextView fiveLineThreeGrade;
    @BindView(R.id.five_line_two_grade)
    TextView fiveLineTwoGrade;
    @BindView(R.id.discuss_more_discuss)
    TextView discussMoreDiscuss;
    /**
     * Receives the grade as text, for example "4.0".
     */
    @BindView(R.id.text_show_grade)
    TextView textShowGrade;
    @BindView(R.id.grade_layout)
    LinearLayout gradeLayout;
    @BindView(R.id.text_no)
    TextView textNo;
    /**
     * Read from the "soft" argument in initView. Its id keys both requests, so it must be set
     * before lazyLoad or initData run.
     */
    private RecommendBean discussBean;
    /**
     * A new adapter replaces the old one on every list reply.
     */
    private Dicusss_ListAdapter adapter;
    /**
     * Looked up by id in initView rather than bound by annotation. initData's callbacks use it, so
     * initView must have run before a star reply or error arrives.
     */
    private TextView showattdicuss;

    /**
     * EventBus delivers ManagerMessage here. Only the tag "ackers" triggers a reload; a null,
     * empty or different tag is ignored.
     */
    @Subscribe
    public void getMessage(ManagerMessage eventMessage) {
        if (!TextUtils.isEmpty(eventMessage.tagm) && TextUtils.equals(eventMessage.tagm, "ackers")) {
            lazyLoad();
        }
    }

    @Override
    @CheckNet
    protected void lazyLoad() {
        // The anonymous TypeToken subclass keeps the full generic type
        // ClassiftyData<List<DiscussBean>>, which Gson needs and which erasure would otherwise
        // lose.
        Type type = new TypeToken<ClassiftyData<List<DiscussBean>>>() {

        }.getType();

        // The chain unwraps msg from the reply and switches to the main thread before touching the
        // RecyclerView.
        ServerApi.<List<DiscussBean>>getDataDiscuss(type, " http://app.example/softwareDetailClient/client/lookSpeakInfo", discussBean.getId(), 0, 2)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<ClassiftyData<List<DiscussBean>>, List<DiscussBean>>() {
                    @Override
                    public List<DiscussBean> apply(@io.reactivex.annotations.NonNull ClassiftyData<List<DiscussBean>> response) throws Exception {
                        return response.msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DiscussBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // The subscription goes to addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull List<DiscussBean> response) {
                        // Each reply builds a fresh adapter over the returned list, one
                        // discuss_details_layout row per DiscussBean.
                        adapter = new Dicusss_ListAdapter(mContext, response, R.layout.discuss_details_layout);
                        discussRecycler.setAdapter(adapter);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // A failed list request only logs, so whatever list was shown before
                        // stays.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // initData is called right after the list request is subscribed, not from its callbacks,
        // so the two requests are not chained. Either reply may arrive first.
        initData();
    }

    private void initData() {
        Type type = new TypeToken<ClassiftyData<StarBean>>() {

        }.getType();

        // This request is subscribed on the io scheduler and observed on the main thread, so
        // count() and the visibility changes run on the UI thread.
        ServerApi.<StarBean>getDataDiscussStar(type, " http://app.example//softwareDetailClient/client/speaklook", discussBean.getId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<ClassiftyData<StarBean>, StarBean>() {

                    @Override
                    public StarBean apply(@io.reactivex.annotations.NonNull ClassiftyData<StarBean> response) throws Exception {
                        return response.msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StarBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull StarBean response) {
                        // A reply shows the grade block and the list again after an earlier failure.
                        showattdicuss.setVisibility(View.GONE);
                        gradeLayout.setVisibility(View.VISIBLE);
                        discussRecycler.setVisibility(View.VISIBLE);
                        count(response);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // On failure the showattdicuss text replaces the grade block and the list
                        // until a later reply restores them.
                        showattdicuss.setVisibility(View.VISIBLE);
                        gradeLayout.setVisibility(View.GONE);
                        discussRecycler.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns the five star counts into a whole-number grade, shows it, and marks the matching row
     * and bar. getA() through getE() are read as the counts for one to five stars, matching their
     * weights 1 to 5 below. A null bean leaves the views untouched.
     */
    private void count(StarBean starBean) {
        if (starBean != null) {
            int oneCount = starBean.getA();
            int twoCount = starBean.getB();
            int threeCount = starBean.getC();
            int fourCount = starBean.getD();
            int fiveCount = starBean.getE();

            // num is the total number of ratings. It also becomes the max of every bar in
            // initProgress.
            int num = oneCount + twoCount + threeCount + fourCount + fiveCount;

            // no ratings yet, nothing to average
            if (num == 0) {
                return;
            }

            // The weighted sum is divided by num in floating point. For example, one 3-star and
            // one 4-star rating give 7 / 2 = 3.5.
            float average = (float) (((oneCount * 1) + (twoCount * 2) + (threeCount * 3) + (fourCount * 4) + (fiveCount * 5)) * 1.0 / num);
            // The grade is the average rounded to the nearest whole star: 3.5 becomes grade 4.
            int grade = Math.round(average);


            // The grade stays within 5.
            if(grade > 5){
                grade = 5;
            }

            textShowGrade.setText(String.valueOf(grade) + ".0");

            // With non-negative counts and num > 0, the average lies between 1 and 5, so grade is
            // 1 to 5. Example: two 1-star and one 5-star rating give 7 / 3 ≈ 2.33, so grade 2
            // lights two stars in the fourLine row.
            switch (grade) {
                case 1:
                    fiveLineOneGrade.setBackgroundResource(R.drawable.star_grade);
                    firstLineOneGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineTwoGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineThreeGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineFourGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineFiveGrade.setBackgroundResource(R.drawable.gray_star);
                    // The bar for the grade's own star count gets the home_bottom_text_color text
                    // color.
                    disscussProgressOne.setmTextColor(ContextCompat.getColor(mContext, R.color.home_bottom_text_color));
                    initProgress(num, oneCount, twoCount, threeCount, fourCount, fiveCount);
                    break;
                case 2:
                    fourLineOneGrade.setBackgroundResource(R.drawable.star_grade);
                    fourLineTwoGrade.setBackgroundResource(R.drawable.star_grade);
                    firstLineOneGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineTwoGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineThreeGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineFourGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineFiveGrade.setBackgroundResource(R.drawable.gray_star);
                    disscussProgressTwo.setmTextColor(ContextCompat.getColor(mContext, R.color.home_bottom_text_color));
                    initProgress(num, oneCount, twoCount, threeCount, fourCount, fiveCount);
                    break;
                case 3:
                    threeLineOneGrade.setBackgroundResource(R.drawable.star_grade);
                    threeLineTwoGrade.setBackgroundResource(R.drawable.star_grade);
                    threeLineThreeGrade.setBackgroundResource(R.drawable.star_grade);
                    firstLineOneGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineTwoGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineThreeGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineFourGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineFiveGrade.setBackgroundResource(R.drawable.gray_star);
                    disscussProgressThree.setmTextColor(ContextCompat.getColor(mContext, R.color.home_bottom_text_color));
                    initProgress(num, oneCount, twoCount, threeCount, fourCount, fiveCount);
                    break;
                case 4:
                    twoLineOneGrade.setBackgroundResource(R.drawable.star_grade);
                    twoLineTwoGrade.setBackgroundResource(R.drawable.star_grade);
                    twoLineThreeGrade.setBackgroundResource(R.drawable.star_grade);
                    twoLineFourGrade.setBackgroundResource(R.drawable.star_grade);
                    firstLineOneGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineTwoGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineThreeGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineFourGrade.setBackgroundResource(R.drawable.gray_star);
                    firstLineFiveGrade.setBackgroundResource(R.drawable.gray_star);
                    disscussProgressFour.setmTextColor(ContextCompat.getColor(mContext, R.color.home_bottom_text_color));
                    initProgress(num, oneCount, twoCount, threeCount, fourCount, fiveCount);
                    break;
                case 5:
                    // For grade 5, only the five-star bar's text color changes before the bars are
                    // filled.
                    discussProgress.setmTextColor(ContextCompat.getColor(mContext, R.color.home_bottom_text_color));
                    initProgress(num, oneCount, twoCount, threeCount, fourCount, fiveCount);
                    break;

            }
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.discuss_fragment_layout;
    }

    @Override
    public void CallBack(Progress progress, String tag) {

    }

    @Override
    protected void initView() {
        // getArguments() must hold a RecommendBean under "soft". A fragment created without
        // arguments fails here.
        discussBean = (RecommendBean) getArguments().getSerializable("soft");

        discussRecycler.setLayoutManager(new LinearLayoutManager(mContext));

        // Adds ListItemDecnation with the shape_top_item drawable to the list.
        discussRecycler.addItemDecoration(new ListItemDecnation(mContext, R.drawable.shape_top_item));

        discussMoreDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check guards against a missing bean; without one the click does
                // nothing.
                if (discussBean != null) {
                    // The bean is handed to MoreDiscussDialog.new_fragment, and the returned
                    // dialog is shown under the tag "more".
                    MoreDiscussDialog.new_fragment(discussBean).show(getFragmentManager(), "more");
                }
            }
        });

        showattdicuss = (TextView) findViewById(R.id.showattdicuss);
    }

    /**
     * Each bar's max is the total num and its value is that star's count. For example, with num =
     * 4 and four = 1, disscussProgressFour shows 1 of 4.
     */
    private void initProgress(int num, int one, int two, int three, int four, int five) {
        // Every load sets each bar's max and value, whatever the bar showed before.
        discussProgress.setMax(num);
        discussProgress.setProgress(five);
        disscussProgressFour.setMax(num);
        disscussProgressFour.setProgress(four);

        disscussProgressThree.setMax(num);
        disscussProgressThree.setProgress(three);

        disscussProgressTwo.setMax(num);
        disscussProgressTwo.setProgress(two);

        disscussProgressOne.setMax(num);
        disscussProgressOne.setProgress(one);
    }


}
