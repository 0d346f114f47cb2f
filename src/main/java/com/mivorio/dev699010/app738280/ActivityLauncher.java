/*
 * Sends every screen launch through the one shared interstitial helper: the startActivity call is
 * the callback handed to showAd, so the helper decides when the screen opens.
 */
package com.mivorio.dev699010.app738280;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen once the interstitial shown before it is done with.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(final Activity activity, final Intent intent) {
        AdLoader.interstitialHelper.showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
