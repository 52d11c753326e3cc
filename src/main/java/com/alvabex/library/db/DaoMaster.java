/*
 * Sets up the SQLite schema for fifteen entity tables and hands out sessions over one open
 * database. The static helpers create, drop or patch tables by delegating to each DAO class.
 * OpenHelper runs the create path when Android first makes the database file, and DevOpenHelper
 * runs the patch path on upgrade. A DaoMaster registers every DAO class once, and each session it
 * creates reads from that shared map.
 */
package com.alvabex.library.db;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alvabex.library.db.dao.ChatDao;
import com.alvabex.library.db.dao.ChatThreadDao;
import com.alvabex.library.db.dao.CollectDao;
import com.alvabex.library.db.dao.CommentDao;
import com.alvabex.library.db.dao.ConcernLabelDao;
import com.alvabex.library.db.dao.ConcernPeopleDao;
import com.alvabex.library.db.dao.ConcernPlaceDao;
import com.alvabex.library.db.dao.GPSPhotoDao;
import com.alvabex.library.db.dao.InformDao;
import com.alvabex.library.db.dao.LabelDao;
import com.alvabex.library.db.dao.PhotoTypeDao;
import com.alvabex.library.db.dao.PraiseDao;
import com.alvabex.library.db.dao.SysLabelDao;
import com.alvabex.library.db.dao.TagDao;
import com.alvabex.library.db.dao.UserDao;

/**
 * Master of DAO (schema version 1002): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Used by both the open helper and the base master; raising it makes Android call onUpgrade
     * wherever the stored database has a lower version.
     */
    public static final int SCHEMA_VERSION = 1002;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // This list must stay in step with dropAllTables and the constructor's registrations, so
        // that a new entity gets a table, a drop and a DAO config.
        UserDao.createTable(db, ifNotExists);
        GPSPhotoDao.createTable(db, ifNotExists);
        CollectDao.createTable(db, ifNotExists);
        CommentDao.createTable(db, ifNotExists);
        LabelDao.createTable(db, ifNotExists);
        PraiseDao.createTable(db, ifNotExists);
        TagDao.createTable(db, ifNotExists);
        PhotoTypeDao.createTable(db, ifNotExists);
        ConcernLabelDao.createTable(db, ifNotExists);
        ConcernPeopleDao.createTable(db, ifNotExists);
        ConcernPlaceDao.createTable(db, ifNotExists);
        ChatDao.createTable(db, ifNotExists);
        ChatThreadDao.createTable(db, ifNotExists);
        SysLabelDao.createTable(db, ifNotExists);
        InformDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		UserDao.dropTable(db, ifExists);
		GPSPhotoDao.dropTable(db, ifExists);
		CollectDao.dropTable(db, ifExists);
		CommentDao.dropTable(db, ifExists);
		LabelDao.dropTable(db, ifExists);
		PraiseDao.dropTable(db, ifExists);
		TagDao.dropTable(db, ifExists);
		PhotoTypeDao.dropTable(db, ifExists);
		ConcernLabelDao.dropTable(db, ifExists);
		ConcernPeopleDao.dropTable(db, ifExists);
		ConcernPlaceDao.dropTable(db, ifExists);
		ChatDao.dropTable(db, ifExists);
		ChatThreadDao.dropTable(db, ifExists);
		SysLabelDao.dropTable(db, ifExists);
		InformDao.dropTable(db, ifExists);
    }

	/**
	 * This is the only schema change known here: a new column on the Inform table, added by
	 * InformDao. It takes no version, so every upgrade runs it the same way.
	 */
	public static void updateTables(SQLiteDatabase db) {
		// inform表添加新列
		InformDao.addBuidColumn(db);
	}

    /**
     * Leaves onUpgrade to subclasses and fixes the version at SCHEMA_VERSION, so one number drives
     * both the helper and the master.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate only runs for a new database file, where no table can
            // exist yet.
            createAllTables(db, false);
        }
    }

    /** Upgrades by adding new columns to existing tables. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The old and new versions go only into this log line. Whatever they are, the upgrade
            // runs updateTables and drops nothing.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			updateTables(db);
        }
    }

    /**
     * Each registerDaoClass call puts one DAO's config into daoConfigMap. DaoSession looks each
     * config up by class, so a DAO left out here makes session construction fail.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(GPSPhotoDao.class);
        registerDaoClass(CollectDao.class);
        registerDaoClass(CommentDao.class);
        registerDaoClass(LabelDao.class);
        registerDaoClass(PraiseDao.class);
        registerDaoClass(TagDao.class);
        registerDaoClass(PhotoTypeDao.class);
        registerDaoClass(ConcernLabelDao.class);
        registerDaoClass(ConcernPeopleDao.class);
        registerDaoClass(ConcernPlaceDao.class);
        registerDaoClass(ChatDao.class);
        registerDaoClass(ChatThreadDao.class);
        registerDaoClass(SysLabelDao.class);
        registerDaoClass(InformDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to a session-wide identity cache, so loading the same key twice in one session
        // yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
