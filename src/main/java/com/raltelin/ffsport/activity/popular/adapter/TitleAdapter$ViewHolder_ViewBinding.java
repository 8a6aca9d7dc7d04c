/*
 * Binds the four view fields of a TitleAdapter row holder to views found by id in the row layout,
 * and sets them to null again on unbind.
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

public class TitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TitleAdapter.ViewHolder target;

  @UiThread
  public TitleAdapter$ViewHolder_ViewBinding(TitleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is absent from
    // source or the view has a different type.
    target.tvHighlight = Utils.findRequiredViewAsType(source, R.id.tvHighlight, "field 'tvHighlight'", TextView.class);
    target.llHighlight = Utils.findRequiredViewAsType(source, R.id.llHighlight, "field 'llHighlight'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewHighLight = Utils.findRequiredView(source, R.id.viewHighLight, "field 'viewHighLight'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleAdapter.ViewHolder target = this.target;
    // unbind can succeed only once; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHighlight = null;
    target.llHighlight = null;
    target.line = null;
    target.viewHighLight = null;
  }
}
