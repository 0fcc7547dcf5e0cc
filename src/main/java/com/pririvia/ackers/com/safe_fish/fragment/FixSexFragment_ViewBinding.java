/*
 * Connects FixSexFragment's annotated fields and its click handler to the views of a given root,
 * following ButterKnife's generated-binding pattern. The constructor looks up each id, casts the
 * view, assigns the field and, for the four clickable ids, installs a listener that forwards to
 * onViewClicked. unbind reverses this by clearing the fields and listeners, and it may run once
 * only.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

public class FixSexFragment_ViewBinding implements Unbinder {
  private FixSexFragment target;

  /**
   * The four clickable views are kept here as well as in the target's fields, so unbind can remove
   * their listeners after the target's fields are nulled.
   */
  private View backBtnFixsexView;

  private View sureBtnSexView;

  private View boyLayView;

  private View girlLayView;

  @UiThread
  public FixSexFragment_ViewBinding(final FixSexFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn_fixsex, "field 'backBtnFixsex' and method 'onViewClicked'");
    target.backBtnFixsex = Utils.castView(view, R.id.back_btn_fixsex, "field 'backBtnFixsex'", TextView.class);
    backBtnFixsexView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs. A fast
    // double tap on confirm therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleNameSex = Utils.findRequiredViewAsType(source, R.id.title_name_sex, "field 'titleNameSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_btn_sex, "field 'sureBtnSex' and method 'onViewClicked'");
    target.sureBtnSex = Utils.castView(view, R.id.sure_btn_sex, "field 'sureBtnSex'", TextView.class);
    sureBtnSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sexBoy = Utils.findRequiredViewAsType(source, R.id.sex_boy, "field 'sexBoy'", TextView.class);
    target.btnBoy = Utils.findRequiredViewAsType(source, R.id.btn_boy, "field 'btnBoy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.boy_lay, "field 'boyLay' and method 'onViewClicked'");
    target.boyLay = Utils.castView(view, R.id.boy_lay, "field 'boyLay'", RelativeLayout.class);
    boyLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sexGirls = Utils.findRequiredViewAsType(source, R.id.sex_girls, "field 'sexGirls'", TextView.class);
    target.btnGirl = Utils.findRequiredViewAsType(source, R.id.btn_girl, "field 'btnGirl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.girl_lay, "field 'girlLay' and method 'onViewClicked'");
    target.girlLay = Utils.castView(view, R.id.girl_lay, "field 'girlLay'", RelativeLayout.class);
    girlLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FixSexFragment target = this.target;
    // A second call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnFixsex = null;
    target.titleNameSex = null;
    target.sureBtnSex = null;
    target.sexBoy = null;
    target.btnBoy = null;
    target.boyLay = null;
    target.sexGirls = null;
    target.btnGirl = null;
    target.girlLay = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // classes.
    backBtnFixsexView.setOnClickListener(null);
    backBtnFixsexView = null;
    sureBtnSexView.setOnClickListener(null);
    sureBtnSexView = null;
    boyLayView.setOnClickListener(null);
    boyLayView = null;
    girlLayView.setOnClickListener(null);
    girlLayView = null;
  }
}
