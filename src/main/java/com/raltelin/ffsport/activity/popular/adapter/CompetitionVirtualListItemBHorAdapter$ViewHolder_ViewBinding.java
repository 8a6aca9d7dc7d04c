/*
 * Wires the B-row holder's five view fields to views found by id in the row layout, and clears
 * them again on unbind. ButterKnife.bind in the holder's constructor creates this object. Each
 * lookup throws if the id is absent or the view has another type, and the quoted field name
 * appears in the message.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class CompetitionVirtualListItemBHorAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also makes a second unbind call throw.
   */
  private CompetitionVirtualListItemBHorAdapter.ViewHolder target;

  public CompetitionVirtualListItemBHorAdapter$ViewHolder_ViewBinding(
      CompetitionVirtualListItemBHorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.iv_od = Utils.findRequiredViewAsType(source, R.id.iv_od, "field 'iv_od'", ImageView.class);
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.tv_od = Utils.findRequiredViewAsType(source, R.id.tv_od, "field 'tv_od'", TextView.class);
    target.ll_show_pop = Utils.findRequiredViewAsType(source, R.id.ll_show_pop, "field 'll_show_pop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompetitionVirtualListItemBHorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_lock = null;
    target.iv_od = null;
    target.tv_nm = null;
    target.tv_od = null;
    target.ll_show_pop = null;
  }
}
