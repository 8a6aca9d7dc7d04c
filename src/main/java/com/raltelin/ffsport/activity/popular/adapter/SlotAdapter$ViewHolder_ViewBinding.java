/*
 * Connects each view field of a SlotAdapter.ViewHolder to its child view in an inflated item
 * layout, and releases those links on unbind. The constructor looks up every id inside the given
 * source view with Butter Knife's Utils.findRequiredViewAsType, which throws if a view is absent
 * or of the wrong type. unbind() nulls the same eleven fields and drops its reference to the
 * holder, so it can succeed only once per binding.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltelin.ffsport.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SlotAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; unbind() sets it to null, which is how a second call is detected.
     */
    private SlotAdapter.ViewHolder target;

    public SlotAdapter$ViewHolder_ViewBinding(SlotAdapter.ViewHolder target, View source) {
        this.target = target;
        // The quoted field name appears in the error raised when the id is absent from source,
        // e.g. a layout without R.id.ivBg.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", RoundedImageView.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
        target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tvPlay, "field 'tvPlay'", TextView.class);
        target.tvNew = Utils.findRequiredViewAsType(source, R.id.tvNew, "field 'tvNew'", TextView.class);
        target.tvHot = Utils.findRequiredViewAsType(source, R.id.tvHot, "field 'tvHot'", TextView.class);
        target.ivBgMaintaining = Utils.findRequiredViewAsType(source, R.id.ivBgMaintaining, "field 'ivBgMaintaining'", ImageView.class);
        target.llMaintaining = Utils.findRequiredViewAsType(source, R.id.llMaintaining, "field 'llMaintaining'", LinearLayout.class);
        target.tvMaintaining = Utils.findRequiredViewAsType(source, R.id.tvMaintaining, "field 'tvMaintaining'", TextView.class);
    }

    @Override
    public void unbind() {
        SlotAdapter.ViewHolder target = this.target;
        // A repeated unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields, so this object no longer keeps the holder
        // reachable.
        this.target = null;
        target.ivBg = null;
        target.llItem = null;
        target.tvTop = null;
        target.tvBottom = null;
        target.ivRight = null;
        target.tvPlay = null;
        target.tvNew = null;
        target.tvHot = null;
        target.ivBgMaintaining = null;
        target.llMaintaining = null;
        target.tvMaintaining = null;
    }
}
