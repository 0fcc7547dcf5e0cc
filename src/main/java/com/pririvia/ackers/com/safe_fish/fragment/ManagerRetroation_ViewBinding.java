/*
 * Looks up the fragment's text views backBtnRetroation and sureBtnRetroation, a radio group and
 * two edit texts inside the given root view, and stores them in the fragment's fields. Clicks on
 * both text views go to the fragment's single onViewClicked, which must tell them apart by the
 * clicked view. All binding happens in the constructor. unbind undoes it and may run only once,
 * because a second call throws.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

/**
 * Binds the views of ManagerRetroation into its fields and click handlers; unbind clears them.
 */
public class ManagerRetroation_ViewBinding implements Unbinder {
  private ManagerRetroation target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View backBtnRetroationView;

  private View sureBtnRetroationView;

  @UiThread
  public ManagerRetroation_ViewBinding(final ManagerRetroation target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method when the layout has no view with this
    // id, so a renamed id shows up at bind time.
    view = Utils.findRequiredView(source, R.id.back_btn_retroation, "field 'backBtnRetroation' and method 'onViewClicked'");
    target.backBtnRetroation = Utils.castView(view, R.id.back_btn_retroation, "field 'backBtnRetroation'", TextView.class);
    backBtnRetroationView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn_retroation, "field 'sureBtnRetroation' and method 'onViewClicked'");
    target.sureBtnRetroation = Utils.castView(view, R.id.sure_btn_retroation, "field 'sureBtnRetroation'", TextView.class);
    sureBtnRetroationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.retroationType = Utils.findRequiredViewAsType(source, R.id.retroation_type, "field 'retroationType'", RadioGroup.class);
    target.retroationContent = Utils.findRequiredViewAsType(source, R.id.retroation_content, "field 'retroationContent'", EditText.class);
    target.retroationContact = Utils.findRequiredViewAsType(source, R.id.retroation_contact, "field 'retroationContact'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerRetroation target = this.target;
    // Throwing when target is already null keeps a second unbind from running on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnRetroation = null;
    target.sureBtnRetroation = null;
    target.retroationType = null;
    target.retroationContent = null;
    target.retroationContact = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the fragment.
    backBtnRetroationView.setOnClickListener(null);
    backBtnRetroationView = null;
    sureBtnRetroationView.setOnClickListener(null);
    sureBtnRetroationView = null;
  }
}
