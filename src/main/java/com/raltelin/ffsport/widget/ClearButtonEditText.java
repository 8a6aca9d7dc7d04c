/*
 * Shows a clear icon in the end compound-drawable slot whenever the field holds text. A text
 * watcher updates the icon after every edit, and the constructor updates it once more. When a
 * touch is released over the icon's area, the field is emptied, which makes the watcher hide the
 * icon, and then the listener is called with true.
 */
package com.raltelin.ffsport.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;

/**
 * EditText with a clear button at its end while it holds text. A tap on the button empties the
 * field and tells the {@link OnClearListener}.
 */
public class ClearButtonEditText extends AppCompatEditText {
    private final Drawable clearDrawable;
    private OnClearListener onClearListener;

    public interface OnClearListener {
        /** Called with true when the clear button was tapped. */
        void setOnClickListener(boolean isClear);
    }

    public ClearButtonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.qingchu_icon);
        // The icon is a square 1.2 times the text size, e.g. 14px text gives Math.round(16.8) =
        // 17px.
        int size = Math.round(getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // Run once here because text set from XML by the super constructor arrived before the
        // watcher existed.
        updateClearButton();
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    private void updateClearButton() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Keeps the start, top and bottom drawables as they are and swaps only the end one.
        setCompoundDrawablesRelative(drawables[0], drawables[1], length() > 0 ? clearDrawable : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch counts, and only while the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // The icon sits at the end edge, inset by padding: the right edge in left-to-right
            // layouts, the left edge in right-to-left ones.
            int buttonStart = rtl ? getPaddingLeft() + clearDrawable.getBounds().width()
                    : getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (rtl ? event.getX() <= buttonStart : event.getX() >= buttonStart) {
                setText("");
                if (onClearListener != null) {
                    onClearListener.setOnClickListener(true);
                }
                // Consumes the event; touches elsewhere go on to the normal EditText handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
