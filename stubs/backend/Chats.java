/*
 * Stand-in backend: private chat (iq:chat person). The chat goes to its receiver ("uid") as a "message:chat" from the
 * sender (pushed, or kept as an offline message) holding what the sender wrote; the reply gives the server time "ts".
 */
package backend;

import com.alibaba.fastjson.JSONObject;

class Chats {

    Chats(final Backend backend, Router router) {
        router.on("iq:chat/person", (caller, in) -> {
            Account receiver = router.account(in.getString("uid"));
            long now = System.currentTimeMillis();
            JSONObject chat = new JSONObject();
            for (String field : new String[] { "gid", "msg", "loc", "img" }) {
                chat.put(field, in.get(field));
            }
            chat.put("uid", caller.uid);
            chat.put("ctime", now);
            backend.publish(receiver.uid, caller.uid, "message:chat", caller.displayName(), chat);
            JSONObject reply = new JSONObject();
            reply.put("ts", now);
            return reply;
        });
    }
}
