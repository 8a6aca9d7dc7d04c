// A small replacement for the htmltext library's HtmlImageLoader, written for this app: how
// HtmlText fetches the pictures of the HTML it shows.
package me.wcy.htmltext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface HtmlImageLoader {

    void loadImage(String url, Callback callback);

    Drawable getDefaultDrawable();

    Drawable getErrorDrawable();

    /** Widest a picture may be drawn, in px; 0 or less for no limit. */
    int getMaxWidth();

    /** Whether every picture is scaled to getMaxWidth(). */
    boolean fitWidth();

    interface Callback {
        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed();
    }
}
