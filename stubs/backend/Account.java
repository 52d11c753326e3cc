/* Stand-in backend: one user account (see Backend). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
    /** The last place the user was seen at (a reported location or a published GPS photo) and when. */
    JSONObject geo;
    long geoTime;
    /** The users this one follows, with the time each follow began, in following order. */
    final Map<String, Long> follows = new LinkedHashMap<String, Long>();
    /** The labels this one follows as the client named them ({type, name, ctime of the follow}), newest first. */
    final List<JSONObject> labels = new ArrayList<JSONObject>();
    /** The places this user follows ({"circleid","loc","geo"}) by circleid, in following order (see Territories). */
    final Map<String, JSONObject> places = new LinkedHashMap<String, JSONObject>();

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

    /** The user as lists show one (BaseUser's fields), with "isfan" as seen by the viewer. */
    JSONObject summary(Account viewer) {
        JSONObject user = new JSONObject();
        for (String field : new String[] { "name", "nick", "icon", "sex", "age", "sign" }) {
            user.put(field, profile.get(field));
        }
        user.put("uid", uid);
        user.put("isfan", viewer != null && viewer.follows.containsKey(uid) ? 1 : 0);
        return user;
    }

    /** The name other users see: the nickname, else the name. */
    String displayName() {
        return profile.getString("nick") != null ? profile.getString("nick") : profile.getString("name");
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("uid", uid);
        json.put("mobile", mobile);
        json.put("binds", binds);
        json.put("profile", profile);
        json.put("geo", geo);
        json.put("labels", labels);
        json.put("follows", new ArrayList<String>(follows.keySet()));
        return json;
    }
}
