/*
 * Shows a grid of photos from the app's photo directory that carry GPS data in their EXIF tags.
 * showPhotos starts a LoadPhotosTask, which calls loadLocalPhotos on a background thread. That
 * scan reads each file's EXIF, builds GPSPhoto entries with signed decimal coordinates and a taken
 * time, and sorts them newest first. The task then refreshes the adapter on the UI thread. The
 * adapter is built over the same photos list the scan fills, so the grid shows what the scan added
 * once it is notified. initView must run before showPhotos, because showPhotos uses the grid that
 * initView finds.
 */
package com.alvabex.view.localphoto;

import android.content.Context;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.GridView;

import com.alvabex.adapter.LocalPhotoAdapter;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.util.AppLog;
import com.alvabex.util.DateUtils;
import com.alvabex.util.FileUtils;
import com.alvabex.view.TabBaseView;
import com.brividor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LocalPhotoBrividorView extends TabBaseView {

    private static final String TAG = "LocalPhotoBrividorView";

    private GridView gridView;

    /**
     * Package-visible so LoadPhotosTask can notify it after the scan; it stays null until
     * showPhotos runs.
     */
    LocalPhotoAdapter adapter;

    /**
     * The background scan appends to and sorts this list, and the adapter reads it; the adapter is
     * given this same instance.
     */
    private List<GPSPhoto> photos = new ArrayList<GPSPhoto>();

    /**
     * Set once showPhotos has run and reported by initTitleBar, so LocalPhotoTabs shows the photos
     * only once.
     */
    private boolean loaded = false;

    /**
     * An AsyncTask instance can be executed only once, so this task serves a single showPhotos
     * call; a second execute throws IllegalStateException.
     */
    private AsyncTask<Integer, Integer, Boolean> loadTask = new LoadPhotosTask(this);

    private Context viewContext;

    public LocalPhotoBrividorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewContext = context;
    }

    @Override
    public void initView() {
        gridView = (GridView) findViewById(R.id.allGrid);
    }

    @Override
    public void onFinishRefresh() {
        AppLog.log(TAG, "refreshFinish()");
    }

    public void showPhotos(PhotoSet photoSet, ArrayList<String> paths, LocalPhotoTabs.PhotoPickListener listener) {
        // The task starts before the adapter is assigned. The adapter is only dereferenced in
        // onPostExecute, which is posted to the UI thread and runs after this UI-thread method has
        // finished.
        loadTask.execute();
        adapter = new LocalPhotoAdapter(viewContext, photos, photoSet, paths, listener);
        gridView.setAdapter(adapter);
        loaded = true;
    }

    public boolean initTitleBar() {
        return loaded;
    }

    /**
     * Runs on the LoadPhotosTask background thread. A file is kept only if it is a visible regular
     * file, its EXIF has all four GPS latitude and longitude fields, and both parsed coordinates
     * are nonzero. A null listing, from a missing or unreadable directory, leaves the list
     * untouched and unsorted.
     */
    final void loadLocalPhotos() {
        File[] files = FileUtils.getPhotoDir().listFiles();
        if (files != null) {
            for (File file : files) {
                AppLog.log(TAG, "file : " + file);
                // A fresh GPSPhoto is made for every entry, but it is added only if it passes
                // every check below.
                GPSPhoto photo = new GPSPhoto();
                if (file.isFile() && !file.isHidden()) {
                    String path = file.getAbsolutePath();
                    ExifInterface exif = readExif(path);
                    if (exif != null) {
                        String latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                        String latitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
                        String longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                        String longitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
                        String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
                        String make = exif.getAttribute(ExifInterface.TAG_MAKE);
                        if (latitude != null && latitudeRef != null && longitude != null
                                && longitudeRef != null) {
                            Geo geo = new Geo();
                            geo.setLat(parseCoordinate(latitude, latitudeRef));
                            geo.setLon(parseCoordinate(longitude, longitudeRef));
                            // parseCoordinate also returns zero on a parse failure, so a photo
                            // taken exactly on the equator or the prime meridian is dropped as
                            // well.
                            if (geo.getLat() != 0 && geo.getLon() != 0) {
                                if (make != null && make.startsWith("brividor")) {
                                    AppLog.log(TAG, "make in brividor : " + make);
                                    // Only the last character of the make string becomes the
                                    // coordinate type; a make ending in "2" gives type "2".
                                    geo.setCoortype(make.substring(make.length() - 1));
                                }
                                photo.setGeo(geo);
                                if (dateTime != null) {
                                    // EXIF stores date-time with colons between year, month and
                                    // day, which is why the pattern uses colons in the date part.
                                    Date ptime = DateUtils.parseDate(dateTime, "yyyy:MM:dd HH:mm:ss");
                                    photo.setPtime(ptime);
                                }
                                photo.setUrl(path);
                                photos.add(photo);
                            }
                        }
                    }
                }
            }
            sortPhotos(photos);
        }
    }

    /**
     * Returns null when the EXIF reader cannot open the file, and the caller treats that as a file
     * to skip.
     */
    private ExifInterface readExif(String path) {
        ExifInterface el = null;
        try {
            el = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return el;
    }

    // Converts an EXIF "deg/1,min/1,sec/100" value to signed decimal degrees.
    private double parseCoordinate(String coor, String coorRef) {
        // Any malformed part throws a RuntimeException that is caught below and gives 0, such as a
        // missing comma field, non-numeric text or no slash. A zero denominator does not throw,
        // because float division yields Infinity or NaN. Example: "23/1,7/1,4500/100" with ref "N"
        // gives 23 + 7/60 + 45/3600 ≈ 23.129167.
        double result = 0;
        try {
            String[] data = coor.split(",");
            String[] d = data[0].split("/");
            float lat1 = Float.parseFloat(d[0].trim()) / Float.parseFloat(d[1].trim());

            String[] m = data[1].split("/");
            float lat2 = Float.parseFloat(m[0].trim()) / Float.parseFloat(m[1].trim());

            String[] s = data[2].split("/");
            // Seconds are divided by 3600 here, while minutes are divided by 60 in the sum below.
            float lat3 = Float.parseFloat((String) s[0].trim())
                    / Float.parseFloat(s[1].trim()) / 3600;

            result = lat1 + lat2 / 60 + lat3;

            // Only the references S and W flip the sign; any other value, N and E included, keeps
            // it positive.
            if (coorRef.equals("S") || coorRef.equals("W")) {
                result = -result;
            }
        } catch (RuntimeException e) {
            // failed
        }
        return result;
    }

    private PhotoTimeComparator timeComparator;

    /**
     * Sorts in place, newest first. Collections.sort is stable, so photos with equal or missing
     * times keep their directory listing order.
     */
    private void sortPhotos(List<GPSPhoto> gpsPhotos) {
        if (timeComparator == null) {
            timeComparator = new PhotoTimeComparator();
        }
        Collections.sort(gpsPhotos, new PhotoTimeComparator());
    }

    /**
     * A raw Comparator, so the cast in compare assumes every list element is a GPSPhoto.
     */
    class PhotoTimeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return comparePhotoTime((GPSPhoto) o1, (GPSPhoto) o2);
        }

        /**
         * t2.compareTo(t1) puts a later date first. A photo with a time sorts before one without.
         * Two photos without times, or any null photo, compare as equal.
         */
        public int comparePhotoTime(GPSPhoto p1, GPSPhoto p2) {
            int result = 0;
            if (p1 != null && p2 != null) {
                Date t1 = p1.getPtime();
                Date t2 = p2.getPtime();
                if (t1 != null && t2 != null) {
                    result = t2.compareTo(t1);
                } else if (t1 != null) {
                    result = -1;
                } else if (t2 != null) {
                    result = 1;
                }
            }
            return result;
        }

    }
}
