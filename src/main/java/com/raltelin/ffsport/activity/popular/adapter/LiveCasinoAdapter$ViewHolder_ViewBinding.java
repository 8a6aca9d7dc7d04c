/*
 * Looks up each view of a LiveCasinoAdapter row by its resource id and stores it in the matching
 * ViewHolder field, then clears those fields again in unbind. The constructor fills all eleven
 * fields from the row's root view in one pass. unbind may run only once per instance, since it
 * drops the held target and a second call throws.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.adapter.LiveCasinoAdapter.ViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class LiveCasinoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ViewHolder target;

  @UiThread
  public LiveCasinoAdapter$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing under source or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", RoundedImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tvPlay, "field 'tvPlay'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tvNew, "field 'tvNew'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tvHot, "field 'tvHot'", TextView.class);
    target.ivBgMaintaining = Utils.findRequiredViewAsType(source, R.id.ivBgMaintaining, "field 'ivBgMaintaining'", ImageView.class);
    target.llMaintaining = Utils.findRequiredViewAsType(source, R.id.llMaintaining, "field 'llMaintaining'", LinearLayout.class);
    target.tvMaintaining = Utils.findRequiredViewAsType(source, R.id.tvMaintaining, "field 'tvMaintaining'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    // A second call finds null here and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.ivBg = null;
    target.llItem = null;
    target.tvTop = null;
    target.tvBottom = null;
    target.ivRight = null;
    target.tvPlay = null;
    target.tvNew = null;
    target.tvHot = null;
    target.ivBgMaintaining = null;
    target.llMaintaining = null;
    target.tvMaintaining = null;
  }
}
