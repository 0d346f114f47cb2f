/*
 * Static feature checks and intents. Wallpaper permission is read from WallpaperManager through
 * the application singleton, and sharing builds a plain-text chooser.
 */
package com.mivorio.dev699010.app738280;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

public final class FeatureGate {

    private FeatureGate() {
    }

    /**
     * True where the device does not allow setting a wallpaper.
     */
    public static boolean isRestricted() {
        // Needs MivorioApplication.onCreate to have run, since getInstance returns null until
        // then.
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }

    public static boolean isWallpaperDisabled() {
        return isRestricted();
    }

    /**
     * A chooser that shares the app's name and its store link as text.
     */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is the app name, a space, then the store page address built from this package
        // name.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // The chooser titled share_using makes the user pick the target app every time.
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
