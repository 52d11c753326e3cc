/*
 * Maps GPSPhoto objects to rows of the GPSPHOTO SQLite table through greenDAO's AbstractDao, keyed
 * by a Long _id. createTable and dropTable are static schema helpers run on a SQLiteDatabase
 * before the DAO is used. After that, the base class calls bindValues to fill its insert and
 * update statements, readEntity and readKey to turn cursor rows back into objects, and
 * updateKeyAfterInsert to write the new row id into the entity. The column order in createTable,
 * the Properties ordinals and the bind and read positions must all agree, with each bind position
 * being the ordinal plus one.
 */
package com.alvabex.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.library.db.DaoSession;

/** 
 * DAO for table GPSPHOTO: the footprint list kept for offline display, one row per PID.
*/
public class GPSPhotoDao extends AbstractDao<GPSPhoto, Long> {

    public static final String TABLENAME = "GPSPHOTO";

    /**
     * Properties of entity GPSPhoto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. "_id" is an INTEGER PRIMARY KEY, so SQLite supplies the
         * value when it is left NULL on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Uname = new Property(3, String.class, "uname", false, "UNAME");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Desc = new Property(5, String.class, "desc", false, "DESC");
        public final static Property Loc = new Property(6, String.class, "loc", false, "LOC");
        /**
         * CTIME keeps the date as epoch milliseconds in an INTEGER column; for example, a Date
         * 1500 ms after the epoch is stored as 1500.
         */
        public final static Property Ctime = new Property(7, java.util.Date.class, "ctime", false, "CTIME");
        public final static Property Ctotal = new Property(8, Integer.class, "ctotal", false, "CTOTAL");
        public final static Property Ptotal = new Property(9, Integer.class, "ptotal", false, "PTOTAL");
    };


    public GPSPhotoDao(DaoConfig config) {
        super(config);
    }
    
    public GPSPhotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With an empty string, CREATE fails if the table or index already exists. With "IF NOT
        // EXISTS " both statements do nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'GPSPHOTO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PID' TEXT," + // 1: pid
                "'UID' TEXT," + // 2: uid
                "'UNAME' TEXT," + // 3: uname
                "'URL' TEXT," + // 4: url
                "'DESC' TEXT," + // 5: desc
                "'LOC' TEXT," + // 6: loc
                "'CTIME' INTEGER," + // 7: ctime
                "'CTOTAL' INTEGER," + // 8: ctotal
                "'PTOTAL' INTEGER);"); // 9: ptotal
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GPSPHOTO_PID ON GPSPHOTO" +
                " (PID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GPSPHOTO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GPSPhoto entity) {
        // Clearing first means the parameter of every null field that is skipped below stays NULL,
        // instead of keeping a value bound earlier.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the insert stores NULL in _id and SQLite picks the next row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String uname = entity.getUname();
        if (uname != null) {
            stmt.bindString(4, uname);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        String loc = entity.getLoc();
        if (loc != null) {
            stmt.bindString(7, loc);
        }
 
        java.util.Date ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindLong(8, ctime.getTime());
        }
 
        // ctotal and ptotal are read directly as fields rather than through getters. A null count
        // is stored as NULL, not as 0.
        Integer ctotal = entity.ctotal;
        if (ctotal != null) {
            stmt.bindLong(9, ctotal);
        }
 
        Integer ptotal = entity.ptotal;
        if (ptotal != null) {
            stmt.bindLong(10, ptotal);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; the offset lets this table's columns start later in a wider
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GPSPhoto readEntity(Cursor cursor, int offset) {
        GPSPhoto entity = new GPSPhoto();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GPSPhoto entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLoc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Reverses the CTIME binding: the stored milliseconds become a new Date, and NULL stays
        // null.
        entity.setCtime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.ctotal = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.ptotal = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GPSPhoto entity, long rowId) {
        // Receives the row id SQLite assigned on insert, so the entity carries its key from then
        // on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GPSPhoto entity) {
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
