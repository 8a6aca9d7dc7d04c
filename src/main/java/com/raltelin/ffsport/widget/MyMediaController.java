package com.raltelin.ffsport.widget;

import android.widget.PopupWindow;

/**
 * Stand-in for the video player's controller (the player is not rebuilt): the speed menu window
 * and the speed listener type that the video screen names.
 */
public class MyMediaController {
    private final PopupWindow window_2 = new PopupWindow();

    public interface OnClickSpeedAdjustListener {
        void onClickNormal();

        void onClickFaster();

        void onClickSlower();
    }

    /** The playback speed menu. */
    public PopupWindow getWindow_2() {
        return window_2;
    }
}
