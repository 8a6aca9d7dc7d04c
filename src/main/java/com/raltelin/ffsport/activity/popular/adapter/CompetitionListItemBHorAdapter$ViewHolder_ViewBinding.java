/*
 * Connects the five view fields of a CompetitionListItemBHorAdapter row holder to the views with
 * matching ids in the inflated row, and releases them again. The constructor looks up every view
 * at once, and unbind may follow only once.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class CompetitionListItemBHorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompetitionListItemBHorAdapter.ViewHolder target;

  /**
   * Each lookup casts to the field's type. The quoted field name labels the error raised when an
   * id is missing or the view has another type.
   */
  public CompetitionListItemBHorAdapter$ViewHolder_ViewBinding(CompetitionListItemBHorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.iv_od = Utils.findRequiredViewAsType(source, R.id.iv_od, "field 'iv_od'", ImageView.class);
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.tv_od = Utils.findRequiredViewAsType(source, R.id.tv_od, "field 'tv_od'", TextView.class);
    target.ll_show_pop = Utils.findRequiredViewAsType(source, R.id.ll_show_pop, "field 'll_show_pop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompetitionListItemBHorAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_lock = null;
    target.iv_od = null;
    target.tv_nm = null;
    target.tv_od = null;
    target.ll_show_pop = null;
  }
}
