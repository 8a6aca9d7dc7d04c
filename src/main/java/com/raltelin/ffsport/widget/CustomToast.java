/*
 * Wraps an Android Toast with an inflated custom layout that holds a text view and an icon. The
 * static make methods lazily create one shared instance from the application context using
 * double-checked locking. Each make call then reconfigures the icon, text, duration and gravity,
 * and callers finish with show. Because the instance is shared, each make call overwrites the
 * settings left by the previous one, including a toast that is still on screen.
 */
package com.raltelin.ffsport.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltelin.ffsport.R;

public class CustomToast {
    /**
     * These match Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so they can be passed straight to
     * setDuration.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    Toast toast;
    ImageView icon;
    Context context;
    TextView tvToastText;

    /**
     * A null context leaves toast and both views null, so any later setter or show throws
     * NullPointerException. The make methods never pass null.
     */
    public CustomToast(Context context) {
        this.context = context;
        if (context == null) {
            return;
        }
        toast = new Toast(context);
        // Inflated with a null root because Toast attaches the view itself through setView.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_toast, null);
        tvToastText = view.findViewById(R.id.toast_text);
        icon = view.findViewById(R.id.icon);
        toast.setView(view);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void setText(CharSequence text) {
        tvToastText.setText(text);
    }

    public void setImageError(boolean isError) {
        if (isError) {
            icon.setBackgroundResource(R.drawable.icon_toast_error);
        } else {
            icon.setBackgroundResource(R.drawable.icon_toast_ok);
        }
    }

    public void setImageShow(int type) {
        // Expects a View visibility constant such as View.VISIBLE or View.GONE.
        icon.setVisibility(type);
    }

    public void setGravity() {
        // Places the toast at the bottom, offset 90 pixels upward.
        toast.setGravity(Gravity.BOTTOM, 0, 90);
    }

    public void setGravity(int gravity) {
        toast.setGravity(gravity, 0, 90);
    }


    // Shared instance, created lazily from the first non-null context
    static volatile CustomToast customToast;

    public static CustomToast makeText(Context context, CharSequence message, int duration) {
        // Returns null instead of a toast for a null context, so a chained show() call needs a
        // null check first.
        if (context == null) return null;
        if (customToast == null) {
            synchronized (CustomToast.class) {
                if (customToast == null) {
                    // Uses the application context so the long-lived shared instance keeps no
                    // reference to an activity.
                    customToast = new CustomToast(context.getApplicationContext());
                }
            }
        }
        customToast.setImageShow(View.GONE);
        customToast.setText(message);
        customToast.setDuration(duration);
        customToast.setGravity();
        return customToast;
    }

    public static CustomToast makeText(Context context, CharSequence message, int duration, int gravity) {
        if (context == null) return null;
        if (customToast == null) {
            synchronized (CustomToast.class) {
                if (customToast == null) {
                    customToast = new CustomToast(context.getApplicationContext());
                }
            }
        }
        // Unlike the three-argument overload, this one takes the caller's gravity instead of the
        // fixed bottom position, and it still hides the icon.
        customToast.setGravity(gravity);
        customToast.setImageShow(View.GONE);
        customToast.setText(message);
        customToast.setDuration(duration);
        return customToast;
    }

    public static CustomToast makeSuccessText(Context context, CharSequence message, int duration) {
        if (context == null) return null;
        if (customToast == null) {
            synchronized (CustomToast.class) {
                if (customToast == null) {
                    customToast = new CustomToast(context.getApplicationContext());
                }
            }
        }
        // Sets the icon drawable and makes the icon visible.
        customToast.setImageError(false);
        customToast.setImageShow(View.VISIBLE);
        customToast.setText(message);
        customToast.setDuration(duration);
        customToast.setGravity();
        return customToast;
    }

    public static CustomToast makeErrorText(Context context, CharSequence message, int duration) {
        if (context == null) return null;
        if (customToast == null) {
            synchronized (CustomToast.class) {
                if (customToast == null) {
                    customToast = new CustomToast(context.getApplicationContext());
                }
            }
        }
        // Selects the error drawable. makeSuccessText passes false to get the ok drawable.
        customToast.setImageError(true);
        customToast.setImageShow(View.VISIBLE);
        customToast.setText(message);
        customToast.setDuration(duration);
        customToast.setGravity();
        return customToast;
    }


    /**
     * Shows whatever state the last make call left on the shared instance.
     */
    public void show() {
        toast.show();
    }

}
