/*
 * Background thread that writes one bitmap to the cache file that ImageFileCache.fileFor picks for
 * its URL.
 */
package com.alvabex.imagecache;

import android.graphics.Bitmap;

import com.alvabex.util.BitmapUtils;

import java.io.File;

final class SaveBitmapThread extends Thread {

    final File dir;
    final String url;
    final Bitmap bitmap;

    SaveBitmapThread(File dir, String url, Bitmap bitmap) {
        super();
        this.dir = dir;
        this.url = url;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Uses the same path rule as ImageFileCache.load, so a later load of this URL reads the
        // file written here.
        File file = ImageFileCache.fileFor(dir, url);
        BitmapUtils.saveBitmap(bitmap, file.getPath());
    }
}
