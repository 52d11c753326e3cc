/*
 * Stand-in backend: publishing photo sets and reading them back (iq:photo publish, publishnogps, detail, setdetail),
 * and the device report the client sends after a publish (iq:sys reportinfo: each photo's EXIF and GPS figures, kept
 * with the photo of that url as its "report").
 * A set keeps what the client sent, with the gid, pids, author and time the stand-in gives it; a GPS set also
 * moves the author's last geo. The publish reply's geolist follows the ligeance rule (see Manors); its tj gives the
 * figures of the publish-result page: which release of the author this is (photonum), the ligeances the set passed
 * (newnum), the ligeances holding the author's photos (allnum) and the new seigniories (createnum, newgeo1).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Photos {

    private final Backend backend;

    Photos(Backend backend, Router router) {
        this.backend = backend;
        router.on("iq:photo/publish", (caller, in) -> publish(caller, in, true));
        router.on("iq:photo/publishnogps", (caller, in) -> publish(caller, in, false));
        router.on("iq:photo/detail", (caller, in) -> photo(caller, find(in.getString("pid"))));
        router.on("iq:photo/setdetail", (caller, in) -> Discovery.titled(backend, set(caller, findSet(in.getString("gid")))));
        router.on("iq:sys/reportinfo", this::report);
    }

    private JSONObject publish(Account caller, JSONObject in, boolean gps) {
        JSONArray list = in.getJSONArray("list");
        if (list == null || list.isEmpty()) {
            throw new Router.Failure("10000", "a photo set without photos");
        }
        List<String> before = Manors.cellsOf(backend, caller.uid);
        List<String> seigniorBefore = Manors.seigniorCells(backend, caller.uid);

        long now = System.currentTimeMillis();
        JSONObject set = (JSONObject) in.clone();
        set.put("gid", "g" + backend.nextId.getAndIncrement());
        set.put("uid", caller.uid);
        set.put("ctime", now);
        List<String> pids = new ArrayList<String>();
        for (Object item : list) {
            JSONObject photo = (JSONObject) item;
            photo.put("pid", "p" + backend.nextId.getAndIncrement());
            photo.put("gid", set.getString("gid"));
            photo.put("uid", caller.uid);
            photo.put("ctime", now);
            photo.put("isgps", gps && photo.getJSONObject("geo") != null ? 1 : 0);
            if (photo.getString("desc") == null) {
                photo.put("desc", set.getString("name"));
            }
            if (photo.getIntValue("isgps") == 1) {
                photo.put("circleid", Manors.cell(photo.getJSONObject("geo")));
                caller.geo = photo.getJSONObject("geo");
                caller.geoTime = now;
            }
            backend.photos.put(photo.getString("pid"), photo);
            pids.add(photo.getString("pid"));
        }
        set.put("pids", pids);
        set.remove("list");
        backend.photoSets.put(set.getString("gid"), set);

        JSONObject reply = set(caller, set);
        reply.put("onoff", gps && backend.treasureDraw != null ? 1 : 0);
        reply.put("geolist", Manors.publishResult(backend, caller.uid, photosOf(set), before, seigniorBefore));
        reply.put("tj", statistic(caller, reply.getJSONObject("geolist")));
        return reply;
    }

    private JSONObject report(Account caller, JSONObject in) {
        JSONArray list = in.getJSONArray("list");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject report = list.getJSONObject(i);
            for (JSONObject photo : backend.photos.values()) {
                if (caller.uid.equals(photo.getString("uid")) && "photo".equals(report.getString("type"))
                        && photo.getString("url") != null && photo.getString("url").equals(report.getString("key"))) {
                    photo.put("report", report.get("info"));
                }
            }
        }
        return new JSONObject();
    }

    private JSONObject statistic(Account caller, JSONObject geolist) {
        int releases = 0;
        for (JSONObject s : backend.photoSets.values()) {
            releases += s.getString("uid").equals(caller.uid) ? 1 : 0;
        }
        int passed = 0;
        for (String list : new String[] { "oldgeo1", "newgeo1", "oldgeo2", "newgeo2" }) {
            passed += geolist.getJSONArray(list).size();
        }
        JSONObject tj = new JSONObject();
        tj.put("photonum", releases);
        tj.put("newnum", passed);
        tj.put("allnum", Manors.cellsOf(backend, caller.uid).size());
        tj.put("createnum", geolist.getJSONArray("newgeo1").size());
        return tj;
    }

    JSONObject find(String pid) {
        JSONObject photo = backend.photos.get(pid);
        if (photo == null) {
            throw new Router.Failure("10000", "no photo " + pid);
        }
        return photo;
    }

    JSONObject findSet(String gid) {
        JSONObject set = backend.photoSets.get(gid);
        if (set == null) {
            throw new Router.Failure("10000", "no photo set " + gid);
        }
        return set;
    }

    List<JSONObject> photosOf(JSONObject set) {
        List<JSONObject> photos = new ArrayList<JSONObject>();
        for (Object pid : set.getJSONArray("pids")) {
            if (backend.photos.containsKey(pid)) {
                photos.add(backend.photos.get(pid));
            }
        }
        return photos;
    }

    /**
     * A photo as the viewer sees it (GPSPhoto): with its author's name and icon as they are now, its counts (comments,
     * praises, collects, views), whether the viewer praised and collected it, and its praisers (see Interactions).
     */
    JSONObject photo(Account viewer, JSONObject stored) {
        JSONObject photo = (JSONObject) stored.clone();
        Account author = backend.accounts.get(stored.getString("uid"));
        photo.put("uname", author.displayName());
        photo.put("icon", author.profile.getString("icon"));
        photo.put("isfan", viewer.follows.containsKey(author.uid) ? 1 : 0);
        String pid = stored.getString("pid");
        photo.put("ctotal", Interactions.of(backend.comments.values(), pid, null).size());
        photo.put("ptotal", Interactions.of(backend.praises, pid, null).size());
        photo.put("shtotal", Interactions.of(backend.collects, pid, null).size());
        photo.put("vtotal", backend.views.containsKey(pid) ? backend.views.get(pid) : 0);
        photo.put("ispraise", Interactions.of(backend.praises, pid, viewer.uid).isEmpty() ? 0 : 1);
        photo.put("iscollect", Interactions.of(backend.collects, pid, viewer.uid).isEmpty() ? 0 : 1);
        photo.put("praises", backend.router.interactions.praises(viewer, pid));
        return photo;
    }

    /** A set as the viewer sees it (PhotoSet): its photos in "list", the first one's url as the set's. */
    JSONObject set(Account viewer, JSONObject stored) {
        JSONObject set = (JSONObject) stored.clone();
        Account author = backend.accounts.get(stored.getString("uid"));
        List<JSONObject> photos = new ArrayList<JSONObject>();
        for (JSONObject photo : photosOf(stored)) {
            photos.add(photo(viewer, photo));
        }
        set.put("list", photos);
        set.put("url", photos.isEmpty() ? null : photos.get(0).getString("url"));
        set.put("uname", author.displayName());
        set.put("icon", author.profile.getString("icon"));
        set.put("isfan", viewer.follows.containsKey(author.uid) ? 1 : 0);
        return set;
    }

    static Set<String> labelNames(Iterable<JSONObject> photos) {
        Set<String> names = new HashSet<String>();
        for (JSONObject photo : photos) {
            JSONArray labels = photo.getJSONArray("labels");
            for (int i = 0; labels != null && i < labels.size(); i++) {
                names.add(labels.getJSONObject(i).getString("name"));
            }
        }
        return names;
    }
}
