/*
 * Binds the views of one inflated layout to fields of DisCussFragment, and releases them again.
 * The constructor looks up five HorizontalProgressBarWithNumber bars, a RecyclerView, a
 * LinearLayout and 28 TextViews by resource id. It stores each one in the fragment's
 * package-visible field of the same name, and unbind sets every one of those fields back to null.
 * The constructor must run on the UI thread once the layout exists. unbind may then be called
 * once, because a second call throws.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.baselibrary.view.HorizontalProgressBarWithNumber;
import com.pririvia.ackers.com.safe_fish.R;

/**
 * Implements Unbinder, so whoever holds this object can drop every view reference below with one
 * call.
 */
public class DisCussFragment_ViewBinding implements Unbinder {
  /**
   * The only link from the binding to its fragment; unbind nulls it, which marks the binding as
   * spent.
   */
  private DisCussFragment target;

  /**
   * Each lookup below throws if source has no view with that id or the view has another class, and
   * the quoted field description goes into the message. A layout that lacks any of these ids
   * therefore fails here instead of leaving a null field to fail later. source must be a root that
   * contains all of the ids.
   */
  @UiThread
  public DisCussFragment_ViewBinding(DisCussFragment target, View source) {
    this.target = target;

    // Five progress bars: one plain field and four whose names end in Four, Three, Two and One.
    // The order of assignment has no effect, since each lookup searches source on its own.
    target.discussProgress = Utils.findRequiredViewAsType(source, R.id.discuss_progress, "field 'discussProgress'", HorizontalProgressBarWithNumber.class);
    target.disscussProgressFour = Utils.findRequiredViewAsType(source, R.id.disscuss_progress_four, "field 'disscussProgressFour'", HorizontalProgressBarWithNumber.class);
    target.disscussProgressThree = Utils.findRequiredViewAsType(source, R.id.disscuss_progress_three, "field 'disscussProgressThree'", HorizontalProgressBarWithNumber.class);
    target.disscussProgressTwo = Utils.findRequiredViewAsType(source, R.id.disscuss_progress_two, "field 'disscussProgressTwo'", HorizontalProgressBarWithNumber.class);
    target.disscussProgressOne = Utils.findRequiredViewAsType(source, R.id.disscuss_progress_one, "field 'disscussProgressOne'", HorizontalProgressBarWithNumber.class);
    // The list view; this code only attaches it, and any adapter or layout manager comes from
    // elsewhere.
    target.discussRecycler = Utils.findRequiredViewAsType(source, R.id.discuss_recycler, "field 'discussRecycler'", RecyclerView.class);
    target.discussMoreDiscuss = Utils.findRequiredViewAsType(source, R.id.discuss_more_discuss, "field 'discussMoreDiscuss'", TextView.class);
    target.textNo = Utils.findRequiredViewAsType(source, R.id.text_no, "field 'textNo'", TextView.class);
    target.textShowGrade = Utils.findRequiredViewAsType(source, R.id.text_show_grade, "field 'textShowGrade'", TextView.class);
    // A five-by-five block of TextViews follows, named by row first (first, two, three, four,
    // five) and position second (One to Five). Each field matches the id with the same words in
    // snake case, so adding a cell means adding a field, an id, a line here and a matching null in
    // unbind.
    target.firstLineOneGrade = Utils.findRequiredViewAsType(source, R.id.first_line_one_grade, "field 'firstLineOneGrade'", TextView.class);
    target.firstLineTwoGrade = Utils.findRequiredViewAsType(source, R.id.first_line_two_grade, "field 'firstLineTwoGrade'", TextView.class);
    target.firstLineThreeGrade = Utils.findRequiredViewAsType(source, R.id.first_line_three_grade, "field 'firstLineThreeGrade'", TextView.class);
    target.firstLineFourGrade = Utils.findRequiredViewAsType(source, R.id.first_line_four_grade, "field 'firstLineFourGrade'", TextView.class);
    target.firstLineFiveGrade = Utils.findRequiredViewAsType(source, R.id.first_line_five_grade, "field 'firstLineFiveGrade'", TextView.class);
    target.twoLineOneGrade = Utils.findRequiredViewAsType(source, R.id.two_line_one_grade, "field 'twoLineOneGrade'", TextView.class);
    target.twoLineTwoGrade = Utils.findRequiredViewAsType(source, R.id.two_line_two_grade, "field 'twoLineTwoGrade'", TextView.class);
    target.twoLineThreeGrade = Utils.findRequiredViewAsType(source, R.id.two_line_three_grade, "field 'twoLineThreeGrade'", TextView.class);
    target.twoLineFourGrade = Utils.findRequiredViewAsType(source, R.id.two_line_four_grade, "field 'twoLineFourGrade'", TextView.class);
    target.twoLineFiveGrade = Utils.findRequiredViewAsType(source, R.id.two_line_five_grade, "field 'twoLineFiveGrade'", TextView.class);
    target.threeLineOneGrade = Utils.findRequiredViewAsType(source, R.id.three_line_one_grade, "field 'threeLineOneGrade'", TextView.class);
    target.threeLineTwoGrade = Utils.findRequiredViewAsType(source, R.id.three_line_two_grade, "field 'threeLineTwoGrade'", TextView.class);
    target.threeLineThreeGrade = Utils.findRequiredViewAsType(source, R.id.three_line_three_grade, "field 'threeLineThreeGrade'", TextView.class);
    target.threeLineFourGrade = Utils.findRequiredViewAsType(source, R.id.three_line_four_grade, "field 'threeLineFourGrade'", TextView.class);
    target.threeLineFiveGrade = Utils.findRequiredViewAsType(source, R.id.three_line_five_grade, "field 'threeLineFiveGrade'", TextView.class);
    target.fourLineOneGrade = Utils.findRequiredViewAsType(source, R.id.four_line_one_grade, "field 'fourLineOneGrade'", TextView.class);
    target.fourLineTwoGrade = Utils.findRequiredViewAsType(source, R.id.four_line_two_grade, "field 'fourLineTwoGrade'", TextView.class);
    target.fourLineThreeGrade = Utils.findRequiredViewAsType(source, R.id.four_line_three_grade, "field 'fourLineThreeGrade'", TextView.class);
    target.fourLineFourGrade = Utils.findRequiredViewAsType(source, R.id.four_line_four_grade, "field 'fourLineFourGrade'", TextView.class);
    target.fourLineFiveGrade = Utils.findRequiredViewAsType(source, R.id.four_line_five_grade, "field 'fourLineFiveGrade'", TextView.class);
    target.fiveLineOneGrade = Utils.findRequiredViewAsType(source, R.id.five_line_one_grade, "field 'fiveLineOneGrade'", TextView.class);
    target.fiveLineTwoGrade = Utils.findRequiredViewAsType(source, R.id.five_line_two_grade, "field 'fiveLineTwoGrade'", TextView.class);
    target.fiveLineThreeGrade = Utils.findRequiredViewAsType(source, R.id.five_line_three_grade, "field 'fiveLineThreeGrade'", TextView.class);
    target.fiveLineFourGrade = Utils.findRequiredViewAsType(source, R.id.five_line_four_grade, "field 'fiveLineFourGrade'", TextView.class);
    target.fiveLineFiveGrade = Utils.findRequiredViewAsType(source, R.id.five_line_five_grade, "field 'fiveLineFiveGrade'", TextView.class);
    // The container is bound last; the order does not matter, because each lookup searches source
    // independently.
    target.gradeLayout = Utils.findRequiredViewAsType(source, R.id.grade_layout, "field 'gradeLayout'", LinearLayout.class);
  }

