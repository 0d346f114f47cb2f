package com.mivorio.dev699010.app738280;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Implementation of the AdProvider abstract class that does nothing.
 */
public final class NoOpAdHandlerThree extends AdProvider {

    /**
     * Always false for every position, so list containers never receive a banner from this
     * provider.
     */
    @Override
    public boolean canInsertAt(Activity activity, ViewGroup listContainer, int position) {
        // Indicates whether a banner can be inserted at the given position
    	return false;
    }

    @Override
	protected int getAdPosition() {
		// Get the position the ad should be shown.
		return 0;
	}

    /**
     * Always false regardless of activity or view, so this provider never displays anything.
     */
    @Override
    protected boolean canShowOn(Activity activity, View view) {
    	// Indicates whether the ad can be shown on the given activity
    	return false;
    }

	@Override
	protected boolean isAdLoaded() {
    	// Indicates the ad has been loaded
    	return false;
	}
    
}
