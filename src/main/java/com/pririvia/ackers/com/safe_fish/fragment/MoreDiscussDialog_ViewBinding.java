/*
 * Binds a MoreDiscussDialog's view fields to views found by id inside a source view, and tears
 * those bindings down again. The constructor looks up each required view, casts it to its declared
 * type and stores it in the dialog. Two text views also get click listeners that forward to the
 * dialog's onViewClicked. The binding keeps the target and those two views so that unbind can
 * later null every field and detach both listeners. unbind is valid only once after construction.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.baselibrary.view.HorizontalProgressBarWithNumber;
import com.pririvia.ackers.com.safe_fish.R;

public class MoreDiscussDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null; a second unbind uses that null
   * to detect the repeat and throw.
   */
  private MoreDiscussDialog target;

  /**
   * Kept separately from the dialog's own field so unbind can still reach this view to remove its
   * listener after the dialog's fields are nulled.
   */
  private View backDiscussBtnView;

  /**
   * Kept for the same reason as backDiscussBtnView, for the second clickable view.
   */
  private View writediscussBtnView;

  /**
   * Every lookup is required: if any id is absent from source, construction fails with an
   * exception whose message uses the quoted field and method description.
   */
  @UiThread
  public MoreDiscussDialog_ViewBinding(final MoreDiscussDialog target, View source) {
    this.target = target;

    View view;
    // The description names both a field and a method because this one view is stored in the
    // dialog and also drives onViewClicked.
    view = Utils.findRequiredView(source, R.id.back_discuss_btn, "field 'backDiscussBtn' and method 'onViewClicked'");
    target.backDiscussBtn = Utils.castView(view, R.id.back_discuss_btn, "field 'backDiscussBtn'", TextView.class);
    backDiscussBtnView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // leads to one onViewClicked call rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same handler, so onViewClicked must tell them apart through the
        // view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Same steps as for back_discuss_btn: look up, cast, keep the view, then attach a debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.writediscuss_btn, "field 'writediscussBtn' and method 'onViewClicked'");
    target.writediscussBtn = Utils.castView(view, R.id.writediscuss_btn, "field 'writediscussBtn'", TextView.class);
    writediscussBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup and cast in one call; a view that exists but is not a TextView fails here, just as a
    // missing view does.
    target.textNoNumber = Utils.findRequiredViewAsType(source, R.id.text_no_number, "field 'textNoNumber'", TextView.class);
    target.writeTextShowGrade = Utils.findRequiredViewAsType(source, R.id.write_text_show_grade, "field 'writeTextShowGrade'", TextView.class);
    // Five progress bars follow, one general bar and four numbered ones, all of the same
    // HorizontalProgressBarWithNumber type.
    target.writeDiscussProgress = Utils.findRequiredViewAsType(source, R.id.write_discuss_progress, "field 'writeDiscussProgress'", HorizontalProgressBarWithNumber.class);
    target.writeDisscussProgressFour = Utils.findRequiredViewAsType(source, R.id.write_disscuss_progress_four, "field 'writeDisscussProgressFour'", HorizontalProgressBarWithNumber.class);
    target.writeDisscussProgressThree = Utils.findRequiredViewAsType(source, R.id.write_disscuss_progress_three, "field 'writeDisscussProgressThree'", HorizontalProgressBarWithNumber.class);
    target.writeDisscussProgressTwo = Utils.findRequiredViewAsType(source, R.id.write_disscuss_progress_two, "field 'writeDisscussProgressTwo'", HorizontalProgressBarWithNumber.class);
    target.writeDisscussProgressOne = Utils.findRequiredViewAsType(source, R.id.write_disscuss_progress_one, "field 'writeDisscussProgressOne'", HorizontalProgressBarWithNumber.class);
    // The only list view bound here; nothing in this binding sets its adapter or layout manager.
    target.writeDiscussMoreRecycler = Utils.findRequiredViewAsType(source, R.id.write_discuss_more_recycler, "field 'writeDiscussMoreRecycler'", RecyclerView.class);
    // Twenty-five grade text views follow, five rows of five, named by row and then by position
    // within the row; row one covers the first five, row two the next five, and so on.
    target.writeFirstLineOneGrade = Utils.findRequiredViewAsType(source, R.id.write_first_line_one_grade, "field 'writeFirstLineOneGrade'", TextView.class);
    target.writeFirstLineTwoGrade = Utils.findRequiredViewAsType(source, R.id.write_first_line_two_grade, "field 'writeFirstLineTwoGrade'", TextView.class);
    target.writeFirstLineThreeGrade = Utils.findRequiredViewAsType(source, R.id.write_first_line_three_grade, "field 'writeFirstLineThreeGrade'", TextView.class);
    target.writeFirstLineFourGrade = Utils.findRequiredViewAsType(source, R.id.write_first_line_four_grade, "field 'writeFirstLineFourGrade'", TextView.class);
    target.writeFirstLineFiveGrade = Utils.findRequiredViewAsType(source, R.id.write_first_line_five_grade, "field 'writeFirstLineFiveGrade'", TextView.class);
    target.writeTwoLineOneGrade = Utils.findRequiredViewAsType(source, R.id.write_two_line_one_grade, "field 'writeTwoLineOneGrade'", TextView.class);
    target.writeTwoLineTwoGrade = Utils.findRequiredViewAsType(source, R.id.write_two_line_two_grade, "field 'writeTwoLineTwoGrade'", TextView.class);
    target.writeTwoLineThreeGrade = Utils.findRequiredViewAsType(source, R.id.write_two_line_three_grade, "field 'writeTwoLineThreeGrade'", TextView.class);
    target.writeTwoLineFourGrade = Utils.findRequiredViewAsType(source, R.id.write_two_line_four_grade, "field 'writeTwoLineFourGrade'", TextView.class);
    target.writeTwoLineFiveGrade = Utils.findRequiredViewAsType(source, R.id.write_two_line_five_grade, "field 'writeTwoLineFiveGrade'", TextView.class);
    target.writeThreeLineOneGrade = Utils.findRequiredViewAsType(source, R.id.write_three_line_one_grade, "field 'writeThreeLineOneGrade'", TextView.class);
    target.writeThreeLineTwoGrade = Utils.findRequiredViewAsType(source, R.id.write_three_line_two_grade, "field 'writeThreeLineTwoGrade'", TextView.class);
    target.writeThreeLineThreeGrade = Utils.findRequiredViewAsType(source, R.id.write_three_line_three_grade, "field 'writeThreeLineThreeGrade'", TextView.class);
    target.writeThreeLineFourGrade = Utils.findRequiredViewAsType(source, R.id.write_three_line_four_grade, "field 'writeThreeLineFourGrade'", TextView.class);
    target.writeThreeLineFiveGrade = Utils.findRequiredViewAsType(source, R.id.write_three_line_five_grade, "field 'writeThreeLineFiveGrade'", TextView.class);
    target.writeFourLineOneGrade = Utils.findRequiredViewAsType(source, R.id.write_four_line_one_grade, "field 'writeFourLineOneGrade'", TextView.class);
    target.writeFourLineTwoGrade = Utils.findRequiredViewAsType(source, R.id.write_four_line_two_grade, "field 'writeFourLineTwoGrade'", TextView.class);
    target.writeFourLineThreeGrade = Utils.findRequiredViewAsType(source, R.id.write_four_line_three_grade, "field 'writeFourLineThreeGrade'", TextView.class);
    target.writeFourLineFourGrade = Utils.findRequiredViewAsType(source, R.id.write_four_line_four_grade, "field 'writeFourLineFourGrade'", TextView.class);
    target.writeFourLineFiveGrade = Utils.findRequiredViewAsType(source, R.id.write_four_line_five_grade, "field 'writeFourLineFiveGrade'", TextView.class);
    target.writeFiveLineOneGrade = Utils.findRequiredViewAsType(source, R.id.write_five_line_one_grade, "field 'writeFiveLineOneGrade'", TextView.class);
    target.writeFiveLineTwoGrade = Utils.findRequiredViewAsType(source, R.id.write_five_line_two_grade, "field 'writeFiveLineTwoGrade'", TextView.class);
    target.writeFiveLineThreeGrade = Utils.findRequiredViewAsType(source, R.id.write_five_line_three_grade, "field 'writeFiveLineThreeGrade'", TextView.class);
    target.writeFiveLineFourGrade = Utils.findRequiredViewAsType(source, R.id.write_five_line_four_grade, "field 'writeFiveLineFourGrade'", TextView.class);
    target.writeFiveLineFiveGrade = Utils.findRequiredViewAsType(source, R.id.write_five_line_five_grade, "field 'writeFiveLineFiveGrade'", TextView.class);
    // The container for the grade grid, bound as a LinearLayout; a different layout class at this
    // id would fail the cast.
    target.moreinfoGrade = Utils.findRequiredViewAsType(source, R.id.moreinfo_grade, "field 'moreinfoGrade'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version, since only it releases the views and
   * listeners bound above.
   */
  @Override
  @CallSuper
  public void unbind() {
    MoreDiscussDialog target = this.target;
    // Calling unbind a second time, or after target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call, even one reached during the steps below, sees the
    // bindings as already gone.
    this.target = null;

    // Nulling every bound field means the dialog no longer holds references to views from the
    // released hierarchy.
    target.backDiscussBtn = null;
    target.writediscussBtn = null;
    target.textNoNumber = null;
    target.writeTextShowGrade = null;
    target.writeDiscussProgress = null;
    target.writeDisscussProgressFour = null;
    target.writeDisscussProgressThree = null;
    target.writeDisscussProgressTwo = null;
    target.writeDisscussProgressOne = null;
    target.writeDiscussMoreRecycler = null;
    target.writeFirstLineOneGrade = null;
    target.writeFirstLineTwoGrade = null;
    target.writeFirstLineThreeGrade = null;
    target.writeFirstLineFourGrade = null;
    target.writeFirstLineFiveGrade = null;
    target.writeTwoLineOneGrade = null;
    target.writeTwoLineTwoGrade = null;
    target.writeTwoLineThreeGrade = null;
    target.writeTwoLineFourGrade = null;
    target.writeTwoLineFiveGrade = null;
    target.writeThreeLineOneGrade = null;
    target.writeThreeLineTwoGrade = null;
    target.writeThreeLineThreeGrade = null;
    target.writeThreeLineFourGrade = null;
    target.writeThreeLineFiveGrade = null;
    target.writeFourLineOneGrade = null;
    target.writeFourLineTwoGrade = null;
    target.writeFourLineThreeGrade = null;
    target.writeFourLineFourGrade = null;
    target.writeFourLineFiveGrade = null;
    target.writeFiveLineOneGrade = null;
    target.writeFiveLineTwoGrade = null;
    target.writeFiveLineThreeGrade = null;
    target.writeFiveLineFourGrade = null;
    target.writeFiveLineFiveGrade = null;
    target.moreinfoGrade = null;

    // The listeners are removed through the retained views because the dialog's fields are already
    // null at this point. Removing them also drops the anonymous listeners, which hold a reference
    // to the dialog.
    backDiscussBtnView.setOnClickListener(null);
    backDiscussBtnView = null;
    writediscussBtnView.setOnClickListener(null);
    writediscussBtnView = null;
  }
}
