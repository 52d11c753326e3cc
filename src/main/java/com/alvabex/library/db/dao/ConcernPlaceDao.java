/*
 * Maps ConcernPlace objects to CONCERN_PLACE rows, each a text CIRCLEID key with a LOC text. The
 * key is supplied by the entity, not by SQLite: bindValues binds it at slot 1, and
 * updateKeyAfterInsert and getKey both return the circleid unchanged. The column order, 0 for
 * CIRCLEID and 1 for LOC, is shared by Properties, createTable, bindValues and readEntity.
 */
package com.alvabex.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.alvabex.common.model.ConcernPlace;
import com.alvabex.library.db.DaoSession;

/** 
 * DAO for table CONCERN_PLACE.
*/
public class ConcernPlaceDao extends AbstractDao<ConcernPlace, String> {

    public static final String TABLENAME = "CONCERN_PLACE";

    /**
     * Properties of entity ConcernPlace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key property; ordinal n maps to cursor offset n and bind index n + 1.
         */
        public final static Property Circleid = new Property(0, String.class, "circleid", true, "CIRCLEID");
        public final static Property Loc = new Property(1, String.class, "loc", false, "LOC");
    };


    public ConcernPlaceDao(DaoConfig config) {
        super(config);
    }
    
    public ConcernPlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT primary key is not a rowid alias, so SQLite does not generate CIRCLEID, and a
        // second row with the same non-null circleid fails the constraint.
        db.execSQL("CREATE TABLE " + constraint + "'CONCERN_PLACE' (" + //
                "'CIRCLEID' TEXT PRIMARY KEY ," + // 0: circleid
                "'LOC' TEXT);"); // 1: loc
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONCERN_PLACE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ConcernPlace entity) {
        // Bindings are cleared so a null loc is stored as NULL, not as a previous place's value.
        stmt.clearBindings();
 
        String circleid = entity.getCircleid();
        if (circleid != null) {
            stmt.bindString(1, circleid);
        }
 
        String loc = entity.getLoc();
        if (loc != null) {
            stmt.bindString(2, loc);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the CIRCLEID text, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConcernPlace readEntity(Cursor cursor, int offset) {
        ConcernPlace entity = new ConcernPlace();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConcernPlace entity, int offset) {
        entity.setCircleid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLoc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ConcernPlace entity, long rowId) {
        // rowId is not a circle id; the entity's own circleid is its key.
        return entity.getCircleid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ConcernPlace entity) {
        if(entity != null) {
            return entity.getCircleid();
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
