/*
 * Static checks and launches for setting a wallpaper without WallpaperManager. The set-as chooser
 * depends on API level, and the system picker depends on some activity handling
 * ACTION_SET_WALLPAPER. Each paired name delegates to the other.
 */
package com.mivorio.dev699010.app738280;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * Ways to set a wallpaper besides streaming it to WallpaperManager.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * The "set as" chooser (ACTION_ATTACH_DATA) is offered from API 9.
     */
    public static boolean isSetAsSupported() {
        // True on every device running API 9 or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean useChooser() {
        return isSetAsSupported();
    }

    /**
     * True when some activity picks wallpapers.
     */
    public static boolean isPickerAvailable() {
        // Uses the application's package manager, so MivorioApplication must already be created;
        // an empty result means no picker exists.
        return !MivorioApplication.getInstance().getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0).isEmpty();
    }

    public static boolean hasFallback() {
        return isPickerAvailable();
    }

    public static void showPicker(Activity activity) {
        // startActivity throws ActivityNotFoundException when no activity handles the action, so
        // hasFallback should be checked first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void runFallback(Activity activity) {
        showPicker(activity);
    }
}
