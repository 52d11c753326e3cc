/*
 * Stand-in backend: the global search (iq:sys find). A keyword is matched, ignoring case, as part of a name: type
 * "1" users by nickname or name (ulist, in sign-up order), "2" the labels on published photos by their name (llist,
 * by name), "3" ligeances (clist, as Manors shows them, in the order they were first published in). A ligeance (see
 * Manors) has no name of its own: it is searched by the place names (loc) of its photos.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

class Search {

    Search(final Backend backend, Router router) {
        router.on("iq:sys/find", (caller, in) -> {
            String keyword = in.getString("keyword").toLowerCase();
            List<JSONObject> found = new ArrayList<JSONObject>();
            String type = in.getString("type");
            if ("1".equals(type)) {
                List<Account> accounts = new ArrayList<Account>(backend.accounts.values());
                accounts.sort((a, b) -> Long.compare(Long.parseLong(a.uid), Long.parseLong(b.uid)));
                for (Account account : accounts) {
                    if (matches(account.profile.getString("nick"), keyword) || matches(account.profile.getString("name"), keyword)) {
                        found.add(account.summary(caller));
                    }
                }
            } else if ("2".equals(type)) {
                for (String name : new TreeSet<String>(Photos.labelNames(backend.photos.values()))) {
                    if (matches(name, keyword)) {
                        JSONObject label = new JSONObject();
                        label.put("name", name);
                        found.add(label);
                    }
                }
            } else {
                List<String> cells = new ArrayList<String>();
                for (JSONObject photo : backend.photos.values()) {
                    String circleid = photo.getString("circleid");
                    if (circleid != null && !cells.contains(circleid) && matches(photo.getString("loc"), keyword)) {
                        cells.add(circleid);
                        found.add(Manors.manor(backend, circleid));
                    }
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("1".equals(type) ? "ulist" : "2".equals(type) ? "llist" : "clist", Router.page(found, in));
            return reply;
        });
    }

    private static boolean matches(String name, String keyword) {
        return name != null && name.toLowerCase().contains(keyword);
    }
}
