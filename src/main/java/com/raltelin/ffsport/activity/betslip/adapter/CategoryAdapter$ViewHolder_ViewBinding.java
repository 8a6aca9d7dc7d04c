/*
 * Looks up the four views of a category row by id in the given source view and stores them in the
 * matching CategoryAdapter.ViewHolder fields; unbind nulls those fields again and drops the holder
 * reference.
 */
package com.raltelin.ffsport.activity.betslip.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvHighlight = Utils.findRequiredViewAsType(source, R.id.tvHighlight, "field 'tvHighlight'", TextView.class);
    target.llHighlight = Utils.findRequiredViewAsType(source, R.id.llHighlight, "field 'llHighlight'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewHighLight = Utils.findRequiredView(source, R.id.viewHighLight, "field 'viewHighLight'");
  }

  @Override
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    // Reading target into a local and nulling the field first means a second unbind throws
    // IllegalStateException, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHighlight = null;
    target.llHighlight = null;
    target.line = null;
    target.viewHighLight = null;
  }
}
