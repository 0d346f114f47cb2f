/*
 * Tests the set-as-wallpaper flow. The chosen asset photo is copied into a folder under Pictures
 * and offered through an ATTACH_DATA chooser by its MediaStore URI. A repeat copy is named
 * wallpaper1.jpg, and an existing MediaStore row is reused. The storage permission goes through a
 * rationale dialog or a direct request, and a denial starts nothing. With no set-as activity the
 * app opens a SET_WALLPAPER picker, and with none of those it sets the bitmap itself and shows one
 * toast. A device that forbids wallpapers loses the menu items.
 */
package com.mivorio.dev699010.app738280;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String PHOTOS = "Gallery126528/gallery_738280_699010_126528/";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetGlide() throws Exception {
        Screens.resetGlide();
    }

    @Test
    public void indexContextMenuCopiesThePhotoAndOffersItToSetAs() throws Exception {
        // With the permission already granted, no rationale or request comes between the menu
        // choice and the chooser.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery126528 index = Screens.open(Gallery126528.class, new Intent()).get();
        View cell = ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(1);

        // Cell 1 is photo_green.jpg, and the first copy is named wallpaper.jpg.
        ShareTest.chooseFromContextMenu(cell, index.getString(R.string.photo_context_menu_wallpaper));
        assertSetAs(index, "wallpaper.jpg", "photo_green.jpg");
        // A photo the media store has a row for already is offered through that row
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Images.Media._ID));
        row.setResults(new Object[][]{{42}});
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The first copy is still there, so this copy is named wallpaper1.jpg.
        ShareTest.chooseFromContextMenu(cell, index.getString(R.string.photo_context_menu_wallpaper));
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"),
                assertSetAs(index, "wallpaper1.jpg", "photo_green.jpg"));
    }

    @Test
    public void viewerOptionsAndContextMenusSetTheCurrentPhoto() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // index_position 2 opens on photo_blue.jpg.
        Gallery126528_Content viewer = Screens.open(Gallery126528_Content.class, new Intent().putExtra("index_position", 2)).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        assertSetAs(viewer, "wallpaper.jpg", "photo_blue.jpg");

        View page = ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, 2)).getView();
        ShareTest.chooseFromContextMenu(page.findViewById(R.id.photo), viewer.getString(R.string.photo_context_menu_wallpaper));
        // The options-menu copy is still there, so the context-menu copy is named wallpaper1.jpg.
        assertSetAs(viewer, "wallpaper1.jpg", "photo_blue.jpg");
    }

    @Test
    public void withARationaleTheDialogAsksAgainAndTheGrantSetsThePhoto() throws Exception {
        // With a rationale to show, a dialog comes first and no request goes out yet.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery126528 index = Screens.open(Gallery126528.class, new Intent()).get();
        View cell = ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(2);
        ShareTest.chooseFromContextMenu(cell, index.getString(R.string.photo_context_menu_wallpaper));

        // The rationale dialog is the support-library AlertDialog, not the framework dialog used
        // by the context menu.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is issued from the button's click work, so the looper is idled before the
        // request is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Drops anything started so far, so the chooser checked below must come from the grant.
        shadowOf(index).clearNextStartedActivities();

        // Answers with the activity's own request code; cell 2 is photo_blue.jpg.
        index.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAs(index, "wallpaper.jpg", "photo_blue.jpg");
    }

    @Test
    public void withoutARationaleTheRequestGoesOutAndADenialDoesNothing() {
        Gallery126528_Content viewer = Screens.open(Gallery126528_Content.class, new Intent()).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        // No rationale, so the request goes out with no dialog shown.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(viewer).clearNextStartedActivities();

        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty result, which is what a cancelled request gives, must also start nothing.
        viewer.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void withNoSetAsAppThePickerIsOffered() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, an intent with no matching activity cannot be started. No
        // set-as activity is registered here, so only the picker can be reached.
        shadowOf(app).checkActivities(true);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "wallpaper.picker";
        picker.activityInfo.name = "wallpaper.picker.Picker";
        // The picker resolves only ACTION_SET_WALLPAPER.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);

        Gallery126528_Content viewer = Screens.open(Gallery126528_Content.class, new Intent()).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoSetAsAppNorPickerThePhotoIsStreamedAndItsChangeToastedOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).checkActivities(true);
        Gallery126528 index = Screens.open(Gallery126528.class, new Intent()).get();

        // A change the screen did not start gives no toast
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // Cell 0 holds the first photo.
        View cell = ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0);
        ShareTest.chooseFromContextMenu(cell, index.getString(R.string.photo_context_menu_wallpaper));
        // A system bitmap shows the photo was streamed to WallpaperManager itself.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two change broadcasts after one set still give exactly one toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceThatAllowsNoWallpaperGetsNoWallpaperItemsInTheViewer() {
        // With wallpapers forbidden, the viewer must leave out its set-as item.
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        Gallery126528_Content viewer = Screens.open(Gallery126528_Content.class, new Intent()).get();
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));

        View page = ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, 0)).getView();
        assertTrue(page.findViewById(R.id.photo).performLongClick());
        android.app.AlertDialog contextMenu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The context menu keeps just one item once the wallpaper item is removed.
        assertEquals(1, contextMenu.getListView().getAdapter().getCount());
    }

    /**
     * The photo was copied byte for byte to Pictures and offered to "set as" through its
     * MediaStore row.
     */
    private Uri assertSetAs(Activity screen, String copyName, String photoName) throws Exception {
        // The copy must sit in the album folder under the public Pictures directory, under the
        // given name.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Moanna Wallpaper/" + copyName);
        assertArrayEquals(ShareTest.read(app.getAssets().open(PHOTOS + photoName)), ShareTest.read(new FileInputStream(copy)));

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // Only the prefix is checked, so any row id under the images content URI passes.
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // Masks the flags down to the two grant bits, so other flags may be set as well.
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, setAs.getFlags() & grants);
        return setAs.getData();
    }
}
