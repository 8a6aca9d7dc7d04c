/*
 * Shows a two-button confirmation built from three strings given at construction. The listener is
 * read at click time, so it can be set at any point before the confirm button is tapped.
 */
package com.raltelin.ffsport.activity.popular.favourites.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.raltelin.ffsport.R;

/**
 * Confirm dialog with a title, a question and two buttons; the confirm button calls the listener,
 * then both buttons close the dialog.
 */
public class ViewedClearDialog extends Dialog {

    public interface onSelectListener {
        void onSelect(String str);
    }

    /**
     * The texts are final and fixed by the constructor; showing different text needs a new dialog.
     */
    private final String title;
    private final String content;
    private final String confirm;
    private onSelectListener listener;

    public ViewedClearDialog(Context context, String title, String content, String confirm) {
        super(context, R.style.custom_dialog_style);
        this.title = title;
        this.content = content;
        this.confirm = confirm;
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below, or they find no views.
        setContentView(R.layout.clear_dialog);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvContent)).setText(content);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText(confirm);
        // The listener is optional: when none is set, confirm only closes the dialog. The value
        // passed back is the confirm label, the same string shown on the button.
        tvConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelect(confirm);
            }
            dismiss();
        });
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
    }
}
