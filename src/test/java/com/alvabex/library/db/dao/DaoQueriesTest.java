/*
 * Checks the DAO queries behind the chat, inform and label features against a database that a
 * DevOpenHelper with a null name opens in memory. Each test gets a new helper and session from
 * @Before, and @After closes the helper, so no rows carry over between tests. Small factories
 * build Chat, Inform and SysLabel rows with only the fields a test varies. The tests insert those
 * rows and then read back unread flags, id lookups, cursor order and filtering, and label queries
 * by type.
 */
package com.alvabex.library.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.alvabex.common.model.Chat;
import com.alvabex.common.model.Inform;
import com.alvabex.common.model.SysLabel;
import com.alvabex.library.db.DaoMaster;
import com.alvabex.library.db.DaoSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The DAO queries the chat, inform and label jobs rest on, on a fresh in-memory database. */
@RunWith(RobolectricTestRunner.class)
public class DaoQueriesTest {

    private DaoMaster.DevOpenHelper helper;
    private DaoSession session;

    @Before
    public void openDatabase() {
        // A null name gives an in-memory database; the second null is the cursor factory.
        helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null, null);
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    @After
    public void closeDatabase() {
        helper.close();
    }

    /**
     * read is 1 for a read message and 0 for an unread one, as the tests use it; threadId links
     * the row to the thread from getChatThreadId.
     */
    private static Chat chat(int read, long threadId) {
        // as the app builds them: a placeholder id, the real one comes from insert()
        return new Chat(33L, null, null, "u1", "hi", null, null, 2, 2, read, 1000L, threadId);
    }

    /**
     * informType 1 marks a friend inform and 2 another kind, as the list tests treat them. time
     * sets list order, and serverId is the key getInformByInformId searches.
     */
    private static Inform inform(int informType, int read, long time, String serverId) {
        return new Inform("u1", "message:praise", "name", "content", "icon", time, 0L, "p1", "desc", read,
                "url", "bicon", informType, "bname", serverId, "buid");
    }

    /**
     * type is stored as a string such as "0", while queryByType is called with an int.
     */
    private static SysLabel label(String keyword, String type) {
        SysLabel label = new SysLabel();
        label.setKeyword(keyword);
        label.setType(type);
        return label;
    }

    @Test
    public void unreadChatIsDetectedUntilItsThreadIsRead() {
        ChatDao chatDao = session.getChatDao();
        // The thread id is fetched before any insert, so both rows below share it.
        long thread = chatDao.getChatThreadId("u1");
        long readId = chatDao.insert(chat(1, thread));
        assertFalse(chatDao.existUnReadMessage());

        long unreadId = chatDao.insert(chat(0, thread));
        // Both rows were built with id 33; the differing returned ids show insert assigns its own
        // key.
        assertNotEquals(readId, unreadId);
        assertTrue(chatDao.existUnReadMessage());

        // Marks the whole thread read, which clears the one unread row.
        chatDao.updateChatToReaded(thread);
        assertFalse(chatDao.existUnReadMessage());
    }

    @Test
    public void unreadInformIsDetectedUntilMarkedRead() {
        InformDao informDao = session.getInformDao();
        informDao.insert(inform(2, 1, 1000L, "s1"));
        // A single read row leaves no unread message.
        assertFalse(informDao.existUnReadMessage());

        long id = informDao.insert(inform(2, 0, 2000L, "s2"));
        assertTrue(informDao.existUnReadMessage());
        // The lookup by server id returns the local row id, and -1 when no row has that server id.
        assertEquals(id, informDao.getInformByInformId("s2"));
        assertEquals(-1, informDao.getInformByInformId("s3"));

        ContentValues values = new ContentValues();
        values.put(InformDao.Properties.Read.columnName, 1);
        // The update takes raw ContentValues keyed by column name and the row id from insert.
        informDao.updateInform(values, id);
        assertFalse(informDao.existUnReadMessage());
    }

    @Test
    public void friendInformsAreListedNewestFirstAndOnceInTheInbox() {
        InformDao informDao = session.getInformDao();
        // Two friend informs at times 1000 and 3000 and one type-2 inform at 2000.
        informDao.insert(inform(1, 0, 1000L, "s1"));
        long newestFriend = informDao.insert(inform(1, 0, 3000L, "s2"));
        long mine = informDao.insert(inform(2, 0, 2000L, "s3"));

        Cursor friends = informDao.getFriendInformListCursor();
        // Only the two type-1 rows are listed, newest (3000) first.
        assertEquals(2, friends.getCount());
        friends.moveToFirst();
        assertEquals(newestFriend, friends.getLong(friends.getColumnIndex(InformDao.Properties.Id.columnName)));
        friends.close();

        Cursor inbox = informDao.getInformListCursor();
        // The inbox holds two rows, not three: the friend informs appear once, as the newest at
        // 3000, followed by the type-2 row at 2000.
        assertEquals(2, inbox.getCount());
        inbox.moveToFirst();
        assertEquals(newestFriend, inbox.getLong(inbox.getColumnIndex(InformDao.Properties.Id.columnName)));
        inbox.moveToNext();
        assertEquals(mine, inbox.getLong(inbox.getColumnIndex(InformDao.Properties.Id.columnName)));
        inbox.close();
    }

    @Test
    public void labelsAreQueriedByType() {
        SysLabelDao sysLabelDao = session.getSysLabelDao();
        // The true argument asks for the generated keys to be set on the inserted labels.
        sysLabelDao.insertInTx(Arrays.asList(label("a", "0"), label("b", "0"), label("c", "1")), true);

        assertEquals(2, sysLabelDao.queryByType(0).size());
        List<SysLabel> people = sysLabelDao.queryByType(1);
        assertEquals(1, people.size());
        assertEquals("c", people.get(0).getKeyword());
        // An unused type gives an empty list rather than null.
        assertEquals(0, sysLabelDao.queryByType(2).size());
    }

    @Test
    public void pickedLabelReplacesItsTwinAndComesFirst() {
        SysLabelDao sysLabelDao = session.getSysLabelDao();
        sysLabelDao.insertInTx(Arrays.asList(label("a", "0"), label("b", "0")), true);

        // Same keyword and type as an existing row: the count stays at 2 and this label moves
        // ahead of "b".
        sysLabelDao.insertOrReplaceLabel(label("a", "0"));

        ArrayList<SysLabel> labels = sysLabelDao.queryByType(0);
        assertEquals(2, labels.size());
        assertEquals("a", labels.get(0).getKeyword());
        assertEquals("b", labels.get(1).getKeyword());
    }
}
