/*
 * Maps Praise records to the PRAISE SQLite table through greenDAO's AbstractDao with a Void key,
 * because the table declares no primary key column. Uniqueness comes instead from a table
 * constraint on PHOTOID and UID, which SQLite enforces by replacing the older row. bindValues and
 * readEntity follow the column order of createTable. Because the key methods all return null, rows
 * are reached through queries on the Properties columns.
 */
package com.alvabex.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.alvabex.common.model.Praise;
import com.alvabex.library.db.DaoSession;

/** 
 * DAO for table PRAISE: one row per photo and praiser, a new praise replacing the old one.
*/
public class PraiseDao extends AbstractDao<Praise, Void> {

    public static final String TABLENAME = "PRAISE";

    /**
     * Properties of entity Praise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Photoid = new Property(0, String.class, "photoid", false, "PHOTOID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Nick = new Property(3, String.class, "nick", false, "NICK");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        /**
         * CTIME keeps epoch milliseconds: bindValues stores Date.getTime, and readEntity wraps the
         * number in a new Date.
         */
        public final static Property Ctime = new Property(5, java.util.Date.class, "ctime", false, "CTIME");
    };


    public PraiseDao(DaoConfig config) {
        super(config);
    }
    
    public PraiseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ON CONFLICT REPLACE makes a second insert for the same PHOTOID and UID delete the old
        // row and store the new one, for example with a newer CTIME for a repeated praise. Rows
        // where either column is NULL never conflict, because SQLite treats NULLs as distinct in a
        // UNIQUE constraint.
        db.execSQL("CREATE TABLE " + constraint + "'PRAISE' (" + //
                "'PHOTOID' TEXT," + // 0: photoid
                "'UID' TEXT," + // 1: uid
                "'NAME' TEXT," + // 2: name
                "'NICK' TEXT," + // 3: nick
                "'ICON' TEXT," + // 4: icon
                "'CTIME' INTEGER," + // 5: ctime
                "UNIQUE ('PHOTOID','UID') ON CONFLICT REPLACE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PRAISE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Praise entity) {
        // Clearing first means each null field skipped below is stored as NULL, not as a value
        // bound for an earlier praise.
        stmt.clearBindings();
 
        String photoid = entity.getPhotoid();
        // A null photoid or uid is stored as NULL, which puts that row outside the uniqueness
        // rule.
        if (photoid != null) {
            stmt.bindString(1, photoid);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(4, nick);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        java.util.Date ctime = entity.getCtime();
        if (ctime != null) {
            // The date is bound as its millisecond count, the form readEntity turns back into a
            // Date.
            stmt.bindLong(6, ctime.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no primary key column there is nothing to read, so every row gets a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Praise readEntity(Cursor cursor, int offset) {
        Praise entity = new Praise();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Praise entity, int offset) {
        entity.setPhotoid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNick(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // A NULL CTIME stays null rather than becoming a Date at the epoch.
        entity.setCtime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Praise entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Praise entity) {
        // Every praise has a null key, so the base class has no identity to track for it.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
