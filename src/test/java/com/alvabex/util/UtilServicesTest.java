/*
 * Exercises the utility classes that reach outside the app: version checks against the backend,
 * coordinate conversion and location fixes, EXIF geotags on uploaded photos, sharing, and
 * third-party sign-in through the social SDK. The test drives the platform itself: Robolectric
 * shadows switch location providers and deliver fixes, UMSocialService is given a preset share or
 * auth result per platform, and the main looper is idled so queued callbacks run. Only the tests
 * that need the server call AppHost.start. tearDown clears both preset social results and stops
 * AppHost, so the next test starts with no share success and no auth result.
 */
package com.alvabex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Looper;

import com.alvabex.common.model.Geo;
import com.alvabex.common.model.ThirdPartyUser;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.view.ShareLayout;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.brividor.AppHost;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** Location, version check, geotags, share and third-party sign-in of com.alvabex.util, as the app uses them. */
@RunWith(RobolectricTestRunner.class)
public class UtilServicesTest {

    /**
     * AppHost.stop runs even for tests that never started it; with no push binder it only drains
     * the main looper for about 300 ms.
     */
    @After
    public void tearDown() throws Exception {
        UMSocialService.setShareResult(SHARE_MEDIA.WEIXIN_CIRCLE, null);
        UMSocialService.setAuthResult(SHARE_MEDIA.WEIXIN, null);
        AppHost.stop();
    }

    @Test
    public void updateOfferedOnlyForAnAnnouncedHigherVersion() throws Exception {
        AppHost.start();
        // ownVersionCode gives the installed version, and the published versions are set relative
        // to it, so the test holds whatever version the build carries.
        int own = new VersionChecker(RuntimeEnvironment.getApplication(), true).ownVersionCode();
        AppHost.backend().publishVersion(own + 1, "9.9", "http://127.0.0.1/brividor.apk");
        // report fetches the backend's update answer, and isNewer weighs it against the installed
        // code: own+1 against own is newer, own against own is not.
        assertTrue(VersionChecker.isNewer(report(), own));
        AppHost.backend().publishVersion(own, "1.0", "http://127.0.0.1/brividor.apk");
        assertFalse(VersionChecker.isNewer(report(), own));
        // the server's word alone is not enough: its version must be above the installed one
        Map<String, Object> stale = new HashMap<String, Object>();
        stale.put("update", "1");
        // This answer claims an update but carries the installed code, so the version comparison
        // decides, not the update flag.
        stale.put("vercode", own);
        assertFalse(VersionChecker.isNewer(stale, own));
    }

