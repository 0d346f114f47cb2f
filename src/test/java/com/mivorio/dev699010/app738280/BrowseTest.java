/*
 * Robolectric tests of browsing the photo gallery. They cover the index grid of cached thumbnails,
 * a stale load not overwriting a recycled thumbnail, and a tap opening the viewer. They also check
 * the viewer's starting page, title, caption and bitmap config, and caption toggling across pages
 * and recreation. Screens opens activities and idles until a condition holds. The helpers at the
 * end reach a page's view through the pager adapter.
 */
package com.mivorio.dev699010.app738280;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @After
    public void resetGlide() throws Exception {
        // Glide keeps static state, so it is reset after each test so that nothing carries into
        // the next one.
        Screens.resetGlide();
    }

    @Test
    public void photoIndexShowsOneCachedThumbnailPerPhotoInAGrid() throws Exception {
        Gallery126528 index = Screens.open(Gallery126528.class, new Intent()).get();
        final RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        // The gallery has three photos, and all three cells are laid out as children.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        // With at least three columns, the three thumbnails share one row.
        assertTrue(layout.getSpanCount() >= 3);
        Rect spacing = new Rect();
        // The grid's item decoration must give the first cell positive left and top offsets.
        layout.calculateItemDecorationsForChild(grid.getChildAt(0), spacing);
        assertTrue(spacing.left > 0 && spacing.top > 0);

        final ImageView thumbnail = (ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail);
        // The thumbnail arrives from a background task, so the test waits for a drawable.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return thumbnail.getDrawable() != null;
            }
        });
        Drawable loaded = thumbnail.getDrawable();
        // A null tag shows that the task matched the tag and cleared it on delivery.
        assertNull(thumbnail.getTag());

        // A second bind of the same asset is a cache hit, set at once
        thumbnail.setImageDrawable(null);
        // Rebinding the same row hits ImageCache and sets the very same drawable, with no new
        // task.
        grid.getAdapter().bindViewHolder(grid.getChildViewHolder(grid.getChildAt(1)), 1);
        assertSame(loaded, thumbnail.getDrawable());
        assertNull(thumbnail.getTag());
    }

    @Test
    public void aRecycledThumbnailKeepsItsNewImage() throws Exception {
        Gallery126528 index = Screens.open(Gallery126528.class, new Intent()).get();
        ImageView thumbnail = new ImageView(index);
        // The view now wants the green thumbnail while a task for the red one runs, as after
        // recycling.
        thumbnail.setTag("Gallery126528/gallery_738280_699010_126528/thumb_green.jpg");
        ImageLoadTask task = new ImageLoadTask(thumbnail, "Gallery126528/gallery_738280_699010_126528/thumb_red.jpg");
        // get waits for the background decode; idling the main looper then delivers onPostExecute.
        task.execute().get();
        shadowOf(index.getMainLooper()).idle();
        // The red result is dropped because the tag names green, and the tag is left as it was.
        assertNull(thumbnail.getDrawable());
        assertEquals("Gallery126528/gallery_738280_699010_126528/thumb_green.jpg", thumbnail.getTag());
    }

    @Test
    public void aTapOpensTheViewerAtThatPhoto() {
        Gallery126528 index = Screens.open(Gallery126528.class, new Intent()).get();
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        // A tap on the third cell should start one viewer at index 2 with CLEAR_TOP set.
        grid.getChildAt(2).performClick();

        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery126528_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Only one screen is started by a single tap.
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void viewerOpensAtTheGivenPhotoWithItsTitleCaptionAndGlideImage() throws Exception {
        Intent intent = new Intent().putExtra("index_position", 2);
        Gallery126528_Content viewer = Screens.open(Gallery126528_Content.class, intent).get();
        assertEquals(2, viewer.pager.getCurrentItem());
        // Position 2 holds the third photo, so its page shows that photo's title and caption.
        final View page = page(viewer, 2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue placeholder photo", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());

        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photo.getDrawable() != null;
            }
        });
        // GlideConfiguration prefers ARGB_8888 over Glide's default of RGB_565 for JPEGs
        assertEquals(Bitmap.Config.ARGB_8888, ((BitmapDrawable) photo.getDrawable()).getBitmap().getConfig());

        // Without index_position, the viewer starts at the first photo.
        Gallery126528_Content fromStart = Screens.open(Gallery126528_Content.class, new Intent()).get();
        assertEquals(0, fromStart.pager.getCurrentItem());
    }

    @Test
    public void captionsHideAndShowOnEveryPageAndSurviveRecreation() {
        ActivityController<Gallery126528_Content> controller =
                Screens.open(Gallery126528_Content.class, new Intent().putExtra("index_position", 1));
        Gallery126528_Content viewer = controller.get();
        // The captions item hides captions on every page, not just the current one.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.INVISIBLE, captionVisibility(viewer, i));
        }

        Bundle saved = new Bundle();
        // Rebuilding the activity from the saved Bundle checks that the hidden state survives
        // recreation.
        controller.saveInstanceState(saved);
        Gallery126528_Content recreated = Robolectric.buildActivity(Gallery126528_Content.class, viewer.getIntent()).setup(saved).get();
        // Idling lets the recreated pager attach its pages before one is read.
        shadowOf(recreated.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, captionVisibility(recreated, 1));

        assertTrue(shadowOf(recreated).clickMenuItem(R.id.captions));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, captionVisibility(recreated, i));
        }
        // A page made later follows the state
        recreated.pager.setCurrentItem(2, false);
        // Page 0 is off screen during this toggle, so its visibility after returning comes from
        // the stored state.
        assertTrue(shadowOf(recreated).clickMenuItem(R.id.captions));
        recreated.pager.setCurrentItem(0, false);
        shadowOf(recreated.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, captionVisibility(recreated, 0));
    }

    private static int captionVisibility(Gallery126528_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption_panel).getVisibility();
    }

    private static View page(Gallery126528_Content viewer, int position) {
        // Reads the fragment at that position from the adapter and returns its view.
        return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, position)).getView();
    }
}
