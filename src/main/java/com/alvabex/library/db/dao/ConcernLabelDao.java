/*
 * Maps ConcernLabel objects to CONCERN_LABEL, a table whose only column is _id, so each row
 * records just an id. The base class drives inserts through bindValues and loads through
 * readEntity. After an insert, updateKeyAfterInsert copies back the rowid SQLite used.
 */
package com.alvabex.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.alvabex.common.model.ConcernLabel;
import com.alvabex.library.db.DaoSession;

/** 
 * DAO for table CONCERN_LABEL.
*/
public class ConcernLabelDao extends AbstractDao<ConcernLabel, Long> {

    public static final String TABLENAME = "CONCERN_LABEL";

    /**
     * Properties of entity ConcernLabel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };


    public ConcernLabelDao(DaoConfig config) {
        super(config);
    }
    
    public ConcernLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id INTEGER PRIMARY KEY' is the rowid: inserting an id already present violates the
        // key, and a null id gets the next free rowid.
        db.execSQL("CREATE TABLE " + constraint + "'CONCERN_LABEL' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONCERN_LABEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ConcernLabel entity) {
        stmt.clearBindings();
 
        // Bound at slot 1 when set, so an id chosen by the caller is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConcernLabel readEntity(Cursor cursor, int offset) {
        ConcernLabel entity = new ConcernLabel();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConcernLabel entity, int offset) {
        // Column 0 is the whole row, so this single setter restores the entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ConcernLabel entity, long rowId) {
        // Matters when the id was null: the entity then receives the value SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ConcernLabel entity) {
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
