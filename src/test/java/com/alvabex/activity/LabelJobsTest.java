/*
 * Robolectric tests drive the app's label screens (label page, follower and sharer lists, My
 * labels, keyword search) against the backend that AppHost starts for each test. Each test creates
 * accounts and publishes photo sets through the SDK, then reaches screens by tapping views and
 * handing the next intent to open(). The signed-in SDK session is shared state: user(), me() and
 * myLabels() each log out first, so whoever signed in last owns the following publish and follow
 * calls. Screens fill in asynchronously, which is why each check polls through AppHost.runUntil.
 */
package com.alvabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.brividor.AppHost.open;
import static com.brividor.AppHost.position;
import static com.brividor.AppHost.texts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.User;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.IntentKeys;
import com.brividor.AppHost;
import com.brividor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 48-51: the label page, who follows or shares a label, my labels, label keyword search. */
@RunWith(RobolectricTestRunner.class)
public class LabelJobsTest {

    /**
     * Every account uses this password, so myLabels() can log in with any phone that me() returns.
     */
    private static final String PASSWORD = "pass1234";

    /**
     * Runs before each test: starts the host, then stores in preferences that the first start has
     * already happened.
     */
    @Before
    public void startApp() throws Exception {
        AppHost.start();
        new AppPreferences(RuntimeEnvironment.getApplication()).setFirstStartApp(false);
    }

    /**
     * Runs after each test, pairing with startApp.
     */
    @After
    public void stopApp() throws Exception {
        AppHost.stop();
    }

    // 48. Label page

    @Test
    public void labelPageShowsItsPhotosAndFollowersAndFollowsTheLabel() throws Exception {
        // Ann publishes Cafe and follows coffee before me() signs her out, so the page opens with
        // one follower and one coffee photo that are not mine.
        user("Ann");
        AppHost.publish("Cafe", 30.2500, 120.1500, "coffee");
        AppHost.call(cb -> AlvabexSdk.getClient().getLabelApi().addConcernLabel("1", "coffee", cb));
        // Corner and Tea house are published as me, and only Corner carries coffee, so the label
        // has 2 photos: Cafe and Corner.
        String phone = me();
        AppHost.publish("Corner", 30.2600, 120.1600, "coffee");
        AppHost.publish("Tea house", 30.2600, 120.1600, "tea");

        // Opens the page from the My labels row, which exists because me() has published a coffee
        // set.
        LabelDetailActivity page = open(LabelDetailActivity.class, row(myLabels(phone), R.id.refresh_absListView, "coffee"));
        assertEquals("coffee", ((TextView) page.findViewById(R.id.titleText)).getText().toString());
        AbsListView grid = (AbsListView) page.findViewById(R.id.refresh_absListView);
        ListAdapter photos = ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter(); // the grid's cells after its header
        // The newest set comes first: Corner, published after Cafe, is at index 0.
        AppHost.runUntil(() -> photos.getCount() == 2);
        assertEquals("Corner", ((GPSPhoto) photos.getItem(0)).getName());
        assertEquals("Cafe", ((GPSPhoto) photos.getItem(1)).getName());
        assertText(page, R.id.hotdetail_layout_photo_num, "2张照片");
        assertText(page, R.id.hotdetail_layout_share_num, "2次分享");
        assertText(page, R.id.hotdetail_layout_concern_num, "1人关注");
        ViewGroup strip = (ViewGroup) page.findViewById(R.id.hotdetail_layout_concern_people);
        assertEquals(1, strip.getChildCount());

        // One button both follows and unfollows, and its text names the next action.
        Button follow = (Button) page.findViewById(R.id.hotdetail_layout_concern_cancel);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // Following adds my avatar to the strip, taking it from 1 to 2 children.
        AppHost.runUntil(() -> strip.getChildCount() == 2);
        assertText(page, R.id.hotdetail_layout_concern_num, "2人关注");
        assertEquals("取消关注", follow.getText().toString());
        // The backend account now lists coffee as its first followed label.
        assertEquals("coffee", AppHost.backend().account(phone).getJSONArray("labels").getJSONObject(0).getString("name"));

        // A second click unfollows, taking the strip, the count and the stored labels back to
        // their state before the follow.
        follow.performClick();
        AppHost.runUntil(() -> strip.getChildCount() == 1);
        assertText(page, R.id.hotdetail_layout_concern_num, "1人关注");
        assertEquals("关注", follow.getText().toString());
        assertTrue(AppHost.backend().account(phone).getJSONArray("labels").isEmpty());
    }

