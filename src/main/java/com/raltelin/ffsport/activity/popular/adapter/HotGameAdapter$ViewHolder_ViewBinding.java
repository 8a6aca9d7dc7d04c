/*
 * Generated ButterKnife binding that fills the view fields of a HotGameAdapter row holder from its
 * inflated view, and clears them again on unbind.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class HotGameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotGameAdapter.ViewHolder target;

  public HotGameAdapter$ViewHolder_ViewBinding(HotGameAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, rather than leaving the field null.
    target.iv_type_bg = Utils.findRequiredViewAsType(source, R.id.iv_type_bg, "field 'iv_type_bg'", ImageView.class);
    target.tv_hot_type_name = Utils.findRequiredViewAsType(source, R.id.tv_hot_type_name, "field 'tv_hot_type_name'", TextView.class);
    target.ll_top_type_item = Utils.findRequiredViewAsType(source, R.id.ll_top_type_item, "field 'll_top_type_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotGameAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_type_bg = null;
    target.tv_hot_type_name = null;
    target.ll_top_type_item = null;
  }
}
