/*
 * Connects the fields of a SearchActivity to views in its layout. The constructor looks up each
 * view by id and casts it to the field's type, and unbind clears every field again. The
 * one-argument constructor searches from the activity's window decor view, so it must run after
 * the content view is set. The binding holds the activity until unbind, which may be called only
 * once.
 */
package com.raltelin.ffsport.activity.browse.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.widget.ClearButtonEditText;
import com.raltelin.ffsport.widget.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Passes on the decor view as the search root, so the lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.et_search_text = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'et_search_text'", ClearButtonEditText.class);
    target.iv_icon_delete = Utils.findRequiredViewAsType(source, R.id.iv_icon_delete, "field 'iv_icon_delete'", TextView.class);
    target.search_flow_layout = Utils.findRequiredViewAsType(source, R.id.search_flow_layout, "field 'search_flow_layout'", FlowLayout.class);
    target.rl_search_no_data = Utils.findRequiredViewAsType(source, R.id.rl_search_no_data, "field 'rl_search_no_data'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSearchTips = Utils.findRequiredViewAsType(source, R.id.tvSearchTips, "field 'tvSearchTips'", TextView.class);
    // The cancel field is bound to the tv_market_cart id, not to an id named after the field.
    // Renaming either side breaks this lookup.
    target.tv_search_cancel = Utils.findRequiredViewAsType(source, R.id.tv_market_cart, "field 'tv_search_cancel'", TextView.class);
    target.tv_no_search = Utils.findRequiredViewAsType(source, R.id.tv_no_search, "field 'tv_no_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    // Each view field is set to null so the activity keeps no view references. Reading them after
    // unbind gives null.
    target.et_search_text = null;
    target.iv_icon_delete = null;
    target.search_flow_layout = null;
    target.rl_search_no_data = null;
    target.recyclerView = null;
    target.tvLogin = null;
    target.llRegister = null;
    target.llMoney = null;
    target.ivAdd = null;
    target.tvMoney = null;
    target.tvSearchTips = null;
    target.tv_search_cancel = null;
    target.tv_no_search = null;
  }
}
