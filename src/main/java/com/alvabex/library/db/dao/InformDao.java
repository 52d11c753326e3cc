/*
 * Stores Inform notifications in the INFORM SQLite table through greenDAO's AbstractDao and adds
 * the queries the inbox needs. The schema comes from createTable, and addBuidColumn brings an
 * older table up to the current column set. The base class uses bindValues, readEntity and
 * updateKeyAfterInsert to move objects to and from rows. The query helpers split rows by
 * INFORM_TYPE, and read state is kept in READ. Cursors returned by the helpers stay open, so the
 * caller must close them.
 */
package com.alvabex.library.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.alvabex.common.model.Inform;
import com.alvabex.library.db.DaoSession;

import java.util.List;

/** 
 * DAO for table INFORM.
 * INFORM_TYPE 1: what a friend did on someone's photo; 2: what was done to me (comment, praise, collect, fan, notice).
*/
public class InformDao extends AbstractDao<Inform, Long> {

    public static final String TABLENAME = "INFORM";

    /**
     * Properties of entity Inform.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * _id is an INTEGER PRIMARY KEY, so leaving it unbound on insert lets SQLite assign the
         * row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Ns = new Property(2, String.class, "ns", false, "NS");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property time = new Property(6, Long.class, "time", false, "TIME");
        public final static Property PhotoId = new Property(7, String.class, "photoId", false, "PHOTO_ID");
        public final static Property Desc = new Property(8, String.class, "desc", false, "DESC");
        /**
         * READ is 0 for unread and 1 once updateFirst has run. Only the value 0 is matched by
         * existUnReadMessage.
         */
        public final static Property Read = new Property(9, Integer.class, "read", false, "READ");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
        public final static Property Bicon = new Property(11, String.class, "bicon", false, "BICON");
        /**
         * INFORM_TYPE decides which list a row appears in: 1 feeds getFriendInformListCursor and 2
         * feeds getInformListCursor. A row with any other value, or NULL, appears in neither list.
         */
        public final static Property informType = new Property(12, Integer.class, "informType", false, "INFORM_TYPE");
        public final static Property Bname = new Property(13, String.class, "bname", false, "BNAME");
        /**
         * INFORM_ID holds the server's id, which getInformByInformId looks up. No unique index
         * covers it, so several rows may share one value.
         */
        public final static Property InformId = new Property(14, String.class, "informId", false, "INFORM_ID");
        public final static Property Buid = new Property(15, String.class, "buid", false, "BUID");
        public final static Property MESSAGETYPE = new Property(16, Integer.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property SID = new Property(17, String.class, "sid", false, "SID");
        public final static Property Sender = new Property(18, String.class, "sender", false, "SENDER");
    };


    public InformDao(DaoConfig config) {
        super(config);
    }
    
