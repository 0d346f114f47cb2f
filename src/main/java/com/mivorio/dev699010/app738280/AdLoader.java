/*
 * Decides whether a screen's banner area is shown and keeps the one shared interstitial helper
 * loaded. Banner visibility needs the screen's own switches and an answer from AdManager's
 * providers. Preloading runs when a screen is created and again after each interstitial finishes.
 */
package com.mivorio.dev699010.app738280;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {
    /**
     * The interstitial shown before a new screen.
     */
    static final InterstitialHelperBase interstitialHelper = new NoOpInterstitialHelper();

    private AdLoader() {
    }

    /**
     * Shows the banner area only where the screen allows ads and a provider has a banner for it.
     */
    public static void loadBanner(Activity activity, LinearLayout adLayout, AdSettings.Placement placement) {
        if (adLayout == null) {
            return;
        }
        // An activity outside MivorioActivity has no switches of its own, so it counts as allowed
        // and only the providers decide.
        boolean allowed = true;
        if (activity instanceof MivorioActivity) {
            MivorioActivity screen = (MivorioActivity) activity;
            allowed = screen.isAdEnabled() && screen.isAdAllowed();
        }
        // Short-circuits, so a disallowed screen never asks AdManager; GONE makes a hidden banner
        // area take no space.
        boolean shown = allowed && AdManager.getInstance(activity).canShowBanner(activity, adLayout);
        adLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            AnalyticsTracker.logBannerView();
        }
    }

    /**
     * Loads the next interstitial unless one is loaded already.
     */
    static void preloadInterstitial() {
        // With NoOpInterstitialHelper, isLoaded is always false, so this always calls loadAd,
        // which does nothing.
        if (!interstitialHelper.isLoaded()) {
            interstitialHelper.loadAd();
        }
    }

    /**
     * Once an interstitial is done with, the next one starts loading.
     */
    public static void onInterstitialFinished() {
        preloadInterstitial();
    }
}
