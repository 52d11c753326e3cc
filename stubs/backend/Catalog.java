/*
 * Stand-in backend: what the server alone owns, set by a test or run on Backend. The system label library
 * (publishLabels: each call adds labels under a newer version) and the photo channels (publishChannels: the whole
 * list under a version, ids "0", "1", ... in order, "0" being the handpicked channel). iq:sys version tells a client
 * whether the version it sent (labelversion, cversion) is older than the stand-in's; iq:sys labellib answers the
 * labels added after the client's version with the newest version; iq:channel list the channels with their version.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Catalog {

    Catalog(final Backend backend, Router router) {
        router.on("iq:sys/version", (caller, in) -> {
            JSONObject reply = new JSONObject();
            reply.put("labelflag", in.get("labelversion") != null && backend.labelVersion > in.getIntValue("labelversion"));
            reply.put("cflag", in.get("cversion") != null && backend.channelVersion > in.getIntValue("cversion"));
            return reply;
        });
        router.on("iq:sys/labellib", (caller, in) -> {
            List<JSONObject> labels = new ArrayList<JSONObject>();
            for (JSONObject label : backend.labels) {
                if (label.getIntValue("version") > in.getIntValue("labelversion")) {
                    labels.add(label);
                }
            }
            JSONObject reply = Router.list(Router.page(labels, in));
            reply.put("labelversion", backend.labelVersion);
            return reply;
        });
        router.on("iq:channel/list", (caller, in) -> {
            JSONObject reply = Router.list(backend.channels);
            reply.put("version", backend.channelVersion);
            return reply;
        });
    }
}
