/*
 * Stand-in backend: what is near a place (iq:persons nearby, iq:nearby gpsPhotos). "Near" is within RADIUS (5 km,
 * great-circle distance) of the geo the client sends. People: the other users whose last geo (Account.geo: a
 * published GPS set or a reported location) is near, nearest first, with the distance in metres and when they were
 * there. Photos: the photo sets whose first photo is a GPS photo near, each as that photo, type "0" newest first,
 * type "1" (hot) most praised first (the photo's ptotal as Photos.photo gives it), then newest; "userlist" holds
 * their authors.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Nearby {

    static final double RADIUS = 5000;

    private final Backend backend;
    private final Router router;

    Nearby(Backend backend, Router router) {
        this.backend = backend;
        this.router = router;
        router.on("iq:persons/nearby", this::persons);
        router.on("iq:nearby/gpsPhotos", this::photos);
    }

    private JSONObject persons(Account caller, JSONObject in) {
        JSONObject here = in.getJSONObject("geo");
        List<JSONObject> users = new ArrayList<JSONObject>();
        for (Account account : backend.accounts.values()) {
            if (account != caller && account.geo != null && distance(here, account.geo) <= RADIUS) {
                JSONObject user = account.summary(caller);
                user.put("distance", distance(here, account.geo));
                user.put("time", account.geoTime);
                users.add(user);
            }
        }
        users.sort(Comparator.comparingDouble(user -> user.getDoubleValue("distance")));
        return Router.list(Router.page(users, in));
    }

    private JSONObject photos(Account caller, JSONObject in) {
        JSONObject here = in.getJSONObject("geo");
        List<JSONObject> photos = new ArrayList<JSONObject>();
        for (JSONObject set : backend.photoSets.values()) {
            List<JSONObject> setPhotos = router.photos.photosOf(set);
            JSONObject first = setPhotos.isEmpty() ? null : setPhotos.get(0);
            if (first != null && first.getIntValue("isgps") == 1 && distance(here, first.getJSONObject("geo")) <= RADIUS) {
                JSONObject photo = router.photos.photo(caller, first);
                photo.put("name", set.getString("name"));
                photos.add(0, photo);
            }
        }
        if ("1".equals(in.getString("type"))) {
            photos.sort(Comparator.comparingInt(photo -> -photo.getIntValue("ptotal")));
        }
        photos = Router.page(photos, in);
        Map<String, JSONObject> authors = new LinkedHashMap<String, JSONObject>();
        for (JSONObject photo : photos) {
            authors.put(photo.getString("uid"), backend.accounts.get(photo.getString("uid")).summary(caller));
        }
        JSONObject reply = Router.list(photos);
        reply.put("userlist", new ArrayList<JSONObject>(authors.values()));
        return reply;
    }

    /** Great-circle distance in metres between two geos (lat/lon in degrees). */
    static double distance(JSONObject a, JSONObject b) {
        double lat1 = Math.toRadians(a.getDoubleValue("lat")), lat2 = Math.toRadians(b.getDoubleValue("lat"));
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getDoubleValue("lon") - a.getDoubleValue("lon"));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