    public InformDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // "IF NOT EXISTS " turns CREATE into a no-op on an existing table; an empty string makes
        // it fail there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'INFORM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'NS' TEXT," + // 2: ns
                "'NAME' TEXT," + // 3: name
                "'CONTENT' TEXT," + // 4: content
                "'ICON' TEXT," + // 5: icon
                "'TIME' INTEGER," + // 6: time
                "'PHOTO_ID' TEXT," + // 7: photoId
                "'DESC' TEXT," + // 8: desc
                "'READ' INTEGER," + // 9: read
                "'URL' TEXT," + // 10: url
                "'BICON' TEXT," + // 11: bicon
                "'INFORM_TYPE' INTEGER," + // 12: informType
                "'BNAME' TEXT," + // 13: bname
                "'INFORM_ID' TEXT," + // 14: informId
                "'BUID' TEXT," + // 15: buid
                "'MESSAGE_TYPE' INTEGER," + // 16: messageType
                "'SID' TEXT," + // 17: sid
                "'SENDER' TEXT);"); // 18: sender
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INFORM'";
        db.execSQL(sql);
    }

    /** Adds the BUID column to an INFORM table made by an older schema. */
    public static void addBuidColumn(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("PRAGMA table_info('INFORM')", null);
        try {
            while (cursor.moveToNext()) {
                // Returns without altering the table if BUID is already present, as it is in any
                // table made by the current createTable, because SQLite rejects adding the same
                // column twice.
                if (Properties.Buid.columnName.equals(cursor.getString(cursor.getColumnIndex("name")))) {
                    return;
                }
            }
        } finally {
            // The finally block closes the cursor on both the early return and the fall-through to
            // ALTER.
            cursor.close();
        }
        // Existing rows get NULL in the new column, which readEntity turns into a null buid.
        db.execSQL("ALTER TABLE 'INFORM' ADD COLUMN 'BUID' TEXT");
    }

    /**
     * A new row's id is always given by SQLite: the app builds every Inform it inserts
     * with a placeholder id 0, which is not bound; a stored row's id is bound.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Inform entity) {
        // Clearing first leaves the parameter of every null field skipped below as NULL, rather
        // than a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is treated like 0: the parameter stays NULL.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String ns = entity.getNs();
        if (ns != null) {
            stmt.bindString(3, ns);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        // TIME is bound as a raw long and read back as a Long with no Date conversion. It is the
        // main sort key of both list queries.
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(7, time);
        }
 
        String photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindString(8, photoId);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(9, desc);
        }
 
        Integer read = entity.getRead();
        if (read != null) {
            stmt.bindLong(10, read);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
 
        String bicon = entity.getBicon();
        if (bicon != null) {
            stmt.bindString(12, bicon);
        }
 
        Integer informType = entity.getInformType();
        if (informType != null) {
            stmt.bindLong(13, informType);
        }
 
        String bname = entity.getBname();
        if (bname != null) {
            stmt.bindString(14, bname);
        }
 
        String informId = entity.getInformId();
        if (informId != null) {
            stmt.bindString(15, informId);
        }
 
        String buid = entity.getBuid();
        if (buid != null) {
            stmt.bindString(16, buid);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(17, messageType);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(18, sid);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(19, sender);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; offset is where this table's columns begin in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Inform readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order rather than column order, so the
        // id from column 0 is passed seventh, after time.
        Inform entity = new Inform( //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ns
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // time
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // photoId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // desc
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // read
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // bicon
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // informType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // bname
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // informId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // buid
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // messageType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // sender
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Inform entity, int offset) {
        // Fills an existing object in place through setters, in column order starting with the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNs(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPhotoId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRead(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBicon(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInformType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setBname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInformId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBuid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMessageType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setSid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSender(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Inform entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Inform entity) {
        // A null entity yields a null key instead of throwing.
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

    /** Whether any inform is still unread. */
    public boolean existUnReadMessage() {
        // Counts only rows whose READ is exactly 0. For example, rows with READ 1, 0 and NULL give
        // a count of 1, so the method returns true; a row with NULL alone would not count as
        // unread.
        return queryBuilder().where(Properties.Read.eq(0)).count() > 0;
    }

    /** Friends' activity (type 1), newest first. */
    public Cursor getFriendInformListCursor() {
        // Rows with equal TIME fall back to _id, so the one inserted later comes first. SQLite
        // sorts NULL lowest, so rows without a TIME come last.
        return db.rawQuery("SELECT * FROM INFORM WHERE INFORM_TYPE=1 ORDER BY TIME DESC, _id DESC", null);
    }

    /** The inbox: every inform of type 2 and, as one entry for all of them, the newest of type 1; newest first. */
    public Cursor getInformListCursor() {
        // The subquery picks the type 1 row with the highest _id, which is the one inserted last,
        // not the one with the latest TIME. For example, with type 1 rows _id 3 at TIME 900 and
        // _id 7 at TIME 500, row 7 is shown. With no type 1 rows the subquery gives NULL, the
        // comparison never matches, and only type 2 rows come back.
        return db.rawQuery("SELECT * FROM INFORM WHERE INFORM_TYPE=2"
                + " OR _id=(SELECT MAX(_id) FROM INFORM WHERE INFORM_TYPE=1)"
                + " ORDER BY TIME DESC, _id DESC", null);
    }

    /** Row id of the inform the server sent with this id, -1 if none was stored. */
    public int getInformByInformId(String informId) {
        // A null informId returns -1 without running a query.
        if (informId == null) {
            return -1;
        }
        // limit(1) keeps a single match when several rows share the same server id.
        List<Inform> informs = queryBuilder().where(Properties.InformId.eq(informId)).limit(1).list();
        return informs.isEmpty() ? -1 : informs.get(0).getId().intValue();
    }

    /** Row id of the newest inform, 0 if there is none. */
    public long getMaxInformId() {
        // An aggregate without GROUP BY yields exactly one row, so moveToFirst succeeds even on an
        // empty table.
        Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM INFORM", null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            // The cursor is closed before the value is handed back, including when reading it
            // throws.
            cursor.close();
        }
    }

    /** Marks the newest inform (the one a notification was opened for) read. */
    public void updateFirst(long id) {
        // Only READ is placed in the values, so the update leaves every other column as it is.
        ContentValues values = new ContentValues();
        values.put(Properties.Read.columnName, 1);
        // The id is matched against _id; if no row has it, nothing changes.
        updateInform(values, id);
    }

    public void updateInform(ContentValues values, long id) {
        // Writes straight to the table, so an Inform object loaded earlier keeps its old values
        // until it is read again. The id goes in as a bound string, and the INTEGER affinity of
        // _id makes SQLite compare it as a number.
        db.update(TABLENAME, values, Properties.Id.columnName + "=?", new String[] { String.valueOf(id) });
    }

}
