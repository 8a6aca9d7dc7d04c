/*
 * Binds and releases the eight view fields of SlotDetailAdapter's ViewHolder. The constructor
 * looks up each id under the given root view and casts the result to the field's type, failing if
 * a view is missing or has another type. unbind drops the holder reference first and then nulls
 * each field, so a second call throws instead of doing nothing.
 */
package com.raltelin.ffsport.activity.popular.esports.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SlotDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SlotDetailAdapter.ViewHolder target;

  public SlotDetailAdapter$ViewHolder_ViewBinding(SlotDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must succeed; the quoted field name is what the error reports when the id is
    // absent from the inflated layout or has the wrong type.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", FrameLayout.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.tvBottomInfo = Utils.findRequiredViewAsType(source, R.id.tvBottomInfo, "field 'tvBottomInfo'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tvNew, "field 'tvNew'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tvHot, "field 'tvHot'", TextView.class);
    target.ivBgMain = Utils.findRequiredViewAsType(source, R.id.ivBgMain, "field 'ivBgMain'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    SlotDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.llItem = null;
    target.tvTop = null;
    target.tvBottom = null;
    target.tvBottomInfo = null;
    target.tvNew = null;
    target.tvHot = null;
    target.ivBgMain = null;
  }
}
