/*
 * Stand-in backend: the feeds of photo sets (iq:discovery). followNew / follow: the sets of the people the caller
 * follows, newest first, a page at a time, with those people in "userlist". me: a user's photos, newest set first,
 * each with its set's name.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Discovery {

    private final Backend backend;

    Discovery(Backend backend, Router router) {
        this.backend = backend;
        router.on("iq:discovery/followNew", this::followed);
        router.on("iq:discovery/follow", this::followed);
        router.on("iq:discovery/me", (caller, in) -> {
            Account user = backend.router.account(in.getString("uid") != null ? in.getString("uid") : caller.uid);
            List<JSONObject> photos = new ArrayList<JSONObject>();
            for (JSONObject set : backend.photoSets.values()) {
                if (user.uid.equals(set.getString("uid"))) {
                    List<JSONObject> setPhotos = backend.router.photos.set(caller, set).getJSONArray("list").toJavaList(JSONObject.class);
                    for (JSONObject photo : setPhotos) {
                        photo.put("name", set.getString("name"));
                    }
                    photos.addAll(0, setPhotos);
                }
            }
            return Router.list(Router.page(photos, in));
        });
    }

    private JSONObject followed(Account caller, JSONObject in) {
        List<JSONObject> sets = new ArrayList<JSONObject>();
        for (JSONObject set : backend.photoSets.values()) {
            if (caller.follows.containsKey(set.getString("uid"))) {
                sets.add(0, set);
            }
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
        for (JSONObject set : Router.page(sets, in)) {
            list.add(backend.router.photos.set(caller, set));
            users.put(set.getString("uid"), backend.accounts.get(set.getString("uid")).summary(caller));
        }
        JSONObject reply = Router.list(list);
        reply.put("userlist", new ArrayList<JSONObject>(users.values()));
        return reply;
    }
}
