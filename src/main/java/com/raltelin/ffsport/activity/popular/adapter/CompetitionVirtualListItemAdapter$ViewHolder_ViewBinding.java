/*
 * Looks up the six views of an outer row by id in the row's root view and stores them in the
 * matching ViewHolder fields; unbind clears them again. findRequiredViewAsType fails when an id is
 * absent or the view has another class, and names the field in its message.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class CompetitionVirtualListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompetitionVirtualListItemAdapter.ViewHolder target;

  @UiThread
  public CompetitionVirtualListItemAdapter$ViewHolder_ViewBinding(
      CompetitionVirtualListItemAdapter.ViewHolder target, View source) {
    // Kept so unbind can reach the same holder; it is the only state this object holds.
    this.target = target;

    target.tv_ty = Utils.findRequiredViewAsType(source, R.id.tv_ty, "field 'tv_ty'", TextView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.tv_od = Utils.findRequiredViewAsType(source, R.id.tv_od, "field 'tv_od'", TextView.class);
    target.ll_show_pop = Utils.findRequiredViewAsType(source, R.id.ll_show_pop, "field 'll_show_pop'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CompetitionVirtualListItemAdapter.ViewHolder target = this.target;
    // Because target is nulled before the fields, a second unbind call finds it null and throws,
    // so each binding is released once only.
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
