/*
 * RecyclerView that drops its adapter through swapAdapter(null, true) whenever it is detached from
 * a window, so an adapter must be set again if the view is reattached.
 */
package com.mivorio.dev699010.app738280;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Release the adapter once the view leaves the window
        swapAdapter(null, true);
    }
}
