/*
 * Maps PhotoType objects to the PHOTO_TYPE SQLite table through greenDAO's AbstractDao. The
 * table's only column is the Long _id key. The base class drives bindValues, readEntity and
 * updateKeyAfterInsert, so a saved PhotoType holds nothing but its row id.
 */
package com.alvabex.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.alvabex.common.model.PhotoType;
import com.alvabex.library.db.DaoSession;

/** 
 * DAO for table PHOTO_TYPE.
*/
public class PhotoTypeDao extends AbstractDao<PhotoType, Long> {

    public static final String TABLENAME = "PHOTO_TYPE";

    /**
     * Properties of entity PhotoType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };


    public PhotoTypeDao(DaoConfig config) {
        super(config);
    }
    
    public PhotoTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so it aliases SQLite's row id, and an insert with no id
        // bound is assigned the next one.
        db.execSQL("CREATE TABLE " + constraint + "'PHOTO_TYPE' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PHOTO_TYPE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PhotoType entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays NULL after clearBindings, which lets SQLite choose the key. A non-null
        // id inserts with exactly that key, and a plain insert then fails if the key is already in
        // use.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PhotoType readEntity(Cursor cursor, int offset) {
        PhotoType entity = new PhotoType();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PhotoType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PhotoType entity, long rowId) {
        // Copies the assigned row id back, so the entity can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PhotoType entity) {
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
    
}
