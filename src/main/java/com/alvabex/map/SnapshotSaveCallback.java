/*
 * Map snapshot callback that writes the bitmap as a PNG to a fixed file name in the app image
 * directory, so each snapshot overwrites the last. It passes the absolute path to the snapshot
 * callback, or null when the file cannot be opened or written.
 */
package com.alvabex.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;
import com.alvabex.util.AppLog;
import com.alvabex.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SnapshotSaveCallback
    implements BaiduMap.SnapshotReadyCallback
{

    final AlvaBexMapView mapView;
    final AlvaBexMapView.SnapshotCallback callback;

    @Override
    public void onSnapshotReady(Bitmap bitmap)
    {
        File file = new File(FileUtils.getImageDir(), FileUtils.SNAPSHOT_FILE_NAME);
        try
        {
            java.io.FileOutputStream fileoutputstream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect; compress returns false
            // when encoding fails.
            if(bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fileoutputstream))
            {
                fileoutputstream.flush();
                fileoutputstream.close();
            }
            AppLog.log("SNAPSHOT", (new StringBuilder("snapshot success ")).append(file.toString()).toString());
            // PhotoSnapshotCallback uses this path to reveal the share panel.
            callback.onSnapshot(file.getAbsolutePath());
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            // Reporting null lets the waiting caller dismiss its loading dialog even when saving
            // fails.
            callback.onSnapshot(null);
            filenotfoundexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            callback.onSnapshot(null);
            ioexception.printStackTrace();
        }
    }

    SnapshotSaveCallback(AlvaBexMapView footgpsmapview, AlvaBexMapView.SnapshotCallback snapshotcallback)
    {
        mapView = footgpsmapview;
        callback = snapshotcallback;
    }
}
