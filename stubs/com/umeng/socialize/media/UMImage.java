/* Stand-in for Umeng social's UMImage: the picture a share carries, from a URL, a local file or a resource. */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final String url;
    private final File file;
    private final int resourceId;

    public UMImage(Context context, String url) {
        this(url, null, 0);
    }

    public UMImage(Context context, File file) {
        this(null, file, 0);
    }

    public UMImage(Context context, int resourceId) {
        this(null, null, resourceId);
    }

    private UMImage(String url, File file, int resourceId) {
        this.url = url;
        this.file = file;
        this.resourceId = resourceId;
    }
}
