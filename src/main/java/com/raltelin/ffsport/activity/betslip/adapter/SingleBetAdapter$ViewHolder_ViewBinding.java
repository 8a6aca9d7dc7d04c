/*
 * Wires the views of one bet slip row into the fields of SingleBetAdapter.ViewHolder, and clears
 * them again on unbind. The constructor finds each view by id inside the row and casts it to the
 * field's type, CouponView included. unbind nulls the same fields and may run only once, since it
 * clears target first.
 */
package com.raltelin.ffsport.activity.betslip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

import yyydjk.com.library.CouponView;

public class SingleBetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SingleBetAdapter.ViewHolder target;

  public SingleBetAdapter$ViewHolder_ViewBinding(SingleBetAdapter.ViewHolder target, View source) {
    this.target = target;

    // The field tvInfoResult is filled from id tv_info_result. A missing id or a wrong view class
    // makes the lookup throw, and the error names the field.
    target.tvInfoResult = Utils.findRequiredViewAsType(source, R.id.tv_info_result, "field 'tvInfoResult'", TextView.class);
    target.tv_info_time = Utils.findRequiredViewAsType(source, R.id.tv_info_time, "field 'tv_info_time'", TextView.class);
    target.tv_title_info = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tv_title_info'", TextView.class);
    target.tv_od = Utils.findRequiredViewAsType(source, R.id.tv_od, "field 'tv_od'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.checkIv, "field 'checkIv'", ImageView.class);
    target.cvCouponView = Utils.findRequiredViewAsType(source, R.id.cvCouponView, "field 'cvCouponView'", CouponView.class);
    target.tvNoCrosstalk = Utils.findRequiredViewAsType(source, R.id.tvNoCrosstalk, "field 'tvNoCrosstalk'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.llBg, "field 'llBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SingleBetAdapter.ViewHolder target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfoResult = null;
    target.tv_info_time = null;
    target.tv_title_info = null;
    target.tv_od = null;
    target.ivDelete = null;
    target.checkIv = null;
    target.cvCouponView = null;
    target.tvNoCrosstalk = null;
    target.llBg = null;
  }
}
