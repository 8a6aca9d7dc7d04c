/*
 * Looks up each of the eight views of a LiveCasinoDetailAdapter.ViewHolder in its item view by id
 * and stores them in the holder's fields; unbind clears the same fields again.
 */
package com.raltelin.ffsport.activity.popular.livecasino.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LiveCasinoDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveCasinoDetailAdapter.ViewHolder target;

  @UiThread
  public LiveCasinoDetailAdapter$ViewHolder_ViewBinding(LiveCasinoDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if a view with this id is missing from the item layout
    // or has another type, and the quoted field name is used in that error message.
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
  @CallSuper
  public void unbind() {
    LiveCasinoDetailAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding no longer holds the
    // holder.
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
