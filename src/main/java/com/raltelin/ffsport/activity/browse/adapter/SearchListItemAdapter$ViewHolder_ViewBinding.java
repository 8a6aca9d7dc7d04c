/*
 * Connects a SearchListItemAdapter.ViewHolder to the views of its row. The constructor looks up
 * each required id under the row's root view and stores the view in the holder's matching field,
 * and unbind clears those fields again. ButterKnife.bind, called in the holder's constructor,
 * finds this class from the holder's binary class name plus "_ViewBinding", so renaming either
 * class breaks that lookup.
 */
package com.raltelin.ffsport.activity.browse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class SearchListItemAdapter$ViewHolder_ViewBinding implements Unbinder {

  private SearchListItemAdapter.ViewHolder target;

  @UiThread
  public SearchListItemAdapter$ViewHolder_ViewBinding(SearchListItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the inflated row with a compatible view type, or the lookup throws and
    // the holder cannot be built. The quoted string names the field in that error.
    target.tv_ty = Utils.findRequiredViewAsType(source, R.id.tv_ty, "field 'tv_ty'", TextView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.tv_od = Utils.findRequiredViewAsType(source, R.id.tv_od, "field 'tv_od'", TextView.class);
    target.ll_show_pop = Utils.findRequiredViewAsType(source, R.id.ll_show_pop, "field 'll_show_pop'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListItemAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ty = null;
    target.iv_lock = null;
    target.tv_nm = null;
    target.tv_od = null;
    target.ll_show_pop = null;
    target.recyclerView = null;
  }
}
