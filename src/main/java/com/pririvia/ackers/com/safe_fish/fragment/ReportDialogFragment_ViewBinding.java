/*
 * Connects the views of ReportDialogFragment's layout to its fields and its onViewClicked handler,
 * and undoes that in unbind. The constructor looks up each required view by id in source and casts
 * it to its field's type. The back and upload views also get a click listener that forwards to
 * onViewClicked, and they are kept so unbind can remove those listeners. unbind nulls every bound
 * field and both stored views, and may run only once per binding.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

public class ReportDialogFragment_ViewBinding implements Unbinder {
  private ReportDialogFragment target;

  private View backBtnReportView;

  private View updateLoadView;

  @UiThread
  public ReportDialogFragment_ViewBinding(final ReportDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that quotes this description if the id is missing from
    // source, so every id used here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.back_btn_report, "field 'backBtnReport' and method 'onViewClicked'");
    target.backBtnReport = Utils.castView(view, R.id.back_btn_report, "field 'backBtnReport'", TextView.class);
    backBtnReportView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.softReport = Utils.findRequiredViewAsType(source, R.id.soft_report, "field 'softReport'", TextView.class);
    target.reportOne = Utils.findRequiredViewAsType(source, R.id.report_one, "field 'reportOne'", CheckBox.class);
    target.reportTwo = Utils.findRequiredViewAsType(source, R.id.report_two, "field 'reportTwo'", CheckBox.class);
    target.reportThree = Utils.findRequiredViewAsType(source, R.id.report_three, "field 'reportThree'", CheckBox.class);
    target.reportFour = Utils.findRequiredViewAsType(source, R.id.report_four, "field 'reportFour'", CheckBox.class);
    target.reportFive = Utils.findRequiredViewAsType(source, R.id.report_five, "field 'reportFive'", CheckBox.class);
    target.reportSix = Utils.findRequiredViewAsType(source, R.id.report_six, "field 'reportSix'", CheckBox.class);
    target.reportSeven = Utils.findRequiredViewAsType(source, R.id.report_seven, "field 'reportSeven'", CheckBox.class);
    target.reportEight = Utils.findRequiredViewAsType(source, R.id.report_eight, "field 'reportEight'", CheckBox.class);
    target.writeDescrible = Utils.findRequiredViewAsType(source, R.id.write_describle, "field 'writeDescrible'", EditText.class);
    view = Utils.findRequiredView(source, R.id.update_load, "field 'updateLoad' and method 'onViewClicked'");
    target.updateLoad = Utils.castView(view, R.id.update_load, "field 'updateLoad'", TextView.class);
    updateLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeNumber = Utils.findRequiredViewAsType(source, R.id.type_number, "field 'typeNumber'", TextView.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDialogFragment target = this.target;
    // Clearing target first makes a second call fail here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnReport = null;
    target.softReport = null;
    target.reportOne = null;
    target.reportTwo = null;
    target.reportThree = null;
    target.reportFour = null;
    target.reportFive = null;
    target.reportSix = null;
    target.reportSeven = null;
    target.reportEight = null;
    target.writeDescrible = null;
    target.updateLoad = null;
    target.typeNumber = null;
    target.textNumber = null;

    // Removing the listeners drops their references to the target, whose fields were just cleared.
    backBtnReportView.setOnClickListener(null);
    backBtnReportView = null;
    updateLoadView.setOnClickListener(null);
    updateLoadView = null;
  }
}
