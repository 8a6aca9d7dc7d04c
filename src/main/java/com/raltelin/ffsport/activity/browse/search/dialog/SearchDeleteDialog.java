/*
 * Shows a two-button dialog in custom_dialog_style. Its layout is set and its buttons are wired in
 * onCreate, so the listener may be attached at any time before a click.
 */
package com.raltelin.ffsport.activity.browse.search.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.raltelin.ffsport.R;

/**
 * Asks before the recent search keys are cleared; the confirm button calls the listener, then both
 * buttons close the dialog.
 */
public class SearchDeleteDialog extends Dialog {

    public interface onSelectListener {
        /**
         * The confirm button passes the same fixed string every time, so implementations should
         * not depend on the argument.
         */
        void onSelect(String str);
    }

    private onSelectListener listener;

    public SearchDeleteDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    /**
     * The click handler reads this field when the click happens. With no listener set, confirm
     * only closes the dialog.
     */
    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_delete_dialog);
        // The listener runs before dismiss, so it sees the dialog still showing.
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelect("");
            }
            dismiss();
        });
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
    }
}
