/*
 * Maps ConcernPeople objects to CONCERN_PEOPLE, which stores nothing but an integer _id per row,
 * so the table amounts to a set of ids. Inserts bind that id, and loads read it back from the
 * column at offset. After an insert, the rowid is copied into the entity.
 */
package com.alvabex.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.alvabex.common.model.ConcernPeople;
import com.alvabex.library.db.DaoSession;

/** 
 * DAO for table CONCERN_PEOPLE.
*/
public class ConcernPeopleDao extends AbstractDao<ConcernPeople, Long> {

    public static final String TABLENAME = "CONCERN_PEOPLE";

    /**
     * Properties of entity ConcernPeople.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };


    public ConcernPeopleDao(DaoConfig config) {
        super(config);
    }
    
    public ConcernPeopleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As the rowid alias, _id is unique: storing the same id twice fails the constraint, while
        // a NULL id makes SQLite pick one.
        db.execSQL("CREATE TABLE " + constraint + "'CONCERN_PEOPLE' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONCERN_PEOPLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ConcernPeople entity) {
        // Bindings are reset first, so an entity with no id inserts NULL rather than a value left
        // over on the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key and the row are the same single value, read at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConcernPeople readEntity(Cursor cursor, int offset) {
        ConcernPeople entity = new ConcernPeople();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConcernPeople entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ConcernPeople entity, long rowId) {
        // Writes the rowid into the entity, so an entity inserted without an id holds the value
        // the table now uses.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ConcernPeople entity) {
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
