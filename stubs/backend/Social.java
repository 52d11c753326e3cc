/*
 * Stand-in backend: following people (iq:fan addAttend, cacelAttend) and where users are (iq:sys geo). A follow is
 * told to the followed user as a "message:fan" (pushed, or kept as an offline message).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

class Social {

    private final Backend backend;

    Social(Backend backend, Router router) {
        this.backend = backend;
        router.on("iq:fan/addAttend", this::follow);
        router.on("iq:fan/cacelAttend", (caller, in) -> {
            caller.follows.remove(in.getString("fuid"));
            return new JSONObject();
        });
        router.on("iq:sys/geo", (caller, in) -> {
            caller.geo = in.getJSONObject("geo");
            caller.geoTime = System.currentTimeMillis();
            return new JSONObject();
        });
    }

    private JSONObject follow(Account caller, JSONObject in) {
        Account followed = backend.router.account(in.getString("fuid"));
        if (followed == caller) {
            throw new Router.Failure("10000", "one can't follow oneself");
        }
        boolean isNew = !caller.follows.containsKey(followed.uid);
        if (isNew) {
            caller.follows.put(followed.uid, System.currentTimeMillis());
        }
        JSONObject fan = caller.summary(followed);
        fan.put("fuid", followed.uid);
        fan.put("fname", followed.displayName());
        fan.put("ctime", caller.follows.get(followed.uid));
        if (isNew) {
            backend.publish(followed.uid, caller.uid, "message:fan", null, fan);
        }
        return fan;
    }
}
