/* Stand-in backend: one user account (see Backend). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Account {
    final String uid;
    String mobile;
    /** The client's password hash (CryptoUtil.hashDefault of the plain password). */
    String password;
    String token;
    String devid;
    boolean tourist;
    /** Bound third-party accounts as the client sent them (type, openid, ...). */
    final JSONArray binds = new JSONArray();
    /** The profile the client sets through iq:me. */
    final JSONObject profile = new JSONObject();

    Account(String uid) {
        this.uid = uid;
        profile.put("uid", uid);
    }

    JSONObject login() {
        token = Long.toHexString(Backend.RANDOM.nextLong());
        JSONObject reply = Backend.ok();
        reply.put("uid", uid);
        reply.put("authtoken", token);
        reply.put("no", uid);
        reply.put("status", tourist ? "0" : "1");
        return reply;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("uid", uid);
        json.put("mobile", mobile);
        json.put("binds", binds);
        json.put("profile", profile);
        return json;
    }
}
