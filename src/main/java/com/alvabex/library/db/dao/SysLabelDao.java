package com.alvabex.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.alvabex.common.model.SysLabel;
import com.alvabex.library.db.DaoSession;

import java.util.ArrayList;

/** 
 * DAO for table SYS_LABEL: the label library and the labels picked, one row per keyword and type;
 * a row saved again (same id, or same keyword and type) replaces the old one.
*/
public class SysLabelDao extends AbstractDao<SysLabel, Long> {

    public static final String TABLENAME = "SYS_LABEL";

    /**
     * Properties of entity SysLabel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
    };


    public SysLabelDao(DaoConfig config) {
        super(config);
    }
    
    public SysLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SYS_LABEL' (" + //
                "'_id' INTEGER PRIMARY KEY ON CONFLICT REPLACE ," + // 0: id
                "'KEYWORD' TEXT," + // 1: keyword
                "'TYPE' TEXT," + // 2: type
                "'URL' TEXT," + // 3: url
                "UNIQUE ('KEYWORD','TYPE') ON CONFLICT REPLACE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SYS_LABEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SysLabel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SysLabel readEntity(Cursor cursor, int offset) {
        SysLabel entity = new SysLabel();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SysLabel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SysLabel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SysLabel entity) {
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

    /** Saves a picked label as the newest of its type, replacing the row of the same keyword and type. */
    public void insertOrReplaceLabel(SysLabel label) {
        label.setId(null);
        insertOrReplace(label);
    }

    /** The labels whose TYPE is this number, newest first. */
    public ArrayList<SysLabel> queryByType(int type) {
        return new ArrayList<SysLabel>(queryBuilder()
                .where(Properties.Type.eq(String.valueOf(type)))
                .orderDesc(Properties.Id).list());
    }

}
