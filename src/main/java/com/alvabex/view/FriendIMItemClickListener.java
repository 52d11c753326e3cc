/*
 * Opens the chat screen for a tapped conversation row in FriendIMView and marks that thread read.
 * The row is a Cursor, and the thread id, gid and uid come from its columns. The partner's
 * nickname is looked up by uid in the local database, and the view's userIcon is attached to the
 * intent.
 */
package com.alvabex.view;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.ChatActivity;
import com.alvabex.common.model.User;
import com.alvabex.library.db.dao.ChatDao;
import com.alvabex.library.db.dao.UserDao;
import com.alvabex.util.DbManager;
import com.alvabex.util.NotificationHelper;

class FriendIMItemClickListener implements AdapterView.OnItemClickListener {
    final FriendIMView friendIMView;
    
    FriendIMItemClickListener(FriendIMView view) {
        friendIMView = view;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        Cursor cursor = (Cursor) adapterview.getItemAtPosition(position);
        
        long chatThreadId = cursor.getLong(cursor.getColumnIndex(ChatDao.Properties.ChatThreadID.columnName));
        
        Intent intent = new Intent();
        intent.setClass(friendIMView.context, ChatActivity.class);
        
        String uid = cursor.getString(cursor.getColumnIndex(ChatDao.Properties.Uid.columnName));
        User user = DbManager.getInstance().getUserDao().loadByUid(uid);
        // A user missing from the local database yields an empty name rather than null.
        String name = (user != null) ? user.getNick() : "";
        intent.putExtra(ChatDao.Properties.ChatThreadID.columnName, chatThreadId);
        intent.putExtra(ChatDao.Properties.Gid.columnName, cursor.getString(cursor.getColumnIndex(ChatDao.Properties.Gid.columnName)));
        intent.putExtra(ChatDao.Properties.Uid.columnName, uid);
        
        // userIcon holds what FriendIMUserCallback stored on its last success, if that has run.
        intent.putExtra(UserDao.Properties.Icon.columnName, friendIMView.userIcon);
        
        intent.putExtra(UserDao.Properties.Name.columnName, name);
        friendIMView.context.startActivity(intent);
        
        // A Read value of 0 marks an unread thread: the chat notification is cancelled, the thread
        // is flagged read through chatDao, and threadCursor is requeried so the list reflects the
        // change. This happens after the activity has started and after all other columns of this
        // row have been read.
        if( cursor.getInt(cursor.getColumnIndex(ChatDao.Properties.Read.columnName)) == 0 ) {
            NotificationHelper.getInstance().cancelChatNotification();
            
            friendIMView.chatDao.updateChatToReaded(chatThreadId);
            friendIMView.threadCursor.requery();
        }
    }
}
