/*
 * Shows a full-screen dialog with an item's comment list and a star-rating summary built from
 * per-star counts fetched from the server. A caller creates it through new_fragment, which stores
 * the RecommendBean under "info". onCreateDialog then builds the Dialog, binds the views to it,
 * reads the bean, and runs initView, initData and initStarData in that order. The star response
 * flows through count into the star icons, and through initProgress into the five bars. Both
 * request subscriptions are held in one CompositeDisposable that onDestroy disposes, and a
 * ManagerMessage tagged "ackers" reloads the comment list while the fragment is registered.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.DiscussBean;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.baselibrary.netFactory.StarBean;
import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.Dicusss_ListAdapter;
import com.pririvia.ackers.com.safe_fish.db.ControlUserInfoDb;
import com.pririvia.ackers.com.safe_fish.db.UserInfo;
import com.pririvia.ackers.com.safe_fish.db.UserInfoDao;
import com.pririvia.ackers.com.safe_fish.model.ListItemDecnation;
import com.pririvia.ackers.com.safe_fish.model.ManagerMessage;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoreDiscussDialog extends DialogFragment {


    /**
     * Holds the item whose comments and stars are shown, read from the "info" argument in
     * onCreateDialog. Its id is sent with both requests. If it is null, initData skips its request
     * and the write button asks for login.
     */
    RecommendBean recommendBean;


    @BindView(R.id.back_discuss_btn)
    TextView backDiscussBtn;
    @BindView(R.id.writediscuss_btn)
    TextView writediscussBtn;
    @BindView(R.id.write_text_show_grade)
    TextView writeTextShowGrade;
    /**
     * Rating bars, one per star level. initProgress gives this bar the five-star count and gives
     * the Four, Three, Two and One bars their matching counts, each measured against the total
     * number of ratings.
     */
    @BindView(R.id.write_discuss_progress)
    com.pririvia.ackers.com.baselibrary.view.HorizontalProgressBarWithNumber writeDiscussProgress;
    @BindView(R.id.write_disscuss_progress_four)
    com.pririvia.ackers.com.baselibrary.view.HorizontalProgressBarWithNumber writeDisscussProgressFour;
    @BindView(R.id.write_disscuss_progress_three)
    com.pririvia.ackers.com.baselibrary.view.HorizontalProgressBarWithNumber writeDisscussProgressThree;
    @BindView(R.id.write_disscuss_progress_two)
    com.pririvia.ackers.com.baselibrary.view.HorizontalProgressBarWithNumber writeDisscussProgressTwo;
    @BindView(R.id.write_disscuss_progress_one)
    com.pririvia.ackers.com.baselibrary.view.HorizontalProgressBarWithNumber writeDisscussProgressOne;
    /**
     * Five rows of five star icons, named five_line through first_line. For a grade N from 1 to 4,
     * count fills the first N icons of one row and grays all five icons of the first_line row;
     * grade 5 changes no icon.
     */
    @BindView(R.id.write_five_line_one_grade)
    TextView writeFiveLineOneGrade;
    @BindView(R.id.write_five_line_two_grade)
    TextView writeFiveLineTwoGrade;
    @BindView(R.id.write_five_line_three_grade)
    TextView writeFiveLineThreeGrade;
    @BindView(R.id.write_five_line_four_grade)
    TextView writeFiveLineFourGrade;
    @BindView(R.id.write_five_line_five_grade)
    TextView writeFiveLineFiveGrade;
    @BindView(R.id.write_four_line_one_grade)
    TextView writeFourLineOneGrade;
    @BindView(R.id.write_four_line_two_grade)
    TextView writeFourLineTwoGrade;
    @BindView(R.id.write_four_line_three_grade)
    TextView writeFourLineThreeGrade;
    @BindView(R.id.write_four_line_four_grade)
    TextView writeFourLineFourGrade;
    @BindView(R.id.write_four_line_five_grade)
    TextView writeFourLineFiveGrade;
    @BindView(R.id.write_three_line_one_grade)
    TextView writeThreeLineOneGrade;
    @BindView(R.id.write_three_line_two_grade)
    TextView writeThreeLineTwoGrade;
    @BindView(R.id.write_three_line_three_grade)
    TextView writeThreeLineThreeGrade;
    @BindView(R.id.write_three_line_four_grade)
    TextView writeThreeLineFourGrade;
    @BindView(R.id.write_three_line_five_grade)
    TextView writeThreeLineFiveGrade;
    @BindView(R.id.write_two_line_one_grade)
    TextView writeTwoLineOneGrade;
    @BindView(R.id.write_two_line_two_grade)
    TextView writeTwoLineTwoGrade;
    @BindView(R.id.write_two_line_three_grade)
    TextView writeTwoLineThreeGrade;
    @BindView(R.id.write_two_line_four_grade)
    TextView writeTwoLineFourGrade;
    @BindView(R.id.write_two_line_five_grade)
    TextView writeTwoLineFiveGrade;
    @BindView(R.id.write_first_line_one_grade)
    TextView writeFirstLineOneGrade;
    @BindView(R.id.write_first_line_two_grade)
    TextView writeFirstLineTwoGrade;
    @BindView(R.id.write_first_line_three_grade)
    TextView writeFirstLineThreeGrade;
    @BindView(R.id.write_first_line_four_grade)
    TextView writeFirstLineFourGrade;
    @BindView(R.id.write_first_line_five_grade)
    TextView writeFirstLineFiveGrade;
    @BindView(R.id.text_no_number)
    TextView textNoNumber;
    @BindView(R.id.moreinfo_grade)
    LinearLayout moreinfoGrade;
    @BindView(R.id.write_discuss_more_recycler)
    RecyclerView writeDiscussMoreRecycler;
    /**
     * A new instance replaces this on each successful comment load, so a reload shows only the
     * latest response instead of adding to the old list.
     */
    public Dicusss_ListAdapter adapter;
    private UserInfo userInfo;
    private UserInfoDao userInfoDao;
    /**
     * Built from userInfo and the application-wide dao; onViewClicked rebuilds it before reading
     * the stored "id" value.
     */
    private ControlUserInfoDb controlUserInfoDb;
    /**
     * The Dialog that onCreateDialog returns. ButterKnife binds the fields above to it, so
     * get_Intent must build it before the bind call.
     */
    private Dialog dialog;
    /**
     * Found with findViewById rather than ButterKnife, and made visible only when the star request
     * fails.
     */
    private TextView showattmoredicuss;

    /**
     * Created lazily by addDisposable; it holds the request subscriptions until onDestroy disposes
     * them.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Adds a subscription to the shared container, creating the container on first use. Once
     * dispose has run, RxJava disposes anything added to the disposed container at once, so a
     * request that starts after onDestroy is cancelled as soon as it subscribes.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Cancels all held subscriptions. The container is not reset, so it stays disposed for the
     * rest of this instance's life.
     */
    public void dispose() {
        if (compositeDisposable != null)
            compositeDisposable.dispose();
    }


    /**
     * Registering here, before onCreateDialog, lets an "ackers" message arrive as soon as the
     * fragment exists. onDestroy removes the registration so that a destroyed fragment receives no
     * further calls.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件

        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters from EventBus before disposing, so no new message can start a request during
     * teardown. The dispose then cancels any request still in flight.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dispose();

    }


    /**
     * EventBus calls this for each ManagerMessage posted while the fragment is registered. Only
     * the exact tag "ackers" reloads the comment list; null or empty tags are ignored, and the
     * star summary is not fetched again. No thread mode is given, so this runs on the posting
     * thread, and the observeOn in initData moves the list update to the main thread.
     */
    @Subscribe
    public void getMessage(ManagerMessage eventMessage) {
        if (!TextUtils.isEmpty(eventMessage.tagm)) {
            if (TextUtils.equals(eventMessage.tagm, "ackers")) {
                initData();
            }
        }
    }


    /**
     * Passes the item through the argument bundle under "info", the only place onCreateDialog
     * reads it from, so the item survives fragment re-creation. putSerializable requires
     * RecommendBean to be Serializable.
     */
    public static MoreDiscussDialog new_fragment(RecommendBean recommendBean) {
        MoreDiscussDialog newDialogFragment = new MoreDiscussDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", recommendBean);
        newDialogFragment.setArguments(bundle);
        return newDialogFragment;
    }


    /**
     * Builds the Dialog around the inflated view and stores it in dialog. Width and height are set
     * to MATCH_PARENT on the window after setContentView so the dialog covers the screen. Touching
     * outside does not close it; the back_discuss_btn branch of onViewClicked dismisses it.
     */
    private void get_Intent(View view) {

        dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        assert window != null;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

    }


    /**
     * Returns a custom Dialog instead of the default one. The steps must stay in this order:
     * get_Intent sets dialog before ButterKnife binds to it, the bean is read before the requests
     * need its id, and initView sets the layout manager before initData can deliver a list. It
     * requires the arguments set by new_fragment, because getArguments() is dereferenced without a
     * null check.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_write_discuss, null, false);
        get_Intent(view);

        ButterKnife.bind(this, dialog);

        recommendBean = (RecommendBean) getArguments().getSerializable("info");
        userInfoDao = BaseApplication.userInfoDao;
        controlUserInfoDb = new ControlUserInfoDb(userInfo, userInfoDao);

        showattmoredicuss = view.findViewById(R.id.showattmoredicuss);
        initView();
        initData();
        initStarData();

        return dialog;

    }


    /**
     * Requests the comments for recommendBean's id and shows them in the recycler; it does nothing
     * when recommendBean is null. The same fixed arguments 0 and 10 are sent on every call. Unlike
     * initStarData, no subscribeOn is applied here.
     */
    @CheckNet
    protected void initData() {
        if (recommendBean != null) {
            Type type = new TypeToken<ClassiftyData<List<DiscussBean>>>() {
            }.getType();
            ServerApi.getDataDiscuss(type, " http://app.example/softwareDetailClient/client/lookSpeakInfo", recommendBean.getId(), 0, 10)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {

                        }
                    }).map(new Function<ClassiftyData<List<DiscussBean>>, List<DiscussBean>>() {


                @Override
                public List<DiscussBean> apply(@NonNull ClassiftyData<List<DiscussBean>> response) throws Exception {

                    // Unwraps the payload from the response wrapper. In RxJava 2, a null msg makes
                    // map signal a NullPointerException, which goes to onError.
                    return response.msg;
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<DiscussBean>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {

                            addDisposable(disposable);
                        }


                        @Override
                        public void onNext(@NonNull List<DiscussBean> response) {
                            // Each emission builds a new adapter from the fresh list and swaps it
                            // in.
                            adapter = new Dicusss_ListAdapter(getActivity(), response, R.layout.discuss_details_layout);
                            writeDiscussMoreRecycler.setAdapter(adapter);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Failures are only logged. The list keeps whatever it showed before,
                            // and the star section is untouched.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Requests the per-star counts and passes them to count. It subscribes on the io scheduler and
     * observes on the main thread so that count can touch views. Unlike initData, it reads
     * recommendBean's id without a null check.
     */
    @CheckNet
    private void initStarData() {
        Type type = new TypeToken<ClassiftyData<StarBean>>() {
        }.getType();
        ServerApi.getDataDiscussStar(type, " http://app.example//softwareDetailClient/client/speaklook", recommendBean.getId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                }).map(new Function<ClassiftyData<StarBean>, StarBean>() {

            @Override
            public StarBean apply(@NonNull ClassiftyData<StarBean> response) throws Exception {
                return response.msg;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StarBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                addDisposable(disposable);
            }


            @Override
            public void onNext(@NonNull StarBean response) {
                count(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {


                // On any failure, including a null payload from map, the grade block and the
                // comment list are hidden and showattmoredicuss is shown in their place. The
                // comment list is hidden even if its own request succeeded.
                showattmoredicuss.setVisibility(View.VISIBLE);
                moreinfoGrade.setVisibility(View.GONE);
                writeDiscussMoreRecycler.setVisibility(View.GONE);

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Turns the five counts into a whole-number grade, with getA through getE read as the one-
     * through five-star counts. It writes the grade as "N.0" and sets the stars and bars for that
     * grade. A null response changes nothing.
     */
    private void count(StarBean response) {
        if (response != null) {

            int oneCount = response.getA();
            int twoCount = response.getB();
            int threeCount = response.getC();
            int fourCount = response.getD();
            int fiveCount = response.getE();
            int total_num = oneCount + twoCount + threeCount + fourCount + fiveCount;
            // no ratings yet, nothing to average
            if (total_num == 0) {
                return;
            }
            // overall grade: the average of the star counts, rounded, capped at 5
            float average = (float) ((oneCount * 1 + twoCount * 2 + threeCount * 3 + fourCount * 4 + fiveCount * 5) * 1.0 / total_num);
            // Math.round on a float rounds half up, so 2.5 becomes 3. Example: one=1, five=3 gives
            // (1 + 15) / 4 = 4.0, so grade 4. two=2, three=1 gives (4 + 3) / 3 ≈ 2.33, so grade 2.
            int grade = Math.round(average);
            if (grade >= 5) {
                grade = 5;
            }
            writeTextShowGrade.setText(String.valueOf(grade) + ".0");
            // A grade that matches no case updates neither the stars nor the bars, though the
            // grade text has already been set.
            switch (grade) {
                // Grade 5 changes no star icon; it only highlights the text of the five-star bar.
                case 5:
                    writeDiscussProgress.setmTextColor(ContextCompat.getColor(getActivity(), R.color.home_bottom_text_color));
                    initProgress(total_num, oneCount, twoCount, threeCount, fourCount, fiveCount);
                    break;
                // Each lower grade N fills its own row's first N icons, grays all five icons of
                // the first_line row, and highlights the bar for N stars. Every case then fills
                // all five bars the same way through initProgress.
                case 4:
                    writeTwoLineOneGrade.setBackgroundResource(R.drawable.star_grade);
                    writeTwoLineTwoGrade.setBackgroundResource(R.drawable.star_grade);
                    writeTwoLineThreeGrade.setBackgroundResource(R.drawable.star_grade);
                    writeTwoLineFourGrade.setBackgroundResource(R.drawable.star_grade);
                    writeFirstLineOneGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineTwoGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineThreeGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineFourGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineFiveGrade.setBackgroundResource(R.drawable.gray_star);
                    writeDisscussProgressFour.setmTextColor(ContextCompat.getColor(getActivity(), R.color.home_bottom_text_color));
                    initProgress(total_num, oneCount, twoCount, threeCount, fourCount, fiveCount);
                    break;
                case 3:
                    writeThreeLineOneGrade.setBackgroundResource(R.drawable.star_grade);
                    writeThreeLineTwoGrade.setBackgroundResource(R.drawable.star_grade);
                    writeThreeLineThreeGrade.setBackgroundResource(R.drawable.star_grade);

                    writeFirstLineOneGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineTwoGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineThreeGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineFourGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineFiveGrade.setBackgroundResource(R.drawable.gray_star);
                    writeDisscussProgressThree.setmTextColor(ContextCompat.getColor(getActivity(), R.color.home_bottom_text_color));

                    initProgress(total_num, oneCount, twoCount, threeCount, fourCount, fiveCount);
                    break;
                case 2:
                    writeFourLineOneGrade.setBackgroundResource(R.drawable.star_grade);
                    writeFourLineTwoGrade.setBackgroundResource(R.drawable.star_grade);

                    writeFirstLineOneGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineTwoGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineThreeGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineFourGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineFiveGrade.setBackgroundResource(R.drawable.gray_star);
                    writeDisscussProgressTwo.setmTextColor(ContextCompat.getColor(getActivity(), R.color.home_bottom_text_color));

                    initProgress(total_num, oneCount, twoCount, threeCount, fourCount, fiveCount);
                    break;
                case 1:
                    writeFiveLineOneGrade.setBackgroundResource(R.drawable.star_grade);
                    writeFirstLineOneGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineTwoGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineThreeGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineFourGrade.setBackgroundResource(R.drawable.gray_star);
                    writeFirstLineFiveGrade.setBackgroundResource(R.drawable.gray_star);
                    writeDisscussProgressOne.setmTextColor(ContextCompat.getColor(getActivity(), R.color.home_bottom_text_color));

                    initProgress(total_num, oneCount, twoCount, threeCount, fourCount, fiveCount);
                    break;

            }
        }


    }


    protected void initView() {
        writeDiscussMoreRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        writeDiscussMoreRecycler.addItemDecoration(new ListItemDecnation(getActivity(), R.drawable.shape_top_item));

    }


    /**
     * Sets each bar's max to the total number of ratings and its progress to that level's count.
     * For example, total 4 with five=3 puts the five-star bar at 3 of 4. A bar is updated only
     * while its current progress is below total. A bar already at total, as when every rating
     * falls on one level, is left unchanged on later calls.
     */
    private void initProgress(int total, int one, int two, int three, int four, int five) {
        if (writeDiscussProgress.getProgress() < total) {
            writeDiscussProgress.setMax(total);
            writeDiscussProgress.setProgress(five);

        }
        if (writeDisscussProgressFour.getProgress() < total) {
            writeDisscussProgressFour.setMax(total);
            writeDisscussProgressFour.setProgress(four);
        }
        if (writeDisscussProgressThree.getProgress() < total) {
            writeDisscussProgressThree.setMax(total);
            writeDisscussProgressThree.setProgress(three);
        }
        if (writeDisscussProgressTwo.getProgress() < total) {
            writeDisscussProgressTwo.setMax(total);
            writeDisscussProgressTwo.setProgress(two);
        }
        if (writeDisscussProgressOne.getProgress() < total) {
            writeDisscussProgressOne.setMax(total);
            writeDisscussProgressOne.setProgress(one);
        }
    }


    /**
     * Dispatches the two bound buttons by view id. Back dismisses the custom dialog built in
     * get_Intent, not the fragment's own dialog.
     */
    @OnClick({R.id.back_discuss_btn, R.id.writediscuss_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_discuss_btn:
                dialog.dismiss();
                break;
            case R.id.writediscuss_btn:
                // Reads the stored "id" value fresh on each tap, rebuilding the db helper first.
                // An empty value or a missing item shows a toast and opens LoginDialogFragment;
                // otherwise EditNameDialogFragment opens for the same item.
                userInfoDao = BaseApplication.userInfoDao;
                controlUserInfoDb = new ControlUserInfoDb(userInfo, userInfoDao);
                String userToken = controlUserInfoDb.findDate("id");
                if (TextUtils.isEmpty(userToken) || recommendBean == null) {
                    Toast.makeText(getActivity(), "请登录后再试", Toast.LENGTH_SHORT).show();
                    LoginDialogFragment.newInstance().show(getFragmentManager(), "logins");
                } else {
                    EditNameDialogFragment.new_fragment(recommendBean).show(getFragmentManager(), "aaa");
                }
                break;

        }
    }


}
