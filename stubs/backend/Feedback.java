/*
 * Stand-in backend: what users tell the makers of the app (iq:other feedback), kept in Backend.feedback.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

class Feedback {

    Feedback(final Backend backend, Router router) {
        router.on("iq:other/feedback", (caller, in) -> {
            JSONObject feedback = new JSONObject();
            feedback.put("uid", caller.uid);
            feedback.put("content", in.getString("content"));
            backend.feedback.add(feedback);
            return new JSONObject();
        });
    }
}
