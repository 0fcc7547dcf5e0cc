/*
 * A Dialog whose whole content is one inflated layout. The Builder collects the layout id, texts
 * keyed by view id, a bottom-sheet flag and a gravity. show() inflates the layout, sets the texts,
 * applies the window settings and shows the dialog. Click listeners can only be attached
 * afterwards, through the returned dialog. The flow is setMineView, optional setters, show, then
 * setOnclickListener.
 */
package com.pririvia.ackers.com.baselibrary.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pririvia.ackers.com.safe_fish.R;

/**
 * Description: 自定义布局的对话框
 * Built with its Builder: the layout, its texts by view id, where the window sits; click
 * listeners are set on the shown dialog by view id.
 */

public class AlertDialog extends Dialog {
    /**
     * The inflated root, kept so that listeners can be looked up by id after construction.
     */
    private final View mView;

    /**
     * Private, so the Builder is the only way to create one. The my_dialog style sets its window
     * look.
     */
    private AlertDialog(Context context, View view) {
        super(context, R.style.my_dialog);
        mView = view;
        setContentView(view);
    }

    //给布局里的控件设置点击事件
    public void setOnclickListener(int viewId, View.OnClickListener listener) {
        // The id must exist in this layout; otherwise findViewById returns null and this throws.
        mView.findViewById(viewId).setOnClickListener(listener);
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutId;
        private boolean mFromFoot;
        /**
         * -1 means "not set" and leaves the gravity from the style or from fromFoot.
         */
        private int mGravity = -1;
        /**
         * Keyed by view id; setting the same id twice keeps the last text.
         */
        private final SparseArray<CharSequence> mTexts = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        //对话框的布局
        public Builder setMineView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        //从底部弹出  宽度铺满
        public Builder fromFoot(boolean fromFoot) {
            mFromFoot = fromFoot;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            mTexts.put(viewId, text);
            return this;
        }

        //窗口的位置  在 fromFoot 之后设置也以它为准
        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public AlertDialog show() {
            // Needs setMineView first, because mLayoutId starts at 0.
            View view = LayoutInflater.from(mContext).inflate(mLayoutId, null, false);
            // Each stored id must name a TextView, or a subclass, in the layout; a missing id or
            // another view type makes this line throw.
            for (int i = 0; i < mTexts.size(); i++) {
                ((TextView) view.findViewById(mTexts.keyAt(i))).setText(mTexts.valueAt(i));
            }
            AlertDialog dialog = new AlertDialog(mContext, view);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Bottom mode sets full width, bottom gravity and the dialogstyle window
                // animation.
                if (mFromFoot) {
                    window.setWindowAnimations(R.style.dialogstyle);
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.gravity = Gravity.BOTTOM;
                }
                // Checked after fromFoot, so an explicit gravity wins but the full width from
                // fromFoot stays.
                if (mGravity != -1) params.gravity = mGravity;
                window.setAttributes(params);
            }
            // Shown here, so the builder returns a dialog that is already visible.
            dialog.show();
            return dialog;
        }
    }
}
