/*
 * Stand-in backend: news in a user's ligeances (iq:circle newphotoCount), by the ligeance rule of Manors. Type 1 counts
 * the photos other users published after time1 in the cells the user holds as seignior, type 2 those published after
 * time2 in the cells where the user is a civilian; total is all the photos of those cells.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Territories {

    private final Backend backend;

    Territories(Backend backend, Router router) {
        this.backend = backend;
        router.on("iq:circle/newphotoCount", (caller, in) -> {
            String uid = router.account(in.getString("uid")).uid;
            List<String> seignior = Manors.seigniorCells(backend, uid);
            List<String> civilian = Manors.cellsOf(backend, uid);
            civilian.removeAll(seignior);
            List<JSONObject> counts = new ArrayList<JSONObject>();
            counts.add(count(1, uid, seignior, in.getLongValue("time1")));
            counts.add(count(2, uid, civilian, in.getLongValue("time2")));
            return Router.list(counts);
        });
    }

    private JSONObject count(int type, String uid, List<String> cells, long since) {
        int num = 0;
        int total = 0;
        for (String circleid : cells) {
            for (JSONObject photo : Manors.photos(backend, circleid)) {
                total++;
                num += !uid.equals(photo.getString("uid")) && photo.getLongValue("ctime") > since ? 1 : 0;
            }
        }
        JSONObject count = new JSONObject();
        count.put("type", type);
        count.put("num", num);
        count.put("total", total);
        return count;
    }
}
