/*
 * Handles a tap on a notification row. It reads the row's columns from the list's cursor, marks an
 * unread notification as read in the database, then opens either a photo detail screen or a user
 * homepage. All column values are copied into locals before the database update and requery.
 */
package com.alvabex.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Label;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.library.db.dao.InformDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class InformDetailItemListener implements AdapterView.OnItemClickListener {
	
	final InformDetailActivity activity;
	InformDetailItemListener(InformDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter returns a Cursor placed on the tapped row, and each column is found by its
		// DAO column name.
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		long time = cursor.getLong(cursor.getColumnIndex(InformDao.Properties.time.columnName));
		String uid = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Uid.columnName));
		String photoId = cursor.getString(cursor.getColumnIndex(InformDao.Properties.PhotoId.columnName));
		String textContent = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Desc.columnName));
		String imageUrl = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Url.columnName));
		String userImage = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Bicon.columnName));
		int read = cursor.getInt(cursor.getColumnIndex(InformDao.Properties.Read.columnName));
		String notificationStyle = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Ns.columnName));
		
		String buName = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Bname.columnName));
		String buId = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Buid.columnName));
		
		// Only an unread row, with flag 0, is written; the id column picks which row updateInform
		// changes.
		if (0 == read) {
			// 更新为已读
			ContentValues values = new ContentValues();
			values.put(InformDao.Properties.Read.columnName, 1);
			long _id = cursor.getLong(cursor.getColumnIndex(InformDao.Properties.Id.columnName));
			activity.informDao.updateInform(values, _id);
			activity.cursor.requery(); // 重查数据库
		}
		
		// Comment and praise notifications open the photo page; any other style opens the homepage
		// of the row's uid column.
		if (notificationStyle.equals("message:comment") 
				|| notificationStyle.equals("message:praise")) { // 进入图片评论页
			// Builds a one-photo set from the row. The photo gets an empty label list and the Buid
			// column as its owner. The set takes the poster's id, name and icon. The time column,
			// taken as milliseconds, becomes its creation date.
			ArrayList<Label> labels = new ArrayList<Label>();
			GPSPhoto gpsPhoto = new GPSPhoto();
			gpsPhoto.setPid(photoId);
			gpsPhoto.setUid(buId);
			gpsPhoto.setDesc(textContent);
			gpsPhoto.setUrl(imageUrl);
			gpsPhoto.setLabels(labels);
			PhotoSet set = new PhotoSet();
			set.setUid(buId);
			set.setName(textContent);
			set.setUname(buName);
			set.setIcon(userImage);
			set.setCtime(new Date(time));
			List<GPSPhoto> photoSet = new ArrayList<GPSPhoto>();
			photoSet.add(gpsPhoto);
			set.setList(photoSet);
			// Index 0 selects the only photo in the set.
			PhotoDetailActivity.start(activity, set, 0);
		} else { // 进入用户主页
			HomepageActivity.start(activity, uid);
		}
	}
}