    @Test
    public void baiduCoordinatesPassThroughAndGpsOnesAreConverted() {
        GeoSearcher searcher = GeoSearcher.getInstance(RuntimeEnvironment.getApplication());
        // A Geo tagged with the Baidu constant keeps its coordinates; one with a null coortype is
        // converted from GPS.
        Geo baidu = geo(39.915, 116.404, GeoSearcher.COORD_TYPE_BAIDU);
        assertEquals(39.915, searcher.toLatLng(baidu).latitude, 0);
        Geo gps = geo(39.915, 116.404, null);
        // The expectation comes from the same map SDK converter, so the check does not depend on
        // the formula; the final assertion only proves that the point moved.
        LatLng expected = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(39.915, 116.404)).convert();
        assertEquals(expected.latitude, searcher.toLatLng(gps).latitude, 1e-9);
        assertEquals(expected.longitude, searcher.toLatLng(gps).longitude, 1e-9);
        assertTrue(Math.abs(searcher.toLatLng(gps).latitude - 39.915) > 1e-4);
    }

    @Test
    public void locatingFailsWithoutProviderAndWaitsForAFixOtherwise() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, locate reports at once with a null location after one looper
        // pass.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        GeoSearcher searcher = GeoSearcher.getInstance(app);

        Located none = new Located();
        searcher.locate(none);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(none.called);
        assertNull(none.location);

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Located fix = new Located();
        searcher.locate(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // With GPS on, locate waits, and no callback comes until the shadow delivers a fix.
        assertFalse(fix.called);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        // The raw fix passes through toLatLng before reaching the listener, so the expected value
        // is converted the same way.
        assertEquals(searcher.toLatLng(location).latitude, fix.location.latitude, 1e-9);

        // a fix that fresh is used again without waiting
        Located again = new Located();
        searcher.locate(again);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fix.location.longitude, again.location.longitude, 1e-9);
    }

    @Test
    public void geotagIsWrittenWithHemispheresAndCoordinateType() throws Exception {
        // An 8 by 8 JPEG written with ImageIO gives ExifInterface a real file to tag.
        File photo = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Negative latitude and longitude must be stored as S and W references with positive
        // magnitudes.
        new PhotoUploader(RuntimeEnvironment.getApplication()).upload("file://" + photo.getPath(), 1, geo(-33.5, -70.25, "1"));

        ExifInterface exif = new ExifInterface(photo.getPath());
        // The Make tag must read brividor followed by the Geo's coortype "1".
        assertEquals("brividor1", exif.getAttribute(ExifInterface.TAG_MAKE));
        assertEquals("S", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        assertEquals("W", exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
        float[] latLong = new float[2];
        // getLatLong rebuilds the signed values from the references, so -33.5 and -70.25 come back
        // within 1e-4.
        assertTrue(exif.getLatLong(latLong));
        assertEquals(-33.5, latLong[0], 1e-4);
        assertEquals(-70.25, latLong[1], 1e-4);
    }

    @Test
    public void shareCallsBackOnlyWhenThePlatformReportsSuccess() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ShareUtils share = new ShareUtils(activity);
        Dismissed dismissed = new Dismissed();
        share.setShareCallback(dismissed);
        ShareUtils.ShareParams params = new ShareUtils.ShareParams();
        params.shareContent = "treasure";
        params.targetUrl = ShareUtils.getPageUrl("hdgz");

        // With no preset result the platform does not report success, so onDismiss is not called.
        share.postShare(SHARE_MEDIA.WEIXIN_CIRCLE, params);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dismissed.count);

        // Once WEIXIN_CIRCLE reports ST_CODE_SUCCESSED, the same share calls onDismiss exactly
        // once.
        UMSocialService.setShareResult(SHARE_MEDIA.WEIXIN_CIRCLE, StatusCode.ST_CODE_SUCCESSED);
        share.postShare(SHARE_MEDIA.WEIXIN_CIRCLE, params);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed.count);
    }

    @Test
    public void thirdPartySignInHandsOverTheAccountOrFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ThirdUser listener = new ThirdUser();
        // With false, the manager hands the account to the listener; the later test passes true
        // and no listener, and expects a backend login and the main screen.
        LoginManager manager = new LoginManager(activity, false, listener);

        // With no auth result preset, the WEIXIN sign-in fails, so onFailed runs and no user is
        // delivered.
        manager.loginWithFriend();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.failed);
        assertNull(listener.user);

        // The uid in the auth bundle becomes the ThirdPartyUser's openid, with type WeiXin.
        UMSocialService.setAuthResult(SHARE_MEDIA.WEIXIN, uid("wx-openid-7"));
        manager.loginWithFriend();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ThirdPartyUser.Type.WeiXin, listener.user.getType());
        assertEquals("wx-openid-7", listener.user.getOpenid());
    }

    @Test
    public void thirdPartyLoginSignsInThroughTheBackendAndOpensTheMainScreen() throws Exception {
        AppHost.start();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The nanoTime suffix gives a uid that earlier runs against the same backend have not
        // linked.
        UMSocialService.setAuthResult(SHARE_MEDIA.WEIXIN, uid("wx-" + System.nanoTime()));
        new LoginManager(activity, true, null).loginWithFriend();
        // The peek leaves the intent queued so that getNextStartedActivity can take it below.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginManager.MAIN_ACTIVITY, started.getComponent().getClassName());
        assertNotNull(SdkContext.getInstance().session.uid);
        // This sign-in yields a full session with a uid, not a tourist one.
        assertFalse(SdkContext.getInstance().session.isTourist);
    }

    private static Map<String, Object> report() throws Exception {
        // The slot holds either the success map or the RespError, so the assertion below can print
        // the error when the update query fails.
        final Object[] result = new Object[1];
        AlvabexSdk.getClient().report(new MobileBindListener() {
            public void onSuccess(Map<String, Object> map) {
                result[0] = map;
            }

            public void onError(RespError error) {
                result[0] = error;
            }
        });
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return result[0] != null;
            }
        });
        assertTrue("app_update failed: " + result[0], result[0] instanceof Map);
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) result[0];
        return map;
    }

    /**
     * coortype is passed through unchanged, null included, which toLatLng treats as GPS.
     */
    private static Geo geo(double lat, double lon, String coortype) {
        Geo geo = new Geo();
        geo.setLat(lat);
        geo.setLon(lon);
        geo.setCoortype(coortype);
        return geo;
    }

    /**
     * The auth result is a Bundle whose uid entry LoginManager turns into the openid.
     */
    private static Bundle uid(String uid) {
        Bundle value = new Bundle();
        value.putString("uid", uid);
        return value;
    }

    /**
     * Keeps whether onLocated ran apart from its value, so a test can tell no callback from a
     * callback with null.
     */
    static class Located implements GeoSearcher.LocateListener {
        boolean called;
        LatLng location;

        public void onLocated(LatLng location) {
            called = true;
            this.location = location;
        }
    }

    /**
     * Counts onDismiss calls so the share test can tell zero calls from one.
     */
    static class Dismissed implements ShareLayout.DismissListener {
        int count;

        public void onDismiss() {
            count++;
        }
    }

    /**
     * Keeps the failure flag and the user apart, because a failed sign-in sets only failed.
     */
    static class ThirdUser implements LoginManager.ThirdUserListener {
        boolean failed;
        ThirdPartyUser user;

        public void onUserReady(ThirdPartyUser user) {
            this.user = user;
        }

        public void onFailed() {
            failed = true;
        }
    }
}
