/*
 * Holds one process-wide database session for the local store; init creates it, and getInstance
 * returns it but throws until init has run. Each DAO getter hands back the DAO from that same
 * session, and the two save helpers write photos and users through it.
 */
package com.alvabex.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.User;
import com.alvabex.library.db.DaoMaster;
import com.alvabex.library.db.DaoSession;
import com.alvabex.library.db.dao.ChatDao;
import com.alvabex.library.db.dao.ChatThreadDao;
import com.alvabex.library.db.dao.CommentDao;
import com.alvabex.library.db.dao.GPSPhotoDao;
import com.alvabex.library.db.dao.InformDao;
import com.alvabex.library.db.dao.LabelDao;
import com.alvabex.library.db.dao.PraiseDao;
import com.alvabex.library.db.dao.SysLabelDao;
import com.alvabex.library.db.dao.UserDao;

import java.util.List;

/**
 * 本地数据库 "notes-db" 的入口：应用启动时 init(Context)，之后 getInstance()
 */
public class DbManager {

	public static final String DB_NAME = "notes-db";

	private static DbManager instance;

	/**
	 * Holds the application context, not the caller's, so the singleton does not keep an Activity
	 * alive.
	 */
	private final Context context;
	private final DaoSession daoSession;

	private DbManager(Context context) {
		this.context = context;
		// The writable database is opened here, on the caller's thread, during init.
		SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, DB_NAME, null).getWritableDatabase();
		this.daoSession = new DaoMaster(db).newSession();
	}

	/** 打开数据库，应用启动时调用一次 */
	public static synchronized void init(Context context) {
		Context appContext = context.getApplicationContext();
		// A second init with the same application context keeps the open session; a different one
		// replaces the instance.
		if (instance == null || instance.context != appContext) {
			instance = new DbManager(appContext);
		}
	}

	public static synchronized DbManager getInstance() {
		if (instance == null) {
			// Code that runs before init fails here at once instead of receiving null.
			throw new IllegalStateException("DbManager.init(Context) has not been called");
		}
		return instance;
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}

	public ChatDao getChatDao() {
		return daoSession.getChatDao();
	}

	public ChatThreadDao getChatThreadDao() {
		return daoSession.getChatThreadDao();
	}

	public CommentDao getCommentDao() {
		return daoSession.getCommentDao();
	}

	public GPSPhotoDao getGPSPhotoDao() {
		return daoSession.getGPSPhotoDao();
	}

	public InformDao getInformDao() {
		return daoSession.getInformDao();
	}

	public LabelDao getLabelDao() {
		return daoSession.getLabelDao();
	}

	public PraiseDao getPraiseDao() {
		return daoSession.getPraiseDao();
	}

	public SysLabelDao getSysLabelDao() {
		return daoSession.getSysLabelDao();
	}

	public UserDao getUserDao() {
		return daoSession.getUserDao();
	}

	/** 保存足迹列表，同一 pid 的照片覆盖旧的 */
	public void savePhotos(List<GPSPhoto> photos) {
		daoSession.getGPSPhotoDao().insertOrReplaceInTx(photos);
	}

	public void saveUser(User user) {
		daoSession.getUserDao().insertOrReplace(user);
	}
}
