/*
 * Checks when InterstitialHelperBase's showAd runs its continuation in each AdState. ReadyHelper
 * reports itself ready, loaded and able to show, with a fixed state and a loadAd that does
 * nothing, so only the state decides the timing. JUnit builds a new instance per test, so runs
 * starts at zero in each test.
 */
package com.mivorio.dev699010.app738280;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/**
 * When showAd's continuation runs in each ad state.
 */
public class InterstitialHelperBaseTest {

    private static final class ReadyHelper extends InterstitialHelperBase {
        final int state;

        ReadyHelper(int state) {
            this.state = state;
        }

        @Override
        protected boolean isReady() {
            return true;
        }

        @Override
        protected int getAdState() {
            return state;
        }

        @Override
        protected boolean isLoaded() {
            return true;
        }

        @Override
        protected boolean canShowAd(Activity activity) {
            return true;
        }

        @Override
        protected void loadAd() {
        }
    }

    private final int[] runs = new int[1];
    private final Runnable onContinue = new Runnable() {
        @Override
        public void run() {
            runs[0]++;
        }
    };

    @Test
    public void noWaitContinuesAtOnceAndOnlyOnce() {
        ReadyHelper helper = new ReadyHelper(AdState.NO_WAIT);
        // NO_WAIT runs the continuation inside showAd, and a later onAdStarted does not run it
        // again.
        assertTrue(helper.showAd(onContinue));
        helper.onAdStarted();
        assertEquals(1, runs[0]);
    }

    @Test
    public void waitForStartContinuesWhenTheAdStartsOrFails() {
        ReadyHelper helper = new ReadyHelper(AdState.WAIT_FOR_START);
        helper.showAd(onContinue);
        assertEquals(0, runs[0]);
        helper.onAdStarted();
        // A failure after the start must not run the continuation a second time, so the count
        // stays at 1.
        helper.onAdLoadFailed();
        assertEquals(1, runs[0]);
        // A fresh showAd arms it again, so this failure brings the count to 2.
        helper.showAd(onContinue);
        helper.onAdLoadFailed();
        assertEquals(2, runs[0]);
    }

    @Test
    public void waitForFailureContinuesOnlyWhenTheAdFails() {
        ReadyHelper helper = new ReadyHelper(AdState.WAIT_FOR_FAILURE);
        helper.showAd(onContinue);
        // Under WAIT_FOR_FAILURE the start alone leaves the count at 0.
        helper.onAdStarted();
        assertEquals(0, runs[0]);
        helper.onAdLoadFailed();
        assertEquals(1, runs[0]);
    }
}
