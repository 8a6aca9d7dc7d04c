/*
 * Wires the views of one order list row into the matching fields of OrderAdapter.ViewHolder, and
 * later releases them. The constructor looks up each view by its resource id inside the row's root
 * view and casts it to the field's type. unbind clears the same fields again. The holder is kept
 * in the target field between the two calls, and unbind may run only once per binding.
 */
package com.raltelin.ffsport.activity.betslip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private OrderAdapter.ViewHolder target;

  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the given
    // class. The quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
    target.tv_title_info = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tv_title_info'", TextView.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tvOrderInfo, "field 'tvOrderInfo'", TextView.class);
    target.tv_us = Utils.findRequiredViewAsType(source, R.id.tv_us, "field 'tv_us'", TextView.class);
    target.tv_mla = Utils.findRequiredViewAsType(source, R.id.tv_mla, "field 'tv_mla'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.ll_crl = Utils.findRequiredViewAsType(source, R.id.ll_crl, "field 'll_crl'", LinearLayout.class);
    target.tv_crl = Utils.findRequiredViewAsType(source, R.id.tv_crl, "field 'tv_crl'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivCg = Utils.findRequiredViewAsType(source, R.id.ivCg, "field 'ivCg'", ImageView.class);
    target.tvCgNum = Utils.findRequiredViewAsType(source, R.id.tvCgNum, "field 'tvCgNum'", TextView.class);
    target.tv_od = Utils.findRequiredViewAsType(source, R.id.tv_od, "field 'tv_od'", TextView.class);
    target.ivOrderStates = Utils.findRequiredViewAsType(source, R.id.ivOrderStates, "field 'ivOrderStates'", ImageView.class);
    target.tvEvents = Utils.findRequiredViewAsType(source, R.id.tvEvents, "field 'tvEvents'", TextView.class);
    target.llEvents = Utils.findRequiredViewAsType(source, R.id.llEvents, "field 'llEvents'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.tv_title = null;
    target.tv_order_state = null;
    target.tv_title_info = null;
    target.tvOrderInfo = null;
    target.tv_us = null;
    target.tv_mla = null;
    target.tv_order_time = null;
    target.ll_crl = null;
    target.tv_crl = null;
    target.recyclerView = null;
    target.ivCg = null;
    target.tvCgNum = null;
    target.tv_od = null;
    target.ivOrderStates = null;
    target.tvEvents = null;
    target.llEvents = null;
  }
}
