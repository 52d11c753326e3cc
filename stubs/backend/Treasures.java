/*
 * Stand-in backend: the treasure game (iq:hd). Whether it is on and what a dig finds are the server's own, set by a
 * test or run with Backend.treasureDraw: while a draw is set, a GPS publish answers onoff 1 (see Photos) and each dig
 * (dig) wins a red packet of that amount, or misses when the amount is 0. A won packet is kept as the caller's income
 * ({incomeid, name, ctime, value, isopen, opentime, isshare, isapply, status}); its value stays hidden until it is
 * opened (open). Sharing it marks it shared (state); mine lists the caller's packets with the money applied for
 * (appling) and paid (hascash); cash records a withdrawal of the opened packets not yet applied for. Money is only
 * recorded, never paid: status stays 0.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Treasures {

    private final Backend backend;

    Treasures(Backend backend, Router router) {
        this.backend = backend;
        router.on("iq:hd/dig", (caller, in) -> {
            JSONObject reply = new JSONObject();
            Float amount = backend.treasureDraw;
            reply.put("result", amount != null && amount > 0 ? "1" : "0");
            reply.put("isshare", 0);
            if (amount != null && amount > 0) {
                JSONObject income = new JSONObject();
                income.put("incomeid", "i" + backend.nextId.getAndIncrement());
                income.put("uid", caller.uid);
                income.put("name", "现金红包");
                income.put("ctime", System.currentTimeMillis());
                income.put("value", amount);
                income.put("isopen", 0);
                income.put("isshare", 0);
                income.put("isapply", 0);
                income.put("status", 0);
                backend.treasures.add(income);
                reply.put("income", view(income));
            }
            return reply;
        });
        router.on("iq:hd/state", (caller, in) -> {
            find(caller, in.getString("incomeid")).put("isshare", 1);
            JSONObject reply = new JSONObject();
            reply.put("result", 1);
            return reply;
        });
        router.on("iq:hd/open", (caller, in) -> {
            JSONObject income = find(caller, in.getString("incomeid"));
            if (income.getIntValue("isopen") == 0) {
                income.put("isopen", 1);
                income.put("opentime", System.currentTimeMillis());
            }
            JSONObject reply = new JSONObject();
            reply.put("income", view(income));
            return reply;
        });
        router.on("iq:hd/mine", (caller, in) -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            float appling = 0;
            float paid = 0;
            for (JSONObject income : backend.treasuresOf(caller.uid)) {
                list.add(view(income));
                appling += income.getIntValue("isapply") == 1 && income.getIntValue("status") == 0 ? income.getFloatValue("value") : 0;
                paid += income.getIntValue("status") == 1 ? income.getFloatValue("value") : 0;
            }
            JSONObject reply = Router.list(list);
            reply.put("appling", appling);
            reply.put("hascash", paid);
            return reply;
        });
        router.on("iq:hd/cash", (caller, in) -> {
            int applied = 0;
            for (JSONObject income : backend.treasuresOf(caller.uid)) {
                if (income.getIntValue("isopen") == 1 && income.getIntValue("isapply") == 0) {
                    income.put("isapply", 1);
                    income.put("applytime", System.currentTimeMillis());
                    applied++;
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("result", applied > 0 ? 1 : 0);
            return reply;
        });
    }

    private JSONObject find(Account caller, String incomeid) {
        for (JSONObject income : backend.treasuresOf(caller.uid)) {
            if (income.getString("incomeid").equals(incomeid)) {
                return income;
            }
        }
        throw new Router.Failure("10000", "no red packet " + incomeid);
    }

    /** A packet as its owner sees it: the amount only once opened. */
    private static JSONObject view(JSONObject income) {
        JSONObject view = (JSONObject) income.clone();
        if (income.getIntValue("isopen") == 0) {
            view.remove("value");
        }
        return view;
    }
}
