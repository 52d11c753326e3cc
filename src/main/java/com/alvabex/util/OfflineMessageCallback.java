/*
 * Handles the reply to the offline-message request: when its ns is "iq:offmsg", it reverses the
 * message list and writes each entry through the owning InformHandler's DAOs and insert methods,
 * showing no per-message notifications. Chats are stored unread; comments, praises, fans, collects
 * and notices follow the same owner rules as the live path. After a non-empty batch, two local
 * broadcasts tell listeners to reload.
 */
package com.alvabex.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alvabex.common.model.Chat;
import com.alvabex.common.model.Collect;
import com.alvabex.common.model.Comment;
import com.alvabex.common.model.Fans;
import com.alvabex.common.model.Message;
import com.alvabex.common.model.Notice;
import com.alvabex.common.model.Praise;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class OfflineMessageCallback extends TouristAwareCallback {

    /**
     * Source of chatDao, uid, context, logTag and the insert methods used below.
     */
    final InformHandler handler;
    
    OfflineMessageCallback(InformHandler handler, Context context) {
        super(context);
        this.handler = handler;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<String, Object> msgs) {//收到离线消息并广播到该活动
        AppLog.log(handler.logTag, "ChatActivity 请求离线消息成功: " + msgs.toString());
        // Any other ns leaves the reply ignored.
        if (msgs != null && msgs.get("ns").equals("iq:offmsg")) {
            List<Message> mlist = (List<Message>) msgs
                    .get("msgs");
            // An empty list sends no broadcasts.
            if (mlist.size() > 0) {
                // Reverses in place, so the list inside msgs itself is reordered before the loop.
                Collections.reverse(mlist);//倒序反转
                for (Message m : mlist) {
                    
                    // 消息id
                    String serverId = m.getId();
                    
                    String msg = m.getTitle();
                    // Each branch also checks the data type, so a message whose payload does not
                    // match its ns is skipped; notices get no such check.
                    if (m.getNs().equals("message:chat") && m.getData() instanceof Chat) {
                        Chat chat = (Chat)m.getData();
                        String fromuid = null;
                        String from = m.getFrom();
                        String[] result = from.split("@");
                        // split always yields at least one piece, so fromuid is the text before
                        // "@"; unlike the live path, "u1@" becomes "u1".
                        if (result.length > 0) {
                            fromuid = result[0];
                        }
                        // The payload Chat is updated in place and always stored unread, with the
                        // server timestamp and this sender's thread id.
                        chat.setUid(fromuid);
                        chat.setCtime(m.getTs());
                        chat.setType(2);
                        chat.setState(2);
                        chat.setRead(0);
                        long chatthreadid = handler.chatDao.getChatThreadId(fromuid);
                        chat.setChatthreadid(chatthreadid);
                        handler.chatDao.insert(chat);
                    } else if (m.getNs().equals("message:comment") && m.getData() instanceof Comment) {
                        // 评论
                        Comment comment = (Comment) m.getData();
                        // 如果登录用户的Uid 和被评论者的Uid一致，则直接插入数据库
                        if ((comment.buid != null && !comment.buid.equals(handler.uid))) {
                            // Same owner rule as handleMessage: buid set and not uid means the
                            // photo belongs to someone else.
                            String bname = comment.bname == null ? handler.unknownName
                                    : comment.bname;
                            String actionType = "评论了 '"
                                    + bname
                                    + "' 的拍迹";
                            // Each detail insert also sends its own InformDetailActivity update
                            // broadcast.
                            handler.insertDetailInform(actionType, comment, m.getNs(), serverId);
                        } else {
                            // 提醒内容,标题
                            String msg0 = m.getTitle();
                            if (msg0 == null || "".equals(msg0.trim())) {
                                msg0 = "评论了你的拍迹";
                            }
                            handler.insertInform(comment, m.getNs(), msg0, serverId);
                        }

                    } else if (m.getNs().equals("message:praise") && m.getData() instanceof Praise) {
                        // 赞
                        Praise praise = (Praise) m.getData();
                        // 如果登录用户的Uid 和被评论者的Uid一致，则直接插入数据库
                        if ((praise.buid != null && !praise.buid.equals(handler.uid))) {
                            String bname = praise.bname == null ? handler.unknownName
                                    : praise.bname;
                            String actionType = "赞了" + "'"
                                    + bname
                                    + "' 的拍迹";
                            handler.insertDetailInform(actionType, praise, m.getNs(), serverId);
                        } else {
                            handler.insertInform(praise, m.getNs(), "赞了你的拍迹", serverId);
                        }

                    } else if (m.getNs().equals("message:fan") && m.getData() instanceof Fans) {
                        // Only a null title is replaced with the default follow phrase.
                        if (msg == null) {
                            msg = "关注了你";
                        }
                        Fans fan = (Fans) m.getData();
                        handler.insertInform(fan, m.getNs(), msg, serverId);
                    } else if (m.getNs().equals("message:collect") && m.getData() instanceof Collect) {
                        // 收藏
                        Collect collect = (Collect) m.getData();
                        handler.insertInform(collect, m.getNs(), "收藏了你的拍迹", serverId);
                        
                    } else if ("message:notice".equals(m.getNs())) {
                        // 系统通知
                        // 获取系统通知的发送者的信息
                        handler.fetchSenderInfo(m.getFrom());
                        Notice n = (Notice) m.getData();
                        // The stored text comes from the notice content; the "系统通知" argument does
                        // not reach the row.
                        handler.insertNoticeInform(n, m.getNs(), "系统通知", serverId, m.getTs(), m.getFrom());
                    }
                }
                Log.e(handler.logTag, "离线私聊消息广播收到......");
                // Sent once per batch after every insert, so receivers reload data that is already
                // complete.
                Intent privateMessageCast = new Intent("ACTION_FRIEND_MESSAGE");
				LocalBroadcastManager.getInstance(handler.context).sendBroadcast(
						privateMessageCast);

                Log.e(handler.logTag, "离线通知广播收到......");
                Intent intent = new Intent("ACTION_INFORM");
                LocalBroadcastManager.getInstance(handler.context).sendBroadcast(intent);
            }
        }
    }
    
    @Override
    public void onError(RespError msg) {
        // Failures are only logged; nothing is stored or retried.
        AppLog.log(handler.logTag, "ChatActivity 请求离线消息失败: " + msg.message);
    }
}
