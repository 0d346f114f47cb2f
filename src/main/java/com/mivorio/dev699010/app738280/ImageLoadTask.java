/*
 * Loads one asset into one ImageView on a background thread in two passes: a bounds-only decode
 * reads the size, then a power-of-two sample size is chosen for the real decode. The result is
 * cached before onPostExecute, so a later bind hits even if this view has moved on. The view is
 * held weakly so a pending task does not keep a closed screen alive.
 */
package com.mivorio.dev699010.app738280;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread, scaled down to about the view's size, and caches it. The
 * view gets it only while its tag still names that asset, so a recycled view keeps its new image.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final WeakReference<ImageView> viewRef;
    private final String assetName;
    private final Context context;
    private final int targetSize;

    public ImageLoadTask(ImageView view, String assetName) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.assetName = assetName;
        // The application context outlives the view's screen, so holding it keeps no activity
        // alive.
        this.context = view.getContext().getApplicationContext();
        // Only a positive layout width drives scaling; wrap and match-parent widths are negative,
        // and like a missing layout they leave the image at full size.
        this.targetSize = view.getLayoutParams() != null ? view.getLayoutParams().width : 0;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        AssetManager assets = context.getAssets();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(assets, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample while the shorter side, divided by twice the sample, still
            // reaches the target. Example: 1000x800 with a target of 150 gives 400 (sample 2),
            // then 200 (sample 4), then 100, which stops, so 250x200 is decoded.
            while (targetSize > 0 && Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= targetSize) {
                options.inSampleSize *= 2;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), decode(assets, options));
            ImageCache.getInstance(context).put(assetName, drawable);
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap decode(AssetManager assets, BitmapFactory.Options options) throws IOException {
        InputStream in = assets.open(assetName);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Each pass opens its own stream, and the stream is closed even when decoding throws.
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        if (drawable != null && view != null && assetName.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // With the tag cleared, no other pending task for this asset can match and replace the
            // image.
            view.setTag(null);
        }
    }
}
