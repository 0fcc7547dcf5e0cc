/*
 * Shows a full-screen settings dialog of five on/off switches, each saved as a string through
 * ControlDb under the keys 0L to 4L. When the dialog is built, initVData reads every key and
 * paints a switch selected only when its value is exactly "ok". A click flips the switch: any
 * stored value other than empty or "no" becomes "no"; otherwise it becomes "ok", added when the
 * key has no value yet and updated when it has one. The switch backgrounds are the only visible
 * state, so each write redraws its switch at the same time.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.db.ControlDb;
import com.pririvia.ackers.com.safe_fish.db.User;
import com.pririvia.ackers.com.safe_fish.db.UserDao;

public class ManagerSetting extends DialogFragment {

    @BindView(R.id.back_btn_messageset)
    TextView backBtnMessageset;
    @BindView(R.id.instance_text)
    TextView instanceText;
    @BindView(R.id.switch_net_one)
    TextView switchNetOne;
    @BindView(R.id.discrbel_text)
    TextView discrbelText;
    @BindView(R.id.switch_net_two)
    TextView switchNetTwo;
    @BindView(R.id.discrbel_text_two)
    TextView discrbelTextTwo;
    @BindView(R.id.switch_net_three)
    TextView switchNetThree;
    @BindView(R.id.discrbel_text_three)
    TextView discrbelTextThree;
    @BindView(R.id.switch_net_four)
    TextView switchNetFour;
    @BindView(R.id.discrbel_text_four)
    TextView discrbelTextFour;
    @BindView(R.id.discrbel_four)
    TextView discrbelFour;
    @BindView(R.id.switch_net_five)
    TextView switchNetFive;
    @BindView(R.id.discrbel_text_other)
    TextView discrbelTextOther;
    @BindView(R.id.other_text)
    TextView otherText;
    private Dialog dialog;
    private ControlDb controlDb;
    private User mUser;

    /**
     * Attaches an empty arguments Bundle, so getArguments is non-null from the start.
     */
    public static ManagerSetting new_fragment() {

        ManagerSetting managerSetting = new ManagerSetting();
        Bundle build = new Bundle();
        managerSetting.setArguments(build);
        return managerSetting;
    }

    /**
     * Same window setup as the collection dialog: untitled, filling the screen, and not closed by
     * an outside tap.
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

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.seting_manager_layout, null, false);
        get_Intent(view);
        // Must follow get_Intent, because the bound views are found in the dialog's content view.
        ButterKnife.bind(this, dialog);
        initVData();
        return dialog;
    }

    private void initVData() {
        UserDao mUserDao = BaseApplication.userDao;
        // Each switch's state lives under one key: one is 0L, two 1L, three 2L, four 3L and five
        // 4L.
        controlDb = new ControlDb(mUser, mUserDao);
        // TextUtils.equals accepts null, so a key with no value, or one holding "no" or anything
        // else, shows the normal background.
        if (TextUtils.equals(controlDb.findDate(0L), "ok")) {
            switchNetOne.setBackgroundResource(R.drawable.switch_seleted);
        } else {
            switchNetOne.setBackgroundResource(R.drawable.switch_norm);
        }
        if (TextUtils.equals(controlDb.findDate(1L), "ok")) {
            switchNetTwo.setBackgroundResource(R.drawable.switch_seleted);
        } else {
            switchNetTwo.setBackgroundResource(R.drawable.switch_norm);
        }
        if (TextUtils.equals(controlDb.findDate(2L), "ok")) {
            switchNetThree.setBackgroundResource(R.drawable.switch_seleted);
        } else {
            switchNetThree.setBackgroundResource(R.drawable.switch_norm);
        }
        if (TextUtils.equals(controlDb.findDate(3L), "ok")) {
            switchNetFour.setBackgroundResource(R.drawable.switch_seleted);
        } else {
            switchNetFour.setBackgroundResource(R.drawable.switch_norm);
        }
        if (TextUtils.equals(controlDb.findDate(4L), "ok")) {
            switchNetFive.setBackgroundResource(R.drawable.switch_seleted);
        } else {
            switchNetFive.setBackgroundResource(R.drawable.switch_norm);
        }
    }

    @OnClick(R.id.back_btn_messageset)
    public void onViewClicked() {
        // Closes the dialog from the back button.
        dialog.dismiss();
    }


    /**
     * Each case toggles one switch and the key it maps to, and redraws that switch to match the
     * value it writes.
     */
    @OnClick({R.id.back_btn_messageset, R.id.switch_net_one, R.id.switch_net_two, R.id.switch_net_three, R.id.switch_net_four, R.id.switch_net_five})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_messageset:
                dialog.dismiss();
                break;
            case R.id.switch_net_one:
                // A value is taken as on when it is non-empty and not "no", so "ok" is switched to
                // "no" and the switch goes normal.
                if (!TextUtils.isEmpty(controlDb.findDate(0L)) && !TextUtils.equals(controlDb.findDate(0L), "no")) {
                    switchNetOne.setBackgroundResource(R.drawable.switch_norm);
                    controlDb.updateDate(0L, "no");
                } else {
                    switchNetOne.setBackgroundResource(R.drawable.switch_seleted);
                    // The first time a key is switched on it is added; afterwards it is only
                    // updated between "ok" and "no".
                    if (TextUtils.isEmpty(controlDb.findDate(0L)))
                        controlDb.addDate(0L, "ok");
                    else controlDb.updateDate(0L, "ok");
                }
                break;
            case R.id.switch_net_two:
                // Same toggle rule as switch one, applied to key 1L.
                if (!TextUtils.isEmpty(controlDb.findDate(1L)) && !TextUtils.equals(controlDb.findDate(1L), "no")) {
                    switchNetTwo.setBackgroundResource(R.drawable.switch_norm);
                    controlDb.updateDate(1L, "no");
                } else {
                    switchNetTwo.setBackgroundResource(R.drawable.switch_seleted);
                    if (TextUtils.isEmpty(controlDb.findDate(1L)))
                        controlDb.addDate(1L, "ok");
                    else controlDb.updateDate(1L, "ok");
                }
                break;
            case R.id.switch_net_three:
                // Same toggle rule, applied to key 2L.
                if (!TextUtils.isEmpty(controlDb.findDate(2L)) && !TextUtils.equals(controlDb.findDate(2L), "no")) {
                    switchNetThree.setBackgroundResource(R.drawable.switch_norm);
                    controlDb.updateDate(2L, "no");
                } else {
                    switchNetThree.setBackgroundResource(R.drawable.switch_seleted);
                    if (TextUtils.isEmpty(controlDb.findDate(2L)))
                        controlDb.addDate(2L, "ok");
                    else controlDb.updateDate(2L, "ok");
                }
                break;
            case R.id.switch_net_four:
                // Same toggle rule, applied to key 3L.
                if (!TextUtils.isEmpty(controlDb.findDate(3L)) && !TextUtils.equals(controlDb.findDate(3L), "no")) {
                    switchNetFour.setBackgroundResource(R.drawable.switch_norm);
                    controlDb.updateDate(3L, "no");
                } else {
                    switchNetFour.setBackgroundResource(R.drawable.switch_seleted);
                    if (TextUtils.isEmpty(controlDb.findDate(3L)))
                        controlDb.addDate(3L, "ok");
                    else controlDb.updateDate(3L, "ok");
                }
                break;
            case R.id.switch_net_five:
                // Same toggle rule, applied to key 4L, the last of the five switches.
                if (!TextUtils.isEmpty(controlDb.findDate(4L)) && !TextUtils.equals(controlDb.findDate(4L), "no")) {
                    switchNetFive.setBackgroundResource(R.drawable.switch_norm);
                    controlDb.updateDate(4L, "no");
                } else {
                    switchNetFive.setBackgroundResource(R.drawable.switch_seleted);
                    if (TextUtils.isEmpty(controlDb.findDate(4L)))
                        controlDb.addDate(4L, "ok");
                    else controlDb.updateDate(4L, "ok");
                }
                break;
        }
    }
}
