/*
 * Contract an ad network implements so that AdManager can ask whether its banner fits a view and
 * is loaded. canInsertAt and getAdPosition cover banners placed inside list containers.
 */
package com.mivorio.dev699010.app738280;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad network's banner, as AdManager asks it.
 */
public abstract class AdProvider {

    /**
     * Whether a banner can be inserted into a list container at the given position.
     */
    public abstract boolean canInsertAt(Activity activity, ViewGroup listContainer, int position);

    protected abstract int getAdPosition();

    /**
     * Whether the provider's banner can be shown on the activity, in the given view.
     */
    protected abstract boolean canShowOn(Activity activity, View view);

    /**
     * AdManager asks this only after canShowOn has returned true.
     */
    protected abstract boolean isAdLoaded();
}
