/*
 * Maps Collect rows to the COLLECT table, each row a PHOTOID and SUID text pair. The table has no
 * primary key column, so the key type is Void and each key method returns null. Rows are written
 * through bindValues and read back through readEntity, and nothing identifies a single row beyond
 * its two values.
 */
package com.alvabex.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.alvabex.common.model.Collect;
import com.alvabex.library.db.DaoSession;

/** 
 * DAO for table COLLECT.
*/
public class CollectDao extends AbstractDao<Collect, Void> {

    public static final String TABLENAME = "COLLECT";

    /**
     * Properties of entity Collect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * PHOTOID is ordinal 0; with no id column, the bind indexes are the ordinals plus one, 1
         * and 2.
         */
        public final static Property Photoid = new Property(0, String.class, "photoid", false, "PHOTOID");
        public final static Property Suid = new Property(1, String.class, "suid", false, "SUID");
    };


    public CollectDao(DaoConfig config) {
        super(config);
    }
    
    public CollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no PRIMARY KEY or UNIQUE constraint, so the same photoid and suid pair can be
        // stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "'COLLECT' (" + //
                "'PHOTOID' TEXT," + // 0: photoid
                "'SUID' TEXT);"); // 1: suid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COLLECT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Collect entity) {
        // Both slots are cleared first, so a null photoid or suid goes in as NULL.
        stmt.clearBindings();
 
        String photoid = entity.getPhotoid();
        if (photoid != null) {
            stmt.bindString(1, photoid);
        }
 
        String suid = entity.getSuid();
        if (suid != null) {
            stmt.bindString(2, suid);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so offset is ignored and null comes back.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Collect readEntity(Cursor cursor, int offset) {
        Collect entity = new Collect();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Collect entity, int offset) {
        entity.setPhotoid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Collect entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Collect entity) {
        // Returns null for every entity, as no field serves as a key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
