package com.mivorio.dev699010.app738280;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Applies PREFER_ARGB_8888, which costs 4 bytes per pixel, to the Glide builder.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
	
    @Override
    public void a(GlideBuilder builder) {
    	builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
