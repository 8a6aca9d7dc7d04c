package com.raltelin.ffsport.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raltelin.ffsport.R;

/**
 * Image loading through Glide. A model is anything Glide loads: a URL, a drawable id, a file.
 */
public class GlideUtils {

    public static void loadPic(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    /** As {@link #loadPic(Context, Object, ImageView)}, showing defaultRes while loading or on failure. */
    public static void loadPic(Context context, Object model, ImageView imageView, int defaultRes) {
        Glide.with(context).load(model).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /** Loads the image cropped to a circle. */
    public static void loadCirclePic(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Loads an ".svg" icon. Glide has no SVG decoder on this class path, so an SVG the platform
     * cannot decode shows the default channel icon.
     */
    public static void loadSvgPic(Context context, String url, ImageView imageView) {
        loadPic(context, url, imageView, R.drawable.icon_channel_default);
    }
}
