/*
 * Process-wide singleton around an LruCache of decoded drawables, keyed by asset name. A caller
 * passes getDrawable a fresh ImageLoadTask. On a miss the task runs on the thread pool and later
 * stores its result through put, so the next request for that name is a hit.
 */
package com.mivorio.dev699010.app738280;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's memory cache of decoded assets, by asset name, holding up to an eighth of the heap.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache() {
        // Capacity is counted in bytes. For example, a 256 MB heap allows 32 MB of bitmaps, and
        // sizeOf reports each bitmap's byte count so that eviction matches.
        drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String assetName, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Answers a cached drawable at once; otherwise starts the task that loads it and answers null.
     */
    public BitmapDrawable getDrawable(String assetName, ImageLoadTask loadTask) {
        BitmapDrawable drawable = drawables.get(assetName);
        if (drawable == null) {
            // An AsyncTask can run only once, so each miss needs a new task. The caller gets null
            // and must wait for the task to deliver the image.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String assetName, BitmapDrawable drawable) {
        drawables.put(assetName, drawable);
    }
}
