/*
 * Glide module that makes decoded images prefer the 32-bit ARGB_8888 format, which keeps alpha and
 * full colour depth, and registers no extra components.
 */
package com.mivorio.dev699010.app738280;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
	
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    	builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Glide's own loaders serve the app's assets
    }
}
