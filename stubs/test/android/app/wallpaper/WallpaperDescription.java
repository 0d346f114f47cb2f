/*
 * Stand-in for android.app.wallpaper.WallpaperDescription, which Robolectric 4.18.1's
 * WallpaperManager shadow names on SDK 35 and android-all 15 lacks; test class path only.
 */
package android.app.wallpaper;

/**
 * Empty here, unlike Android's class, which has a Builder and accessors.
 */
public final class WallpaperDescription {
}
