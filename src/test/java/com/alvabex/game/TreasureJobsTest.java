/*
 * Runs the treasure screens end to end under Robolectric against the in-process AppHost, with a
 * freshly signed-up user per test. dig() sets the amount the backend will draw, publishes a GPS
 * set and fetches a packet through the SDK. myTreasures() reaches the treasure screen the way a
 * user does, through Settings. The first test follows one packet from an unopened row to opening,
 * a refused withdrawal and the bind prompt, then to a granted withdrawal once a WeiXin account is
 * bound. The other two tests cover the opened-packet history and the notice screen.
 */
package com.alvabex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvabex.activity.BindThirdUserActivity;
import com.alvabex.activity.SettingsActivity;
import com.alvabex.common.model.PromotionResult;
import com.alvabex.common.model.ThirdPartyUser;
import com.alvabex.sdk.AlvabexSdk;
import com.brividor.AppHost;
import com.brividor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 78-80: my treasures (open, withdraw), the red-packet history, the game notice. */
@RunWith(RobolectricTestRunner.class)
public class TreasureJobsTest {

    /**
     * Used only to build the Intent for the notice screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Id of the user signed up before each test; it keys the backend lookups and the WeiXin id
     * bound in the first test.
     */
    private String uid;

    @Before
    public void startApp() throws Exception {
        AppHost.start();
        // Each test signs up with a number from newPhone(), so the treasures it checks belong to
        // this user alone.
        uid = AppHost.signUp(AppHost.newPhone(), "pass1234");
    }

    @After
    public void stopApp() throws Exception {
        // Hands treasureDraw null in place of the amount dig() set, before the host stops.
        AppHost.backend().treasureDraw(null);
        AppHost.stop();
    }

    // 78. My treasures: list, open, withdraw cash

