/*
 * Integer codes for how long the interstitial holds back the next screen, from 0 (no hold) up to 3
 * (wait for dismissal or failure). NoOpInterstitialHelper always reports DISABLED.
 */
package com.mivorio.dev699010.app738280;

/**
 * How the interstitial shown before a new screen holds that screen back.
 */
public final class AdState {
    /** No interstitial: the screen opens at once. */
    public static final int DISABLED = 0;
    /** The screen opens at once, the interstitial over it. */
    public static final int NO_WAIT = 1;
    /** The screen opens when the interstitial starts. */
    public static final int WAIT_FOR_START = 2;
    /** The screen opens when the interstitial is dismissed or fails to load. */
    public static final int WAIT_FOR_FAILURE = 3;

    private AdState() {
    }
}
