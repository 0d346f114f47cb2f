/*
 * Base for interstitial ad helpers. Subclasses report readiness and an AdState policy. showAd
 * stores a continuation that runs at once or waits for the ad to start or fail to load, depending
 * on that policy, and each path reports the end to AdLoader.onInterstitialFinished. Static fields
 * shared with AudioServiceReceiver hold the audio item reported as paused while awaitingPause is
 * set.
 */
package com.mivorio.dev699010.app738280;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	boolean adsEnabled = true;
	
	private Runnable pendingAction = null;
	
    static AudioServiceReceiver audioReceiver;
    
    static boolean awaitingPause;
    static AudioItem pausedAudioItem;
    
    
    static Context appContext;
    
    /**
     * Runs the stored action at most once; clearing it keeps a later callback from running it
     * again.
     */
    private void runPendingAction() {
		if (pendingAction != null) {
    		pendingAction.run();
    		pendingAction = null;
    	}
    }
	
	protected abstract boolean isReady();
	protected abstract int getAdState();
	
	protected abstract boolean isLoaded();
	
	protected abstract boolean canShowAd(Activity activity);
	
	protected abstract void loadAd();
	
	protected void onAdDismissed() {
		
	}
	
	/**
	 * Returns isReady(). When the helper is not ready, or the state is NO_WAIT, the continuation
	 * runs at once; otherwise it waits for onAdStarted or onAdLoadFailed.
	 */
	public final boolean showAd(final Runnable onContinue) {
		this.pendingAction = onContinue;
		
		if (getAdState() == AdState.DISABLED) {
        	runPendingAction();
    		AdLoader.onInterstitialFinished();
        }
		
		boolean ret = isReady();
        if (!ret || getAdState() == AdState.NO_WAIT) {
        	runPendingAction();
    		AdLoader.onInterstitialFinished();
		}
        return ret;
	}
	
	protected final void onAdStarted() {
		if (getAdState() == AdState.WAIT_FOR_START) {
        	runPendingAction();
    	}
    	AdLoader.onInterstitialFinished();
	}
	
	protected final void onAdLoadFailed() {
		// A load failure also releases WAIT_FOR_START, so a start that never comes cannot leave
		// the continuation waiting.
		if (getAdState() == AdState.WAIT_FOR_FAILURE || getAdState() == AdState.WAIT_FOR_START) {
			runPendingAction();
		}
		AdLoader.onInterstitialFinished();
	}
	
	public static class AudioServiceReceiver extends BroadcastReceiver {

        public AudioServiceReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && "".equals(intent.getAction())) {

                String eventType = intent.getStringExtra("");

                AudioIntents.AudioEventType eventTypeEnum = AudioIntents.AudioEventType.valueOf(eventType);

                switch (eventTypeEnum) {
                    case Paused:

                        // Stores only the first Paused event after awaitingPause is set, then
                        // clears the flag.
                        if (awaitingPause) {
                            pausedAudioItem = intent.getParcelableExtra("");
                            awaitingPause = false;
                        }

                        break;
                    default:
                        break;
                }

            }
        }
    }
}
