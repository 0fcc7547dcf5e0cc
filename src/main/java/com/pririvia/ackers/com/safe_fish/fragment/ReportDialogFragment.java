/*
 * Shows a full-screen report dialog for one item whose id comes from a RecommendBean. The user
 * ticks up to eight report reasons and types a description of at most 140 characters, and the
 * dialog posts both to the server. new_fragment must be called first so the static rid holds the
 * id. onCreateDialog then builds the dialog, binds the views into it and wires the listeners in
 * initView. The checkbox listeners keep the eight type strings and the shared counter num in step,
 * and onViewClicked checks num before initUpload sends the request; every subscription goes
 * through addDisposable and is released in onDestroy.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.netFactory.RegisterBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

public class ReportDialogFragment extends DialogFragment {
    View view;
    //设置一个静态变量
    private static String rid = "";
    @BindView(R.id.back_btn_report)
    TextView backBtnReport;
    @BindView(R.id.soft_report)
    TextView softReport;
    @BindView(R.id.report_one)
    CheckBox reportOne;
    @BindView(R.id.report_two)
    CheckBox reportTwo;
    @BindView(R.id.report_three)
    CheckBox reportThree;
    @BindView(R.id.report_four)
    CheckBox reportFour;
    @BindView(R.id.report_five)
    CheckBox reportFive;
    @BindView(R.id.report_six)
    CheckBox reportSix;
    @BindView(R.id.report_seven)
    CheckBox reportSeven;
    @BindView(R.id.report_eight)
    CheckBox reportEight;
    @BindView(R.id.write_describle)
    EditText writeDescrible;
    @BindView(R.id.update_load)
    TextView updateLoad;
    @BindView(R.id.text_number)
    TextView textNumber;
    @BindView(R.id.type_number)
    TextView typeNumber;
    Dialog dialog;
    /**
     * Each of these eight fields holds its checkbox's fixed label while that box is checked and an
     * empty string while it is not; initUpload joins all eight in this order.
     */
    private String typeone = "";
    private String typetwo = "";
    private String typethree = "";
    private String typefour = "";
    private String typefive = "";
    private String typesix = "";
    private String typeseven = "";
    private String typeeight = "";
    /**
     * Count of currently checked boxes, raised and lowered by the checkbox listeners, shown as num
     * + "/8" and required to be 1 to 8 before upload.
     */
    private int num = 0;
    private CompositeDisposable compositeDisposable;//订阅对象容器


    /**
     * 把网络对象加入到订阅对象容器
     *
     * @param d
     */
    public void addDisposable(Disposable d) {
        // Created on the first add, so calling dispose before any request does nothing.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(d);
    }

    /**
     * 解绑订阅
     */
    public void dispose() {
        if (compositeDisposable != null) {
            // A disposed CompositeDisposable disposes anything added to it afterwards at once, so
            // a request started after this never delivers results.
            compositeDisposable.dispose();
        }
    }


    /**
     * The id is not passed through fragment arguments; it is written to the static rid. An empty
     * id leaves in place whatever a previous call stored, and recommendBean must not be null
     * because getId is called on it.
     */
    public static ReportDialogFragment new_fragment(RecommendBean recommendBean) {
        ReportDialogFragment dialogFragment = new ReportDialogFragment();
        if (!TextUtils.isEmpty(recommendBean.getId())) {
            rid = recommendBean.getId();
        }
        return dialogFragment;
    }


    /**
     * Builds the Dialog that onCreateDialog returns: no title bar, the inflated layout as content,
     * no dismissal on outside touch, and a window stretched to MATCH_PARENT both ways. It must run
     * before ButterKnife.bind, which looks the views up inside this dialog.
     */
    private void get_Intent(View view) {
        dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Changes to the attribute object only take effect once they are written back to the
        // window.
        window.setAttributes(lp);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because it becomes the dialog's content rather than part of a
        // fragment view.
        view = LayoutInflater.from(getContext()).inflate(R.layout.report_item_layout, null, false);
        get_Intent(view);
        // Binding against the dialog works because the view is now its content. initView must come
        // after this because its listeners use the bound fields.
        ButterKnife.bind(this, dialog);
        initView();
        return dialog;
    }

    private void initView() {
        // All eight listeners follow one pattern. Checking colors the box with the highlight
        // color, stores its label in its type field and increments num; unchecking restores the
        // normal text color, clears the field and decrements num. For example, ticking the first
        // and third boxes leaves num at 2 and shows "2/8".
        reportOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reportOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_background_color));
                    typeone = "恶意广告";
                    num++;
                    typeNumber.setText(String.valueOf(num) + "/8");
                } else {
                    reportOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_text_color));
                    typeone = "";
                    num--;
                    typeNumber.setText(String.valueOf(num) + "/8");
                }
            }
        });

        reportTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reportTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_background_color));
                    typetwo = "携带病毒";
                    num++;
                    typeNumber.setText(String.valueOf(num) + "/8");
                } else {
                    reportTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_text_color));
                    typetwo = "";
                    num--;
                    typeNumber.setText(String.valueOf(num) + "/8");
                }
            }
        });
        reportThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reportThree.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_background_color));
                    typethree = "恶意扣费";
                    num++;
                    typeNumber.setText(String.valueOf(num) + "/8");
                } else {
                    reportThree.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_text_color));
                    typethree = "";
                    num--;
                    typeNumber.setText(String.valueOf(num) + "/8");
                }

            }
        });
        reportFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reportFour.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_background_color));
                    typefour = "色情暴力内容";
                    num++;
                    typeNumber.setText(String.valueOf(num) + "/8");
                } else {
                    // These steps run in a different order than in the first three listeners, but
                    // the end state is the same.
                    num--;
                    typeNumber.setText(String.valueOf(num) + "/8");
                    typefour = "";
                    reportFour.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_text_color));
                }

            }
        });
        reportFive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reportFive.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_background_color));
                    typefive = "反动内容";
                    num++;
                    typeNumber.setText(String.valueOf(num) + "/8");
                } else {
                    num--;
                    typeNumber.setText(String.valueOf(num) + "/8");
                    typefive = "";
                    reportFive.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_text_color));

                }
            }
        });
        reportSix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reportSix.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_background_color));
                    typesix = "侵权内容";
                    num++;
                    typeNumber.setText(String.valueOf(num) + "/8");
                } else {
                    num--;
                    typeNumber.setText(String.valueOf(num) + "/8");
                    typesix = "";
                    reportSix.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_text_color));

                }
            }
        });
        reportSeven.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reportSeven.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_background_color));
                    typeseven = "含不良插件";
                    num++;
                    typeNumber.setText(String.valueOf(num) + "/8");
                } else {
                    num--;
                    typeNumber.setText(String.valueOf(num) + "/8");
                    typeseven = "";
                    reportSeven.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_text_color));
                }
            }
        });
        reportEight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reportEight.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_background_color));
                    typeeight = "其他内容";
                    num++;
                    typeNumber.setText(String.valueOf(num) + "/8");
                } else {
                    num--;
                    typeNumber.setText(String.valueOf(num) + "/8");
                    typeeight = "";
                    reportEight.setTextColor(ContextCompat.getColor(getActivity(), R.color.classity_griditem_text_color));
                }
            }
        });


        writeDescrible.addTextChangedListener(new EditChangedListener());
    }

    /**
     * Caps the description at 140 characters and refreshes the character counter after each edit.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps a reference to the sequence being edited; its length is read after the change
            // to fill in the counter.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = writeDescrible.getSelectionStart();
            editEnd = writeDescrible.getSelectionEnd();
            // The counter shows the length as n/140 before any trimming below.
            textNumber.setText(temp.length() + "/140");

            // 判断文本是否超过规定字数
            if (temp.length() > 140) {
                Toast.makeText(getActivity(), "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT)
                        .show();
                // Deletes from one character before the selection start to the selection end,
                // writes the shortened text back and moves the cursor to the saved start. setText
                // fires this watcher again, which refreshes the counter.
                s.delete(editStart - 1, editEnd);
                int tempsalection = editStart;
                writeDescrible.setText(s);
                writeDescrible.setSelection(tempsalection);
            }

        }
    }


    /**
     * Back closes the dialog without sending anything. Upload sends only when 1 to 8 reasons are
     * ticked and otherwise shows an error toast.
     */
    @OnClick({R.id.back_btn_report, R.id.update_load})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_report:
                dialog.dismiss();
                break;
            case R.id.update_load:
                //进行上传
                if (num == 0 || num > 8) {
                    Toast.makeText(getActivity(), "举报类型不能为空", Toast.LENGTH_LONG).show();
                } else {
                    initUpload();
                }
                break;
            default:
                break;
        }
    }

    @CheckNet
    private void initUpload() {

        // Always eight slots in checkbox order, joined by seven commas, with unchecked boxes
        // leaving empty slots. With only the first and third ticked, where A and C are those
        // boxes' labels, the result is A,,C,,,,,.
        String typerepot = typeone + "," + typetwo + "," + typethree + "," + typefour + "," + typefive + "," + typesix + "," + typeseven + "," + typeeight;
        String report;
        // A description made only of spaces passes this empty check and is then trimmed to an
        // empty string.
        if (!TextUtils.isEmpty(writeDescrible.getText().toString())) {
            report = writeDescrible.getText().toString().trim();
        } else {
            report = "";
        }
        // TypeToken keeps the generic type ClassiftyData<RegisterBean>, which erasure would
        // otherwise lose; it matches the input type that the map step below expects.
        Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
        }.getType();
        // The request is subscribed on the io scheduler and reduced to the msg field of the
        // response. The result is observed on the main thread because the toasts and dismiss must
        // run on the UI thread.
        ServerApi.postReport(type, "http://app.example/softwareDetailClient/client/reportSoftware", typerepot, report, rid, "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
                    @Override
                    public RegisterBean apply(@NonNull ClassiftyData<RegisterBean> response) throws Exception {
                        return response.msg;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering the subscription lets onDestroy cancel it if the fragment
                        // goes away during the request.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull RegisterBean registerBean) {
                        // Only code 200 counts as success and closes the dialog; any other code
                        // leaves the dialog open so the user can try again.
                        if (registerBean.getCode() == 200) {
                            Toast.makeText(getActivity(), "举报成功", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "举报失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network or parsing errors end here with the same failure toast, and the
                        // dialog stays open.
                        Toast.makeText(getActivity(), "举报失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops pending request callbacks from reaching a destroyed fragment.
        dispose();
    }
}
