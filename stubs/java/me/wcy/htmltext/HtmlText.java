// A small replacement for the htmltext library's HtmlText, written for this app: shows HTML in a
// TextView through Android's Html.fromHtml. Pictures start as the loader's default drawable and
// are swapped for the loaded bitmap (or the error drawable); taps on pictures and links go to the
// OnTagClickListener.
package me.wcy.htmltext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the spans with Html.fromHtml, giving each picture a Slot whose contents change when the
 * loader calls back; the TextView's text is then set again so it lays out anew. With a tag click
 * listener set, each picture gets a ClickableSpan that passes its index in the list of all picture
 * sources, and each link's URLSpan is replaced by a ClickableSpan that passes its URL.
 */
public class HtmlText {

    private final String source;
    private HtmlImageLoader imageLoader;
    private OnTagClickListener onTagClickListener;

    private HtmlText(String source) {
        this.source = source;
    }

    public static HtmlText from(String source) {
        return new HtmlText(source);
    }

    public HtmlText setImageLoader(HtmlImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public HtmlText setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        return this;
    }

    public void into(TextView textView) {
        Html.ImageGetter getter = imageLoader == null ? null : url -> {
            Slot slot = new Slot();
            slot.set(imageLoader.getDefaultDrawable(), false);
            imageLoader.loadImage(url, new HtmlImageLoader.Callback() {
                @Override
                public void onLoadComplete(Bitmap bitmap) {
                    slot.set(new BitmapDrawable(textView.getResources(), bitmap), true);
                    textView.setText(textView.getText());
                }

                @Override
                public void onLoadFailed() {
                    slot.set(imageLoader.getErrorDrawable(), false);
                    textView.setText(textView.getText());
                }
            });
            return slot;
        };
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(source, getter, null));
        if (onTagClickListener != null) {
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            List<String> urls = new ArrayList<>();
            for (ImageSpan image : images) {
                urls.add(image.getSource());
            }
            for (int i = 0; i < images.length; i++) {
                int position = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        onTagClickListener.onImageClick(widget.getContext(), urls, position);
                    }
                }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
                String url = link.getURL();
                int start = text.getSpanStart(link);
                int end = text.getSpanEnd(link);
                text.removeSpan(link);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        onTagClickListener.onLinkClick(widget.getContext(), url);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
    }

    /** The drawable an image span holds; its content changes once the picture has loaded. */
    private class Slot extends Drawable {
        private Drawable inner;

        void set(Drawable drawable, boolean loaded) {
            inner = drawable;
            if (inner == null) {
                setBounds(0, 0, 0, 0);
                return;
            }
            int width = Math.max(inner.getIntrinsicWidth(), 0);
            int height = Math.max(inner.getIntrinsicHeight(), 0);
            int max = imageLoader.getMaxWidth();
            if (loaded && max > 0 && width > 0 && (imageLoader.fitWidth() || width > max)) {
                // Scales keeping the aspect ratio: a loaded bitmap of intrinsic size 1000x500 with
                // a max width of 500 becomes 500x250. The default and error drawables keep their
                // own size.
                height = height * max / width;
                width = max;
            }
            inner.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
