/*
 * Robolectric tests drive the global search screen end to end against the AppHost harness. They
 * seed users and published ligeances through the SDK, log in through the login screen, open search
 * from the main screen's title bar, type keywords and tap result rows. Each tap is checked by the
 * intent it starts. The helpers chain together: list waits for a tab fragment's view, and row
 * waits until a text shows in that list, taps it and returns the next started activity. The first
 * test also restarts the app to check that tapped rows come back as search history.
 */
package com.alvabex.activity;

import static org.junit.Assert.assertEquals;
import static com.brividor.AppHost.open;
import static com.brividor.AppHost.texts;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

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

/** Job 75: the global search of ligeances, users and tags, with its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * One password serves both the seeded users and the logged-in user, so logIn can type the same
     * value it signed up with.
     */
    private static final String PASSWORD = "pass1234";

    @Before
    public void startApp() throws Exception {
        AppHost.start();
        // Clears the first-start flag before every test, so each launched screen sees a start that
        // is not the first.
        new AppPreferences(RuntimeEnvironment.getApplication()).setFirstStartApp(false);
    }

    @After
    public void stopApp() throws Exception {
        AppHost.stop();
    }

    @Test
    public void eachTabFindsByNamePageByPageOpensTheRowsAndRemembersThemAfterARestart() throws Exception {
        String ann = user("Ann");
        // Sixteen tags is one more than the fifteen rows asserted for the first page, so tag16 can
        // only appear once a second page loads.
        String[] tags = new String[16]; // more than the 15 of a page
        for (int i = 0; i < tags.length; i++) {
            // Zero padding keeps the names aligned: i = 0 gives "tag01" and i = 15 gives "tag16".
            tags[i] = String.format("tag%02d", i + 1);
        }
        // The circleid of the first published entry is the id that the ligeance intents and the
        // history are later expected to carry.
        String lake = AppHost.publish("West Lake", 30.2500, 120.1500, tags).getList().get(0).circleid;
        // A second user and an unrelated "Harbour" ligeance give the searches rows they must not
        // match, so the counts of 1 below mean something.
        user("Bob");
        AppHost.publish("Harbour", 31.2500, 121.5000, "boats");
        MainActivity main = logIn();

        // Ends up holding the search screen opened from the last tab in the loop, which the rest
        // of the test uses.
        NewGloabalSearchActivity search = null;
        // Opens search from the title bar of each of the four bottom-bar tabs in turn, checking
        // that every tab's entry leads to the search screen.
        for (int tab : new int[] { R.id.main_buttom_bar_find, R.id.main_buttom_bar_new_find, R.id.main_buttom_bar_friend,
                R.id.main_buttom_bar_nearby }) {
            main.findViewById(tab).performClick();
            // Waits for the fragment in the main container to resume, so the tab switch has
            // finished before the title bar is tapped.
            AppHost.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main).isResumed());
            ((ViewGroup) main.findViewById(R.id.left_view)).getChildAt(0).performClick(); // the title bar's search
            search = open(NewGloabalSearchActivity.class, AppHost.nextActivity());
        }
        EditText keyword = (EditText) search.findViewById(R.id.global_search_et);

        // The lowercase keyword is expected to find "West Lake", so the match is not
        // case-sensitive.
        keyword.setText("lake");
        Intent ligeance = row(list(search, 0, R.id.global_search_list), lake);
        assertEquals(LigeanceDetailActivity.class.getName(), ligeance.getComponent().getClassName());
        assertEquals(lake, ligeance.getStringExtra("circleid"));
        assertEquals(1, list(search, 0, R.id.global_search_list).getCount());

        search.findViewById(R.id.global_search_tab_user_layout).performClick();
        // The uppercase "ANN" is expected to find the nickname "Ann".
        keyword.setText("ANN");
        Intent homepage = row(list(search, 1, R.id.global_search_list), "Ann");
        assertEquals(HomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(ann, homepage.getStringExtra(IntentKeys.userDataKey));
        assertEquals(1, list(search, 1, R.id.global_search_list).getCount());

        search.findViewById(R.id.global_search_tab_tag_layout).performClick();
        keyword.setText("tag");
        AbsListView tagList = list(search, 2, R.id.global_search_list);
        // Waits for the first page to arrive before counting its rows.
        AppHost.runUntil(() -> position(tagList, "tag01") >= 0);
        assertEquals(15, tagList.getCount());
        // Scrolling to the end is what is expected to request the second page, taking the count
        // from 15 to 16.
        tagList.fling(3000); // a swipe to the end of the list: the next page loads
        AppHost.runUntil(() -> tagList.getCount() == 16);
        // Selecting index 15 brings tag16 into the laid-out children, which row needs for tapping.
        tagList.setSelection(15);
        Intent label = row(tagList, "tag16");
        assertEquals("tag16", ((Hot) label.getSerializableExtra(IntentKeys.hotKey)).name);
        LabelDetailActivity page = open(LabelDetailActivity.class, label);
        assertEquals("tag16", ((TextView) page.findViewById(R.id.titleText)).getText().toString());

        // Relaunches the app from StartActivity, and the next activity is expected to be
        // MainActivity with no new login.
        AppHost.restart();
        Robolectric.buildActivity(StartActivity.class).setup();
        MainActivity again = open(MainActivity.class, AppHost.nextActivity());
        ((ViewGroup) again.findViewById(R.id.left_view)).getChildAt(0).performClick();
        NewGloabalSearchActivity later = open(NewGloabalSearchActivity.class, AppHost.nextActivity());
        assertEquals(lake, row(list(later, 0, R.id.global_search_history_list), lake).getStringExtra("circleid"));
        later.findViewById(R.id.global_search_tab_user_layout).performClick();
        assertEquals(ann, row(list(later, 1, R.id.global_search_history_list), "Ann").getStringExtra(IntentKeys.userDataKey));
        later.findViewById(R.id.global_search_tab_tag_layout).performClick();
        AbsListView tagHistory = list(later, 2, R.id.global_search_history_list);
        assertEquals("tag16", ((Hot) row(tagHistory, "tag16").getSerializableExtra(IntentKeys.hotKey)).name);
        // Only tag16 was tapped, so the tag history holds exactly the header text and that one
        // row, not the other fifteen tags.
        assertEquals(Arrays.asList("搜索历史", "tag16"), texts(tagHistory, new ArrayList<String>()));
    }

    @Test
    public void anEmptyKeywordSearchesNothingAndShowsTheHistory() throws Exception {
        user("Cleo");
        MainActivity main = logIn();
        ((ViewGroup) main.findViewById(R.id.left_view)).getChildAt(0).performClick();
        NewGloabalSearchActivity search = open(NewGloabalSearchActivity.class, AppHost.nextActivity());
        search.findViewById(R.id.global_search_tab_user_layout).performClick();
        EditText keyword = (EditText) search.findViewById(R.id.global_search_et);
        keyword.setText("Cleo");
        AbsListView results = list(search, 1, R.id.global_search_list);
        // Waits for a shown result so that the clear button acts on a visible list.
        AppHost.runUntil(() -> position(results, "Cleo") >= 0);

        // Clearing the keyword is expected to hide the results, show the history and hide the
        // clear button itself.
        search.findViewById(R.id.global_search_clear_key_word).performClick();
        assertEquals("", keyword.getText().toString());
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, list(search, 1, R.id.global_search_history_list).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.global_search_clear_key_word).getVisibility());
    }

    // helpers

    /** A new user with a nickname, signed up through the SDK; returns its uid. */
    private static String user(String nick) throws Exception {
        // signUp returns the uid, and the nickname is then set through the SDK user service, with
        // AppHost.call handing in the callback.
        String uid = AppHost.signUp(AppHost.newPhone(), PASSWORD);
        User me = new User();
        me.setNick(nick);
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().setUserInfo(me, cb));
        return uid;
    }

    /** I sign up and log in through the login screen; returns the main screen it opens. */
    private static MainActivity logIn() throws Exception {
        String phone = AppHost.newPhone();
        AppHost.signUp(phone, PASSWORD);
        // Logs the fresh account out of the SDK, so the login screen has to sign it in again
        // through its form.
        AlvabexSdk.getClient().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.layout_login_name)).setText(phone);
        ((EditText) login.findViewById(R.id.layout_login_password)).setText(PASSWORD);
        login.findViewById(R.id.layout_login_bt).performClick();
        return open(MainActivity.class, AppHost.nextActivity());
    }

    /** A list of the search tab at that position (its results or its history). */
    private static AbsListView list(NewGloabalSearchActivity search, int tab, int id) throws Exception {
        // Tab positions follow the tests' use: 0 is ligeances, 1 is users and 2 is tags.
        Fragment fragment = search.fragments.get(tab);
        // A fragment's view can still be null right after a tab switch, so this waits before
        // looking up the list.
        AppHost.runUntil(() -> fragment.getView() != null);
        return (AbsListView) fragment.getView().findViewById(id);
    }

    /** Taps the list row showing the text; returns the screen it opens. */
    private static Intent row(AbsListView list, String text) throws Exception {
        AppHost.runUntil(() -> position(list, text) >= 0);
        int position = position(list, text);
        // performItemClick needs the visible child, whose index is the adapter position minus the
        // first visible position; for example, position 15 with row 10 first visible gives child
        // 5.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        return AppHost.nextActivity();
    }

    private static int position(AbsListView list, String text) {
        // The tests treat a negative result as "text not in the list yet".
        return AppHost.position(list, text, 400);
    }
}
