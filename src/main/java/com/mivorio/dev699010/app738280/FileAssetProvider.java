/*
 * Content provider that serves files read from the app's assets. The asset name is the URI path
 * without its leading slash. openAssetFile and openTypedAssetFile return the asset's descriptor,
 * and query reports its name, type and, when known, size. getType and query report image/jpeg.
 * insert, update and delete change nothing. assetManager is set in onCreate, and every lookup uses
 * it.
 */
package com.mivorio.dev699010.app738280;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate; the open and query methods rely on it.
     */
    private AssetManager assetManager;

    /**
     * Fills the unable_to_open_file string with the URI, using the application instance.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    /**
     * Nothing is stored here, so deletes always report zero rows.
     */
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override public String getType(Uri uri) {
        // The same type is returned for any URI, whatever its extension.
        return "image/jpeg";
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash, so a URI path of /img/a.jpg names the asset img/a.jpg.
        String path = uri.getPath().substring(1);

        if (path != null) {
            try {
                // openFd throws IOException for an asset stored compressed or not found; here that
                // ends in a FileNotFoundException.
                return assetManager.openFd(path);
            } catch (IOException ignored) {
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; mimeTypeFilter and opts are not used.
        String path = uri.getPath().substring(1);

        if (path != null) {
            try {
                return assetManager.openFd(path);
            } catch (IOException ignored) {
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor;
        // Stays 0 if the asset cannot be opened, and the _size column is then left out.
        long size = 0;
        String path = uri.getPath().substring(1);

        if (path != null) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(path);
                if (afd != null) {
                    size = afd.getLength();
                    // The descriptor is opened only to read its length and is closed at once.
                    afd.close();
                }
            } catch (IOException ignored) {
            }
        }
        // A zero size, from a missing or empty asset, gives a cursor without _size; a 2048-byte
        // asset instead gives a row with _size 2048.
        if (size == 0) {
            cursor = new MatrixCursor(
                    new String[]{"_display_name", "mime_type", "_data"}
            );

            // _display_name and _data both take the last URI segment, so /img/a.jpg gives a.jpg
            // for each.
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        } else {
            cursor = new MatrixCursor(
                    new String[]{"_display_name", "_size", "mime_type", "_data"}
            );

            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    size,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }
        return cursor;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
