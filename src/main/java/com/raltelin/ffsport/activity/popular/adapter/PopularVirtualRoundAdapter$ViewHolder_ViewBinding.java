/*
 * Connects a PopularVirtualRoundAdapter.ViewHolder to its row's views through ButterKnife. The
 * constructor looks up each of the four ids in source and fails if any required view is missing or
 * has the wrong type. unbind clears all four fields and the target. After that first unbind, any
 * further call throws IllegalStateException.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class PopularVirtualRoundAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopularVirtualRoundAdapter.ViewHolder target;

  @UiThread
  public PopularVirtualRoundAdapter$ViewHolder_ViewBinding(PopularVirtualRoundAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvHighlight = Utils.findRequiredViewAsType(source, R.id.tvHighlight, "field 'tvHighlight'", TextView.class);
    target.llHighlight = Utils.findRequiredViewAsType(source, R.id.llHighlight, "field 'llHighlight'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewHighLight = Utils.findRequiredView(source, R.id.viewHighLight, "field 'viewHighLight'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularVirtualRoundAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHighlight = null;
    target.llHighlight = null;
    target.line = null;
    target.viewHighLight = null;
  }
}
