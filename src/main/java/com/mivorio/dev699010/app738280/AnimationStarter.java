/*
 * Runnable that starts a stored animation on a view when run, holding the view only weakly so that
 * a pending task does not keep it alive.
 */
package com.mivorio.dev699010.app738280;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {

    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(final View view, final Animation animation) {
        this.viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        final View view = this.viewRef.get();
        final Animation animation = this.animation;

        // Does nothing if the view was collected, the animation is null, or the view is GONE.
        if ((view != null) && (animation != null) && (view.getVisibility() != View.GONE)) {
            view.startAnimation(animation);
        }
    }

}
