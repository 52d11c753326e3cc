/*
 * Robolectric tests of publishing photos: the camera and gallery screens, cropping, tags, filling
 * in location, release, the publish-result page, the shortcut camera and the treasure dig that
 * follows a release. Each test starts with a signed-in user, an installed MediaStoreHost, an
 * enabled GPS provider and no known location, and the helpers play the outside world: shoot acts
 * as the camera app by writing a JPEG where the capture request pointed and returning RESULT_OK,
 * locate pushes a GPS fix, and inMediaStore adds another app's image. Screens are chained by
 * taking the intent a screen started (next or started), passing it through delivered so extras are
 * unparcelled copies, building the target activity, and handing results back with returnResult.
 * AppHost.runUntil waits out asynchronous work such as geocoding and server calls.
 */
package com.alvabex.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvabex.activity.MainActivity;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Label;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.game.DigTreasureActvity;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.DbManager;
import com.alvabex.util.FileUtils;
import com.alvabex.util.ShortcutHelper;
import com.alvabex.util.CurrentLocation;
import com.alvabex.view.TagView;
import com.alvabex.view.localphoto.LocalPhotoBrividorView;
import com.alvabex.view.localphoto.LocalPhotoSystemView;
import com.baidu.mapapi.map.MapView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMSocialService;
import com.brividor.AppHost;
import com.brividor.MediaStoreHost;
import com.brividor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Jobs 20-27 and 76-77: shooting, picking, editing and tagging photos, publishing them, then digging for treasure. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /**
     * The fix every locate() sends; tests compare coordinates with a tolerance.
     */
    private static final double LAT = 39.9087, LON = 116.3975;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The user who publishes; reassigned when a test signs up another user to publish as.
     */
    private String uid;

    @Before
    public void startApp() throws Exception {
        AppHost.start();
        MediaStoreHost.install();
        new AppPreferences(app).setFirstStartApp(false);
        uid = AppHost.signUp(AppHost.newPhone(), "pass1234");
        // Enabled so the fixes simulated by locate reach the app's listeners.
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CurrentLocation.set(app, null); // a new process knows no location yet
    }

    @After
    public void stopApp() throws Exception {
        // Clears the draw amount the dig tests set on the backend.
        AppHost.backend().treasureDraw(null);
        UMSocialService.setShareResult(SHARE_MEDIA.WEIXIN_CIRCLE, null);
        AppHost.stop();
    }

    // 20. Shoot GPS photos

    @Test
    public void shootingAddsGpsPhotosWithAddressesUpToNine() throws Exception {
        // The fix comes before the camera opens, so each shot can be tagged with LAT and LON.
        locate();
        CameraActivity camera = openCamera(R.id.public_mode_camera);
        ViewGroup strip = (ViewGroup) camera.findViewById(R.id.mini_photo_list);
        // Nine shots: after each of the first eight a dialog asks whether to go on, and confirming
        // leads to the next capture request that shoot consumes.
        for (int shot = 1; shot <= 9; shot++) {
            shoot(camera);
            // Strip child shot - 1 holds the photo just shot; its address is waited for before the
            // geo is read.
            GPSPhoto photo = withAddress((CameraPhotoView) strip.getChildAt(shot - 1));
            assertEquals(LAT, photo.getGeo().getLat(), 1e-6);
            assertEquals(LON, photo.getGeo().getLon(), 1e-6);
            assertTrue(photo.getLoc(), photo.getLoc().startsWith("Province 39N 116E, City 39.9N 116.4E"));
            if (shot < 9) {
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
            }
        }
        // After the ninth shot no new dialog appears, so the latest dialog, the eighth, is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Nine photos plus a tenth child, which stays GONE.
        assertEquals(10, strip.getChildCount());
        assertEquals(View.GONE, strip.getChildAt(9).getVisibility());
    }

    @Test
    public void aShotAfterTheCameraAppReturnedCarriesTheNewFix() throws Exception {
        locate();
        ActivityController<CameraActivity> screen = cameraScreen(R.id.public_mode_camera);
        CameraActivity camera = screen.get();
        // The fix moves by 0.1 in latitude only after the resume; idling the main looper delivers
        // it before the shot returns.
        screen.pause().resume(); // the camera app covers the screen and returns, then the device moves
        locate(LAT + 0.1, LON);
        shadowOf(Looper.getMainLooper()).idle();
        shoot(camera);
        ViewGroup strip = (ViewGroup) camera.findViewById(R.id.mini_photo_list);
        assertEquals(LAT + 0.1, withAddress((CameraPhotoView) strip.getChildAt(0)).getGeo().getLat(), 1e-6);
    }

    // 21. Pick from the gallery (GPS set: the app's own geotagged shots and the media store's geotagged images)

    @Test
    public void galleryListsGeotaggedPhotosInTwoTabsAndReturnsThePickedOnes() throws Exception {
        // EXIF coordinates are degrees, minutes, seconds as rationals: 31/1,14/1 gives 31 + 14/60
        // = 31.2333 and 121/1,28/1 gives 121 + 28/60 = 121.4667, the values checked below.
        File own = jpeg(new File(FileUtils.getPhotoDir(), "own.jpg"), 40, 30);
        ExifInterface exif = new ExifInterface(own.getPath());
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "31/1,14/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "121/1,28/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.saveAttributes();
        // Media store rows carry coordinates in their latitude and longitude columns; the untagged
        // one has nulls and must not be listed.
        String tagged = inMediaStore("DCIM/tagged.jpg", 22.5431, 114.0579);
        inMediaStore("DCIM/untagged.jpg", null, null);

        CameraActivity camera = openCamera(R.id.public_mode_gallery);
        LocalPhotoActivity gallery = started(camera, LocalPhotoActivity.class);
        // The first pager tab lists the app's own photos; picking position 0 takes own.jpg.
        pick(gallery, R.id.view_pager, LocalPhotoBrividorView.class, 0);
        ((ViewGroup) gallery.findViewById(R.id.tab_host)).getChildAt(1).performClick();
        // The system tab lists only the tagged image, hence a count of 1, and the title then shows
        // two picked.
        GridView system = pick(gallery, R.id.view_pager, LocalPhotoSystemView.class, 0);
        assertEquals(1, system.getAdapter().getCount());
        assertEquals(gallery.getString(R.string.photo_list_title, "2"), gallery.getTitle().toString());
        // The right button confirms; the gallery finishes and its result goes back to the camera.
        right(gallery);
        returnResult(gallery, camera);

        ViewGroup strip = (ViewGroup) camera.findViewById(R.id.mini_photo_list);
        // The two picked photos in pick order plus the trailing extra child seen in the nine-shot
        // test.
        assertEquals(3, strip.getChildCount());
        GPSPhoto first = withAddress((CameraPhotoView) strip.getChildAt(0));
        assertEquals(31.2333, first.getGeo().getLat(), 1e-4);
        assertEquals(121.4667, first.getGeo().getLon(), 1e-4);
        assertEquals(own.getPath(), ((CameraPhotoView) strip.getChildAt(0)).getPath());
        assertEquals(tagged, ((CameraPhotoView) strip.getChildAt(1)).getPath());
        assertEquals(22.5431, withAddress((CameraPhotoView) strip.getChildAt(1)).getGeo().getLat(), 1e-6);
    }

    // 22. Edit: the whole picture kept ("compress") and turned a quarter becomes the file that is uploaded

    @Test
    public void editScreenTurnsThePhotoAndKeepsItWholeForTheUpload() throws Exception {
        locate();
        CameraActivity camera = openCamera(R.id.public_mode_camera);
        shoot(camera);
        camera.findViewById(R.id.edit_btn).performClick();
        CropPhotoActivity crop = started(camera, CropPhotoActivity.class);
        // Keeps the whole 80x40 shot, then the rotate turns it a quarter, so the temp file
        // measures 40x80.
        crop.findViewById(R.id.rotat_compress_bt).performClick();
        crop.findViewById(R.id.rotat_btn).performClick();
        right(crop);
        returnResult(crop, camera);

        CameraPhotoView item = (CameraPhotoView) ((ViewGroup) camera.findViewById(R.id.mini_photo_list)).getChildAt(0);
        // Reads only the dimensions of the temp file without decoding its pixels.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getTempPath(), size);
        assertEquals(40, size.outWidth);
        assertEquals(80, size.outHeight);
        camera.findViewById(R.id.next_btn).performClick();
        PhotoSet set = (PhotoSet) next(PublishActivity.class).getSerializableExtra("photoset");
        // The photo handed to the publish screen points at the edited temp file, not the original.
        assertEquals(item.getTempUri(), set.getList().get(0).getUrl());
    }

    // 21, 22, 25 without GPS: from the home page, an untagged gallery photo, turned a quarter, published without geo

    @Test
    public void noGpsSetIsPickedTurnedAndPublishedWithoutGeo() throws Exception {
        // Only the untagged image belongs to the no-GPS set; the tagged one must stay out of this
        // grid.
        String untagged = inMediaStore("DCIM/untagged.jpg", null, null);
        inMediaStore("DCIM/tagged.jpg", 22.5431, 114.0579);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("checkLogin", false)).setup().get();
        main.findViewById(R.id.main_buttom_bar_homepage).performClick();
        // Waits until the home page's no-GPS upload button has been created.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.up_nogps) != null;
            }
        });
        main.findViewById(R.id.up_nogps).performClick();
        // next skips any other screens the home page started on the way.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, next(CameraActivity.class)).setup().get();
        LocalPhotoActivity gallery = started(camera, LocalPhotoActivity.class);
        // In this mode the system photo view sits straight under android.R.id.content, not in a
        // pager.
        GridView grid = pick(gallery, android.R.id.content, LocalPhotoSystemView.class, 0);
        assertEquals(1, grid.getAdapter().getCount());
        right(gallery);
        returnResult(gallery, camera);

        CameraPhotoView item = (CameraPhotoView) ((ViewGroup) camera.findViewById(R.id.mini_photo_list)).getChildAt(0);
        assertEquals(untagged, item.getPath());
        // Rotating on the camera screen turns the 40x30 picture into 30x40.
        camera.findViewById(R.id.rotat_btn).performClick();
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getTempPath(), size);
        assertEquals(30, size.outWidth);
        assertEquals(40, size.outHeight);
        camera.findViewById(R.id.next_btn).performClick();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, next(PublishActivity.class)).setup().get();
        release(publish, "Old photo");
        assertTrue(publish.isFinishing());
        // The backend's record of the set; the photo details below are fetched by the first pid.
        JSONObject set = AppHost.backend().photoSetsOf(uid).get(0);
        assertEquals("Old photo", set.getString("name"));
        final String pid = set.getJSONArray("pids").getString(0);
        GPSPhoto photo = (GPSPhoto) AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().requestPhotoDetails(pid, cb)).get("photo");
        // No geo travels with a photo from the no-GPS set, while its upload still gives an http
        // URL.
        assertNull(photo.getGeo());
        assertTrue(photo.getUrl().startsWith("http://"));
    }

    // 23. Tags: a typed text tag and a nearby place, dragged, one removed; they travel with the photo

    @Test
    public void tagsAreAddedDraggedRemovedAndTravelWithThePhoto() throws Exception {
        locate();
        CameraActivity camera = openCamera(R.id.public_mode_camera);
        shoot(camera);
        // Declines to shoot again, so no further capture request is left pending.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        FrameLayout tags = (FrameLayout) camera.findViewById(R.id.tag_panel);

        // A tap on the tag panel offers the tag kinds; typing "Sunrise" must produce a first
        // suggestion ending with that text.
        tags.performClick();
        camera.findViewById(R.id.add_string_tag).performClick();
        ((EditText) camera.findViewById(R.id.layout_myautocomplete_et)).setText("Sunrise");
        final ListView suggestions = (ListView) camera.findViewById(R.id.label_myautocomplete_list);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) suggestions.getChildAt(0)).getText().toString().endsWith("Sunrise");
            }
        });
        suggestions.getChildAt(0).performClick();
        // Choosing the suggestion stores the keyword as a label of type 0.
        assertEquals("Sunrise", DbManager.getInstance().getSysLabelDao().queryByType(0).get(0).getKeyword());

        tags.performClick();
        camera.findViewById(R.id.add_brand_tag).performClick();
        // The nearby list needs more than one row; row 1 is a place near the fix, so its name
        // starts with 39.91 (39.9087 rounded).
        camera.findViewById(R.id.labelhistory_nearby).performClick();
        final ListView places = (ListView) camera.findViewById(R.id.label_history_list);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return places.getAdapter().getCount() > 1;
            }
        });
        String place = ((TextView) places.getChildAt(1)).getText().toString();
        assertTrue(place, place.startsWith("Place 39.91"));
        places.performItemClick(places.getChildAt(1), 1, 1);

        // Children 1 and 2 of the panel are the two tags in the order they were added.
        TagView sunrise = (TagView) tags.getChildAt(1);
        int left = ((FrameLayout.LayoutParams) sunrise.getLayoutParams()).leftMargin;
        // A drag by (-30, 20) must shift the tag's left margin by exactly -30.
        drag(sunrise, -30, 20);
        assertEquals(left - 30, ((FrameLayout.LayoutParams) sunrise.getLayoutParams()).leftMargin);
        TagView placeTag = (TagView) tags.getChildAt(2);
        // A long press: down, one second of main-looper time, then up at the same point;
        // confirming the dialog removes the place tag.
        long now = SystemClock.uptimeMillis();
        placeTag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        placeTag.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals(2, tags.getChildCount());

        camera.findViewById(R.id.next_btn).performClick();
        PhotoSet set = (PhotoSet) next(PublishActivity.class).getSerializableExtra("photoset");
        List<Label> labels = set.getList().get(0).getLabels();
        // Only the Sunrise tag survives onto the photo, with its type as the string "0".
        assertEquals(1, labels.size());
        assertEquals("Sunrise", labels.get(0).getName());
        assertEquals("0", labels.get(0).getType());
    }

    // 24. Fill in missing location on "next"

    @Test
    public void nextFillsTheMissingGeoFromTheDeviceLocation() throws Exception {
        CameraActivity camera = openCamera(R.id.public_mode_camera);
        shoot(camera);
        // No fix has been sent, so 21 seconds of main-looper time end in the
        // failed-to-get-location toast and a photo without geo.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(camera.getString(R.string.publish_camera_getgeo_faild), ShadowToast.getTextOfLatestToast());
        CameraPhotoView item = (CameraPhotoView) ((ViewGroup) camera.findViewById(R.id.mini_photo_list)).getChildAt(0);
        assertNull(item.getGpsPhoto().getGeo());

        locate();
        // With a fix now present, "next" fills the missing geo before the publish screen opens.
        camera.findViewById(R.id.next_btn).performClick();
        GPSPhoto photo = ((PhotoSet) next(PublishActivity.class).getSerializableExtra("photoset")).getList().get(0);
        assertEquals("1", photo.getGeo().getCoortype());
        // Looser tolerances than elsewhere (0.01 and 0.02) because the filled geo carries coortype
        // "1".
        assertEquals(LAT, photo.getGeo().getLat(), 0.01);
        assertEquals(LON, photo.getGeo().getLon(), 0.02);
        assertTrue(photo.getLoc(), photo.getLoc().startsWith("Place 39.91"));
        float[] written = new float[2];
        // The filled coordinates are also written into the temp file's EXIF.
        assertTrue(new ExifInterface(item.getTempPath()).getLatLong(written));
        assertEquals(photo.getGeo().getLat(), written[0], 1e-4);
    }

    // 25. Inscription and release

    @Test
    public void releaseUploadsAndPublishesTheSetWhichOthersCanRead() throws Exception {
        locate();
        CameraActivity camera = openCamera(R.id.public_mode_camera);
        shoot(camera);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        shoot(camera);
        camera.findViewById(R.id.next_btn).performClick();
        PublishActivity publish = AppHost.open(PublishActivity.class, next(PublishActivity.class));
        final GridView grid = (GridView) publish.findViewById(R.id.photoGridView);
        // Waits for both shots to appear in the publish grid, then removes the second.
        AppHost.runUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.removeView).performClick();
        // An inscription of spaces only is rejected with a toast and nothing is published.
        release(publish, "  ");
        assertEquals(publish.getString(R.string.editphoto_check_tips_inscription), ShadowToast.getTextOfLatestToast());
        release(publish, "Morning walk");
        // Consumes the result page's intent, then the publish screen's result makes the camera
        // finish.
        next(PublishFinishActivity.class);
        returnResult(publish, camera);
        assertTrue(camera.isFinishing());

        JSONObject set = AppHost.backend().photoSetsOf(uid).get(0);
        assertEquals("Morning walk", set.getString("name"));
        assertEquals(1, set.getJSONArray("pids").size());
        final String pid = set.getJSONArray("pids").getString(0);
        // A different user reads the photo, proving the published details are readable by others.
        AppHost.signUp(AppHost.newPhone(), "pass1234");
        GPSPhoto photo = (GPSPhoto) AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().requestPhotoDetails(pid, cb)).get("photo");
        assertEquals(uid, photo.getUid());
        assertEquals(LAT, photo.getGeo().getLat(), 1e-6);
        assertTrue(photo.getLoc().startsWith("Province 39N 116E"));
        assertTrue(photo.getUrl().startsWith("http://"));
    }

    // 26. Publish result

    @Test
    public void publishFinishShowsWhichReleaseAndTheLigeancesOfItsMap() throws Exception {
        // Another user first publishes two photos at LAT, LON, so the area already has a ligeance
        // before the tested user publishes.
        AppHost.signUp(AppHost.newPhone(), "pass1234");
        AppHost.publish(2, "Old gate", LAT, LON);
        uid = AppHost.signUp(AppHost.newPhone(), "pass1234");
        locate();
        CameraActivity camera = openCamera(R.id.public_mode_camera);
        shoot(camera);
        // The first shot is tagged at LAT; the next two at LAT + 0.1.
        locate(LAT + 0.1, LON);
        shadowOf(Looper.getMainLooper()).idle();
        for (int shot = 2; shot <= 3; shot++) {
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
            shoot(camera);
        }
        camera.findViewById(R.id.next_btn).performClick();
        release(AppHost.open(PublishActivity.class, next(PublishActivity.class)), "Morning walk");
        // The first release: release 1, 2 ligeances passed and 2 holding the user's photos, 1 new
        // seigniory, 2 flags.
        assertFinishPage(1, 2, 2, 1, 2);
        locate(LAT + 0.2, LON);
        // A second release of one shot at LAT + 0.2: release 2, 1 passed, 3 holding, 1 seigniory,
        // 1 flag.
        release(publishScreenAfterOneShot(), "Evening walk");
        assertFinishPage(2, 1, 3, 1, 1);
    }

    /** The publish-result page: which release, the ligeances passed and holding the user's photos, new seigniories, flags. */
    private static void assertFinishPage(int release, int passed, int holding, int seigniories, int flags) throws Exception {
        // Each string is the page's format filled with the expected counts, so the check covers
        // both wording and numbers.
        PublishFinishActivity finish = AppHost.open(PublishFinishActivity.class, next(PublishFinishActivity.class));
        assertEquals(finish.getString(R.string.publish_finish_title, release), text(finish, R.id.finish_title));
        assertEquals(finish.getString(R.string.publish_finish_ligeance_count, passed, holding), text(finish, R.id.finish_ligeance_count));
        assertEquals(finish.getString(R.string.publish_finish_ligeance_create, seigniories), text(finish, R.id.finish_ligeance_create));
        assertEquals(finish.getString(R.string.publish_finish_ligeance_medal, seigniories), text(finish, R.id.finish_ligeance_medal));
        ViewGroup map = (ViewGroup) finish.findViewById(R.id.finish_map);
        // Flags are the markers on the map view, the first child of finish_map.
        assertEquals(flags, ((MapView) map.getChildAt(0)).getMap().getMarkers().size());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // 27. Quick camera from the home-screen shortcut

    @Test
    public void shortcutCameraGeotagsEachShotUntilCancelled() throws Exception {
        // The main start broadcasts the install; the loop keeps the last such shortcut's launch
        // intent.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("checkLogin", false)).setup();
        Intent shortcut = null;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if (ShortcutHelper.ACTION_INSTALL_SHORTCUT.equals(broadcast.getAction())) {
                shortcut = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            }
        }
        locate();
        ShortCutCameraActivity quick = Robolectric.buildActivity(ShortCutCameraActivity.class, shortcut).setup().get();
        File shot = shoot(quick);
        float[] where = new float[2];
        // The shot file itself must carry the fix in its EXIF.
        assertTrue(new ExifInterface(shot.getPath()).getLatLong(where));
        assertEquals(LAT, where[0], 1e-4);
        assertEquals(LON, where[1], 1e-4);
        // After a shot the shortcut camera asks for another capture; cancelling it finishes the
        // screen.
        ShadowActivity.IntentForResult again = shadowOf(quick).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, again.intent.getAction());
        shadowOf(quick).receiveResult(again.intent, Activity.RESULT_CANCELED, null);
        assertTrue(quick.isFinishing());
    }

    // 76. Dig for treasure after publishing

    @Test
    public void aPublishWhileTheGameIsOnOpensTheDigWhichShowsAMiss() throws Exception {
        // A draw of 0 means a miss: the fail layer shows and no treasure is recorded for the user.
        AppHost.backend().treasureDraw(0f);
        final DigTreasureActvity dig = digAfterPublishing();
        dig.findViewById(R.id.game_dig_treasure).performClick();
        AppHost.runUntil(() -> dig.findViewById(R.id.dig_treasure_fail_lay).getVisibility() == View.VISIBLE);
        dig.findViewById(R.id.dig_fail_close).performClick();
        assertTrue(dig.isFinishing());
        assertTrue(AppHost.backend().treasuresOf(uid).isEmpty());
    }

    // 77. Share to WeChat Moments to unlock, then open the red packet

    @Test
    public void aWinIsUnlockedBySharingToMomentsAndOpensToTheAmount() throws Exception {
        // A draw of 8.88: the first dig tap brings up the red packet fragment.
        AppHost.backend().treasureDraw(8.88f);
        final DigTreasureActvity dig = digAfterPublishing();
        dig.findViewById(R.id.game_dig_treasure).performClick();
        AppHost.runUntil(() -> dig.getFragmentManager().findFragmentByTag("redPacketFragment") != null);
        final View open = dig.findViewById(R.id.game_open_red_packet);
        dig.findViewById(R.id.game_dig_treasure).performClick(); // the share service has no answer: the share fails
        AppHost.runUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, open.getVisibility());

        UMSocialService.setShareResult(SHARE_MEDIA.WEIXIN_CIRCLE, StatusCode.ST_CODE_SUCCESSED); // WeChat reports it shared
        dig.findViewById(R.id.game_dig_treasure).performClick();
        AppHost.runUntil(() -> open.getVisibility() == View.VISIBLE);
        // The Moments share carries content ending in the /page/hdgz path, and the treasure is
        // marked shared.
        assertTrue(UMSocialService.sharedContent(SHARE_MEDIA.WEIXIN_CIRCLE).endsWith("/page/hdgz"));
        assertEquals(1, AppHost.backend().treasuresOf(uid).get(0).getIntValue("isshare"));
        open.performClick();
        AppHost.runUntil(() -> dig.findViewById(R.id.include_game_open_red_packet_layout).getVisibility() == View.VISIBLE);
        // Opening shows the drawn amount and marks the treasure opened.
        assertEquals("8.88", ((TextView) dig.findViewById(R.id.game_red_packet_opend_text)).getText().toString());
        assertEquals(1, AppHost.backend().treasuresOf(uid).get(0).getIntValue("isopen"));
    }

    /** A GPS set released while the game is on: the publish screen opens the dig. */
    private DigTreasureActvity digAfterPublishing() throws Exception {
        locate();
        // A single located shot released, after which the publish screen starts the dig.
        release(publishScreenAfterOneShot(), "Treasure hunt");
        ShadowChoreographer.setPaused(true); // the dig's light blinks for ever: its frames come as time passes
        return Robolectric.buildActivity(DigTreasureActvity.class, next(DigTreasureActvity.class)).setup().get();
    }

    /** The device gets a fix here. */
    private void locate() {
        locate(LAT, LON);
    }

    /** The device gets a fix there. */
    private void locate(double lat, double lon) {
        // Time and elapsed-realtime are set so the fix counts as current; simulateLocation
        // delivers it to the app's listeners.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations()).simulateLocation(here);
    }

    private LocationManager locations() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Signed in on the main screen: the title bar's camera, then "shoot" or "gallery" in the publish chooser. */
    private CameraActivity openCamera(int mode) throws Exception {
        return cameraScreen(mode).get();
    }

    /**
     * Returns the controller, already set up, so a test can pause and resume the camera screen.
     */
    private ActivityController<CameraActivity> cameraScreen(int mode) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("checkLogin", false)).setup().get();
        // The title bar's right button opens the publish chooser, where mode picks shoot or
        // gallery.
        right(main);
        main.findViewById(mode).performClick();
        if (mode == R.id.public_mode_camera) {
            // For the shoot mode, 21 seconds of main-looper time pass before the camera screen is
            // built.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        }
        return Robolectric.buildActivity(CameraActivity.class, next(CameraActivity.class)).setup();
    }

    /**
     * One shot with no dialog answered, then "next", and the publish screen built from the intent.
     */
    private PublishActivity publishScreenAfterOneShot() throws Exception {
        CameraActivity camera = openCamera(R.id.public_mode_camera);
        shoot(camera);
        camera.findViewById(R.id.next_btn).performClick();
        return Robolectric.buildActivity(PublishActivity.class, next(PublishActivity.class)).setup().get();
    }

    /** The next screen of the given kind the app opens. */
    private static Intent next(Class<? extends Activity> type) throws Exception {
        // Skips started intents without a component or of another class until one of the wanted
        // class; no limit is set on the loop.
        Intent next;
        do {
            next = AppHost.nextActivity();
        } while (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()));
        return delivered(next);
    }

    /** The screen an activity started for a result. */
    private static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
        // The next screen started for a result must be of the given class, or the assertion fails.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, delivered(request.intent)).setup().get();
    }

    /** A finished screen's result handed back to the screen that asked for it. */
    private static void returnResult(Activity done, Activity to) {
        // Only a finishing screen's result is handed back, as its result code and a parcelled copy
        // of its result intent.
        assertTrue(done.isFinishing());
        ShadowActivity result = shadowOf(done);
        shadowOf(to).receiveResult(done.getIntent(), result.getResultCode(), delivered(result.getResultIntent()));
    }

    /** An intent as the system hands it to another screen: a copy, its extras unparcelled anew. */
    private static Intent delivered(Intent intent) {
        // A missing result intent stays null.
        if (intent == null) {
            return null;
        }
        // The position is reset to 0 before reading, since writing left it at the end; the parcel
        // is recycled after the copy.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The title bar's right button. */
    private static void right(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.right_view)).getChildAt(0).performClick();
    }

    /** Taps a photo of a gallery tab once it is listed. */
    private static GridView pick(Activity gallery, int root, Class<? extends View> tab, final int position) throws Exception {
        // Finds the tab view of that class under root, takes its allGrid, then waits until the
        // grid has a child at position.
        final GridView grid = (GridView) find((ViewGroup) gallery.findViewById(root), tab).findViewById(R.id.allGrid);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() > position;
            }
        });
        grid.getChildAt(position).performClick();
        return grid;
    }

    /**
     * Depth-first in child order; returns the first match, or null when none is found.
     */
    private static View find(ViewGroup group, Class<? extends View> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = type.isInstance(child) ? child : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The camera app: a picture written where the app asked (the media store's file), then RESULT_OK. */
    private static File shoot(Activity activity) throws Exception {
        // The screen's next request for a result must be an image capture; its EXTRA_OUTPUT URI is
        // looked up in the media store to get the file path to write.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Cursor file = activity.getContentResolver().query(output, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        file.moveToFirst();
        File shot = jpeg(new File(file.getString(0)), 80, 40);
        file.close();
        // The result has no data intent; the app must find the picture at the path it asked for.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        return shot;
    }

    /** A picture, red in its left half and blue in its right half. */
    private static File jpeg(File file, int width, int height) throws Exception {
        // Columns from width / 2 are blue, so an 80x40 picture is red in x 0-39 and blue in x
        // 40-79.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffff0000);
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, 0xff0000ff);
            }
        }
        // Parent folders are created first, because the photo and DCIM folders may not exist yet.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    /** An image another camera app saved under DCIM, as the media store lists it. */
    private String inMediaStore(String name, Double lat, Double lon) throws Exception {
        // Written under external storage as 40x30; the returned path is what the strip items are
        // compared with.
        File file = jpeg(new File(Environment.getExternalStorageDirectory(), name), 40, 30);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        // Null latitude and longitude leave the image untagged in the media store.
        values.put("latitude", lat);
        values.put("longitude", lon);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /** A finger put down on a view, moved by (dx, dy), lifted. */
    private static void drag(View view, int dx, int dy) {
        // Three events 10 ms apart from (100, 100) to (100 + dx, 100 + dy).
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    /** A strip photo once the geocoder has given its address. */
    private static GPSPhoto withAddress(final CameraPhotoView item) throws Exception {
        // Waits until the geocoder has filled the photo's address.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return item.getGpsPhoto().getLoc() != null;
            }
        });
        return item.getGpsPhoto();
    }

    /** The inscription typed, then "release"; returns once the app has answered. */
    private static void release(final PublishActivity publish, String inscription) throws Exception {
        // Cleared so the wait below only stops on a toast from this release or on the screen
        // finishing.
        ShadowToast.reset();
        ((EditText) publish.findViewById(R.id.editText)).setText(inscription);
        right(publish);
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null || publish.isFinishing();
            }
        });
    }
}
