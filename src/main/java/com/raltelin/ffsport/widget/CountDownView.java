/*
 * Draws a ring arc that shrinks from a full circle to nothing, with the whole seconds left as text
 * in its centre. startCountDown builds a linear ValueAnimator from 1 to 0 lasting countdownTime
 * seconds. Each frame stores the value in remaining and redraws, and onDraw turns remaining into
 * the arc's sweep and the seconds label. The finish listener runs when the animator ends. On
 * restart or detach the listeners are removed before the cancel, so a cancelled run does not
 * report a finish.
 */
package com.raltelin.ffsport.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.raltelin.ffsport.R;

/**
 * Countdown: a ring that empties over countdownTime seconds, with the seconds left in its middle.
 */
public class CountDownView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private int countdownTime;
    /** Part of the time still left, 1 to 0. */
    private float remaining = 1f;
    private ValueAnimator animator;
    private OnCountDownListener onCountDownListener;

    public interface OnCountDownListener {
        void countDownFinished();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        // Defaults when an attribute is missing: 10 seconds, a green ring and green text, a 4dp
        // ring and 14sp text.
        countdownTime = a.getInteger(R.styleable.CountDownView_countdownTime, 10);
        ringPaint.setColor(a.getColor(R.styleable.CountDownView_ringColor, Color.parseColor("#0CD664")));
        ringPaint.setStrokeWidth(a.getDimension(R.styleable.CountDownView_ringWidth, 4 * dp));
        textPaint.setColor(a.getColor(R.styleable.CountDownView_progressTextColor, Color.parseColor("#0CD664")));
        textPaint.setTextSize(a.getDimension(R.styleable.CountDownView_progressTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        a.recycle();
        // Stroke style draws only the outline of the ring; round caps round off the ends of a
        // partial arc.
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The length of the next countdown, in seconds. */
    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
        invalidate();
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    /** Starts the countdown from the full time, replacing one that is running. */
    public void startCountDown() {
        if (animator != null) {
            // Listeners are removed first because cancel would otherwise fire onAnimationEnd and
            // report a finish.
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(1f, 0f);
        // A negative time is treated as 0, which gives an animator of zero duration.
        animator.setDuration(Math.max(0, countdownTime) * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            remaining = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onCountDownListener != null) {
                    onCountDownListener.countDownFinished();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half its stroke width because the stroke is centred on the path, so
        // this keeps the whole stroke inside the padding box.
        float inset = ringPaint.getStrokeWidth() / 2;
        ringRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Starts at -90 degrees, the top, and sweeps clockwise; e.g. remaining 0.25 sweeps 90
        // degrees.
        canvas.drawArc(ringRect, -90, 360 * remaining, false, ringPaint);
        // Rounded up so the label shows the full time at the start and reaches 0 only at the very
        // end; e.g. 10 seconds with remaining 0.35 gives ceil(3.5) = 4s.
        int secondsLeft = (int) Math.ceil(remaining * countdownTime);
        // Shifts the baseline so the text's vertical middle sits on the ring's centre; ascent is
        // negative, so half of descent + ascent is the offset to subtract.
        float baseline = ringRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(secondsLeft + "s", ringRect.centerX(), baseline, textPaint);
    }
}
