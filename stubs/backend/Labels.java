/*
 * Stand-in backend: labels. A label is what the client sends for it: a name and, where the request and the stored
 * label both have one, a type ("1" text, ...). Users follow labels (iq:label add, cancel; kept on Account.labels).
 * A label's followers (iq:label concernusers, with total and f = whether the caller follows it; iq:persons label)
 * come newest first; the labels a user follows (iq:label concerns) with the count of photos carrying each. A label's
 * photos (iq:hot labelphoto, newest first, each with its set's name; photonum and usernum) are the published photos
 * carrying it, its sharers (iq:persons labelshare) the users who published them; a user's labels (iq:label
 * userlabels) are those on the photos the user published, with the user's count of photos for each. iq:sys keyword
 * finds the labels of the system label library (see Catalog) whose keyword holds the typed one.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Labels {

    private final Backend backend;

    Labels(final Backend backend, final Router router) {
        this.backend = backend;
        router.on("iq:label/add", (caller, in) -> {
            if (followed(caller, in) == null) {
                JSONObject label = new JSONObject();
                label.put("type", in.getString("type"));
                label.put("name", in.getString("name"));
                label.put("ctime", System.currentTimeMillis());
                caller.labels.add(0, label);
            }
            return new JSONObject();
        });
        router.on("iq:label/cancel", (caller, in) -> {
            caller.labels.remove(followed(caller, in));
            return new JSONObject();
        });
        router.on("iq:label/concernusers", (caller, in) -> {
            List<JSONObject> users = followers(caller, in);
            JSONObject reply = Router.list(Router.page(users, in));
            reply.put("total", users.size());
            reply.put("f", followed(caller, in) == null ? 0 : 1);
            return reply;
        });
        router.on("iq:persons/label", (caller, in) -> Router.list(Router.page(followers(caller, in), in)));
        router.on("iq:persons/labelshare", (caller, in) -> {
            List<JSONObject> users = new ArrayList<JSONObject>();
            for (String uid : authors(photos(in))) {
                users.add(backend.accounts.get(uid).summary(caller));
            }
            return Router.list(Router.page(users, in));
        });
        router.on("iq:hot/labelphoto", (caller, in) -> {
            List<JSONObject> photos = photos(in);
            List<JSONObject> shown = new ArrayList<JSONObject>();
            for (JSONObject photo : Router.page(photos, in)) {
                JSONObject shownPhoto = router.photos.photo(caller, photo);
                shownPhoto.put("name", backend.photoSets.get(photo.getString("gid")).getString("name"));
                shown.add(shownPhoto);
            }
            JSONObject reply = Router.list(shown);
            reply.put("photonum", photos.size());
            reply.put("usernum", authors(photos).size());
            return reply;
        });
        router.on("iq:label/userlabels", (caller, in) -> {
            String uid = router.account(in.getString("uid")).uid;
            Map<String, JSONObject> labels = new LinkedHashMap<String, JSONObject>();
            for (JSONObject photo : backend.photos.values()) {
                JSONArray tags = photo.getJSONArray("labels");
                for (int i = 0; uid.equals(photo.getString("uid")) && tags != null && i < tags.size(); i++) {
                    JSONObject tag = tags.getJSONObject(i);
                    String key = tag.getString("type") + "/" + tag.getString("name");
                    if (!labels.containsKey(key)) {
                        labels.put(key, (JSONObject) tag.clone());
                    }
                    labels.get(key).put("count", labels.get(key).getIntValue("count") + 1);
                }
            }
            return Router.list(Router.page(new ArrayList<JSONObject>(labels.values()), in));
        });
        router.on("iq:label/concerns", (caller, in) -> {
            List<JSONObject> labels = new ArrayList<JSONObject>();
            for (JSONObject followed : router.account(in.getString("uid")).labels) {
                JSONObject label = (JSONObject) followed.clone();
                label.put("count", photos(followed).size());
                labels.add(label);
            }
            return Router.list(Router.page(labels, in));
        });
        router.on("iq:sys/keyword", (caller, in) -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject label : backend.labels) {
                if (label.getString("keyword").toLowerCase().contains(in.getString("keyword").toLowerCase())) {
                    found.add(label);
                }
            }
            return Router.list(Router.page(found, in));
        });
    }

    /** Whether a label (type, name) is the one asked for (a type missing on either side doesn't count). */
    private static boolean same(JSONObject label, JSONObject asked) {
        String type = asked.getString("type");
        String labelType = label.getString("type");
        return label.getString("name") != null && label.getString("name").equals(asked.getString("name"))
                && (type == null || type.isEmpty() || labelType == null || type.equals(labelType));
    }

    private static JSONObject followed(Account account, JSONObject asked) {
        for (JSONObject label : account.labels) {
            if (same(label, asked)) {
                return label;
            }
        }
        return null;
    }

    /** The users following the label, as the viewer sees them, the newest follow first. */
    private List<JSONObject> followers(Account viewer, JSONObject asked) {
        List<JSONObject> users = new ArrayList<JSONObject>();
        for (Account account : backend.accounts.values()) {
            JSONObject label = followed(account, asked);
            if (label != null) {
                JSONObject user = account.summary(viewer);
                user.put("ctime", label.get("ctime"));
                users.add(user);
            }
        }
        users.sort((a, b) -> Long.compare(b.getLongValue("ctime"), a.getLongValue("ctime")));
        return users;
    }

    /** The published photos carrying the label, newest first. */
    private List<JSONObject> photos(JSONObject asked) {
        List<JSONObject> photos = new ArrayList<JSONObject>();
        for (JSONObject photo : backend.photos.values()) {
            JSONArray tags = photo.getJSONArray("labels");
            for (int i = 0; tags != null && i < tags.size(); i++) {
                if (same(tags.getJSONObject(i), asked)) {
                    photos.add(0, photo);
                    break;
                }
            }
        }
        return photos;
    }

    private static Set<String> authors(List<JSONObject> photos) {
        Set<String> uids = new LinkedHashSet<String>();
        for (JSONObject photo : photos) {
            uids.add(photo.getString("uid"));
        }
        return uids;
    }
}
