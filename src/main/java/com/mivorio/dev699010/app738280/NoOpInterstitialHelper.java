/*
 * Interstitial helper with no ad network. It is never ready or loaded, cannot show on any
 * activity, reports DISABLED, and loads nothing, so every AdLoader preload calls loadAd again.
 */
package com.mivorio.dev699010.app738280;

import android.app.Activity;

/**
 * Implementation of the InterstitialHelperBase abstract class that does nothing: ads are
 * disabled, so the next screen opens at once.
 */
public final class NoOpInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected int getAdState() {
        return AdState.DISABLED;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean canShowAd(Activity activity) {
        return false;
    }

    @Override
    protected void loadAd() {
        // No ad network: there is nothing to load
    }
}
