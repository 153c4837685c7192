/*
 * Lets other components read images the image loader has cached on disk through a content address.
 * constructUri builds the address and openFile maps it back to the cached file. Only openFile
 * serves data; queries, inserts, deletes and updates do nothing.
 */
package com.synerel.vsoutdoors.ui.message;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves an image from the image loader's disk cache under content://AUTHORITY/<encoded url>,
 * so the article page can show the header picture the app has already loaded.
 */
public class CacheImageContentProvider extends ContentProvider {

    /**
     * Must match the authority this provider is declared under, or resolvers will not reach it.
     */
    private static final String AUTHORITY = "com.synerel.vsoutdoors.cacheimage";

    /**
     * The content address of the cached copy of imgPath (an image URL).
     */
    public static String constructUri(String imgPath) {
        // Uri.encode escapes the URL's slashes and colons, so the whole URL becomes one path
        // segment that getLastPathSegment decodes back.
        return "content://" + AUTHORITY + "/" + Uri.encode(imgPath);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The decoded segment is the original image URL, the key the image loader looks the cached
        // file up by.
        File file = DiskCacheUtils.findInCache(uri.getLastPathSegment(), ImageLoader.getInstance().getDiskCache());
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // Opened read-only whatever mode was asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
