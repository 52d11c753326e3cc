/*
 * Maps Comment objects to COMMENT rows keyed by the text CID rather than by a rowid, and adds
 * loadByPid to fetch the comments of one PID in time order. The entity's Date ctime is stored as
 * epoch milliseconds in an INTEGER column and rebuilt as a Date on read. Because the key comes
 * from the entity itself, insertion never assigns one, and updateKeyAfterInsert and getKey both
 * return the cid.
 */
package com.alvabex.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.alvabex.common.model.Comment;
import com.alvabex.library.db.DaoSession;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table COMMENT.
*/
public class CommentDao extends AbstractDao<Comment, String> {

    public static final String TABLENAME = "COMMENT";

    /**
     * Properties of entity Comment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Cid is the key property (the fourth argument is true); ordinal n gives cursor offset n
         * and bind index n + 1.
         */
        public final static Property Cid = new Property(0, String.class, "cid", true, "CID");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Parentid = new Property(2, String.class, "parentid", false, "PARENTID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * Typed as Date but kept in the INTEGER CTIME column as milliseconds; see bindValues and
         * readEntity.
         */
        public final static Property Ctime = new Property(4, java.util.Date.class, "ctime", false, "CTIME");
        public final static Property Ruid = new Property(5, String.class, "ruid", false, "RUID");
        public final static Property Rname = new Property(6, String.class, "rname", false, "RNAME");
        public final static Property Ricon = new Property(7, String.class, "ricon", false, "RICON");
    };


    public CommentDao(DaoConfig config) {
        super(config);
    }
    
    public CommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT PRIMARY KEY is not a rowid alias, so SQLite never fills in CID, and a second row
        // with the same non-null CID breaks the constraint.
        db.execSQL("CREATE TABLE " + constraint + "'COMMENT' (" + //
                "'CID' TEXT PRIMARY KEY ," + // 0: cid
                "'PID' TEXT," + // 1: pid
                "'PARENTID' TEXT," + // 2: parentid
                "'CONTENT' TEXT," + // 3: content
                "'CTIME' INTEGER," + // 4: ctime
                "'RUID' TEXT," + // 5: ruid
                "'RNAME' TEXT," + // 6: rname
                "'RICON' TEXT);"); // 7: ricon
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Comment entity) {
        // Unlike ChatDao, the key is bound at slot 1, because it comes from the entity.
        stmt.clearBindings();
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(1, cid);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
 
        String parentid = entity.getParentid();
        if (parentid != null) {
            stmt.bindString(3, parentid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        java.util.Date ctime = entity.getCtime();
        if (ctime != null) {
            // getTime() gives milliseconds since the epoch: a Date 1.5 seconds after the epoch is
            // stored as 1500, and readEntity turns it back with new Date(long).
            stmt.bindLong(5, ctime.getTime());
        }
 
        String ruid = entity.getRuid();
        if (ruid != null) {
            stmt.bindString(6, ruid);
        }
 
        String rname = entity.getRname();
        if (rname != null) {
            stmt.bindString(7, rname);
        }
 
        String ricon = entity.getRicon();
        if (ricon != null) {
            stmt.bindString(8, ricon);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Comment readEntity(Cursor cursor, int offset) {
        Comment entity = new Comment();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Comment entity, int offset) {
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A NULL CTIME becomes a null Date rather than the epoch.
        entity.setCtime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setRuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRicon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Comment entity, long rowId) {
        // rowId is ignored; the key is the cid the entity already holds.
        return entity.getCid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Comment entity) {
        if(entity != null) {
            return entity.getCid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** The comments of a photo, oldest first. */
    public List<Comment> loadByPid(String pid) {
        // A null pid returns a new empty list without a query.
        if (pid == null) {
            return new ArrayList<Comment>();
        }
        // Ascending CTIME compares the stored milliseconds, so earlier comments come first; in
        // SQLite, rows with a NULL CTIME sort ahead of all others.
        return queryBuilder().where(Properties.Pid.eq(pid)).orderAsc(Properties.Ctime).list();
    }

}
