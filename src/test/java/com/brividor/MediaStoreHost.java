package com.brividor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images.Media;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The device's media store, as the host gives it: images with their path, time taken and location (filled by
 * whoever inserts them, like the system's scanner from EXIF), queried with the app's selection; "scan_file" adds a
 * file and gives its content URI (the platform hands that to the camera app instead of an app's file:// output).
 */
public class MediaStoreHost extends ContentProvider {

    private SQLiteDatabase db;

    /** Installs the media store ("media" authority) for the running test. */
    public static void install() {
        // The "media" authority is the one MediaStore's content URIs use, so the app's image
        // queries and inserts reach this provider.
        Robolectric.setupContentProvider(MediaStoreHost.class, "media");
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so the images table starts empty each time the
        // provider is created.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table images (_id integer primary key, _data text, _display_name text, datetaken integer,"
                + " latitude real, longitude real)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The id is always appended to the external images URI, whatever URI was passed. A failed
        // insert returns -1, which becomes the id.
        return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The URI is ignored, so every URI reads the one images table. The app's selection and
        // arguments go to SQLite as given.
        return db.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Bundle call(String method, String path, Bundle extras) {
        // The method name is not checked, so any call inserts the path. The reply's EXTRA_STREAM
        // holds the new content URI.
        ContentValues values = new ContentValues();
        values.put(Media.DATA, path);
        values.put(Media.DISPLAY_NAME, new File(path).getName());
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, insert(Media.EXTERNAL_CONTENT_URI, values));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = db.query("images", new String[] { Media.DATA }, "_id = " + ContentUris.parseId(uri), null, null, null, null);
        // If no row has this id, the cursor stays before the first row and getString throws.
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        // ParcelFileDescriptor.open throws FileNotFoundException when the stored path does not
        // exist.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Rows never change: update and delete always report 0 rows.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
