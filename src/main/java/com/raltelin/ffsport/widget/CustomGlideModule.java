/*
 * Declares the app's Glide module with default options.
 */
package com.raltelin.ffsport.widget;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class CustomGlideModule extends AppGlideModule {
}
