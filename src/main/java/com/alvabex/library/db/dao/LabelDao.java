/*
 * Maps Label tags to the LABEL SQLite table through greenDAO's AbstractDao with a Void key,
 * because the table declares no primary key column. As a result readKey, getKey and
 * updateKeyAfterInsert all return null, so no per-row key is available. loadByPid is the way to
 * fetch rows, matching on the photo's PID. bindValues and readEntity must follow the column order
 * of createTable, and each bind position is one above its Properties ordinal.
 */
package com.alvabex.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.alvabex.common.model.Label;
import com.alvabex.library.db.DaoSession;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table LABEL: the tags placed on a photo.
*/
public class LabelDao extends AbstractDao<Label, Void> {

    public static final String TABLENAME = "LABEL";

    /**
     * Properties of entity Label.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Pid = new Property(0, String.class, "pid", false, "PID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        /**
         * X and Y are REAL columns, bound and read as doubles. A null coordinate is stored as NULL
         * and read back as null.
         */
        public final static Property X = new Property(3, Double.class, "x", false, "X");
        public final static Property Y = new Property(4, Double.class, "y", false, "Y");
        /**
         * BG is declared with a primitive int and, in createTable, as NOT NULL, so every stored
         * row has a value for it.
         */
        public final static Property Bg = new Property(5, int.class, "bg", false, "BG");
    };


    public LabelDao(DaoConfig config) {
        super(config);
    }
    
    public LabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // "IF NOT EXISTS " turns CREATE into a no-op on an existing table; an empty string makes
        // it fail there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'LABEL' (" + //
                "'PID' TEXT," + // 0: pid
                "'NAME' TEXT," + // 1: name
                "'TYPE' TEXT," + // 2: type
                "'X' REAL," + // 3: x
                "'Y' REAL," + // 4: y
                "'BG' INTEGER NOT NULL );"); // 5: bg
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LABEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Label entity) {
        stmt.clearBindings();
 
        // Clearing bindings first means every null field skipped below ends up NULL, not a value
        // left from an earlier entity.
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(1, pid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        Double x = entity.getX();
        if (x != null) {
            stmt.bindDouble(4, x);
        }
 
        Double y = entity.getY();
        if (y != null) {
            stmt.bindDouble(5, y);
        }
        // BG is bound unconditionally. Left unbound after clearBindings, it would be NULL and the
        // NOT NULL column would make the insert fail.
        stmt.bindLong(6, entity.getBg());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no primary key column there is nothing to read, so every row gets a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Label readEntity(Cursor cursor, int offset) {
        Label entity = new Label();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Label entity, int offset) {
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setX(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setY(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        // Reads BG with no isNull check, relying on the NOT NULL column.
        entity.setBg(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Label entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Label entity) {
        // Every label has a null key, so the base class has no identity to track for it.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** The tags of a photo. */
    public List<Label> loadByPid(String pid) {
        if (pid == null) {
            // A null pid returns a new empty list without querying.
            return new ArrayList<Label>();
        }
        // Returns every label stored under that PID, possibly none, in the order SQLite yields
        // them.
        return queryBuilder().where(Properties.Pid.eq(pid)).list();
    }

}