    @Test
    public void anUnopenedPacketOpensAndIsWithdrawnOnceWeChatIsBound() throws Exception {
        // Kept so the final assertions can match the backend's applied treasure to this packet.
        final String incomeid = dig(8.88f);
        final MyTreasureActivity mine = myTreasures();
        final ListView list = (ListView) mine.findViewById(R.id.game_treasures_list);
        // The adapter fills only after the screen's request returns, so the test polls until the
        // single unopened row appears.
        AppHost.runUntil(() -> mine.treasureAdapter.getCount() == 1);
        // A null convertView makes the adapter inflate a fresh row, which is then clicked to open
        // the packet.
        View row = mine.treasureAdapter.getView(0, null, list);
        assertEquals("现金红包", ((TextView) row.findViewById(R.id.my_treasure_name)).getText().toString());
        // Withdrawing while the only packet is still unopened must give the refusal toast;
        // withdraw() clears earlier toasts so only this click's toast is read.
        withdraw(mine);
        assertEquals("申请提现金额必须大于一元", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.my_treasure_open_text).performClick();
        AppHost.runUntil(() -> mine.redPacketView.isShow());
        assertEquals("8.88", ((TextView) mine.redPacketView.findViewById(R.id.game_red_packet_opend_text)).getText().toString());
        // Clicking imageView1 closes the packet view; the opened packet then leaves the unopened
        // list and its 8.88 moves to the not-withdrawn total.
        mine.redPacketView.findViewById(R.id.imageView1).performClick();
        assertEquals(0, mine.treasureAdapter.getCount());
        assertEquals("8.88元", mine.notWithdrawText.getText().toString());

        // With money to withdraw but no bound account, the click raises a dialog whose confirm
        // button leads to the bind screen.
        withdraw(mine);
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals(BindThirdUserActivity.class.getName(), AppHost.nextActivity().getComponent().getClassName());

        // Binds the WeiXin account through the SDK directly rather than through
        // BindThirdUserActivity, so the next click can succeed.
        AppHost.call(cb -> AlvabexSdk.getClient().bindThirdParty(new ThirdPartyUser(ThirdPartyUser.Type.WeiXin, "wx-" + uid), cb));
        withdraw(mine);
        // The applied amount is shown only after the server replies, hence the wait; the
        // not-withdrawn total then drops to 0.00.
        AppHost.runUntil(() -> mine.withdrawText.getText().toString().equals("已申请8.88元"));
        assertEquals("0.00元", mine.notWithdrawText.getText().toString());
        assertEquals("提现申请成功！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertEquals(incomeid, AppHost.backend().treasuresOf(uid).get(0).getString("incomeid"));
        // isapply 1 on the backend record shows the request reached the server, not only the
        // screen.
        assertEquals(1, AppHost.backend().treasuresOf(uid).get(0).getIntValue("isapply"));
    }

    // 79. Red-packet history

    @Test
    public void theFooterListsTheOpenedPacketsWithTheirAmounts() throws Exception {
        // This packet is opened through the SDK before the screen starts. The second packet stays
        // unopened, so the list holds one row and the footer total counts only 3.50.
        final String opened = dig(3.5f);
        AppHost.call(cb -> AlvabexSdk.getClient().getTreasureApi().updateTreasure(opened, cb));
        dig(8.88f);
        final MyTreasureActivity mine = myTreasures();
        AppHost.runUntil(() -> mine.treasureAdapter.getCount() == 1);
        assertEquals("3.50元", mine.notWithdrawText.getText().toString());

        mine.findViewById(R.id.my_treasure_footer_layout).performClick();
        // The footer click only emits an Intent; the history screen is built from it so any extras
        // it carries reach the activity.
        Intent next = AppHost.nextActivity();
        RedpacketDetailListActivity history = Robolectric.buildActivity(RedpacketDetailListActivity.class, next).setup().get();
        ListView list = (ListView) history.findViewById(R.id.red_packet_detail_list);
        // Only the opened packet is listed, not the unopened 8.88 one.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("现金红包", ((TextView) row.findViewById(R.id.my_treasure_name)).getText().toString());
        // The history writes the amount as 3.5, while the footer on the treasure screen wrote
        // 3.50.
        assertEquals("3.5元", ((TextView) row.findViewById(R.id.my_treasure_open_text_detail)).getText().toString());
    }

    // 80. Game notice screen

    @Test
    public void theNoticeShowsTheRulesAndCloses() throws Exception {
        GameNoticeActivity notice = Robolectric.buildActivity(GameNoticeActivity.class, new Intent(app, GameNoticeActivity.class)).setup().get();
        assertEquals(notice.getString(R.string.game_notice_title), ((TextView) notice.findViewById(R.id.titleText)).getText().toString());
        // Advances the main looper clock by three seconds so delayed tasks run; only then must the
        // rule text show and the image be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.include_game_rule_content_layout).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.game_notice_img).getVisibility());
        assertEquals(notice.getString(R.string.game_rule_content_7_1),
                ((TextView) notice.findViewById(R.id.game_rule_content_7_1)).getText().toString());
        notice.findViewById(R.id.game_rule_close).performClick();
        // The close button finishes the activity rather than only hiding the rules.
        assertTrue(notice.isFinishing());
    }

    /** The user publishes a GPS set while the game is on and digs (the app's SDK call); returns the packet's incomeid. */
    private static String dig(float amount) throws Exception {
        // The backend's next draw yields exactly this amount, so the tests can assert fixed
        // figures.
        AppHost.backend().treasureDraw(amount);
        // The publish reply must carry onoff 1 before the fetch is attempted.
        assertEquals(1, AppHost.publish("Harbour", 31.2304, 121.4737).onoff.intValue());
        // AppHost.call turns the callback into a result map; the dug packet sits under the key hd.
        PromotionResult dug = (PromotionResult) AppHost.call(cb -> AlvabexSdk.getClient().getTreasureApi().fetchTreasure(cb)).get("hd");
        return dug.getIncome().getIncomeid();
    }

    /** Settings → "my treasure". */
    private static MyTreasureActivity myTreasures() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The menu row is found by a tag equal to the string resource id, not by a view id.
        settings.findViewById(R.id.settings_layout_main).findViewWithTag(R.string.game_setting_my_treasure).performClick();
        Intent next = AppHost.nextActivity();
        // Checks the target before building the activity from the same Intent.
        assertEquals(MyTreasureActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyTreasureActivity.class, next).setup().get();
    }

    private static void withdraw(MyTreasureActivity mine) {
        // Clears the latest toast so an assertion after the click cannot read an older one.
        ShadowToast.reset();
        mine.findViewById(R.id.my_treasure_request_with_draw).performClick();
    }
}
