/*
 * Fills the six view fields of SearchListItemHorAdapter.ViewHolder from a row view by id when it
 * is constructed, and sets them back to null in unbind. The target reference is cleared before the
 * fields, so a second unbind finds it null and throws instead of running twice.
 */
package com.raltelin.ffsport.activity.browse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class SearchListItemHorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchListItemHorAdapter.ViewHolder target;

  public SearchListItemHorAdapter$ViewHolder_ViewBinding(SearchListItemHorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has a different type, so all
    // six ids must exist in the inflated layout.
    target.tv_ty = Utils.findRequiredViewAsType(source, R.id.tv_ty, "field 'tv_ty'", TextView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.tv_od = Utils.findRequiredViewAsType(source, R.id.tv_od, "field 'tv_od'", TextView.class);
    target.ll_show_pop = Utils.findRequiredViewAsType(source, R.id.ll_show_pop, "field 'll_show_pop'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchListItemHorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ty = null;
    target.iv_lock = null;
    target.tv_nm = null;
    target.tv_od = null;
    target.ll_show_pop = null;
    target.recyclerView = null;
  }
}
