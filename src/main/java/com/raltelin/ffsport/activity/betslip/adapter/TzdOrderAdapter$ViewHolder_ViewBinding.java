/*
 * Copies the sixteen views of one order row from the inflated layout into the matching fields of
 * TzdOrderAdapter.ViewHolder, and empties those fields again on unbind. The constructor runs when
 * the holder calls ButterKnife.bind on its item view. The binding keeps the holder in target so
 * that unbind can reach the same object later. Because unbind clears target, only the first call
 * succeeds.
 */
package com.raltelin.ffsport.activity.betslip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class TzdOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder whose fields were filled. It is set to null by unbind, and that null also
     * marks the binding as released.
     */
    private TzdOrderAdapter.ViewHolder target;

    /**
     * Each lookup searches the source view tree by id and casts the result to the field's type. If
     * an id is missing or the view has a different type, it throws at bind time, so the holder
     * never gets a half-filled set of fields.
     */
    public TzdOrderAdapter$ViewHolder_ViewBinding(TzdOrderAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
        target.tv_title_info = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tv_title_info'", TextView.class);
        target.tv_us = Utils.findRequiredViewAsType(source, R.id.tv_us, "field 'tv_us'", TextView.class);
        target.tv_mla = Utils.findRequiredViewAsType(source, R.id.tv_mla, "field 'tv_mla'", TextView.class);
        target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        target.ll_crl = Utils.findRequiredViewAsType(source, R.id.ll_crl, "field 'll_crl'", LinearLayout.class);
        target.tv_crl = Utils.findRequiredViewAsType(source, R.id.tv_crl, "field 'tv_crl'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivCg = Utils.findRequiredViewAsType(source, R.id.ivCg, "field 'ivCg'", ImageView.class);
        target.tvCgNum = Utils.findRequiredViewAsType(source, R.id.tvCgNum, "field 'tvCgNum'", TextView.class);
        target.tv_od = Utils.findRequiredViewAsType(source, R.id.tv_od, "field 'tv_od'", TextView.class);
        target.ivOrderStates = Utils.findRequiredViewAsType(source, R.id.ivOrderStates, "field 'ivOrderStates'", ImageView.class);
        target.tvEvents = Utils.findRequiredViewAsType(source, R.id.tvEvents, "field 'tvEvents'", TextView.class);
        target.llEvents = Utils.findRequiredViewAsType(source, R.id.llEvents, "field 'llEvents'", LinearLayout.class);
        target.llBonus = Utils.findRequiredViewAsType(source, R.id.llBonus, "field 'llBonus'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TzdOrderAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and fails fast instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the holder even though it keeps the local copy for the loop below.
        this.target = null;

        target.tv_title = null;
        target.tv_order_state = null;
        target.tv_title_info = null;
        target.tv_us = null;
        target.tv_mla = null;
        target.tv_order_time = null;
        target.ll_crl = null;
        target.tv_crl = null;
        target.recyclerView = null;
        target.ivCg = null;
        target.tvCgNum = null;
        target.tv_od = null;
        target.ivOrderStates = null;
        target.tvEvents = null;
        target.llEvents = null;
        target.llBonus = null;
    }
}
