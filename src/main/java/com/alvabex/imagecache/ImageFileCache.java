/*
 * Maps an image URL to a file in a cache directory. It loads a bitmap from that file and writes
 * one on a background thread.
 */
package com.alvabex.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.UUID;

public class ImageFileCache {
    public static File fileFor(File dir, String url) {
        // The file name is a name-based UUID of the URL's bytes, so the same URL always maps to
        // the same file and different URLs almost never collide.
        File file = new File(dir, UUID.nameUUIDFromBytes(url.getBytes())
                .toString());
        return file;
    }

    public static Bitmap load(File dir, String url) {
        File file = fileFor(dir, url);
        if (file.exists()) {
            // Returns null when the file is missing, and BitmapFactory also returns null when the
            // file can't be decoded.
            return BitmapFactory.decodeFile(file.getPath());
        } else {
            return null;
        }
    }

    public static void save(Bitmap bitmap, File dir, String url) {
        // Returns at once and writes on a new thread, so a load() right after a save() may not
        // find the file yet.
        new SaveBitmapThread(dir, url, bitmap).start();
    }
}
