/*
 * Fades a view between 20% and full opacity over 600 ms per leg, reversing direction on each
 * repeat for the given repeat count.
 */
package com.raltelin.ffsport.activity.sport.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class BlinkAnimationUtils {

    public static void startBlinkAnimation(View v, int RepeatCount) {
        ObjectAnimator mlxAnimation = ObjectAnimator.ofFloat(v, "alpha", 0.2f, 1f);
        mlxAnimation.setDuration(600);
        mlxAnimation.setRepeatCount(RepeatCount);
        mlxAnimation.setRepeatMode(ObjectAnimator.REVERSE);
        mlxAnimation.start();
    }
}
