/*
 * Tests the nearby-people list and the nearby-photos screen and fragment under Robolectric against
 * AppHost. deviceAt simulates a GPS fix and stores in here the converted position from
 * GeoSearcher. The seeding places photos and locations relative to here, so distances line up with
 * what the app sends. newUser signs an account up and sets its nickname; a last anonymous sign-up
 * then becomes the viewer. row and text read adapter rows and their labels for the order and count
 * assertions.
 */
package com.alvabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvabex.common.model.Geo;
import com.alvabex.common.model.User;
import com.alvabex.fragment.LigeanceFragment;
import com.alvabex.fragment.NearbyFragment;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.CurrentLocation;
import com.alvabex.util.GeoSearcher;
import com.alvabex.util.IntentKeys;
import com.baidu.mapapi.model.LatLng;
import com.brividor.AppHost;
import com.brividor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 46-47: people recently near the device, nearby photos (hot / new). */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** Where the device is, in the map coordinates the app sends (it converts the GPS fix). */
    private LatLng here;

    @Before
    public void startApp() throws Exception {
        AppHost.start();
        // Clears the first-start flag in preferences before any screen in the test is built.
        new AppPreferences(app).setFirstStartApp(false);
    }

    @After
    public void stopApp() throws Exception {
        // Runs after every test, failed or not, so each one starts from AppHost.start again.
        AppHost.stop();
    }

    // 46. People recently here

    @Test
    public void nearbyUsersListsPeopleNearTheDeviceNearestFirstAndOpensTheirHomepage() throws Exception {
        // About 0.01 degrees of latitude is roughly 1.1 km, so the first user's set lies near the
        // device, while the one a whole degree away lies about 111 km off.
        deviceAt(31.23, 121.47);
        newUser("Ann");
        AppHost.publish("Bund", here.latitude + 0.01, here.longitude);
        String bo = newUser("Bo");
        Geo geo = new Geo();
        geo.setLat(here.latitude);
        geo.setLon(here.longitude);
        // This user is placed exactly at here by a location update rather than by a photo, so the
        // list is expected to rank them first.
        AppHost.call(cb -> AlvabexSdk.getClient().getLocationService().updateLocation(geo, cb));
        newUser("Far");
        AppHost.publish("Far away", here.latitude + 1, here.longitude);
        // The last sign-up is the viewer; MainActivity is built without an intent and runs as this
        // session.
        AppHost.signUp(AppHost.newPhone(), "pass1234");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main) instanceof LigeanceFragment
                && main.findViewById(R.id.communication_nearby_user) != null);
        main.findViewById(R.id.communication_nearby_user).performClick();
        Intent next = AppHost.nextActivity();
        assertEquals(NearbyPeopleActivity.class.getName(), next.getComponent().getClassName());

        NearbyPeopleActivity people = Robolectric.buildActivity(NearbyPeopleActivity.class, next).setup().get();
        ListView list = (ListView) people.findViewById(R.id.refresh_absListView);
        // Waits for three adapter rows and for the nearby-photos view to be visible; the far user
        // must not appear.
        AppHost.runUntil(() -> list.getAdapter().getCount() == 3 // two people and the footer
                && people.findViewById(R.id.ligeance_item_nearby_photos).getVisibility() == View.VISIBLE);
        // A ListView creates no children until it is measured and laid out; 2000 px of height
        // leaves room for every row, so getChildAt works.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("Bo", text(list.getChildAt(0), R.id.lately_item_name));
        assertEquals("0.1 km", text(list.getChildAt(0), R.id.lately_item_distance));
        assertEquals("Ann", text(list.getChildAt(1), R.id.lately_item_name));

        // Tapping row 0 opens HomepageActivity with that person's uid under userDataKey.
        list.performItemClick(list.getChildAt(0), 0, 0);
        next = AppHost.nextActivity();
        assertEquals(HomepageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bo, next.getStringExtra(IntentKeys.userDataKey));
    }

    @Test
    public void withoutALocationNearbyUsersSaysSoAndStaysPut() throws Exception {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off no fix can be obtained, so the tap must show the toast and start
        // nothing.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AppHost.signUp(AppHost.newPhone(), "pass1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.runUntil(() -> main.findViewById(R.id.communication_nearby_user) != null);
        main.findViewById(R.id.communication_nearby_user).performClick();
        AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the exact text of the latest toast is compared; the run waits for a toast first
        // because it appears asynchronously.
        assertEquals("获取位置信息失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // 47. Nearby photos

    @Test
    public void nearbyPhotosShowTheSetsNearTheDeviceNewestFirstOrHotAlsoInTheFragment() throws Exception {
        deviceAt(39.9, 116.4);
        newUser("Ann");
        // The first set's pid is kept so the viewer can praise it later, which changes the hot
        // order.
        String old = AppHost.publish("Old", here.latitude + 0.01, here.longitude).getList().get(0).getPid();
        newUser("Far");
        AppHost.publish("Far away", here.latitude + 1, here.longitude);
        newUser("Bo");
        // This set is published last, 0.01 degrees south, so it comes first in newest order.
        AppHost.publish("New", here.latitude - 0.01, here.longitude);
        AppHost.signUp(AppHost.newPhone(), "pass1234");
        AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().addPraise(old, cb));
        // what opens the screen locates first (only dead switch cases in FindListLayout and NewFindListLayout do)
        CurrentLocation.requestLocation(app, pois -> { });
        // The screen is built directly, so the location that would come before it is requested
        // here, and the test waits until the shared static latitude equals the converted fix.
        AppHost.runUntil(() -> CurrentLocation.latitude == here.latitude);

        NearbyPhotoActivity photos = Robolectric.buildActivity(NearbyPhotoActivity.class,
                new Intent(app, NearbyPhotoActivity.class)).setup().get();
        GridView grid = (GridView) photos.findViewById(R.id.refresh_absListView);
        // Two sets are in range; the set one degree away is excluded.
        AppHost.runUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals("Bo", text(row(grid, 0), R.id.nearbyphoto_item_name));
        assertEquals("Ann", text(row(grid, 1), R.id.nearbyphoto_item_name));

        TextView toggle = (TextView) photos.findViewById(R.id.alvabex_nearby_photos_top_newhot);
        // The label switches to the hot text at once, but the rows are read only after the toggle
        // is enabled again.
        toggle.performClick();
        assertEquals(photos.getString(R.string.nearby_photo_top_hot), toggle.getText().toString());
        AppHost.runUntil(() -> toggle.isEnabled());
        assertEquals("Ann", text(row(grid, 0), R.id.nearbyphoto_item_name));
        // After the switch the praised set leads with a praise count of 1, and the newer unpraised
        // set follows.
        assertEquals("1", text(row(grid, 0), R.id.nearbyphoto_item_praise));
        assertEquals("Bo", text(row(grid, 1), R.id.nearbyphoto_item_name));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same grid is shown by NearbyFragment inside MainActivity's main container; its
        // default order is newest first.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main, new NearbyFragment()).commit();
        AppHost.runUntil(() -> main.findViewById(R.id.alvabex_nearby_photos_top_newhot) != null);
        // The grid is reached through the toggle's grandparent, which holds both the toggle and
        // the list.
        View tab = (View) main.findViewById(R.id.alvabex_nearby_photos_top_newhot).getParent().getParent();
        GridView tabGrid = (GridView) tab.findViewById(R.id.refresh_absListView);
        AppHost.runUntil(() -> tabGrid.getAdapter().getCount() == 2);
        assertEquals("Bo", text(row(tabGrid, 0), R.id.nearbyphoto_item_name));
    }

    /** The device's fix (each test at a place of its own: the stand-in lives as long as the process). */
    private void deviceAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Enables GPS and feeds it the fix; the stored here is the app's converted point, not the
        // raw coordinates.
        shadowOf(manager).simulateLocation(fix);
        here = GeoSearcher.getInstance(app).toLatLng(fix);
    }

    private static String newUser(String nick) throws Exception {
        // The new account stays signed in, so the nickname update and any publish that follows
        // belong to it.
        String uid = AppHost.signUp(AppHost.newPhone(), "pass1234");
        User me = new User();
        me.setNick(nick);
        AppHost.call(cb -> AlvabexSdk.getClient().getBaseApi().setUserInfo(me, cb));
        return uid;
    }

    private static View row(GridView grid, int position) {
        // getView with a null convertView builds a fresh row for the position, independent of what
        // the grid has laid out.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