  /**
   * Clears every reference the constructor took, so the fragment stops holding views from a layout
   * that is no longer in use.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the fields are cleared. A
    // second call to unbind then sees null and throws IllegalStateException instead of running
    // again silently.
    DisCussFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must stay in step with the constructor. A field bound above but not nulled here
    // keeps its view, and with it the whole view tree, reachable from the fragment.
    target.discussProgress = null;
    target.disscussProgressFour = null;
    target.disscussProgressThree = null;
    target.disscussProgressTwo = null;
    target.disscussProgressOne = null;
    target.discussRecycler = null;
    target.discussMoreDiscuss = null;
    target.textNo = null;
    target.textShowGrade = null;
    target.firstLineOneGrade = null;
    target.firstLineTwoGrade = null;
    target.firstLineThreeGrade = null;
    target.firstLineFourGrade = null;
    target.firstLineFiveGrade = null;
    target.twoLineOneGrade = null;
    target.twoLineTwoGrade = null;
    target.twoLineThreeGrade = null;
    target.twoLineFourGrade = null;
    target.twoLineFiveGrade = null;
    target.threeLineOneGrade = null;
    target.threeLineTwoGrade = null;
    target.threeLineThreeGrade = null;
    target.threeLineFourGrade = null;
    target.threeLineFiveGrade = null;
    target.fourLineOneGrade = null;
    target.fourLineTwoGrade = null;
    target.fourLineThreeGrade = null;
    target.fourLineFourGrade = null;
    target.fourLineFiveGrade = null;
    target.fiveLineOneGrade = null;
    target.fiveLineTwoGrade = null;
    target.fiveLineThreeGrade = null;
    target.fiveLineFourGrade = null;
    target.fiveLineFiveGrade = null;
    target.gradeLayout = null;
  }
}
