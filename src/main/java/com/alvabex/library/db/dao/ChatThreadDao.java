/*
 * Maps ChatThread objects to CHAT_THREAD rows, each holding an id, a message count and the
 * recipient user ids as text. ChatDao.getChatThreadId looks threads up by exact RECIPIENT_USER_IDS
 * and inserts new ones through this DAO. The resulting _id is what CHAT rows store in
 * CHAT_THREAD_ID. Column order is shared by Properties, createTable, bindValues and both
 * readEntity methods.
 */
package com.alvabex.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.alvabex.common.model.ChatThread;
import com.alvabex.library.db.DaoSession;

/** 
 * DAO for table CHAT_THREAD.
*/
public class ChatThreadDao extends AbstractDao<ChatThread, Long> {

    public static final String TABLENAME = "CHAT_THREAD";

    /**
     * Properties of entity ChatThread.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is column n of the row and bind index n + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageCount = new Property(1, Integer.class, "messageCount", false, "MESSAGE_COUNT");
        public final static Property RecipientUserIds = new Property(2, String.class, "recipientUserIds", false, "RECIPIENT_USER_IDS");
    };


    public ChatThreadDao(DaoConfig config) {
        super(config);
    }
    
    public ChatThreadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is the rowid alias, so inserting with a null id lets SQLite assign the next free
        // one.
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_THREAD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MESSAGE_COUNT' INTEGER," + // 1: messageCount
                "'RECIPIENT_USER_IDS' TEXT);"); // 2: recipientUserIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_THREAD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatThread entity) {
        stmt.clearBindings();
 
        // Unlike ChatDao, the id is bound here when present. A ChatThread with an id set is stored
        // under that id, and a clash with an existing row violates the primary key; a null id
        // leaves slot 1 NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer messageCount = entity.getMessageCount();
        if (messageCount != null) {
            stmt.bindLong(2, messageCount);
        }
 
        String recipientUserIds = entity.getRecipientUserIds();
        if (recipientUserIds != null) {
            stmt.bindString(3, recipientUserIds);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatThread readEntity(Cursor cursor, int offset) {
        // Builds an empty ChatThread and fills it through the setter version, so the column
        // mapping lives in one method.
        ChatThread entity = new ChatThread();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatThread entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRecipientUserIds(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatThread entity, long rowId) {
        // Copies the rowid SQLite reported into the entity, so a thread inserted with a null id
        // gets its id this way.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatThread entity) {
        if(entity != null) {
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
    
}
