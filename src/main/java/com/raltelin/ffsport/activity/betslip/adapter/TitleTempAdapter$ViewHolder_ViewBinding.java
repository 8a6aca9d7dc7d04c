/*
 * Finds the four child views of one temp title row by resource id and assigns them to a
 * TitleTempAdapter.ViewHolder's fields, and unbind later sets them back to null. Every lookup is
 * required, so a layout missing one of these ids fails at construction rather than on first use.
 */
package com.raltelin.ffsport.activity.betslip.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class TitleTempAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TitleTempAdapter.ViewHolder target;

  @UiThread
  public TitleTempAdapter$ViewHolder_ViewBinding(TitleTempAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvHighlight = Utils.findRequiredViewAsType(source, R.id.tvHighlight, "field 'tvHighlight'", TextView.class);
    target.llHighlight = Utils.findRequiredViewAsType(source, R.id.llHighlight, "field 'llHighlight'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewHighLight = Utils.findRequiredView(source, R.id.viewHighLight, "field 'viewHighLight'");
  }

  @Override
  public void unbind() {
    TitleTempAdapter.ViewHolder target = this.target;
    // A repeated unbind finds target already null and throws, so clearing happens once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHighlight = null;
    target.llHighlight = null;
    target.line = null;
    target.viewHighLight = null;
  }
}
