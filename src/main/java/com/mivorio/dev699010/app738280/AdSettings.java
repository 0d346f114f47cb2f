/*
 * Holds the ad placement values; AdBanner uses CONTENT, the only one.
 */
package com.mivorio.dev699010.app738280;

public final class AdSettings {

    private AdSettings() {
    }

    /**
     * Where on a screen a banner goes.
     */
    public enum Placement {
        CONTENT
    }
}
