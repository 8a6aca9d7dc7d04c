/*
 * Draws an image span centred on the middle of the text's ascent-to-descent band instead of
 * sitting on the baseline. getSize reserves enough line height for that placement and draw uses
 * the same centre, so the two must change together.
 */
package com.raltelin.ffsport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * ImageSpan drawn centred on the text line rather than on the baseline.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            // Ascent is negative, so the centre sits above the baseline: ascent -20 and descent 6
            // give center -7, and a 40-pixel image (half 20) widens the line to ascent -27,
            // descent 13.
            int center = (font.descent + font.ascent) / 2;
            int half = drawable.getBounds().height() / 2;
            fm.ascent = Math.min(font.ascent, center - half);
            fm.descent = Math.max(font.descent, center + half);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return drawable.getBounds().right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        // With baseline y 100 and the numbers above, transY is 100 - 7 - 20 = 73, so the image
        // spans 73 to 113 around 93.
        int transY = y + (font.descent + font.ascent) / 2 - drawable.getBounds().height() / 2;
        // save and restore keep the translation from shifting whatever the canvas draws next.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
