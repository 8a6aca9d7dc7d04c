/*
 * Binds the views of one adapter row holder to its fields and later clears them. The constructor
 * finds each view by resource id inside the row's root view and stores it in the matching holder
 * field. unbind sets every one of those fields back to null and drops the holder, so it can
 * succeed only once per binding.
 */
package com.raltelin.ffsport.activity.betslip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;

public class TzdOrderItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it becomes null once unbind has run, which is how a second unbind is
     * detected.
     */
    private TzdOrderItemAdapter.ViewHolder target;

    public TzdOrderItemAdapter$ViewHolder_ViewBinding(TzdOrderItemAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the row layout or the
        // view is not of the given class, so a layout mismatch shows up as soon as the holder is
        // created; the tv_info field takes the view whose id is tv_title.
        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_info'", TextView.class);
        target.tv_title_info = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tv_title_info'", TextView.class);
        target.tv_capt_left_name = Utils.findRequiredViewAsType(source, R.id.tv_capt_left_name, "field 'tv_capt_left_name'", TextView.class);
        target.iv_capt_right = Utils.findRequiredViewAsType(source, R.id.iv_capt_right, "field 'iv_capt_right'", ImageView.class);
        target.tv_right_name = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'tv_right_name'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.tv_od = Utils.findRequiredViewAsType(source, R.id.tv_od, "field 'tv_od'", TextView.class);
        target.tv_us = Utils.findRequiredViewAsType(source, R.id.tv_us, "field 'tv_us'", TextView.class);
        target.iv_game = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'iv_game'", ImageView.class);
        target.iv_capt_left = Utils.findRequiredViewAsType(source, R.id.iv_capt_left, "field 'iv_capt_left'", ImageView.class);
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.llStatus, "field 'llStatus'", LinearLayout.class);
        target.llTitleInfo = Utils.findRequiredViewAsType(source, R.id.llTitleInfo, "field 'llTitleInfo'", LinearLayout.class);
        // The divider is kept as a plain View, so no type check is made on it.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        TzdOrderItemAdapter.ViewHolder target = this.target;
        // Clearing target before the fields marks this binding as spent, so any later unbind call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_info = null;
        target.tv_title_info = null;
        target.tv_capt_left_name = null;
        target.iv_capt_right = null;
        target.tv_right_name = null;
        target.tv_score = null;
        target.tv_od = null;
        target.tv_us = null;
        target.iv_game = null;
        target.iv_capt_left = null;
        target.llStatus = null;
        target.llTitleInfo = null;
        target.line = null;
    }
}
