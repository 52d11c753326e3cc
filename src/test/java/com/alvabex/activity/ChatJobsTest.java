/*
 * Robolectric tests that drive the app's private chat, conversation list, inbox, friends' activity
 * and push screens against the in-process backend that AppHost starts before each test and stops
 * after it. Most tests begin with userB, which creates both accounts and sets uidA and uidB; the
 * chat and notice helpers and the assertions read those fields, so userB must run first. Taps only
 * record the next intent, so each test builds the target activity itself from
 * AppHost.nextActivity. Asynchronous results are awaited with AppHost.runUntil polls, and rows are
 * read by inflating adapter views through row and text.
 */
package com.alvabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvabex.common.model.Chat;
import com.alvabex.common.model.Collect;
import com.alvabex.common.model.Comment;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.common.model.User;
import com.alvabex.fragment.FriendFragment;
import com.alvabex.fragment.LigeanceFragment;
import com.alvabex.library.db.dao.ChatDao;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.DbManager;
import com.alvabex.util.IntentKeys;
import com.alvabex.view.FriendIMView;
import com.brividor.AppHost;
import com.brividor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

/** Issue 25, jobs 70-74: private chat, the conversation list, the inbox, friends' activity, pushes and offline messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Both accounts share this password, so userB can log A in again with the same value after
     * signing B up.
     */
    private static final String PASSWORD = "pass1234";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both ids stay null until userB runs; chat, notice and the assertions compare against them
     * afterwards.
     */
    private String uidA;
    private String uidB;

    @Before
    public void startApp() throws Exception {
        AppHost.start();
        // Clears the first-start flag before any activity is built, so each test starts from the
        // same state.
        new AppPreferences(app).setFirstStartApp(false);
    }

    @After
    public void stopApp() throws Exception {
        AppHost.stop();
    }

    // 70. Private chat

    @Test
    public void chatSendsTheTypedMessageToTheOtherUserAndShowsTheirReply() throws Exception {
        // B's session is kept so the test can act as B later with AppHost.request while A is
        // connected.
        String[] b = userB(null, () -> chat("hello from B"));
        // Tab 0 holds the conversation list, and the item click below opens B's thread at position
        // 1.
        ListView threads = friendTab(signedInMain(), 0, R.id.friend_im_root);
        threads.performItemClick(null, 1, 0);
        // The click only records an intent; the test builds the chat screen from that intent to
        // inspect it.
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, AppHost.nextActivity()).setup().get();
        final ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
        assertEquals("hello from B", text(messages, 0, R.id.tv_chat_sender_message));
        // The input is still empty here, and the test requires the send button to be disabled in
        // that state.
        assertFalse(chat.findViewById(R.id.chat_btn_send).isEnabled());

        ((EditText) chat.findViewById(R.id.chat_et_content)).setText("hi Bob");
        chat.findViewById(R.id.chat_btn_send).performClick();
        // Polls until A's stored chat with B reaches state 2, which this test treats as sent;
        // refresh reloads the entity from the database so a cached copy cannot hide the change.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                Chat sent = DbManager.getInstance().getChatDao().getChatByUserId(uidB);
                DbManager.getInstance().getChatDao().refresh(sent);
                return sent.getState() == 2;
            }
        });
        assertEquals("hi Bob", text(messages, 1, R.id.tv_chat_my_message));
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_et_content)).getText().toString());
        // B is signed out at this point, so the message must wait in B's offline queue on the
        // backend.
        assertTrue(AppHost.backend().offlineMessages(uidB).get(0).contains("hi Bob"));

        // Fakes the running task list with the chat screen on top; with this set, the test expects
        // B's reply to land in the open list.
        onTop(ChatActivity.class);
        AppHost.request(b, "iq:chat", "person", chatTo(uidA, "how are you?"));
        // Three rows means B's greeting, A's "hi Bob" and B's new reply, in that order.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return messages.getCount() == 3;
            }
        });
        assertEquals("how are you?", text(messages, 2, R.id.tv_chat_sender_message));
    }

    @Test
    public void twoMessagesSentBeforeTheFirstIsAnsweredAreEachSentAndMarkedSent() throws Exception {
        userB(null, () -> chat("hello from B"));
        friendTab(signedInMain(), 0, R.id.friend_im_root).performItemClick(null, 1, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, AppHost.nextActivity()).setup().get();
        // Both messages are sent back to back, before any reply to the first has come back.
        for (String text : new String[] {"first", "second"}) {
            ((EditText) chat.findViewById(R.id.chat_et_content)).setText(text);
            chat.findViewById(R.id.chat_btn_send).performClick();
        }
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                int sent = 0;
                // Scans every stored chat instead of looking one up by user, and counts rows whose
                // text is "first" or "second" and whose state is 2; the poll ends only when both
                // are counted.
                for (Chat c : DbManager.getInstance().getChatDao().loadAll()) {
                    DbManager.getInstance().getChatDao().refresh(c);
                    sent += ("first".equals(c.getMsg()) || "second".equals(c.getMsg())) && c.getState() == 2 ? 1 : 0;
                }
                return sent == 2;
            }
        });
        // The whole queue is turned into one string, so a single check covers both messages.
        String received = AppHost.backend().offlineMessages(uidB).toString();
        assertTrue(received.contains("first") && received.contains("second"));
    }

    // 71. Conversation list

    @Test
    public void conversationListShowsLastMessagesAndUnreadMarksNarrowsToTypedTextAndOpensAChat() throws Exception {
        // B sends two messages; the conversation row must show the later one.
        userB(null, () -> {
            chat("Meet at the lighthouse");
            return chat("at half past six");
        });
        MainActivity main = signedInMain();
        ListView threads = friendTab(main, 0, R.id.friend_im_root);
        assertEquals(2, threads.getCount());
        assertEquals("at half past six", text(threads, 1, R.id.tv_friend_message));
        // B's thread at row 1 has unread messages, so its mark shows, while row 0 has none.
        assertEquals(View.VISIBLE, row(threads, 1).findViewById(R.id.img_friend_unread).getVisibility());
        assertEquals(View.GONE, row(threads, 0).findViewById(R.id.img_friend_unread).getVisibility());

        EditText search = (EditText) main.findViewById(R.id.friend_im_search);
        // Typing "six" narrows the list to the one thread whose last message contains it, so B's
        // thread moves to position 0.
        search.setText("six");
        assertEquals(1, threads.getCount());
        threads.performItemClick(null, 0, 0);
        Intent chat = AppHost.nextActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries B's id under the column name of the chat table's Uid property.
        assertEquals(uidB, chat.getStringExtra(ChatDao.Properties.Uid.columnName));
        search.setText("");
        assertEquals(2, threads.getCount());
        // Opening the thread cleared its unread mark, which is visible once the filter is emptied
        // and B is back at row 1.
        assertEquals(View.GONE, row(threads, 1).findViewById(R.id.img_friend_unread).getVisibility());
        ListView messages = (ListView) AppHost.open(ChatActivity.class, chat).findViewById(R.id.chat_listview);
        assertEquals("Meet at the lighthouse", text(messages, 0, R.id.tv_chat_sender_message));
        assertEquals("at half past six", text(messages, 1, R.id.tv_chat_sender_message));
    }

    // 72. Inbox

    @Test
    public void inboxListsCommentsPraisesCollectsFansAndNoticesAndARowIsMarkedReadAndOpensItsScreen() throws Exception {
        // A one-element array lets the lambdas share the pid that A's part writes and B's part
        // reads; A publishes the photo before B acts on it.
        final String[] pid = new String[1];
        userB(() -> pid[0] = AppHost.publish("West Lake", 30.25, 120.15, "lake").getList().get(0).getPid(), () -> {
            AppHost.call(cb -> AlvabexSdk.getClient().getService().addConcern(uidA, cb));
            final Comment comment = new Comment();
            comment.setPid(pid[0]);
            comment.setContent("what a view");
            AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().addComment(comment, cb));
            AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().addPraise(pid[0], cb));
            final Collect collect = new Collect();
            collect.setPhotoid(pid[0]);
            AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().addCollect(collect, cb));
            notice(2, "lake", "lake is a hot label today");
            return null;
        });
        ListView informs = friendTab(signedInMain(), 1, R.id.friend_inform_root);
        // The inbox lists rows newest first, the reverse of the order B acted in: the label
        // notice, the collect, the praise, the comment, then the follow.
        String[] contents = { "lake is a hot label today", "收藏了你的拍迹", "赞了你的拍迹", "what a view", "关注了你" };
        for (int i = 0; i < contents.length; i++) {
            assertEquals(contents[i], text(informs, i, R.id.inform_item_content));
        }
        assertEquals("Bob", text(informs, 2, R.id.inform_item_name));
        assertEquals("Bob", text(informs, 4, R.id.inform_item_name));
        // Row 4 is B's follow, which is unread, so its point shows until the row is clicked.
        assertEquals(View.VISIBLE, row(informs, 4).findViewById(R.id.inform_item_point).getVisibility());

        // The follow row opens B's homepage with B's id as its extra, and the click also hides
        // that row's point.
        informs.performItemClick(null, 4, 0);
        Intent homepage = AppHost.nextActivity();
        assertEquals(HomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(uidB, homepage.getStringExtra(IntentKeys.userDataKey));
        assertEquals(View.GONE, row(informs, 4).findViewById(R.id.inform_item_point).getVisibility());

        // The comment row opens the photo detail screen with a PhotoSet whose first item is the
        // commented photo.
        informs.performItemClick(null, 3, 0);
        Intent photo = AppHost.nextActivity();
        assertEquals(PhotoDetailActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(pid[0], ((PhotoSet) photo.getSerializableExtra(IntentKeys.alvaBexDataKey)).getList().get(0).getPid());

        // The notice row opens the label detail screen with a Hot whose name is the notice's sid.
        informs.performItemClick(null, 0, 0);
        Intent label = AppHost.nextActivity();
        assertEquals(LabelDetailActivity.class.getName(), label.getComponent().getClassName());
        assertEquals("lake", ((Hot) label.getSerializableExtra(IntentKeys.hotKey)).name);
    }

    // 73. Friends' activity

    @Test
    public void friendsActivityRowOpensTheCommentsAndPraisesOfPeopleIFollowOnOthersPhotos() throws Exception {
        // This first account owns the photo; userB below signs up a different A, so the photo
        // belongs to neither A nor B.
        AppHost.signUp(AppHost.newPhone(), PASSWORD);
        final String pid = AppHost.publish("Old Bridge", 30.26, 120.16, "bridge").getList().get(0).getPid();
        AlvabexSdk.getClient().logout();
        // Neither part does anything here; the call only creates A and B, leaves A signed in and
        // returns B's session.
        String[] b = userB(null, () -> null);
        // A is signed in after userB, so this makes A follow B.
        AppHost.call(cb -> AlvabexSdk.getClient().getService().addConcern(uidB, cb));
        MainActivity main = signedInMain();
        JSONObject comment = new JSONObject().fluentPut("pid", pid).fluentPut("content", "lovely bridge");
        AppHost.request(b, "iq:photo", "comment", new JSONObject().fluentPut("comment", comment));
        AppHost.request(b, "iq:photo", "praise", new JSONObject().fluentPut("pid", pid));

        final ListView informs = friendTab(main, 1, R.id.friend_inform_root);
        // The two inform rows stored for B's comment and praise must appear as a single grouped
        // row in the inbox list.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return DbManager.getInstance().getInformDao().count() == 2 && informs.getCount() == 1;
            }
        });
        assertEquals("好友动态", text(informs, 0, R.id.inform_item_name));
        informs.performItemClick(null, 0, 0);
        Intent detail = AppHost.nextActivity();
        assertEquals(InformDetailActivity.class.getName(), detail.getComponent().getClassName());

        InformDetailActivity activity = Robolectric.buildActivity(InformDetailActivity.class, detail).setup().get();
        ListView entries = (ListView) activity.findViewById(R.id.friend_inform_list);
        assertEquals(2, entries.getCount());
        // Inside the detail list the praise comes first and the comment second, the reverse of the
        // order B acted in.
        assertTrue(text(entries, 0, R.id.inform_item_content).startsWith("赞了"));
        assertTrue(text(entries, 1, R.id.inform_item_content).startsWith("评论了"));
        assertEquals("Bob", text(entries, 1, R.id.inform_item_name));
        // The comment entry opens the photo detail screen for the photo that was commented on.
        entries.performItemClick(null, 1, 0);
        Intent photo = AppHost.nextActivity();
        assertEquals(PhotoDetailActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(pid, ((PhotoSet) photo.getSerializableExtra(IntentKeys.alvaBexDataKey)).getList().get(0).getPid());
    }

    // 74. Push and offline messages

    @Test
    public void messagesWhileSignedOutArriveAtLoginAndAPushWhileConnectedPostsANotificationThatOpensTheChat() throws Exception {
        // While A is signed out, B sends a chat and follows A; both reach A only at login.
        String[] b = userB(null, () -> {
            chat("are you there?");
            return AppHost.call(cb -> AlvabexSdk.getClient().getService().addConcern(uidA, cb));
        });
        // After login the offline chat is stored as B's conversation and the follow as one inform
        // row.
        assertEquals("are you there?", DbManager.getInstance().getChatDao().getChatByUserId(uidB).getMsg());
        assertEquals(1, DbManager.getInstance().getInformDao().count());
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Offline messages delivered at login must not post any notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // No running task is faked here, so the chat B pushes next is expected to become
        // notification id 1 instead of landing in an open list.
        signedInMain();
        AppHost.request(b, "iq:chat", "person", chatTo(uidA, "the boat leaves at six"));
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(notifications).getNotification(1) != null;
            }
        });
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("the boat leaves at six", shadowOf(notification).getContentText().toString());
        // The pushed message also becomes the conversation's last message in the database.
        assertEquals("the boat leaves at six", DbManager.getInstance().getChatDao().getChatByUserId(uidB).getMsg());

        notification.contentIntent.send();
        Intent open = AppHost.nextActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(uidB, open.getStringExtra(ChatDao.Properties.Uid.columnName));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
        // The opened chat shows both the offline message and the pushed one.
        assertEquals(2, messages.getCount());
        assertEquals("the boat leaves at six", text(messages, 1, R.id.tv_chat_sender_message));

        // A notice pushed while connected posts notification id 2, whose intent opens the label
        // detail screen for the sid.
        notice(2, "lake", "lake is a hot label today");
        AppHost.runUntil(() -> shadowOf(notifications).getNotification(2) != null);
        shadowOf(notifications).getNotification(2).contentIntent.send();
        Intent label = AppHost.open(LabelDetailActivity.class, AppHost.nextActivity()).getIntent();
        assertEquals("lake", ((Hot) label.getSerializableExtra(IntentKeys.hotKey)).name);
    }

    /**
     * The app's user A signs up and does its part (may be null), then the other user B (nickname "Bob") does its part
     * through the SDK while A is signed out; then A signs in again and gets the offline messages. Returns B's session,
     * for acting from B's device while A is connected.
     */
    private String[] userB(Callable<?> partOfA, Callable<?> partOfB) throws Exception {
        // The phone number is kept so A can log in again after B's part.
        String phoneA = AppHost.newPhone();
        uidA = AppHost.signUp(phoneA, PASSWORD);
        if (partOfA != null) {
            partOfA.call();
        }
        AlvabexSdk.getClient().logout();
        uidB = AppHost.signUp(AppHost.newPhone(), PASSWORD);
        final User bob = new User();
        bob.setNick("Bob");
        AppHost.call(cb -> AlvabexSdk.getClient().getService().setUserInfo(bob, cb));
        // The session is captured right after B signs up, before B's part runs and B logs out.
        String[] b = AppHost.session();
        partOfB.call();
        AlvabexSdk.getClient().logout();
        // Counts A's queued offline messages before login, then polls until the local chat and
        // inform rows together reach at least that count.
        final int messages = AppHost.backend().offlineMessages(uidA).size();
        AppHost.call(cb -> AlvabexSdk.getClient().login(phoneA, PASSWORD, cb));
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return DbManager.getInstance().getChatDao().count() + DbManager.getInstance().getInformDao().count() >= messages;
            }
        });
        return b;
    }

    /** B chats with A through the SDK, as B's chat screen sends it. */
    private Map<String, Object> chat(String text) throws Exception {
        // Called from within B's part, so the chat is sent as B to A; the SDK's response map is
        // returned.
        final Chat chat = new Chat();
        chat.setUid(uidA);
        chat.setMsg(text);
        return AppHost.call(cb -> AlvabexSdk.getClient().getService().sendChat(chat, cb));
    }

    /** A system notice the server sends A: type 1 a photo (sid its pid), 2 a label, 3 a place, 4 a user. */
    private void notice(int type, String sid, String content) throws Exception {
        // The backend publishes the notice straight to A, as the system user, with its target id
        // under props.sid.
        JSONObject notice = new JSONObject();
        notice.put("type", type);
        notice.put("content", content);
        notice.put("props", Collections.singletonMap("sid", sid));
        AppHost.backend().publish(uidA, FriendIMView.SYSTEM_USER_ID, "message:notice", null, notice);
    }

    /**
     * Builds the body for an iq:chat person request, with the receiver's uid under "uid" and the
     * text under "msg".
     */
    private static JSONObject chatTo(String uid, String text) {
        JSONObject chat = new JSONObject();
        chat.put("uid", uid);
        chat.put("msg", text);
        return chat;
    }

    private MainActivity signedInMain() throws Exception {
        // The main screen counts as ready once its main container holds the LigeanceFragment.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentById(R.id.main) instanceof LigeanceFragment;
            }
        });
        return main;
    }

    /** The Friend tab of the main screen, on its tab at the index; returns that tab's list. */
    private ListView friendTab(final MainActivity main, int index, int list) throws Exception {
        // Switches to the Friend tab and waits for its fragment; index 0 selects the conversation
        // list and index 1 the inbox, as the tests use them.
        main.findViewById(R.id.main_buttom_bar_friend).performClick();
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentById(R.id.main) instanceof FriendFragment;
            }
        });
        FriendFragment friends = (FriendFragment) main.getSupportFragmentManager().findFragmentById(R.id.main);
        friends.getTabTitleViews2()[index].performClick();
        return (ListView) main.findViewById(list);
    }

    /** The system's running task: this screen on top. */
    private void onTop(Class<?> screen) {
        // A single task replaces the shadow's whole task list, with the given screen as its top
        // activity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, screen);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter with no recycled view, so it reflects the adapter's
        // current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(ListView list, int position, int id) {
        // Reads the text of the view with the given id inside that freshly built row.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
