/*
 * Handles a tap on a notification row. It reads the row from the adapter's cursor, marks the row
 * read if needed, then opens a screen chosen by the row's inform type, notice type and message
 * type. Type 1 opens the inform detail list and type 2 routes by notice type. Any other type only
 * marks the row read.
 */
package com.alvabex.view;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.HomepageActivity;
import com.alvabex.activity.InformDetailActivity;
import com.alvabex.activity.LabelDetailActivity;
import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.activity.PhotoDetailActivity;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.Label;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.library.db.dao.InformDao;
import com.alvabex.util.NotificationHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class InformClickListener implements AdapterView.OnItemClickListener {	
	
	final FriendInformView owner;

	InformClickListener(FriendInformView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter item is the cursor, positioned on the tapped row.
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		// All columns are read into locals before the requery below refreshes the cursor, so the
		// routing uses the values as they were when tapped.
		long cTime = cursor.getLong(cursor.getColumnIndex(InformDao.Properties.time.columnName));
		String uid = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Uid.columnName));
		String uname = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Name.columnName));
		String pid = cursor.getString(cursor.getColumnIndex(InformDao.Properties.PhotoId.columnName));
		String name = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Desc.columnName));
		String burl = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Url.columnName));
		String bicon = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Bicon.columnName));
		int iRead = cursor.getInt(cursor.getColumnIndex(InformDao.Properties.Read.columnName));
		final String noticeType = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Ns.columnName));
		int type = cursor.getInt(cursor.getColumnIndex(InformDao.Properties.informType.columnName));
		String bname = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Bname.columnName));
		String buid = cursor.getString(cursor.getColumnIndex(InformDao.Properties.Buid.columnName));
		int messageType = cursor.getInt(cursor.getColumnIndex(InformDao.Properties.MESSAGETYPE.columnName));
		String sid = cursor.getString(cursor.getColumnIndex(InformDao.Properties.SID.columnName));
		
		// An unread row (Read 0) cancels the notice notification, sets Read to 1 by row id and
		// requeries so the list redraws it as read.
		if(iRead == 0){
			NotificationHelper.getInstance().cancelNoticeNotification();
			
			ContentValues values = new ContentValues();
			values.put(InformDao.Properties.Read.columnName, 1);
			owner.informDao.updateInform(values, cursor.getLong(cursor.getColumnIndex(InformDao.Properties.Id.columnName)));
			owner.informCursor.requery();
		}
		if(type == 1){
			InformDetailActivity.start(owner.context);
		}else if(type == 2){
			// 通知消息
			if (noticeType.equals("message:comment")
					|| noticeType.equals("message:praise")
					|| noticeType.equals("message:collect")) {
				// Comment, praise and collect notices open the related photo. The set holds one
				// photo whose owner is buid and whose desc is the row's name, plus the owner name
				// bname and the view's userIcon.
				ArrayList<Label> labelList = new ArrayList<Label>();

				GPSPhoto photoInfo = new GPSPhoto();
				photoInfo.setPid(pid);
				photoInfo.setUid(buid);
				photoInfo.setDesc(name);
				photoInfo.setUrl(burl);
				photoInfo.setLabels(labelList);

				PhotoSet set = new PhotoSet();
				set.setUid(buid);
				set.setName(name);
				set.setUname(bname);
				set.setIcon(owner.userIcon);
				set.setCtime(new Date(cTime));
				List<GPSPhoto> list = new ArrayList<GPSPhoto>();
				list.add(photoInfo);
				set.setList(list);
				PhotoDetailActivity.start(owner.context, set, 0);
			} else if (noticeType.equals("message:notice")) {
				// For notices, sid names the target: a photo id for messageType 1, a label name
				// for 2, a circle id for 3 and a user id for 4. Any other value opens nothing.
				if (messageType == 1) {
					// 足迹详情页面
					GPSPhoto photoInfo = new GPSPhoto();
					photoInfo.setPid(sid);
					List<GPSPhoto> list = new ArrayList<GPSPhoto>();
					list.add(photoInfo);
					PhotoSet set = new PhotoSet();
					set.setList(list);
					PhotoDetailActivity.start(owner.context, set, 0);
				} else if (messageType == 2) {
					// 热点标签详情页
					Hot hot = new Hot();
					// Only the name is set, so the label screen receives a hot item with every
					// other field at its default.
					hot.name = sid;
					LabelDetailActivity.start(owner.context, hot, "0");
				} else if (messageType == 3) {
					// 热点等动详情页
					LigeanceDetailActivity.start(owner.context,new Geo(),null,null,null, sid);
				} else if (messageType == 4) {
					// 用户详情页
					HomepageActivity.start(owner.context,sid);
				}
			} else {
				// Any other notice type opens the homepage of the row's uid.
				HomepageActivity.start(owner.context, uid);
			}
		}
		
	}
}
