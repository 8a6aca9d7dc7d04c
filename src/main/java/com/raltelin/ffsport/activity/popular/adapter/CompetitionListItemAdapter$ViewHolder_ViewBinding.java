/*
 * Wires the six views of a CompetitionListItemAdapter item onto its ViewHolder fields and releases
 * them again on unbind. The constructor looks up every view at once, and unbind may run only once
 * per binding.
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

public class CompetitionListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompetitionListItemAdapter.ViewHolder target;

  public CompetitionListItemAdapter$ViewHolder_ViewBinding(CompetitionListItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.tv_ty = Utils.findRequiredViewAsType(source, R.id.tv_ty, "field 'tv_ty'", TextView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.tv_od = Utils.findRequiredViewAsType(source, R.id.tv_od, "field 'tv_od'", TextView.class);
    target.ll_show_pop = Utils.findRequiredViewAsType(source, R.id.ll_show_pop, "field 'll_show_pop'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CompetitionListItemAdapter.ViewHolder target = this.target;
    // A second unbind fails loudly, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping references to its views after unbinding.
    target.tv_ty = null;
    target.iv_lock = null;
    target.tv_nm = null;
    target.tv_od = null;
    target.ll_show_pop = null;
    target.recyclerView = null;
  }
}
