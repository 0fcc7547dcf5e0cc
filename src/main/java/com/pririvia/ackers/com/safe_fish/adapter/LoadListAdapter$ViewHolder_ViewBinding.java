/*
 * Connects the list row holder's view fields to the inflated row layout, and disconnects them
 * again. The constructor looks up each view in the source row by its resource id and assigns it to
 * the holder. unbind releases those references and may run only once for each binding, after
 * construction.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.baselibrary.view.DownLoadingProgressBar;
import com.pririvia.ackers.com.baselibrary.view.StarBar;
import com.pririvia.ackers.com.safe_fish.R;

public class LoadListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private LoadListAdapter.ViewHolder target;

  @UiThread
  public LoadListAdapter$ViewHolder_ViewBinding(LoadListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the given type;
    // the quoted field description is used only in that error message.
    target.chiceIma = Utils.findRequiredViewAsType(source, R.id.chice_ima, "field 'chiceIma'", TextView.class);
    target.appIconLoad = Utils.findRequiredViewAsType(source, R.id.app_icon_load, "field 'appIconLoad'", ImageView.class);
    target.nameTextLoad = Utils.findRequiredViewAsType(source, R.id.name_text_load, "field 'nameTextLoad'", TextView.class);
    target.appClassiftyLoad = Utils.findRequiredViewAsType(source, R.id.app_classifty_load, "field 'appClassiftyLoad'", TextView.class);
    target.currentProgressLoad = Utils.findRequiredViewAsType(source, R.id.current_progress_load, "field 'currentProgressLoad'", TextView.class);
    target.appsizeLoad = Utils.findRequiredViewAsType(source, R.id.appsize_load, "field 'appsizeLoad'", TextView.class);
    target.contentsInfoLoad = Utils.findRequiredViewAsType(source, R.id.contents_info_load, "field 'contentsInfoLoad'", TextView.class);
    target.recStarLoad = Utils.findRequiredViewAsType(source, R.id.rec_star_load, "field 'recStarLoad'", StarBar.class);
    target.downloadingprogressLoad = Utils.findRequiredViewAsType(source, R.id.downloadingprogress_load, "field 'downloadingprogressLoad'", DownLoadingProgressBar.class);
    target.topTextLayoutLoad = Utils.findRequiredViewAsType(source, R.id.top_text_layout_load, "field 'topTextLayoutLoad'", RelativeLayout.class);
    target.actionBtnLoad = Utils.findRequiredViewAsType(source, R.id.action_btn_load, "field 'actionBtnLoad'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadListAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second call fails here instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chiceIma = null;
    target.appIconLoad = null;
    target.nameTextLoad = null;
    target.appClassiftyLoad = null;
    target.currentProgressLoad = null;
    target.appsizeLoad = null;
    target.contentsInfoLoad = null;
    target.recStarLoad = null;
    target.downloadingprogressLoad = null;
    target.topTextLayoutLoad = null;
    target.actionBtnLoad = null;
  }
}
