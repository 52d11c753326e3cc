/*
 * Stand-in backend: people and their homepages. A user's fans are the users following them (iq:fan fans), their
 * follows the users they follow (iq:fan attents), both newest follow first; a list row describes the other person
 * (fname and BaseUser fields, isfan as the viewer sees them) with uid the follower and fuid the followed. Friends are
 * mutual follows (iq:fan friends, in the order the caller followed them). A homepage's figures (iq:me num) count fans,
 * follows, the labels on the user's photos, their ligeances held as seignior (see Manors), their published photos and
 * the praises these got (see Interactions), the distance along their GPS photos in publishing order (metres), and the
 * cells both the viewer and the user published in (count, and ratio = that share of all the cells either published
 * in). Footprints: the user's ligeances, type 1 seignior / 2 civilian, at each cell's centre (iq:circle cgeos), and
 * each of the user's GPS photos with its url (iq:circle pgeos). Place ranking (iq:statis list): the places (city,
 * else loc) the user's friends published GPS photos from, with how many friends did, most first.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class People {

    private final Backend backend;

    People(final Backend backend, final Router router) {
        this.backend = backend;
        router.on("iq:fan/fans", (caller, in) -> {
            Account user = router.account(in.getString("uid"));
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Account fan : backend.accounts.values()) {
                if (fan.follows.containsKey(user.uid)) {
                    rows.add(row(caller, fan, fan, user));
                }
            }
            return Router.list(Router.page(newestFirst(rows), in));
        });
        router.on("iq:fan/attents", (caller, in) -> {
            Account user = router.account(in.getString("uid"));
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (String uid : user.follows.keySet()) {
                Account followed = router.account(uid);
                rows.add(row(caller, followed, user, followed));
            }
            return Router.list(Router.page(newestFirst(rows), in));
        });
        router.on("iq:fan/friends", (caller, in) -> {
            List<JSONObject> friends = new ArrayList<JSONObject>();
            for (Account friend : friends(caller)) {
                friends.add(friend.summary(caller));
            }
            return Router.list(Router.page(friends, in));
        });
        router.on("iq:me/num", (caller, in) -> statistic(caller, router.account(in.getString("uid"))));
        router.on("iq:circle/cgeos", (caller, in) -> {
            String uid = router.account(in.getString("uid")).uid;
            List<JSONObject> geos = new ArrayList<JSONObject>();
            for (String circleid : Manors.cellsOf(backend, uid)) {
                JSONObject geo = Manors.geo(circleid);
                geo.put("type", uid.equals(Manors.seignior(backend, circleid)) ? 1 : 2);
                geos.add(geo);
            }
            return Router.list(Router.page(geos, in));
        });
        router.on("iq:circle/pgeos", (caller, in) -> {
            List<JSONObject> geos = new ArrayList<JSONObject>();
            for (JSONObject photo : gpsPhotos(router.account(in.getString("uid")).uid)) {
                JSONObject geo = (JSONObject) photo.getJSONObject("geo").clone();
                geo.put("url", photo.getString("url"));
                geos.add(geo);
            }
            return Router.list(Router.page(geos, in));
        });
        router.on("iq:statis/list", (caller, in) -> {
            final Map<String, Set<String>> visitors = new LinkedHashMap<String, Set<String>>();
            for (Account friend : friends(router.account(in.getString("uid")))) {
                for (JSONObject photo : gpsPhotos(friend.uid)) {
                    String place = photo.getString("regionname") != null ? photo.getString("regionname") : photo.getString("loc");
                    if (!visitors.containsKey(place)) {
                        visitors.put(place, new HashSet<String>());
                    }
                    visitors.get(place).add(friend.uid);
                }
            }
            List<String> places = new ArrayList<String>(visitors.keySet());
            places.sort((a, b) -> visitors.get(b).size() - visitors.get(a).size());
            List<JSONObject> ranking = new ArrayList<JSONObject>();
            for (String place : places) {
                JSONObject row = new JSONObject();
                row.put("city", place);
                row.put("num", visitors.get(place).size());
                ranking.add(row);
            }
            return Router.list(ranking);
        });
    }

    /** A row of a fans or follows list: the person shown, with who follows whom and since when. */
    private static JSONObject row(Account viewer, Account shown, Account follower, Account followed) {
        JSONObject row = shown.summary(viewer);
        row.put("fname", shown.displayName());
        row.put("uid", follower.uid);
        row.put("fuid", followed.uid);
        row.put("ctime", follower.follows.get(followed.uid));
        return row;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        rows.sort((a, b) -> Long.compare(b.getLongValue("ctime"), a.getLongValue("ctime")));
        return rows;
    }

    /** The users the account follows who follow it back, in the order it followed them. */
    private List<Account> friends(Account account) {
        List<Account> friends = new ArrayList<Account>();
        for (String uid : account.follows.keySet()) {
            Account other = backend.accounts.get(uid);
            if (other != null && other.follows.containsKey(account.uid)) {
                friends.add(other);
            }
        }
        return friends;
    }

    /** The user's published GPS photos, in publishing order. */
    private List<JSONObject> gpsPhotos(String uid) {
        List<JSONObject> photos = new ArrayList<JSONObject>();
        for (JSONObject photo : backend.photos.values()) {
            if (uid.equals(photo.getString("uid")) && photo.getIntValue("isgps") == 1) {
                photos.add(photo);
            }
        }
        return photos;
    }

    private JSONObject statistic(Account viewer, Account user) {
        int fans = 0;
        for (Account account : backend.accounts.values()) {
            fans += account.follows.containsKey(user.uid) ? 1 : 0;
        }
        int praised = 0;
        List<JSONObject> published = new ArrayList<JSONObject>();
        for (JSONObject photo : backend.photos.values()) {
            if (user.uid.equals(photo.getString("uid"))) {
                praised += Interactions.of(backend.praises, photo.getString("pid"), null).size();
                published.add(photo);
            }
        }
        double distance = 0;
        List<JSONObject> path = gpsPhotos(user.uid);
        for (int i = 1; i < path.size(); i++) {
            distance += metres(path.get(i - 1).getJSONObject("geo"), path.get(i).getJSONObject("geo"));
        }
        Set<String> cells = new HashSet<String>(Manors.cellsOf(backend, user.uid));
        Set<String> common = new HashSet<String>(Manors.cellsOf(backend, viewer.uid));
        Set<String> all = new HashSet<String>(common);
        all.addAll(cells);
        common.retainAll(cells);
        JSONObject statistic = new JSONObject();
        statistic.put("fnum", fans);
        statistic.put("anum", user.follows.size());
        statistic.put("lnum", Photos.labelNames(published).size());
        statistic.put("ldnum", Manors.seigniorCells(backend, user.uid).size());
        statistic.put("photonum", published.size());
        statistic.put("bepriasenum", praised);
        statistic.put("distance", String.valueOf(Math.round(distance)));
        statistic.put("count", String.valueOf(common.size()));
        statistic.put("ratio", (all.isEmpty() ? 0 : common.size() * 100 / all.size()) + "%");
        return statistic;
    }

    /** The great-circle distance between two geos, in metres. */
    private static double metres(JSONObject from, JSONObject to) {
        double lat1 = Math.toRadians(from.getDoubleValue("lat"));
        double lat2 = Math.toRadians(to.getDoubleValue("lat"));
        double dLon = Math.toRadians(to.getDoubleValue("lon") - from.getDoubleValue("lon"));
        double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return 6371000 * Math.acos(Math.min(1, cos));
    }
}
