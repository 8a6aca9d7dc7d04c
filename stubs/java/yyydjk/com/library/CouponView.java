// A small replacement for the CouponView library, written for this app: a LinearLayout drawn as a
// coupon ticket, with a row of small round notches cut along its top and bottom edges.
package yyydjk.com.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CouponView extends LinearLayout {

    private final Paint notch = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        notch.setColor(Color.WHITE);
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (float x = radius * 2; x < getWidth() - radius; x += radius * 4) {
            canvas.drawCircle(x, 0, radius, notch);
            canvas.drawCircle(x, getHeight(), radius, notch);
        }
    }
}
