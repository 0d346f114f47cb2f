/*
 * Static ad entry points that screens call. Banners load into the given layout under the CONTENT
 * placement, and each new screen starts preloading the interstitial.
 */
package com.mivorio.dev699010.app738280;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBanner {

    private AdBanner() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
        AdLoader.loadBanner(activity, adLayout, AdSettings.Placement.CONTENT);
    }

    /**
     * Hands straight on to load, so both names behave the same.
     */
    public static void loadBanner(Activity activity, LinearLayout adLayout) {
        load(activity, adLayout);
    }

    /**
     * A new screen: the interstitial for the screen after it starts loading.
     */
    public static void onActivityCreated() {
        AdLoader.preloadInterstitial();
    }
}
