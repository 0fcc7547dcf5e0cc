/*
 * Binds FixNmeFragment's views: the back, confirm and delete text views send taps to
 * onViewClicked(View), while titleName and the fixName input are plain fields. Each clickable view
 * is kept here so unbind can take its listener off after nulling the fields. unbind runs once per
 * binding.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

/**
 * Binds the views of FixNmeFragment into its fields and click handlers; unbind clears them.
 */
public class FixNmeFragment_ViewBinding implements Unbinder {
  private FixNmeFragment target;

  /**
   * Kept for unbind to remove the listener; the fragment's own field is nulled separately.
   */
  private View backBtnXiugaiView;

  private View sureBtnNameView;

  private View deleteNameView;

  @UiThread
  public FixNmeFragment_ViewBinding(final FixNmeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if back_btn_xiugai is absent; castView then requires a TextView.
    view = Utils.findRequiredView(source, R.id.back_btn_xiugai, "field 'backBtnXiugai' and method 'onViewClicked'");
    target.backBtnXiugai = Utils.castView(view, R.id.back_btn_xiugai, "field 'backBtnXiugai'", TextView.class);
    backBtnXiugaiView = view;
    // Debounced: taps arriving before the current click is handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No handler, so found and cast in one call.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_btn_name, "field 'sureBtnName' and method 'onViewClicked'");
    target.sureBtnName = Utils.castView(view, R.id.sure_btn_name, "field 'sureBtnName'", TextView.class);
    sureBtnNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // delete_name shares the onViewClicked(View) handler; the handler can tell the three buttons
    // apart by the passed view's id.
    view = Utils.findRequiredView(source, R.id.delete_name, "field 'deleteName' and method 'onViewClicked'");
    target.deleteName = Utils.castView(view, R.id.delete_name, "field 'deleteName'", TextView.class);
    deleteNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Must be an EditText or the cast throws.
    target.fixName = Utils.findRequiredViewAsType(source, R.id.fix_name, "field 'fixName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixNmeFragment target = this.target;
    // Second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnXiugai = null;
    target.titleName = null;
    target.sureBtnName = null;
    target.deleteName = null;
    target.fixName = null;

    // Detaching listeners releases the captured fragment reference held by each anonymous
    // listener.
    backBtnXiugaiView.setOnClickListener(null);
    backBtnXiugaiView = null;
    sureBtnNameView.setOnClickListener(null);
    sureBtnNameView = null;
    deleteNameView.setOnClickListener(null);
    deleteNameView = null;
  }
}
