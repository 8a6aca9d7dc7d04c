/*
 * Looks up the six views of a horizontal-list row holder by resource id and stores them on the
 * holder, then clears them again on unbind. Each lookup throws if the view is missing or is of
 * another type, so the layout must contain all six ids. Unbind may run only once: it drops the
 * stored holder first, and a second call hits the already-cleared check.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class CompetitionListItemHorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompetitionListItemHorAdapter.ViewHolder target;

  @UiThread
  public CompetitionListItemHorAdapter$ViewHolder_ViewBinding(
      CompetitionListItemHorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_ty = Utils.findRequiredViewAsType(source, R.id.tv_ty, "field 'tv_ty'", TextView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.tv_od = Utils.findRequiredViewAsType(source, R.id.tv_od, "field 'tv_od'", TextView.class);
    target.ll_show_pop = Utils.findRequiredViewAsType(source, R.id.ll_show_pop, "field 'll_show_pop'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionListItemHorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder before nulling its fields is what makes any later unbind fail at the
    // check above.
    this.target = null;

    target.tv_ty = null;
    target.iv_lock = null;
    target.tv_nm = null;
    target.tv_od = null;
    target.ll_show_pop = null;
    target.recyclerView = null;
  }
}
