/*
 * Stand-in backend: the ligeances as the client sees them, derived by the ligeance rule of Manors from the published
 * photos, and the places users follow (kept in Account.places). A user's role in a ligeance is 1 seignior or
 * 2 civilian (type 0 asks for both). A ligeance's name and city are those of its latest photo that has them: loc, and
 * the regionname and province the publishing client's geocoder gave (a city's code is its name). A person comes as a
 * ManorUser: ldnum the ligeances they hold as seignior, ratio their share of the photos in the ligeances asked about.
 * iq:circle: newphotoCount (per role, num: photos other users published since time1/time2, total: the ligeances),
 * newphotos (the photos of the user's ligeances, newest first, type their role), dp (mtotal/utotal: the ligeances held
 * as seignior/civilian), getCircle (the ligeance at a geo, if any), detail (members, seignior first; "member" the
 * viewer's role, "me" 1 when the viewer follows it), photos (newest first), showphotos (the sets published in a
 * user's ligeances of a role), landbycity and citys (a user's ligeances of a role in a city; their cities), relation.
 * iq:persons r3 (the people in my ligeances), r2 (the people in the ligeances at and around a geo's cell).
 * iq:hot citycircle: the ligeances of a city (any city without a code), most photos first, then nearest.
 * iq:address add, cancel, list (with each place's photo count), cirlist (followed places that are ligeances, with
 * their followers and latest photos); iq:sys location: the place the user followed last.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Territories {

    private final Backend backend;
    private final Router router;

    Territories(Backend backend, Router router) {
        this.backend = backend;
        this.router = router;
        router.on("iq:circle/newphotoCount", (caller, in) -> {
            String uid = user(caller, in).uid;
            List<JSONObject> counts = new ArrayList<JSONObject>();
            counts.add(count(1, uid, Manors.cellsOf(backend, uid, 1), in.getLongValue("time1")));
            counts.add(count(2, uid, Manors.cellsOf(backend, uid, 2), in.getLongValue("time2")));
            return Router.list(counts);
        });
        router.on("iq:circle/newphotos", (caller, in) -> {
            String uid = user(caller, in).uid;
            List<JSONObject> photos = new ArrayList<JSONObject>();
            for (JSONObject photo : newestFirst(backend.photos.values())) {
                int role = role(uid, photo.getString("circleid"));
                if (role > 0) {
                    photos.add(manorPhoto(role, photo));
                }
            }
            return Router.list(Router.page(photos, in));
        });
        router.on("iq:circle/dp", (caller, in) -> {
            String uid = user(caller, in).uid;
            JSONObject tj = new JSONObject();
            tj.put("mtotal", Manors.cellsOf(backend, uid, 1).size());
            tj.put("utotal", Manors.cellsOf(backend, uid, 2).size());
            JSONObject reply = new JSONObject();
            reply.put("tj", tj);
            return reply;
        });
        router.on("iq:circle/getCircle", (caller, in) -> {
            String circleid = Manors.cell(in.getJSONObject("geo"));
            JSONObject reply = new JSONObject();
            if (!Manors.photos(backend, circleid).isEmpty()) {
                reply.put("circleid", circleid);
            }
            return reply;
        });
        router.on("iq:circle/detail", (caller, in) -> {
            String circleid = in.getString("circleid");
            List<JSONObject> members = people(caller, Collections.singletonList(circleid));
            JSONObject reply = members.isEmpty() ? new JSONObject() : Manors.manor(backend, circleid);
            reply.put("list", members);
            if (!members.isEmpty()) {
                reply.put("loc", name(circleid));
                reply.put("member", role(caller.uid, circleid));
                reply.put("me", caller.places.containsKey(circleid) ? 1 : 0);
            }
            return reply;
        });
        router.on("iq:circle/photos", (caller, in) -> {
            String circleid = in.getString("circleid");
            List<JSONObject> photos = new ArrayList<JSONObject>();
            for (JSONObject photo : Router.page(newestFirst(Manors.photos(backend, circleid)), in)) {
                photos.add(router.photos.photo(caller, photo));
            }
            JSONObject reply = Router.list(photos);
            reply.put("userlist", people(caller, Collections.singletonList(circleid)));
            return reply;
        });
        router.on("iq:circle/showphotos", (caller, in) -> {
            List<String> cells = Manors.cellsOf(backend, user(caller, in).uid, in.getIntValue("type"));
            List<JSONObject> sets = new ArrayList<JSONObject>();
            for (JSONObject set : newestFirst(backend.photoSets.values())) {
                for (JSONObject photo : router.photos.photosOf(set)) {
                    if (cells.contains(photo.getString("circleid"))) {
                        sets.add(router.photos.set(caller, set));
                        break;
                    }
                }
            }
            JSONObject reply = Router.list(Router.page(sets, in));
            reply.put("userlist", people(caller, cells));
            return reply;
        });
        router.on("iq:circle/landbycity", (caller, in) -> {
            String code = in.getString("citycode");
            List<JSONObject> manors = new ArrayList<JSONObject>();
            for (String circleid : Manors.cellsOf(backend, user(caller, in).uid, in.getIntValue("type"))) {
                JSONObject city = city(circleid);
                if (code == null || code.isEmpty() || city != null && code.equals(city.getString("regioncode"))) {
                    manors.add(Manors.manor(backend, circleid));
                }
            }
            return Router.list(Router.page(manors, in));
        });
        router.on("iq:circle/citys", (caller, in) -> {
            Map<String, JSONObject> cities = new LinkedHashMap<String, JSONObject>();
            for (String circleid : Manors.cellsOf(backend, user(caller, in).uid, in.getIntValue("type"))) {
                JSONObject city = city(circleid);
                if (city != null) {
                    String code = city.getString("regioncode");
                    city.put("tnum", cities.containsKey(code) ? cities.get(code).getIntValue("tnum") + 1 : 1);
                    cities.put(code, city);
                }
            }
            return Router.list(Router.page(new ArrayList<JSONObject>(cities.values()), in));
        });
        router.on("iq:circle/relation", (caller, in) -> {
            Account user = user(caller, in);
            return Router.list(Router.page(others(caller, user, Manors.cellsOf(backend, user.uid, 0)), in));
        });
        router.on("iq:persons/r3", (caller, in) -> Router.list(Router.page(others(caller, caller, Manors.cellsOf(backend, caller.uid, 0)), in)));
        router.on("iq:persons/r2", (caller, in) -> Router.list(Router.page(others(caller, caller, around(in.getJSONObject("geo"))), in)));
        router.on("iq:hot/citycircle", this::hotPlaces);
        router.on("iq:address/add", (caller, in) -> {
            String circleid = placeId(in);
            JSONObject geo = in.getJSONObject("geo");
            JSONObject place = new JSONObject();
            place.put("circleid", circleid);
            place.put("loc", in.getString("loc") != null ? in.getString("loc") : name(circleid));
            place.put("geo", geo != null && geo.get("lat") != null ? geo : Manors.geo(circleid));
            caller.places.remove(circleid);
            caller.places.put(circleid, place);
            return new JSONObject();
        });
        router.on("iq:address/cancel", (caller, in) -> {
            caller.places.remove(placeId(in));
            return new JSONObject();
        });
        router.on("iq:address/list", (caller, in) -> {
            List<JSONObject> places = new ArrayList<JSONObject>();
            for (JSONObject place : user(caller, in).places.values()) {
                JSONObject counted = (JSONObject) place.clone();
                counted.put("count", Manors.photos(backend, place.getString("circleid")).size());
                places.add(counted);
            }
            return Router.list(Router.page(places, in));
        });
        router.on("iq:address/cirlist", this::subscriptions);
        router.on("iq:sys/location", (caller, in) -> {
            if (caller.places.isEmpty()) {
                throw new Router.Failure("10000", "no followed place");
            }
            return new ArrayList<JSONObject>(caller.places.values()).get(caller.places.size() - 1);
        });
    }

    private JSONObject count(int type, String uid, List<String> cells, long since) {
        int num = 0;
        for (String circleid : cells) {
            for (JSONObject photo : Manors.photos(backend, circleid)) {
                num += !uid.equals(photo.getString("uid")) && photo.getLongValue("ctime") > since ? 1 : 0;
            }
        }
        JSONObject count = new JSONObject();
        count.put("type", type);
        count.put("num", num);
        count.put("total", cells.size());
        return count;
    }

    private JSONObject hotPlaces(Account caller, JSONObject in) {
        String code = in.getString("code");
        final JSONObject geo = in.getJSONObject("geo");
        final List<String> cells = new ArrayList<String>();
        for (JSONObject photo : backend.photos.values()) {
            String circleid = photo.getString("circleid");
            JSONObject city = circleid == null ? null : city(circleid);
            if (circleid != null && !cells.contains(circleid)
                    && (code == null || code.isEmpty() || city != null && code.equals(city.getString("regioncode")))) {
                cells.add(circleid);
            }
        }
        cells.sort((a, b) -> Manors.photos(backend, a).size() != Manors.photos(backend, b).size()
                ? Manors.photos(backend, b).size() - Manors.photos(backend, a).size() : Double.compare(distance(a, geo), distance(b, geo)));
        List<JSONObject> addrs = new ArrayList<JSONObject>();
        for (String circleid : Router.page(cells, in)) {
            JSONObject manor = Manors.manor(backend, circleid);
            JSONObject hot = new JSONObject();
            hot.put("circleid", circleid);
            hot.put("geo", manor.get("geo"));
            hot.put("name", name(circleid));
            hot.put("url", manor.get("url"));
            hot.put("count", manor.get("photonum"));
            addrs.add(hot);
        }
        JSONObject reply = new JSONObject();
        reply.put("addrs", addrs);
        return reply;
    }

    private JSONObject subscriptions(Account caller, JSONObject in) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject place : user(caller, in).places.values()) {
            String circleid = place.getString("circleid");
            List<JSONObject> photos = newestFirst(Manors.photos(backend, circleid));
            if (photos.isEmpty()) {
                continue;
            }
            int followers = 0;
            for (Account account : backend.accounts.values()) {
                followers += account.places.containsKey(circleid) ? 1 : 0;
            }
            List<JSONObject> latest = new ArrayList<JSONObject>();
            for (JSONObject photo : photos.subList(0, Math.min(4, photos.size()))) {
                latest.add(manorPhoto(role(caller.uid, circleid), photo));
            }
            JSONObject subscribe = new JSONObject();
            subscribe.put("circleid", circleid);
            subscribe.put("circleno", circleid);
            subscribe.put("loc", place.getString("loc"));
            subscribe.put("count", followers);
            subscribe.put("list", latest);
            list.add(subscribe);
        }
        return Router.list(Router.page(list, in));
    }

    /** The user a request names by "uid", else the caller. */
    private Account user(Account caller, JSONObject in) {
        return in.getString("uid") == null ? caller : router.account(in.getString("uid"));
    }

    /** A user's role in a ligeance: 1 seignior, 2 civilian, 0 none. */
    private int role(String uid, String circleid) {
        if (circleid == null || !Manors.members(backend, circleid).containsKey(uid)) {
            return 0;
        }
        return uid.equals(Manors.seignior(backend, circleid)) ? 1 : 2;
    }

    /** The people who published in the cells, in the cells' member order (seignior first), as ManorUsers. */
    private List<JSONObject> people(Account viewer, List<String> cells) {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        int total = 0;
        for (String circleid : cells) {
            for (Map.Entry<String, Integer> member : Manors.members(backend, circleid).entrySet()) {
                counts.put(member.getKey(), member.getValue() + (counts.containsKey(member.getKey()) ? counts.get(member.getKey()) : 0));
                total += member.getValue();
            }
        }
        List<JSONObject> users = new ArrayList<JSONObject>();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            JSONObject user = backend.accounts.get(count.getKey()).summary(viewer);
            user.put("ldnum", Manors.cellsOf(backend, count.getKey(), 1).size());
            user.put("ratio", String.format(Locale.US, "%.2f", (double) count.getValue() / total));
            users.add(user);
        }
        return users;
    }

    /** The people in the cells other than the user. */
    private List<JSONObject> others(Account viewer, Account user, List<String> cells) {
        List<JSONObject> others = new ArrayList<JSONObject>();
        for (JSONObject person : people(viewer, cells)) {
            if (!user.uid.equals(person.getString("uid"))) {
                others.add(person);
            }
        }
        return others;
    }

    /** The ligeances in the cell of a geo and the eight cells around it. */
    private List<String> around(JSONObject geo) {
        JSONObject centre = Manors.geo(Manors.cell(geo));
        List<String> cells = new ArrayList<String>();
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                JSONObject at = (JSONObject) centre.clone();
                at.put("lat", centre.getDoubleValue("lat") + i * Manors.CELL);
                at.put("lon", centre.getDoubleValue("lon") + j * Manors.CELL);
                if (!Manors.photos(backend, Manors.cell(at)).isEmpty()) {
                    cells.add(Manors.cell(at));
                }
            }
        }
        return cells;
    }

    /** The cell a followed place names: its circleid, else the cell of its geo. */
    private static String placeId(JSONObject place) {
        if (place.getString("circleid") != null && !place.getString("circleid").isEmpty()) {
            return place.getString("circleid");
        }
        JSONObject geo = place.getJSONObject("geo");
        if (geo == null || geo.get("lat") == null || geo.get("lon") == null) {
            throw new Router.Failure("10000", "a place without circleid or geo");
        }
        return Manors.cell(geo);
    }

    /** A ligeance's name: the loc of its latest photo that has one. */
    private String name(String circleid) {
        for (JSONObject photo : newestFirst(Manors.photos(backend, circleid))) {
            if (photo.getString("loc") != null) {
                return photo.getString("loc");
            }
        }
        return null;
    }

    /** A ligeance's city as the client's ManorCity (regioncode, regionname, provincename), or null. */
    private JSONObject city(String circleid) {
        for (JSONObject photo : newestFirst(Manors.photos(backend, circleid))) {
            if (photo.getString("regionname") != null) {
                JSONObject city = new JSONObject();
                city.put("regioncode", photo.getString("regionname"));
                city.put("regionname", photo.getString("regionname"));
                city.put("provincename", photo.getString("province"));
                return city;
            }
        }
        return null;
    }

    private double distance(String circleid, JSONObject geo) {
        JSONObject centre = Manors.geo(circleid);
        return geo == null || geo.get("lat") == null ? 0 : Math.hypot(centre.getDoubleValue("lat") - Manors.baidu(geo).getDoubleValue("lat"),
                centre.getDoubleValue("lon") - Manors.baidu(geo).getDoubleValue("lon"));
    }

    private static JSONObject manorPhoto(int type, JSONObject photo) {
        JSONObject manorPhoto = new JSONObject();
        manorPhoto.put("type", type);
        manorPhoto.put("url", photo.getString("url"));
        return manorPhoto;
    }

    private static List<JSONObject> newestFirst(Collection<JSONObject> items) {
        List<JSONObject> list = new ArrayList<JSONObject>(items);
        Collections.reverse(list);
        return list;
    }
}
