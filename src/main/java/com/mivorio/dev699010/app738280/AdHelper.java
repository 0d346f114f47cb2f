/*
 * Answers whether a placement string permits ads.
 */
package com.mivorio.dev699010.app738280;

import android.app.Activity;

public class AdHelper {
    /**
     * The placement "none" allows no ads.
     */
    public boolean isAllowed(Activity activity, String placement) {
        // Calling equals on the literal means a null placement counts as allowed instead of
        // throwing.
        return !"none".equals(placement);
    }
}
