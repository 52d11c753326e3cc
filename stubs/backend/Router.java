/*
 * Stand-in backend: routes each iq request of the TCP channel by ns and op to a handler (see Backend).
 * A request {"id","ns":"iq:<key>","op",<key>:{...}} gets {"id","ns","op",<key>:{...result}}: the client flattens the
 * result into its answer, except where the answer's name is <key> itself (iq:me's "me", iq:photo's "photo"): then the
 * result is that object;
 * an unknown request or a failing handler gets {"id","ns","op","error":{"code","message"}}.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Router {

    /** A handler gets the caller's account and the request's object, and returns the reply's object. */
    interface Handler {
        JSONObject handle(Account caller, JSONObject in);
    }

    static class Failure extends RuntimeException {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Backend backend;
    final Photos photos;
    final Social social;
    final Interactions interactions;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();

    Router(Backend backend) {
        this.backend = backend;
        photos = new Photos(backend, this);
        social = new Social(backend, this);
        new Feedback(backend, this);
        new Catalog(backend, this);
        new Territories(backend, this);
        new Labels(backend, this);
        interactions = new Interactions(backend, this);
        new Discovery(backend, this);
        new Nearby(backend, this);
        new Search(backend, this);
        new Treasures(backend, this);
        new Chats(backend, this);
        new People(backend, this);
        handlers.put("iq:me/get", new Handler() {
            public JSONObject handle(Account caller, JSONObject in) {
                JSONObject me = (JSONObject) account(in.getString("uid")).profile.clone();
                me.put("isfan", caller.follows.containsKey(me.getString("uid")) ? 1 : 0);
                return me;
            }
        });
        handlers.put("iq:me/set", new Handler() {
            public JSONObject handle(Account caller, JSONObject in) {
                caller.profile.putAll(in);
                caller.profile.put("uid", caller.uid);
                return caller.profile;
            }
        });
        handlers.put("iq:offmsg/one", new Handler() {
            public JSONObject handle(Account caller, JSONObject in) {
                List<String> messages = Router.this.backend.offline.remove(caller.uid);
                if (messages != null) {
                    Collections.reverse(messages); // newest first: the app reverses them (OfflineMessageCallback)
                }
                JSONObject reply = new JSONObject();
                reply.put("msgs", messages == null ? new ArrayList<String>() : messages);
                return reply;
            }
        });
    }

    /** Registers the handler of one request, by "ns/op" (e.g. "iq:photo/publish"). */
    void on(String nsOp, Handler handler) {
        handlers.put(nsOp, handler);
    }

    String handle(String uid, JSONObject request) {
        String ns = request.getString("ns");
        String op = request.getString("op");
        String key = ns.substring(ns.indexOf(':') + 1);
        JSONObject reply = new JSONObject(true);
        reply.put("id", request.getString("id"));
        reply.put("ns", ns);
        reply.put("op", op);
        Handler handler = handlers.get(ns + "/" + op);
        try {
            if (handler == null) {
                throw new Failure("10000", "unknown request " + ns + "/" + op);
            }
            JSONObject in = request.getJSONObject(key);
            synchronized (backend) {
                reply.put(key, handler.handle(account(uid), in == null ? new JSONObject() : in));
            }
        } catch (Failure e) {
            reply.put("error", error(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            reply.put("error", error("10000", String.valueOf(e)));
        }
        return reply.toJSONString();
    }

    Account account(String uid) {
        Account account = backend.accounts.get(uid);
        if (account == null) {
            throw new Failure("10201", "no user " + uid);
        }
        return account;
    }

    /** The page of a list that the request's "page" ({"no","size"}, from 1) asks for; all of it without one. */
    static <T> List<T> page(List<T> all, JSONObject in) {
        JSONObject page = in.getJSONObject("page");
        if (page == null) {
            return all;
        }
        int size = page.getIntValue("size") > 0 ? page.getIntValue("size") : 10;
        int from = Math.max(page.getIntValue("no") - 1, 0) * size;
        return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** A reply holding one list under "list". */
    static JSONObject list(List<?> list) {
        JSONObject reply = new JSONObject();
        reply.put("list", list);
        return reply;
    }

    private static JSONObject error(String code, String message) {
        JSONObject error = new JSONObject();
        error.put("code", code);
        error.put("message", message);
        return error;
    }
}
