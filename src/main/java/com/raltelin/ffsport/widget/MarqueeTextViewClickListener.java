/*
 * Callback that receives the clicked view and an int position.
 */
package com.raltelin.ffsport.widget;

import android.view.View;

public interface MarqueeTextViewClickListener {
    void onClick(View v, int pos);
}
