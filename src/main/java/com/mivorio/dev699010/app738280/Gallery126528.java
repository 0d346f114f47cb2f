/*
 * Shows a grid of photo thumbnails drawn from bundled assets listed in a string-array resource,
 * and acts on a single photo when it is tapped or long-pressed. A tap opens a detail screen,
 * loaded by class name, at the tapped position. A long-press context menu offers set-as-wallpaper
 * and share; both menu handlers resolve the adapter position to an asset path through
 * getAssetPath. Setting a wallpaper runs permission check, then applyWallpaper, then
 * copyPhotoToPictures and a media-store lookup, then an attach-data chooser. The wallpaperPending
 * flag is shared with WallpaperReceiver, which is registered in onCreate and unregistered in
 * onDestroy, so success is reported only for a change this screen started.
 */
package com.mivorio.dev699010.app738280;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery126528 extends MivorioActivity implements ItemClickListener {

    /**
     * Stays -1 until onCreate, which resolves it once through LayoutResolver.
     */
    int configId = -1;

    /**
     * Read once when the class loads, so a change to the feature gate later in the process is not
     * seen here; it governs both the menu entries and applyWallpaper.
     */
    private static boolean wallpaperEnabled= !FeatureGate.isWallpaperDisabled();
    private static boolean shareEnabled = true;

    private static AdHelper adHelper = new AdHelper();



    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter photoAdapter;

    /**
     * Set to -1 here, and none of the shown methods reads or changes it.
     */
    private int selectedIndex = -1;

    // Permissions
    private static final int REQUEST_FILE_WRITE_PERMISSION = 0x02;
    /**
     * Holds the request code used when the rationale dialog asks again, so the result arrives in
     * the REQUEST_FILE_WRITE_PERMISSION case of onRequestPermissionsResult.
     */
    int pendingAction;

    /**
     * Remembers the long-pressed position across the asynchronous permission request, so
     * onRequestPermissionsResult can apply the same photo.
     */
    private int pendingPosition;

    /**
     * Raised just before a direct WallpaperManager.setStream call and lowered on failure or after
     * the success toast, so only changes started here produce a toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private int thumbnailSize =0;
    private int spanCount = 0;
    /**
     * 0 selects a list and 1 selects a grid; any other value also yields a list, and only the grid
     * gets spacing decoration.
     */
    private int layoutType = 1;

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        Resources resources = getResources();
        return resources.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenTitle() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery126528_activity_title);
    }

    @Override
    protected final boolean isAdAllowed() {
        return adHelper.isAllowed(this, "none");
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the menu group id that onCreateContextMenu assigned: 1 means wallpaper and 3
     * means share. Group 2 is consumed without action, and other groups fall through to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The item id is the adapter position given to menu.add; items at
        // RecyclerView.NO_POSITION are handed to the superclass instead.
        boolean itemHandled = id != RecyclerView.NO_POSITION;

        if (itemHandled) {
            switch (item.getGroupId()) {

                case 1:
                    itemHandled = true;
                    if (wallpaperEnabled) {
                        // Both fields are stored before any permission request, because the dialog
                        // callback and the permission result only see these fields.
                        pendingAction = REQUEST_FILE_WRITE_PERMISSION;
                        pendingPosition = id;
                        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionState != PackageManager.PERMISSION_GRANTED) {
                            // User has deny from permission dialog
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                String permissionRationale = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Ask again
                                                ActivityCompat.requestPermissions(Gallery126528.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingAction);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                // Proceed with no permission
                                                break;
                                        }
                                    }
                                };

                                AlertDialog dialog;
                                dialog = new AlertDialog.Builder(this).setMessage(permissionRationale).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create();
                                dialog.show();


                            } else {
                                // The outcome is delivered to onRequestPermissionsResult, which
                                // applies the wallpaper at pendingPosition only when access is
                                // granted.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_FILE_WRITE_PERMISSION);
                            }
                        } else {
                            // Permission has been granted before
                            applyWallpaper(pendingPosition);
                        }
                    }
                    break;
                case 2:
                    itemHandled = true;
                    break;


                case 3:
                    itemHandled = true;
                    // Android share intent
                    if (shareEnabled) {
                        // share stays null if the asset path is empty, which skips startActivity.
                        Intent share = null;
                        if (shareEnabled) {
                            share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/jpeg");
                            String assetPath = getAssetPath(id);
                            if (assetPath != "") {
                                // The stream is a content URI served by the app's own asset
                                // provider, with the asset path appended, so no file copy is
                                // needed for sharing.
                                Uri uri = Uri.parse("content://com.mivorio.dev699010.app738280.provider.FileAssetProvider/" + assetPath);
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                // Wrapping the intent in a chooser makes the system show the app
                                // picker with the share_using title each time.
                                share = Intent.createChooser(share, getString(R.string.share_using));
                            } else {
                                share = null;
                            }
                        }

                        if (share != null) {
                            startActivity(share);
                        }
                    }
                    break;

                default:
                    itemHandled = false;
                    break;
            }
        }
        if (!itemHandled) {
            itemHandled = super.onContextItemSelected(item);
        }
        return itemHandled;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register a receiver to get the intent broadcast when the wallpaper is changed
        IntentFilter filter = new IntentFilter (Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before anything else in onCreate and paired with unregisterReceiver in
        // onDestroy.
        registerReceiver(wallpaperReceiver, filter);

        if (configId == -1) {
            configId = LayoutResolver.resolve(this);
        }

        initializeViews();

        recyclerView = this.findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The thumbnail side starts as one third of the shorter screen dimension, and the
            // column count is then chosen so whole cells fill the width. For 1080x1920: min(360,
            // 640) = 360, 1080/360 = 3 columns, 3.0 is not above 3, size stays 1080/3 = 360. For
            // 1000x1920: 333 gives 3 columns, but 1000/333.0 is about 3.003, so there are 4
            // columns of 250.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            spanCount = display.getWidth() / thumbnailSize;
            double availWidth = display.getWidth();
            // The double division detects a remainder that the integer division dropped; one more
            // column absorbs it, and the shrink step below recomputes the size.
            if (spanCount < availWidth/thumbnailSize) {
                spanCount++;
            }
            // Recomputed so spanCount cells of this size span the full width, with at most a few
            // pixels lost to integer division.
            thumbnailSize = display.getWidth()/spanCount;

            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            // The activity is passed as both context and ItemClickListener, so taps in the grid
            // come back to onItemClick.
            photoAdapter = new PhotoAdapter(this, thumbnailSize, this);

            if (layoutType == 1) {
                GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(spacingDecoration);
            }

            recyclerView.setAdapter(photoAdapter);

        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate; without it the receiver would stay
        // registered against a destroyed activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FILE_WRITE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingPosition);
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    /**
     * Maps a grid position to an asset path under the gallery folder by indexing the photo_files
     * array. An out-of-range pos throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int pos) {
        String path = "";

        Resources resources = getResources();
        String[] assetNames = resources.getStringArray(R.array.Gallery126528_photo_files);
        String assetName = assetNames[pos];
        if (assetName != "") {
            path = "Gallery126528/gallery_738280_699010_126528/" + assetName;
        }

        return path;
    }

    /**
     * Used for wallpaper from both the already-granted path and the permission result. The main
     * branch hands a media-store URI to an attach-data chooser; when no activity can take it, a
     * fallback helper or a direct WallpaperManager stream write takes over.
     */
    private void applyWallpaper(int position) {
        if (!wallpaperEnabled) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
            if (!wallpaperEnabled) return;

            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                // Copies the asset into a public pictures folder, because other apps receiving the
                // chooser intent need a media-store URI, not an asset.
                Uri sharedUri = copyPhotoToPictures(position, wallpaperEnabled);
                File file = new File(sharedUri.getPath());
                Uri contentUri = null;
                String filePath = file.getAbsolutePath();
                ContentResolver cr = getContentResolver();
                // Looks up an existing media-store row whose DATA column equals the copied file's
                // absolute path, so repeated use reuses a row instead of adding another.
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else {
                    // When the scanner has not indexed the new file yet, a row is inserted
                    // directly with just its path so a content URI exists right away.
                    if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        contentUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }
                if (cursor != null) cursor.close();

                if (contentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Read and write grants let whichever app is chosen open the image URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // Needed in case the chooser is started from a context that is not an activity
                    // task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.runFallback(this);
                        } else {
                            try {
                                if (assetPath != "") try {
                                    // Set before setStream so that the ACTION_WALLPAPER_CHANGED
                                    // broadcast triggered by this call is reported as a success.
                                    wallpaperPending = true;
                                    InputStream is = getResources().getAssets().open(assetPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    } finally {
                                        // Closed in finally so the asset stream is released
                                        // whether setStream succeeds or throws.
                                        is.close();
                                    }
                                } catch (IOException e1) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            } catch (NullPointerException e1) {

                            }
                        }
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            // Below Gingerbread the asset stream goes straight to WallpaperManager, with the same
            // pending flag and failure toast as the fallback above.
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                try {
                    wallpaperPending = true;
                    InputStream is = getResources().getAssets().open(assetPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(is);
                    } finally {
                        is.close();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Reacts to every ACTION_WALLPAPER_CHANGED broadcast, but toasts only when wallpaperPending is
     * set, then clears it so one change gives one toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {

            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


    private Uri copyPhotoToPictures(int position, boolean wallpaper) {
        String assetPath = getAssetPath(position);
        if (assetPath == "") return null;

        Uri assetUri = Uri.parse(assetPath);

        File dstFile = null;
        Uri dstUri = null;

        if (assetUri != null) {
            String fileName = assetUri.getLastPathSegment();
            String fileExtension = fileName.substring(fileName.lastIndexOf("."));

            // For wallpapers only the extension is kept: "beach.png" becomes "wallpaper.png", and
            // uniqueFileUrl then makes "wallpaper1.png", "wallpaper2.png" if those already exist.
            if (wallpaper) {
                if ((fileName == null) || ("".equals(fileName))) {
                    fileName = "wallpaper";
                    fileExtension = ".jpg";
                } else {
                    fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
            } else if ((fileName == null) || ("".equals(fileName))) {
                fileName = "image";
                fileExtension = ".jpg";
            }

            File pictures = null;
            // From Froyo on the platform gives the public Pictures directory; older versions build
            // the same location from the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Moanna Wallpaper");
            } else {
                pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Moanna Wallpaper");
            }
            if (!pictures.exists()) {
                // mkdirs also creates missing parents; its boolean result is not checked, so a
                // failure appears later as an IOException from the copy.
                pictures.mkdirs();
            }

            String imageDir = pictures.getAbsolutePath();
            String dstFileUrl = null;
            if (imageDir != null) {
                // Picks a name that does not collide with files already in the folder, so earlier
                // copies are kept.
                dstFileUrl = uniqueFileUrl(imageDir, fileName, fileExtension);
            }

            if (dstFileUrl != null) {
                dstUri = Uri.parse(dstFileUrl);
                if (dstUri != null) {
                    dstFile = new File(dstUri.getPath());
                }
            }

            if (dstFile != null) {
                // Copy file asset to Pictures folder
                try {
                    // openFd reads the asset through a file descriptor, which applies only to
                    // assets stored uncompressed in the package; a compressed asset throws here
                    // and takes the catch path.
                    copyStream(getResources().getAssets().openFd(assetPath), dstFile);
                    // Notify connected content Providers
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
                } catch (IOException e) {
                    // A failed copy leaves no file, so the caller registers and offers none.
                    e.printStackTrace();
                    dstFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }

        return dstUri;
    }


    private static String uniqueFileUrl(String fileDir, String baseName, String extension) {
        int counter = 0;
        String fileName = baseName + extension;
        File file = new File(fileDir, fileName);
        while (file.exists()) {
            counter++;
            fileName = baseName + counter + extension;
            file = new File(fileDir, fileName);
        }

        return "file://" + fileDir + File.separator + fileName;
    }


    /**
     * Copies the asset's bytes to dstFile in 8 KB chunks until read returns -1. Both streams are
     * closed in finally, and any IOException is logged and rethrown so the caller can delete the
     * partial file.
     */
    private static void copyStream(AssetFileDescriptor inFd, File dstFile) throws IOException {

        BufferedInputStream inputStream = null;
        BufferedOutputStream outputstream = null;

        try {
            byte[] buffer = new byte[8 * 1024];
            int length=0;

            inputStream = new BufferedInputStream(inFd.createInputStream());
            outputstream = new BufferedOutputStream(new FileOutputStream(dstFile));

            while ((length = inputStream.read(buffer)) != -1) {
                outputstream.write(buffer,0,length);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputstream != null) {
                    // Closing the buffered output stream flushes its remaining bytes, so a write
                    // error can surface here rather than in the loop.
                    outputstream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }



    @Override
    public final void onItemClick(int position) {
        Intent intent = null;
        try {
            Class<?> contentClass = Class.forName("com.mivorio.dev699010.app738280.Gallery126528_Content");

            intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
            ; // Content class doesn't exist
        }
    }


    /**
     * Binds one thumbnail per entry of the photo_index_files array. Taps and the context menu are
     * wired through ThumbnailHolder, and image loading goes through the shared ImageCache.
     */
    public final static class PhotoAdapter  extends RecyclerView.Adapter {

        private ImageCache imageLoader = null;
        int photoFilesResId = R.array.Gallery126528_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private int thumbnailSize;

        private final LayoutInflater inflater;

        private ItemClickListener clickListener;

        /**
         * The thumbnailSize passed in becomes the square side given to every holder this adapter
         * creates.
         */
        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesResId);
            this.thumbnailSize = thumbnailSize;
            clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }


        /**
         * Wraps one grid cell, forwarding taps to the listener and building the context menu whose
         * group ids onContextItemSelected switches on.
         */
        public final static class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private ItemClickListener clickListener;

            public ThumbnailHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                // The context menu listener is attached only when at least one action is enabled,
                // so a long-press otherwise shows no empty menu.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Gives the ImageView a square size equal to the computed cell width, so the
                    // grid rows come out square.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // The adapter position is read at click time rather than stored, so the index
                    // stays current after the list shifts.
                    final int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The position is passed as the menu item id and the group marks the action; 1
                    // here and 3 below must match the cases in onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }


        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, thumbnailSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;


            if (thumbnailHolder != null) {
                if (thumbnailHolder.thumbnail != null) {
                    // Builds the same folder prefix that getAssetPath uses, but indexes the
                    // photo_index_files array rather than photo_files.
                    final String assetName = "Gallery126528/gallery_738280_699010_126528/" + photoFiles[position];
                    ImageLoadTask loadTask = new ImageLoadTask(thumbnailHolder.thumbnail, assetName);
                    // The view is tagged with the asset path before the cache lookup; the tag is
                    // cleared only when a cached drawable is set right away.
                    thumbnailHolder.thumbnail.setTag(assetName);

                    // The cache receives the load task along with the key; when it returns a
                    // drawable the image is shown at once, and when it returns null the view keeps
                    // its current content.
                    BitmapDrawable drawable = imageLoader.getDrawable(assetName, loadTask);
                    if (drawable != null) {
                        thumbnailHolder.thumbnail.setImageDrawable(drawable);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }
        }
    }

}
