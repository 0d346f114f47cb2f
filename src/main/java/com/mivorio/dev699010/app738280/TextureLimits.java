/*
 * Mutable static width and height limits that photo pages pass to Glide as the largest decode
 * size; both are 2048 until updated.
 */
package com.mivorio.dev699010.app738280;

/**
 * The largest bitmap the display can draw, read by MaxTextureSizeLinearLayout on its first
 * hardware-accelerated draw; until then the size every GL device supports.
 */
public final class TextureLimits {
    public static int maxBitmapWidth = 2048;
    public static int maxBitmapHeight = 2048;

    private TextureLimits() {
    }
}
