/*
 * Connects a SearchListItemBAdapter.ViewHolder to the four views of one option cell. The
 * constructor looks up each required id under the cell's root view and stores it in the holder's
 * field, and unbind clears them. ButterKnife.bind in the holder's constructor locates this class
 * by the holder's binary name plus "_ViewBinding".
 */
package com.raltelin.ffsport.activity.browse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class SearchListItemBAdapter$ViewHolder_ViewBinding implements Unbinder {

  private SearchListItemBAdapter.ViewHolder target;

  @UiThread
  public SearchListItemBAdapter$ViewHolder_ViewBinding(SearchListItemBAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of an incompatible type makes the lookup throw, so the holder cannot
    // be created.
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.tv_od = Utils.findRequiredViewAsType(source, R.id.tv_od, "field 'tv_od'", TextView.class);
    target.ll_show_pop = Utils.findRequiredViewAsType(source, R.id.ll_show_pop, "field 'll_show_pop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListItemBAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_lock = null;
    target.tv_nm = null;
    target.tv_od = null;
    target.ll_show_pop = null;
  }
}