    // 49. Who follows or shares a label

    @Test
    public void theLabelsFollowersAndSharersAreListedAndOpenTheirHomepages() throws Exception {
        List<String> fans = new ArrayList<String>();
        // Each new fan is signed in when it follows, so all eight follow sunset.
        for (int i = 1; i <= 8; i++) { // more than the page's strip holds
            fans.add(user("Fan " + i));
            AppHost.call(cb -> AlvabexSdk.getClient().getLabelApi().addConcernLabel("1", "sunset", cb));
        }
        // Fan 8 is still signed in, so Beach is Fan 8's share, and Pier below is mine: 2 shares in
        // all.
        AppHost.publish("Beach", 30.2500, 120.1500, "sunset");
        String phone = me();
        AppHost.publish("Pier", 30.2600, 120.1600, "sunset");
        LabelDetailActivity page = open(LabelDetailActivity.class, row(myLabels(phone), R.id.refresh_absListView, "sunset"));

        ViewGroup strip = (ViewGroup) page.findViewById(R.id.hotdetail_layout_concern_people);
        // The strip shows 8 children, and the last of them is taken by the more-users entry.
        AppHost.runUntil(() -> strip.getChildCount() == 8);
        strip.getChildAt(7).performClick(); // the strip's last place: more users
        UserOfConcernHotActivity followers = open(UserOfConcernHotActivity.class, AppHost.nextActivity());
        // Fan 1 was the first user created, so the homepage intent must carry fans.get(0).
        Intent homepage = row(followers, R.id.refresh_absListView, "Fan 1");
        assertEquals(HomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(fans.get(0), homepage.getStringExtra(IntentKeys.userDataKey));
        // The full follower list includes Fan 8, who has no place of his own in the strip.
        assertTrue(position((AbsListView) followers.findViewById(R.id.refresh_absListView), "Fan 8") >= 0);

        assertText(page, R.id.hotdetail_layout_share_num, "2次分享");
        page.findViewById(R.id.hotdetail_layout_share_num).performClick();
        UserOfShareHotActivity sharers = open(UserOfShareHotActivity.class, AppHost.nextActivity());
        homepage = row(sharers, R.id.refresh_absListView, "Fan 8");
        assertEquals(fans.get(7), homepage.getStringExtra(IntentKeys.userDataKey));
        // The sharers are Fan 8 and me, so the list has 2 rows.
        assertEquals(2, ((AbsListView) sharers.findViewById(R.id.refresh_absListView)).getCount());
    }

    // 50. My labels

    @Test
    public void myLabelsAreTheLabelsOfMyPublishedSetsAndOpenTheirPages() throws Exception {
        // Bob's boats set belongs to another account, so it must not appear among my labels.
        user("Bob");
        AppHost.publish("Harbour", 30.2500, 120.1500, "boats");
        String phone = me();
        AppHost.publish("Noodle bar", 30.2600, 120.1600, "noodles", "night");
        AppHost.publish("Late noodles", 30.2600, 120.1600, "noodles");

        MyLabelActivity labels = myLabels(phone);
        AbsListView list = (AbsListView) labels.findViewById(R.id.refresh_absListView);
        Intent page = row(labels, R.id.refresh_absListView, "noodles");
        // 2 rows: noodles and night, with boats excluded.
        assertEquals(2, list.getCount());
        assertTrue(texts(list, new ArrayList<String>()).containsAll(Arrays.asList("noodles", "2张照片", "night", "1张照片")));
        assertEquals(LabelDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("noodles", ((Hot) page.getSerializableExtra(IntentKeys.hotKey)).name);
    }

    // 51. Label keyword search

    @Test
    public void aKeywordFindsSystemLabelsThatOpenTheirPagesAndAnEmptyOneSearchesNothing() throws Exception {
        // Three labels are published, and two of them (coffee, coconut) contain "co". The type
        // asserted below matches the second argument here.
        AppHost.backend().publishLabels(1, "1", "coffee", "coconut", "tea");
        me();
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.global_search_et);
        AbsListView results = (AbsListView) search.findViewById(R.id.global_search_listview);
        keyword.setText("co");
        Intent page = row(search, R.id.global_search_listview, "coconut");
        // "co" matches coffee and coconut but not tea, giving 2 results.
        assertEquals(2, results.getCount());
        assertEquals(LabelDetailActivity.class.getName(), page.getComponent().getClassName());
        Hot hot = (Hot) page.getSerializableExtra(IntentKeys.hotKey);
        assertEquals("coconut", hot.name);
        assertEquals("1", hot.type);

        // Clearing the keyword must hide both the result list and the no-result view instead of
        // searching.
        keyword.setText("");
        long later = System.currentTimeMillis() + 500; // a search for "" would have brought the whole library by then
        // Waits on the wall clock because there is no visible change to poll for.
        AppHost.runUntil(() -> System.currentTimeMillis() > later);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.global_search_no_result).getVisibility());
    }

    // helpers

    /** A new user with a nickname, signed in through the SDK; returns its uid. */
    private static String user(String nick) throws Exception {
        // Logs out first so that signUp starts a fresh session. setUserInfo then sets the nickname
        // on that newly signed-up account.
        AlvabexSdk.getClient().logout();
        String uid = AppHost.signUp(AppHost.newPhone(), PASSWORD);
        User me = new User();
        me.setNick(nick);
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().setUserInfo(me, cb));
        return uid;
    }

    /** I sign up (Me) through the SDK; returns my phone. */
    private static String me() throws Exception {
        AlvabexSdk.getClient().logout();
        // No nickname is set. The phone is returned instead of the uid because the login screen in
        // myLabels() needs it.
        String phone = AppHost.newPhone();
        AppHost.signUp(phone, PASSWORD);
        return phone;
    }

    private static void assertText(Activity screen, int id, String text) throws Exception {
        TextView view = (TextView) screen.findViewById(id);
        // Polls until the text matches instead of asserting once, because the counts arrive after
        // the screen opens.
        AppHost.runUntil(() -> text.equals(view.getText().toString()));
    }

    /** Logs in through the login screen, opens the Home tab and taps the header's label count. */
    private static MyLabelActivity myLabels(String phone) throws Exception {
        // Logs out so that the login screen signs in exactly the account for this phone.
        AlvabexSdk.getClient().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.layout_login_name)).setText(phone);
        ((EditText) login.findViewById(R.id.layout_login_password)).setText(PASSWORD);
        login.findViewById(R.id.layout_login_bt).performClick();
        MainActivity main = open(MainActivity.class, AppHost.nextActivity());
        main.findViewById(R.id.main_buttom_bar_homepage).performClick();
        // The label count view may be missing or hidden until the Home tab has loaded, hence the
        // null check before isShown.
        AppHost.runUntil(() -> main.findViewById(R.id.label_textview) != null && main.findViewById(R.id.label_textview).isShown());
        main.findViewById(R.id.label_textview).performClick();
        return open(MyLabelActivity.class, AppHost.nextActivity());
    }

    /** Taps the list row showing the text; returns the screen it opens. */
    private static Intent row(Activity screen, int listId, String text) throws Exception {
        AbsListView list = (AbsListView) screen.findViewById(listId);
        AppHost.runUntil(() -> position(list, text) >= 0);
        // An adapter position, which can differ from the child index once the list has scrolled.
        int position = position(list, text);
        // Converts the adapter position to a child index. For example, position 5 with first
        // visible position 3 is child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        // Returns the intent the tap produced without starting its activity, so callers can
        // inspect it or pass it to open().
        return AppHost.nextActivity();
    }
}
