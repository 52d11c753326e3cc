/*
 * Stand-in backend: the ligeance (manor, circle) rule. A ligeance is a cell of a 0.01-degree grid (about 1 km) that
 * holds published GPS photos; its circleid is "c<lat index>_<lon index>" and its geo the cell's centre. The user with
 * the most photos in a cell is its seignior (on a tie, the one who published there first); everyone else who
 * published there is a civilian. Nothing is stored: every answer is derived from the published photos.
 * The grid is in Baidu coordinates (BD-09, coortype "1"), those of the map SDK: a geo of another coortype (or none)
 * is GPS and converted to them first; the centres it sends name coortype "1".
 */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Manors {

    static final double CELL = 0.01;

    static String cell(JSONObject geo) {
        geo = baidu(geo);
        return "c" + (long) Math.floor(geo.getDoubleValue("lat") / CELL) + "_" + (long) Math.floor(geo.getDoubleValue("lon") / CELL);
    }

    /** A geo in Baidu coordinates: as it is when its coortype is "1", else converted from GPS. */
    static JSONObject baidu(JSONObject geo) {
        if ("1".equals(geo.getString("coortype"))) {
            return geo;
        }
        LatLng point = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(geo.getDoubleValue("lat"), geo.getDoubleValue("lon"))).convert();
        JSONObject converted = new JSONObject();
        converted.put("lat", point.latitude);
        converted.put("lon", point.longitude);
        converted.put("coortype", "1");
        return converted;
    }

    /** The centre of a cell, as a Geo. */
    static JSONObject geo(String circleid) {
        String[] index = circleid.substring(1).split("_");
        JSONObject geo = new JSONObject();
        geo.put("lat", (Long.parseLong(index[0]) + 0.5) * CELL);
        geo.put("lon", (Long.parseLong(index[1]) + 0.5) * CELL);
        geo.put("coortype", "1");
        return geo;
    }

    /** The GPS photos of a cell, in publishing order. */
    static List<JSONObject> photos(Backend backend, String circleid) {
        List<JSONObject> photos = new ArrayList<JSONObject>();
        for (JSONObject photo : backend.photos.values()) {
            if (circleid.equals(photo.getString("circleid"))) {
                photos.add(photo);
            }
        }
        return photos;
    }

    /** The users who published in a cell with their photo counts, seignior first, then by count and first photo. */
    static LinkedHashMap<String, Integer> members(Backend backend, String circleid) {
        final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (JSONObject photo : photos(backend, circleid)) {
            String uid = photo.getString("uid");
            counts.put(uid, counts.containsKey(uid) ? counts.get(uid) + 1 : 1);
        }
        final List<String> firstOrder = new ArrayList<String>(counts.keySet());
        List<String> uids = new ArrayList<String>(firstOrder);
        uids.sort((a, b) -> counts.get(a).equals(counts.get(b)) ? firstOrder.indexOf(a) - firstOrder.indexOf(b) : counts.get(b) - counts.get(a));
        LinkedHashMap<String, Integer> members = new LinkedHashMap<String, Integer>();
        for (String uid : uids) {
            members.put(uid, counts.get(uid));
        }
        return members;
    }

    static String seignior(Backend backend, String circleid) {
        LinkedHashMap<String, Integer> members = members(backend, circleid);
        return members.isEmpty() ? null : members.keySet().iterator().next();
    }

    /** The cells where a user has published, in the order they first did. */
    static List<String> cellsOf(Backend backend, String uid) {
        List<String> cells = new ArrayList<String>();
        for (JSONObject photo : backend.photos.values()) {
            String circleid = photo.getString("circleid");
            if (circleid != null && uid.equals(photo.getString("uid")) && !cells.contains(circleid)) {
                cells.add(circleid);
            }
        }
        return cells;
    }

    /** The cells a user holds as seignior. */
    static List<String> seigniorCells(Backend backend, String uid) {
        List<String> cells = new ArrayList<String>();
        for (String circleid : cellsOf(backend, uid)) {
            if (uid.equals(seignior(backend, circleid))) {
                cells.add(circleid);
            }
        }
        return cells;
    }

    /** The cells where a user is seignior (role 1), civilian (role 2) or either (role 0). */
    static List<String> cellsOf(Backend backend, String uid, int role) {
        List<String> cells = role == 1 ? seigniorCells(backend, uid) : cellsOf(backend, uid);
        if (role == 2) {
            cells.removeAll(seigniorCells(backend, uid));
        }
        return cells;
    }

    /** A ligeance as the client's Manor: circleid, geo, usernum, photonum, the latest photo's url, the first one's time. */
    static JSONObject manor(Backend backend, String circleid) {
        List<JSONObject> photos = photos(backend, circleid);
        JSONObject manor = new JSONObject();
        manor.put("circleid", circleid);
        manor.put("geo", geo(circleid));
        manor.put("usernum", members(backend, circleid).size());
        manor.put("photonum", photos.size());
        manor.put("url", photos.isEmpty() ? null : photos.get(photos.size() - 1).getString("url"));
        manor.put("ctime", photos.isEmpty() ? null : photos.get(0).get("ctime"));
        return manor;
    }

    /**
     * The publish reply's geolist for the cells a new set touched: seignior cells (1) and civilian cells (2), each
     * "new" when the user did not hold that standing there before the set, else "old".
     */
    static JSONObject publishResult(Backend backend, String uid, List<JSONObject> setPhotos, List<String> cellsBefore,
            List<String> seigniorBefore) {
        List<JSONObject> oldgeo1 = new ArrayList<JSONObject>(), newgeo1 = new ArrayList<JSONObject>();
        List<JSONObject> oldgeo2 = new ArrayList<JSONObject>(), newgeo2 = new ArrayList<JSONObject>();
        List<String> seen = new ArrayList<String>();
        for (JSONObject photo : setPhotos) {
            String circleid = photo.getString("circleid");
            if (circleid == null || seen.contains(circleid)) {
                continue;
            }
            seen.add(circleid);
            if (uid.equals(seignior(backend, circleid))) {
                (seigniorBefore.contains(circleid) ? oldgeo1 : newgeo1).add(geo(circleid));
            } else {
                (cellsBefore.contains(circleid) ? oldgeo2 : newgeo2).add(geo(circleid));
            }
        }
        JSONObject geolist = new JSONObject();
        geolist.put("oldgeo1", oldgeo1);
        geolist.put("newgeo1", newgeo1);
        geolist.put("oldgeo2", oldgeo2);
        geolist.put("newgeo2", newgeo2);
        return geolist;
    }
}
