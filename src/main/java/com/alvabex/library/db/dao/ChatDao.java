/*
 * Maps Chat objects to rows of the CHAT table through greenDAO, and adds the lookups, cursors and
 * updates the rest of the app uses. The base class calls bindValues on insert and readKey or
 * readEntity on load. All three rely on one column order, so the Properties ordinals, the
 * createTable columns and the cursor offsets must stay in step. Beyond that mapping, the methods
 * group chats into conversations by CHAT_THREAD_ID, and they find or create the matching
 * CHAT_THREAD row through the session's ChatThreadDao. They also return raw cursors of
 * conversation rows and change READ, STATE and CTIME with direct updates.
 */
package com.alvabex.library.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.alvabex.common.model.Chat;
import com.alvabex.common.model.ChatThread;
import com.alvabex.library.db.DaoSession;

import java.util.List;

/** 
 * DAO for table CHAT.
*/
public class ChatDao extends AbstractDao<Chat, Long> {

    public static final String TABLENAME = "CHAT";

    /**
     * Properties of entity Chat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is the column's position in a CHAT row: readEntity reads it at offset + n and
         * bindValues binds it at n + 1. A new column must therefore take the next ordinal and be
         * added in the same place in createTable and in both methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property Gid = new Property(2, String.class, "gid", false, "GID");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Msg = new Property(4, String.class, "msg", false, "MSG");
        public final static Property Loc = new Property(5, String.class, "loc", false, "LOC");
        public final static Property Img = new Property(6, String.class, "img", false, "IMG");
        public final static Property Type = new Property(7, Integer.class, "type", false, "TYPE");
        public final static Property State = new Property(8, Integer.class, "state", false, "STATE");
        /**
         * READ is tested against 0 by existUnReadMessage and set to 1 by updateChatToReaded; a
         * NULL READ counts as neither unread nor read.
         */
        public final static Property Read = new Property(9, Integer.class, "read", false, "READ");
        public final static Property Ctime = new Property(10, Long.class, "ctime", false, "CTIME");
        /**
         * CHAT_THREAD_ID holds the _id of a CHAT_THREAD row, as returned by getChatThreadId, and
         * the conversation cursors group chats on it.
         */
        public final static Property ChatThreadID = new Property(11, Long.class, "chatthreadid", false, "CHAT_THREAD_ID");
    };

    /** Columns of a conversation row: the thread's last chat, READ being 0 while any chat of the thread is unread. */
    private static final String THREAD_COLUMNS = "C._id, C.CID, C.GID, C.UID, C.MSG, C.LOC, C.IMG, C.TYPE, C.STATE,"
            + " (SELECT MIN(R.READ) FROM CHAT R WHERE R.CHAT_THREAD_ID = C.CHAT_THREAD_ID) AS READ,"
            + " C.CTIME, C.CHAT_THREAD_ID";

    /**
     * Set only by the two-argument constructor, and getChatThreadId reaches ChatThreadDao through
     * it, so that method needs a DAO built with a session.
     */
    private DaoSession daoSession;

    public ChatDao(DaoConfig config) {
        super(config);
    }
    
    public ChatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when CHAT already exists, instead of raising
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id INTEGER PRIMARY KEY' makes _id the SQLite rowid, so a NULL inserted there is
        // replaced by a fresh id. No column is NOT NULL, so every other field may be stored as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "'CHAT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CID' TEXT," + // 1: cid
                "'GID' TEXT," + // 2: gid
                "'UID' TEXT," + // 3: uid
                "'MSG' TEXT," + // 4: msg
                "'LOC' TEXT," + // 5: loc
                "'IMG' TEXT," + // 6: img
                "'TYPE' INTEGER," + // 7: type
                "'STATE' INTEGER," + // 8: state
                "'READ' INTEGER," + // 9: read
                "'CTIME' INTEGER," + // 10: ctime
                "'CHAT_THREAD_ID' INTEGER);"); // 11: chatthreadid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT'";
        db.execSQL(sql);
    }

    /**
     * The row id is always given by SQLite: the app builds every Chat it inserts
     * with a placeholder id (0, 1, 33) and reads the real one back from insert().
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Chat entity) {
        // The statement can be reused from one entity to the next, so old bindings are cleared
        // first; each field left null below then goes in as NULL rather than the previous chat's
        // value.
        stmt.clearBindings();
 
        String cid = entity.getCid();
        if (cid != null) {
            // Parameter indexes are 1-based and equal the ordinal plus one: cid, ordinal 1, goes
            // to slot 2, up to chatthreadid at slot 12. Slot 1 is left unbound here.
            stmt.bindString(2, cid);
        }
 
        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(3, gid);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(5, msg);
        }
 
        String loc = entity.getLoc();
        if (loc != null) {
            stmt.bindString(6, loc);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(7, img);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(9, state);
        }
 
        Integer read = entity.getRead();
        if (read != null) {
            stmt.bindLong(10, read);
        }
 
        Long ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindLong(11, ctime);
        }
 
        Long chatthreadid = entity.getChatthreadid();
        if (chatthreadid != null) {
            stmt.bindLong(12, chatthreadid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the row start part-way through a wider cursor; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Chat readEntity(Cursor cursor, int offset) {
        // Values are passed to the Chat constructor in ordinal order, and each NULL column gives
        // null rather than whatever number getInt or getLong would return for it.
        Chat entity = new Chat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // loc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // img
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // state
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // read
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // ctime
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // chatthreadid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chat entity, int offset) {
        // Overwrites every field of an existing Chat, setting to null each field whose column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLoc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setState(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRead(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCtime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setChatthreadid(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Chat entity, long rowId) {
        // rowId is the value SQLite chose for _id, since bindValues leaves it unbound; writing it
        // back gives the caller's Chat its stored id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Chat entity) {
        if(entity != null) {
            // A null entity yields a null key instead of throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Whether any chat is still unread. */
    public boolean existUnReadMessage() {
        // Uses count() instead of loading rows; chats whose READ is 1 or NULL are not counted.
        return queryBuilder().where(Properties.Read.eq(0)).count() > 0;
    }

    /** Row id of the chat the server sent with this id, -1 if none was stored. */
    public long getChatByServerChatId(String cid) {
        // A null cid returns -1 without running a query.
        if (cid == null) {
            return -1;
        }
        // limit(1) keeps a single match; if the same CID was stored twice, which row comes back is
        // not fixed, since no order is given.
        List<Chat> chats = queryBuilder().where(Properties.Cid.eq(cid)).limit(1).list();
        // getId() is not null for a loaded row, because _id is its rowid.
        return chats.isEmpty() ? -1 : chats.get(0).getId();
    }

    /** Last chat with this user, null if none. */
    public Chat getChatByUserId(String uid) {
        if (uid == null) {
            return null;
        }
        // Ordering by _id descending makes the newest inserted chat win: chats 4 and 9 with this
        // UID return 9. The sort is by rowid, not CTIME, so later changes to CTIME do not move a
        // chat.
        List<Chat> chats = queryBuilder().where(Properties.Uid.eq(uid)).orderDesc(Properties.Id).limit(1).list();
        return chats.isEmpty() ? null : chats.get(0);
    }

    /** The chats of a thread, oldest first. */
    public Cursor getChatListByChatThreadId(Context context, long chatThreadId) {
        // The thread id is passed as a string argument, and the INTEGER affinity of CHAT_THREAD_ID
        // still compares it as a number. SELECT * returns the columns in table order, which
        // matches the readEntity offsets. The caller owns the returned cursor and must close it.
        return db.rawQuery("SELECT * FROM CHAT WHERE CHAT_THREAD_ID=? ORDER BY _id ASC",
                new String[] { String.valueOf(chatThreadId) });
    }

    /** Id of the thread with this user; a new thread is made for a user without one. */
    public long getChatThreadId(String uid) {
        ChatThreadDao chatThreadDao = daoSession.getChatThreadDao();
        // Matches RECIPIENT_USER_IDS exactly; if several threads share the uid, the one with the
        // highest _id is chosen.
        List<ChatThread> threads = chatThreadDao.queryBuilder()
                .where(ChatThreadDao.Properties.RecipientUserIds.eq(uid))
                .orderDesc(ChatThreadDao.Properties.Id).limit(1).list();
        if (!threads.isEmpty()) {
            return threads.get(0).getId();
        }
        // When no thread exists yet, a row with a message count of zero is inserted, and insert()
        // returns its new rowid; a later call for the same uid then finds this row.
        ChatThread thread = new ChatThread();
        thread.setMessageCount(0);
        thread.setRecipientUserIds(uid);
        return chatThreadDao.insert(thread);
    }

    /** One row per conversation (its last chat), newest conversation first. */
    public Cursor getChatThreadCursor(Context context) {
        // The subquery keeps only the chat with the largest _id in each CHAT_THREAD_ID group. For
        // example, thread 5 with chats 10 and 12 and thread 7 with chat 11 give rows 12 then 11.
        // Chats with a NULL thread id form one group of their own. THREAD_COLUMNS keeps Properties
        // order, so these rows read with the same offsets.
        return db.rawQuery("SELECT " + THREAD_COLUMNS + " FROM CHAT C"
                + " WHERE C._id IN (SELECT MAX(_id) FROM CHAT GROUP BY CHAT_THREAD_ID)"
                + " ORDER BY C._id DESC", null);
    }

    /**
     * Conversations whose messages or whose user's nick or name contain the key;
     * the key comes escaped for LIKE with '/' (FriendIMView.escapeLike).
     */
    public Cursor searchChatThreadCursor(Context context, String key) {
        // The same LIKE clause is reused for MSG, NICK and NAME. With '/' as the escape character,
        // a key of 50/% matches the literal text 50%, while an unescaped % matches any text.
        String like = " LIKE '%" + key + "%' ESCAPE '/'";
        // A conversation is kept if any of its chats matches, not only the last one, or if the UID
        // of its last chat belongs to a USER row whose NICK or NAME matches. Rows come back in the
        // same order as from getChatThreadCursor.
        return db.rawQuery("SELECT " + THREAD_COLUMNS + " FROM CHAT C"
                + " WHERE C._id IN (SELECT MAX(_id) FROM CHAT GROUP BY CHAT_THREAD_ID)"
                + " AND (C.CHAT_THREAD_ID IN (SELECT CHAT_THREAD_ID FROM CHAT WHERE MSG" + like + ")"
                + " OR C.UID IN (SELECT UID FROM USER WHERE NICK" + like + " OR NAME" + like + "))"
                + " ORDER BY C._id DESC", null);
    }

    /** Sets the send state of a chat and, when given (time > 0), the server's time. */
    public void updateChatStateAndTime(long id, int state, long time) {
        // Writes straight to the table, so a Chat object already loaded in memory keeps its old
        // state and time.
        ContentValues values = new ContentValues();
        values.put(Properties.State.columnName, state);
        // A time of 0 or below leaves CTIME as it was: state 2 with time 0 changes only STATE.
        if (time > 0) {
            values.put(Properties.Ctime.columnName, time);
        }
        db.update(TABLENAME, values, Properties.Id.columnName + "=?", new String[] { String.valueOf(id) });
    }

    /** Marks every chat of a thread read. */
    public void updateChatToReaded(long chatThreadId) {
        ContentValues values = new ContentValues();
        // Every chat of the thread gets READ 1, so the thread's MIN(READ) in THREAD_COLUMNS
        // becomes 1 and existUnReadMessage stops counting those chats.
        values.put(Properties.Read.columnName, 1);
        db.update(TABLENAME, values, Properties.ChatThreadID.columnName + "=?",
                new String[] { String.valueOf(chatThreadId) });
    }

}
