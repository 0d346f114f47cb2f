/*
 * Lazily created, process-wide singleton that holds a fixed array of four ad providers. For a
 * given banner view, it answers whether any provider can fill it.
 */
package com.mivorio.dev699010.app738280;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Holds the app's ad providers.
 */
public final class AdManager {
    private static AdManager instance;

    private final AdProvider[] providers = {
            new NoOpAdHandlerOne(), new NoOpAdHandlerTwo(), new NoOpAdHandlerThree(), new NoOpAdHandlerFour()
    };

    private AdManager() {
    }

    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * True when some provider has its banner loaded and can show it in the view.
     */
    boolean canShowBanner(Activity activity, View bannerView) {
        for (AdProvider provider : providers) {
            // Providers are tried in array order, and the first one that accepts the view and has
            // an ad loaded ends the search; if none qualifies, the answer is false.
            if (provider.canShowOn(activity, bannerView) && provider.isAdLoaded()) {
                return true;
            }
        }
        return false;
    }
}
