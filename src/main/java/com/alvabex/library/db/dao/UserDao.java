/*
 * Maps USER rows to User entities for greenDAO, keyed by the text column UID rather than a row id.
 * The base DAO writes through bindValues and reads through readKey and readEntity, which must keep
 * the column order set in Properties and createTable; loadByUid is a plain lookup by that key.
 * Because the key is text, an insert never assigns one: the uid the caller set is the key.
 */
package com.alvabex.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.alvabex.common.model.User;
import com.alvabex.library.db.DaoSession;

/** 
 * DAO for table USER.
*/
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Uid is the primary key (the true flag) and maps to column UID, not _id.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Nick = new Property(3, String.class, "nick", false, "NICK");
    };


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID is a TEXT PRIMARY KEY, so it is not the SQLite row id, and a second row with the
        // same uid is refused unless inserted with insert-or-replace.
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'UID' TEXT PRIMARY KEY ," + // 0: uid
                "'NAME' TEXT," + // 1: name
                "'ICON' TEXT," + // 2: icon
                "'NICK' TEXT);"); // 3: nick
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing first means a null field below is written as NULL rather than a value left from
        // the previous entity.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(4, nick);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key as a String, matching this DAO's String key type.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Offsets 0 to 3 follow the ordinals in Properties and the column order in createTable.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNick(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(User entity, long rowId) {
        // The rowId is ignored: the key is the uid the entity already carries, so it is returned
        // unchanged.
        return entity.getUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(User entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Delegates to the base load, which returns null when uid is null or no row has it.
     */
    public User loadByUid(String uid) {
        return load(uid);
    }

}
