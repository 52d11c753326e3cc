/*
 * Stand-in backend: what users do with a published photo (iq:photo view, comment, uncomment, comments, praise,
 * unpraise, praises, collect, uncollect, collects, statistics, report of a photo or a user, delete). Each act is
 * kept as a record {pid, uid, ctime} (a comment also has cid, content, parentid) in Backend; the counts a photo
 * shows are derived from them (see Photos.photo). A comment, praise or collect by someone else is told to the
 * photo's author as a "message:comment" / "message:praise" / "message:collect" (pushed, or kept as an offline
 * message); a comment or praise is also told, as their friend's activity, to the other users who follow its maker.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Interactions {

    private final Backend backend;
    private final Photos photos;

    Interactions(Backend backend, Router router) {
        this.backend = backend;
        this.photos = router.photos;
        router.on("iq:photo/view", (caller, in) -> {
            String pid = photos.find(in.getString("pid")).getString("pid");
            backend.views.put(pid, backend.views.containsKey(pid) ? backend.views.get(pid) + 1 : 1);
            return new JSONObject();
        });
        router.on("iq:photo/comment", this::comment);
        router.on("iq:photo/uncomment", (caller, in) -> {
            JSONObject comment = backend.comments.get(in.getString("cid"));
            if (comment == null || !caller.uid.equals(comment.getString("uid"))
                    && !caller.uid.equals(photos.find(comment.getString("pid")).getString("uid"))) {
                throw new Router.Failure("10000", "no comment of yours " + in.getString("cid"));
            }
            backend.comments.remove(in.getString("cid"));
            return new JSONObject();
        });
        router.on("iq:photo/comments", (caller, in) -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject comment : of(backend.comments.values(), in.getString("pid"), null)) {
                list.add(comment(comment));
            }
            return Router.list(Router.page(list, in));
        });
        router.on("iq:photo/praise", this::praise);
        router.on("iq:photo/unpraise", (caller, in) -> remove(backend.praises, in.getString("pid"), caller));
        router.on("iq:photo/praises", (caller, in) -> Router.list(Router.page(praises(caller, in.getString("pid")), in)));
        router.on("iq:photo/collect", this::collect);
        router.on("iq:photo/uncollect", (caller, in) -> remove(backend.collects, in.getString("pid"), caller));
        router.on("iq:photo/collects", this::collects);
        router.on("iq:photo/statistics", (caller, in) -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (Object pid : in.getJSONArray("pids")) {
                JSONObject photo = photos.photo(caller, photos.find((String) pid));
                JSONObject statistic = new JSONObject();
                for (String key : new String[] { "pid", "ctotal", "ptotal", "vtotal", "shtotal", "ispraise", "iscollect" }) {
                    statistic.put(key, photo.get(key));
                }
                list.add(statistic);
            }
            return Router.list(list);
        });
        router.on("iq:photo/report", (caller, in) -> {
            JSONObject report = (JSONObject) in.getJSONObject("report").clone();
            if (report.getString("photoid") != null) {
                photos.find(report.getString("photoid"));
            } else { // a report about a user
                backend.router.account(report.getString("tuid"));
            }
            report.put("uid", caller.uid);
            backend.reports.add(report);
            return new JSONObject();
        });
        router.on("iq:photo/delete", this::delete);
    }

    private JSONObject comment(Account caller, JSONObject in) {
        JSONObject sent = in.getJSONObject("comment");
        JSONObject photo = photos.find(sent.getString("pid"));
        String content = sent.getString("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Router.Failure("10000", "an empty comment");
        }
        JSONObject comment = record(photo, caller);
        comment.put("cid", "c" + backend.nextId.getAndIncrement());
        comment.put("content", content);
        comment.put("parentid", sent.getString("parentid"));
        backend.comments.put(comment.getString("cid"), comment);
        tell(photo, caller, "message:comment", content, comment(comment));
        JSONObject reply = new JSONObject();
        reply.put("comment", comment(comment));
        return reply;
    }

    /** A comment as the client's Comment: the commenter as ruid, rname, ricon. */
    private JSONObject comment(JSONObject stored) {
        JSONObject comment = new JSONObject();
        for (String key : new String[] { "cid", "pid", "parentid", "content", "ctime" }) {
            comment.put(key, stored.get(key));
        }
        Account commenter = backend.accounts.get(stored.getString("uid"));
        comment.put("ruid", commenter.uid);
        comment.put("rname", commenter.displayName());
        comment.put("ricon", commenter.profile.getString("icon"));
        return comment;
    }

    private JSONObject praise(Account caller, JSONObject in) {
        JSONObject photo = photos.find(in.getString("pid"));
        boolean isNew = of(backend.praises, photo.getString("pid"), caller.uid).isEmpty();
        if (isNew) {
            backend.praises.add(record(photo, caller));
        }
        JSONObject praise = praiser(caller, of(backend.praises, photo.getString("pid"), caller.uid).get(0));
        if (isNew) {
            tell(photo, caller, "message:praise", caller.displayName(), praise);
        }
        JSONObject reply = new JSONObject();
        reply.put("praise", praise);
        return reply;
    }

    /** The praisers of a photo, latest first, as the client's Praise. */
    List<JSONObject> praises(Account viewer, String pid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject praise : of(backend.praises, pid, null)) {
            list.add(0, praiser(viewer, praise));
        }
        return list;
    }

    private JSONObject praiser(Account viewer, JSONObject stored) {
        Account praiser = backend.accounts.get(stored.getString("uid"));
        JSONObject praise = praiser.summary(viewer);
        praise.put("name", praiser.displayName()); // the name the app shows for a praise
        praise.put("photoid", stored.getString("pid"));
        praise.put("ctime", stored.get("ctime"));
        return praise;
    }

    private JSONObject collect(Account caller, JSONObject in) {
        JSONObject photo = photos.find(in.getJSONObject("collect").getString("photoid"));
        boolean isNew = of(backend.collects, photo.getString("pid"), caller.uid).isEmpty();
        if (isNew) {
            backend.collects.add(record(photo, caller));
        }
        JSONObject collect = collect(of(backend.collects, photo.getString("pid"), caller.uid).get(0), caller);
        if (isNew) {
            tell(photo, caller, "message:collect", caller.displayName(), collect);
        }
        JSONObject reply = new JSONObject();
        reply.put("collect", collect);
        return reply;
    }

    /** A collect as the client's Collect, naming the given user (the collector, or the photo's author in a list). */
    private JSONObject collect(JSONObject stored, Account named) {
        JSONObject collect = new JSONObject();
        collect.put("suid", named.uid);
        collect.put("suname", named.displayName());
        collect.put("nick", named.displayName());
        collect.put("icon", named.profile.getString("icon"));
        collect.put("photoid", stored.getString("pid"));
        collect.put("photourl", photos.find(stored.getString("pid")).getString("url"));
        collect.put("ctime", stored.get("ctime"));
        return collect;
    }

    /** A user's collected photos (latest first), or with "pid" alone how many users collected that photo. */
    private JSONObject collects(Account caller, JSONObject in) {
        if (in.getString("pid") != null) {
            JSONObject reply = new JSONObject();
            reply.put("total", of(backend.collects, in.getString("pid"), null).size());
            return reply;
        }
        String uid = in.getString("uid") != null ? in.getString("uid") : caller.uid;
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject collect : of(backend.collects, null, uid)) {
            list.add(0, collect(collect, backend.accounts.get(photos.find(collect.getString("pid")).getString("uid"))));
        }
        return Router.list(Router.page(list, in));
    }

    /** Deletes the caller's photos ("pid" or "pids"), and a set left without photos. */
    private JSONObject delete(Account caller, JSONObject in) {
        JSONArray pids = in.getJSONArray("pids") != null ? in.getJSONArray("pids") : new JSONArray();
        if (in.getString("pid") != null) {
            pids.add(in.getString("pid"));
        }
        for (Object pid : pids) {
            JSONObject photo = photos.find((String) pid);
            if (!caller.uid.equals(photo.getString("uid"))) {
                throw new Router.Failure("10000", "not your photo " + pid);
            }
            backend.photos.remove(pid);
            backend.comments.values().removeAll(of(backend.comments.values(), (String) pid, null));
            backend.praises.removeAll(of(backend.praises, (String) pid, null));
            backend.collects.removeAll(of(backend.collects, (String) pid, null));
            JSONObject set = photos.findSet(photo.getString("gid"));
            if (photos.photosOf(set).isEmpty()) {
                backend.photoSets.remove(set.getString("gid"));
            }
        }
        return new JSONObject();
    }

    private JSONObject remove(List<JSONObject> records, String pid, Account caller) {
        records.removeAll(of(records, pid, caller.uid));
        return new JSONObject();
    }

    private static JSONObject record(JSONObject photo, Account caller) {
        JSONObject record = new JSONObject();
        record.put("pid", photo.getString("pid"));
        record.put("uid", caller.uid);
        record.put("ctime", System.currentTimeMillis());
        return record;
    }

    /** The records of a photo and/or a user (null: any), in order. */
    static List<JSONObject> of(Iterable<JSONObject> records, String pid, String uid) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject record : records) {
            if ((pid == null || pid.equals(record.getString("pid"))) && (uid == null || uid.equals(record.getString("uid")))) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * Tells a photo's author what another user did (a comment or praise also the maker's other followers), with the
     * photo and its author added to the data.
     */
    private void tell(JSONObject photo, Account caller, String ns, String title, JSONObject data) {
        Account author = backend.accounts.get(photo.getString("uid"));
        if (author == caller) {
            return;
        }
        data.put("desc", photo.getString("desc"));
        data.put("photourl", photo.getString("url"));
        data.put("buid", author.uid);
        data.put("bname", author.displayName());
        data.put("bicon", author.profile.getString("icon"));
        backend.publish(author.uid, caller.uid, ns, title, data);
        for (Account follower : backend.accounts.values()) {
            if (!ns.equals("message:collect") && follower != author && follower.follows.containsKey(caller.uid)) {
                backend.publish(follower.uid, caller.uid, ns, title, data);
            }
        }
    }
}
