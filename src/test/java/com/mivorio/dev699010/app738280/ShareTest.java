/*
 * Tests sharing. The photo index's context menu and the viewer's options and context menus each
 * send the photo's content URI through a chooser, and the dashboard shares text that names the
 * package. FileAssetProvider serves asset photos with their name, size, type and bytes, and it
 * refuses unknown paths. chooseFromContextMenu and read are reused by WallpaperTest.
 */
package com.mivorio.dev699010.app738280;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Asset folder of the photos; a provider URI is PROVIDER followed by this same asset path.
     */
    private static final String PHOTOS = "Gallery126528/gallery_738280_699010_126528/";
    private static final String PROVIDER = "content://com.mivorio.dev699010.app738280.provider.FileAssetProvider/";

    /**
     * Runs after every test, so Glide does not carry over into the next test's application.
     */
    @After
    public void resetGlide() throws Exception {
        Screens.resetGlide();
    }

    @Test
    public void indexContextMenuSharesThatPhoto() {
        Gallery126528 index = Screens.open(Gallery126528.class, new Intent()).get();
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        // Grid cell 1 holds photo_green.jpg.
        chooseFromContextMenu(grid.getChildAt(1), index.getString(R.string.photo_context_menu_share));
        assertSharesPhoto(index, "photo_green.jpg");
    }

    @Test
    public void viewerSharesTheCurrentPhotoFromItsOptionsAndContextMenus() {
        // index_position 2 opens the viewer on photo_blue.jpg.
        Gallery126528_Content viewer = Screens.open(Gallery126528_Content.class, new Intent().putExtra("index_position", 2)).get();
        assertTrue(shadowOf(viewer).getOptionsMenu().findItem(R.id.share).isVisible());
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertSharesPhoto(viewer, "photo_blue.jpg");

        // instantiateItem returns the fragment for page 2, and its view holds the photo that gets
        // the long press.
        View page = ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, 2)).getView();
        chooseFromContextMenu(page.findViewById(R.id.photo), viewer.getString(R.string.photo_context_menu_share));
        // The earlier chooser was consumed, so this checks a second, new share intent.
        assertSharesPhoto(viewer, "photo_blue.jpg");
    }

    @Test
    public void dashboardSharesTheApp() {
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(dashboard.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Checks only that the text contains the package name; the rest of the text is left
        // unchecked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));
    }

    @Test
    public void providerServesAPhotoAsAShareTargetReadsIt() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri photo = Uri.parse(PROVIDER + PHOTOS + "photo_red.jpg");
        // The expected bytes come straight from the assets, so size and content are compared
        // against the same source.
        byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + "photo_red.jpg"));

        Cursor cursor = resolver.query(photo, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_red.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex("_size")));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        assertEquals("image/jpeg", resolver.getType(photo));

        // Opened read-only; every byte must match the asset.
        AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(photo, "r");
        assertArrayEquals(asset, read(descriptor.createInputStream()));
    }

    @Test
    public void providerRefusesAnUnknownPath() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri missing = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message is unable_to_open_file formatted with the whole URI.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        Cursor cursor = resolver.query(missing, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // A missing file has no _size column (index -1), but its display name still comes from the
        // path's last segment.
        assertEquals(-1, cursor.getColumnIndex("_size"));
        assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
    }

    /**
     * Long-presses the view and chooses the item with the given title from the context menu.
     */
    static void chooseFromContextMenu(View view, String title) {
        // The long press must be handled. Robolectric shows the context menu as an AlertDialog,
        // which is taken as the latest dialog.
        assertTrue(view.performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // getTitle returns a CharSequence, so contentEquals compares text. The first matching
            // title is clicked, and the test fails if none matches.
            if (title.contentEquals(((MenuItem) items.getItem(i)).getTitle())) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        fail("no " + title + " in the context menu");
    }

    private static void assertSharesPhoto(Activity screen, String fileName) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream extra must be the provider URI built from the photo's asset path.
        assertEquals(Uri.parse(PROVIDER + PHOTOS + fileName), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Ensures that exactly one activity was started for the share.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Reads until end of stream in 4096-byte chunks and closes the stream; an empty stream gives
     * an empty array. The stream is not closed if a read throws.
     */
    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        in.close();
        return out.toByteArray();
    }
}
