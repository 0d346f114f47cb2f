/*
 * Static screen helpers: one reads the configuration's screen size class, the other handles the
 * action bar's Up item.
 */
package com.mivorio.dev699010.app738280;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MenuItem;

public final class LayoutResolver {

    private LayoutResolver() {
    }

    /**
     * The screen size class of the activity's configuration.
     */
    public static int resolve(Activity activity) {
        // The mask keeps only the size bits, so the result is one of the SCREENLAYOUT_SIZE
        // constants, such as SIZE_LARGE.
        return activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /**
     * Takes the bar's Up button by finishing the screen; any other item is left to the caller.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing returns to whichever screen is below in the back stack.
            activity.finish();
            return true;
        }
        return false;
    }
}
