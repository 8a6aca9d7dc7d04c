/*
 * Looks up the four views of a cell holder by resource id and stores them on the holder, throwing
 * if any is missing or is of another type. Unbind may run only once: it drops the holder before
 * nulling the fields, so a repeat call hits the already-cleared check.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class CompetitionListItemItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompetitionListItemItemAdapter.ViewHolder target;

  @UiThread
  public CompetitionListItemItemAdapter$ViewHolder_ViewBinding(
      CompetitionListItemItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // The layout must contain all four ids; these are the name, value, lock and click-area views
    // the adapter toggles.
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.tv_od = Utils.findRequiredViewAsType(source, R.id.tv_od, "field 'tv_od'", TextView.class);
    target.ll_show_pop = Utils.findRequiredViewAsType(source, R.id.ll_show_pop, "field 'll_show_pop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionListItemItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_lock = null;
    target.tv_nm = null;
    target.tv_od = null;
    target.ll_show_pop = null;
  }
}
