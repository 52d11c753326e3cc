/*
 * Stand-in backend: the feeds of photo sets and people to discover (iq:discovery, iq:channel photos/tgl, iq:persons
 * new/interest, iq:fan newFriend, iq:hot citylabel). followNew / follow: the sets of the people the caller follows,
 * newest first, a page at a time, with those people in "userlist". me: a user's photos, newest set first, each
 * with its set's name.
 * Channels and categories are the server's: a channel (iq:channel photos; no id: the handpicked channel "0") holds
 * the sets a test or run put in it with pickForChannel, a category gallery (iq:channel tgl; no typeid: all of them)
 * those given with publishCategory, in that order, each with its name as its title, which the set's detail (iq:photo
 * setdetail) carries too for a set in a category. persons new: the other users who published, newest account
 * first, each with their photos; persons interest: the other users the one asked about doesn't follow, newest
 * account first; fan newFriend: the users who praised (union 1) or commented (2) a photo of the one asked about and
 * whom that one doesn't follow, latest first. hot citylabel: the labels of the GPS photos within Nearby.RADIUS of
 * the geo, by the number of photo sets near carrying them, most first, each with the latest such photo's url.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Discovery {

    private final Backend backend;

    Discovery(Backend backend, Router router) {
        this.backend = backend;
        router.on("iq:discovery/followNew", this::followed);
        router.on("iq:discovery/follow", this::followed);
        router.on("iq:discovery/me", (caller, in) -> {
            Account user = backend.router.account(in.getString("uid") != null ? in.getString("uid") : caller.uid);
            return Router.list(Router.page(photos(caller, user.uid), in));
        });
        router.on("iq:channel/photos", (caller, in) -> {
            List<String> gids = backend.channelSets.get(in.getString("id") == null ? "0" : in.getString("id"));
            return feed(caller, Router.page(sets(gids == null ? new ArrayList<String>() : gids), in));
        });
        router.on("iq:channel/tgl", (caller, in) -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject category : backend.categories) {
                String typeid = in.getString("typeid");
                for (JSONObject set : typeid == null || typeid.isEmpty() || typeid.equals(category.getString("typeid"))
                        ? sets(category.getJSONArray("gids").toJavaList(String.class)) : new ArrayList<JSONObject>()) {
                    JSONObject tgl = new JSONObject();
                    tgl.put("gid", set.getString("gid"));
                    tgl.put("typeid", category.getString("typeid"));
                    tgl.put("typename", category.getString("typename"));
                    tgl.put("title", set.getString("name"));
                    tgl.put("url", backend.router.photos.set(caller, set).getString("url"));
                    list.add(tgl);
                }
            }
            return Router.list(Router.page(list, in));
        });
        router.on("iq:persons/new", (caller, in) -> {
            List<JSONObject> users = new ArrayList<JSONObject>();
            for (Account account : newestFirst()) {
                List<JSONObject> photos = photos(caller, account.uid);
                if (account != caller && !photos.isEmpty()) {
                    JSONObject user = account.summary(caller);
                    user.put("list", photos);
                    users.add(user);
                }
            }
            return Router.list(Router.page(users, in));
        });
        router.on("iq:persons/interest", (caller, in) -> {
            Account user = router.account(in.getString("uid"));
            List<JSONObject> users = new ArrayList<JSONObject>();
            for (Account account : newestFirst()) {
                if (account != user && !account.tourist && !user.follows.containsKey(account.uid)) {
                    users.add(account.summary(caller));
                }
            }
            return Router.list(Router.page(users, in));
        });
        router.on("iq:fan/newFriend", (caller, in) -> {
            Account user = router.account(in.getString("uid"));
            Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
            List<JSONObject> acts = new ArrayList<JSONObject>(backend.praises);
            acts.addAll(backend.comments.values());
            acts.sort(Comparator.comparingLong(act -> -act.getLongValue("ctime")));
            for (JSONObject act : acts) {
                String uid = act.getString("uid");
                JSONObject photo = backend.photos.get(act.getString("pid"));
                if (photo != null && user.uid.equals(photo.getString("uid")) && !uid.equals(user.uid) && !user.follows.containsKey(uid)) {
                    if (!users.containsKey(uid)) {
                        users.put(uid, backend.accounts.get(uid).summary(caller));
                    }
                    users.get(uid).put("union", users.get(uid).getIntValue("union") | (act.containsKey("cid") ? 2 : 1));
                }
            }
            return Router.list(Router.page(new ArrayList<JSONObject>(users.values()), in));
        });
        router.on("iq:hot/citylabel", (caller, in) -> {
            Map<String, JSONObject> hot = new LinkedHashMap<String, JSONObject>();
            for (JSONObject set : backend.photoSets.values()) {
                Set<String> seen = new HashSet<String>();
                for (JSONObject photo : router.photos.photosOf(set)) {
                    JSONArray labels = photo.getIntValue("isgps") == 1
                            && Nearby.distance(in.getJSONObject("geo"), photo.getJSONObject("geo")) <= Nearby.RADIUS ? photo.getJSONArray("labels") : null;
                    for (int i = 0; labels != null && i < labels.size(); i++) {
                        JSONObject label = labels.getJSONObject(i);
                        String key = label.getString("type") + "/" + label.getString("name");
                        if (!hot.containsKey(key)) {
                            hot.put(key, new JSONObject());
                            hot.get(key).put("name", label.getString("name"));
                            hot.get(key).put("type", label.getString("type"));
                        }
                        hot.get(key).put("count", hot.get(key).getIntValue("count") + (seen.add(key) ? 1 : 0));
                        hot.get(key).put("url", photo.getString("url"));
                    }
                }
            }
            List<JSONObject> labels = new ArrayList<JSONObject>(hot.values());
            labels.sort(Comparator.comparingInt(label -> -label.getIntValue("count")));
            JSONObject reply = new JSONObject();
            reply.put("labels", Router.page(labels, in));
            return reply;
        });
    }

    private JSONObject followed(Account caller, JSONObject in) {
        List<JSONObject> sets = new ArrayList<JSONObject>();
        for (JSONObject set : backend.photoSets.values()) {
            if (caller.follows.containsKey(set.getString("uid"))) {
                sets.add(0, set);
            }
        }
        return feed(caller, Router.page(sets, in));
    }

    /** Sets as the caller sees them in "list", with their authors in "userlist". */
    private JSONObject feed(Account caller, List<JSONObject> sets) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
        for (JSONObject set : sets) {
            list.add(backend.router.photos.set(caller, set));
            users.put(set.getString("uid"), backend.accounts.get(set.getString("uid")).summary(caller));
        }
        JSONObject reply = Router.list(list);
        reply.put("userlist", new ArrayList<JSONObject>(users.values()));
        return reply;
    }

    /** A set's detail with its name as its title when it is in a category gallery, as the gallery lists it. */
    static JSONObject titled(Backend backend, JSONObject set) {
        for (JSONObject category : backend.categories) {
            if (category.getJSONArray("gids").contains(set.getString("gid"))) {
                set.put("title", set.getString("name"));
            }
        }
        return set;
    }

    /** The published sets of these gids that still exist, in that order. */
    private List<JSONObject> sets(List<String> gids) {
        List<JSONObject> sets = new ArrayList<JSONObject>();
        for (String gid : gids) {
            if (backend.photoSets.containsKey(gid)) {
                sets.add(backend.photoSets.get(gid));
            }
        }
        return sets;
    }

    /** A user's photos as the caller sees them, newest set first, each with its set's name. */
    private List<JSONObject> photos(Account caller, String uid) {
        List<JSONObject> photos = new ArrayList<JSONObject>();
        for (JSONObject set : backend.photoSets.values()) {
            if (uid.equals(set.getString("uid"))) {
                List<JSONObject> setPhotos = backend.router.photos.set(caller, set).getJSONArray("list").toJavaList(JSONObject.class);
                for (JSONObject photo : setPhotos) {
                    photo.put("name", set.getString("name"));
                }
                photos.addAll(0, setPhotos);
            }
        }
        return photos;
    }

    private List<Account> newestFirst() {
        List<Account> accounts = new ArrayList<Account>(backend.accounts.values());
        accounts.sort(Comparator.comparingLong(account -> -Long.parseLong(account.uid)));
        return accounts;
    }
}
