/*
 * Binds the market-row holder's six view fields, including the nested RecyclerView, to views
 * looked up by id in the row layout, and nulls them on unbind. Each required lookup throws when
 * the id is missing or the view has another type, and the field name appears in the message.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class CompetitionVirtualListItemHorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompetitionVirtualListItemHorAdapter.ViewHolder target;

  public CompetitionVirtualListItemHorAdapter$ViewHolder_ViewBinding(
      CompetitionVirtualListItemHorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_ty = Utils.findRequiredViewAsType(source, R.id.tv_ty, "field 'tv_ty'", TextView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.tv_od = Utils.findRequiredViewAsType(source, R.id.tv_od, "field 'tv_od'", TextView.class);
    target.ll_show_pop = Utils.findRequiredViewAsType(source, R.id.ll_show_pop, "field 'll_show_pop'", LinearLayout.class);
    // The holder's constructor adds an item decoration to this view right after binding, so this
    // lookup must succeed first.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CompetitionVirtualListItemHorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, a repeated unbind hits the exception above.
    this.target = null;

    target.tv_ty = null;
    target.iv_lock = null;
    target.tv_nm = null;
    target.tv_od = null;
    target.ll_show_pop = null;
    target.recyclerView = null;
  }
}
