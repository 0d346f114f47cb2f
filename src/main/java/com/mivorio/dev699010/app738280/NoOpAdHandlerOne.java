package com.mivorio.dev699010.app738280;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Implementation of the AdProvider abstract class that does nothing.
 */
public final class NoOpAdHandlerOne extends AdProvider {

    /**
     * Always false, so this provider never inserts a banner into a list, for any position.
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
     * Always false, so no ad is shown on any activity or view.
     */
    @Override
    protected boolean canShowOn(Activity activity, View view) {
    	// Indicates whether the ad can be shown on the given activity
    	return false;
    }

	/**
	 * Reports never loaded, matching the other methods that never show an ad.
	 */
	@Override
	protected boolean isAdLoaded() {
    	// Indicates the ad has been loaded
    	return false;
	}
    
}
