/*
 * Stand-in for the app's own backend (HTTP bootstrap and accounts, the TCP channel for iq requests and pushed
 * messages). State lives in memory and is built only from what clients send. Start it in-process with
 * Backend.start(0, 0) (ephemeral ports) or as a program: java backend.Backend [httpPort] [tcpPort].
 * The app reaches it through the system property alvabex.server=url().
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class Backend implements HttpHandler {

    static final String HOST = "127.0.0.1";
    static final SecureRandom RANDOM = new SecureRandom();

    final HttpServer http;
    final Channel channel;
    final Router router = new Router(this);
    final Uploads uploads = new Uploads();
    final String secret = Long.toHexString(RANDOM.nextLong());
    final String formKey = Long.toHexString(RANDOM.nextLong());

    final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    final Map<String, String> sentCodes = new ConcurrentHashMap<String, String>();
    final Map<String, List<String>> offline = new ConcurrentHashMap<String, List<String>>();
    /** Published photo sets by gid and their photos by pid, in publishing order (see Photos). */
    final Map<String, JSONObject> photoSets = new LinkedHashMap<String, JSONObject>();
    final Map<String, JSONObject> photos = new LinkedHashMap<String, JSONObject>();
    /** Feedback users sent, oldest first: {"uid","content"} (see Feedback). */
    final List<JSONObject> feedback = new ArrayList<JSONObject>();
    /** What users did with photos, as records {pid, uid, ctime} (comments by cid, also with content and parentid),
     * views by pid, reports as sent with the reporter's uid (see Interactions). */
    final Map<String, JSONObject> comments = new LinkedHashMap<String, JSONObject>();
    final List<JSONObject> praises = new ArrayList<JSONObject>();
    final List<JSONObject> collects = new ArrayList<JSONObject>();
    final Map<String, Integer> views = new HashMap<String, Integer>();
    final List<JSONObject> reports = new ArrayList<JSONObject>();
    final AtomicLong nextUid = new AtomicLong(10000);
    final AtomicLong nextId = new AtomicLong(1);
    final AtomicLong nextMessageId = new AtomicLong(1);
    volatile JSONObject latestVersion;
    /** The system label library (labels with the version that added them) and the photo channels (see Catalog). */
    final List<JSONObject> labels = new ArrayList<JSONObject>();
    int labelVersion;
    List<JSONObject> channels = new ArrayList<JSONObject>();
    int channelVersion;
    /** What the server picks (see Discovery): the category galleries {typeid, typename, gids} in order, and the
     * photo sets of each channel by channel id. */
    final List<JSONObject> categories = new ArrayList<JSONObject>();
    final Map<String, List<String>> channelSets = new HashMap<String, List<String>>();
    /** The treasure game: the amount the next digs win (0: they miss), null while the game is off; the red packets
     * won, oldest first (see Treasures). */
    volatile Float treasureDraw;
    final List<JSONObject> treasures = new ArrayList<JSONObject>();

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 8096);
        System.out.println("backend: -Dalvabex.server=" + backend.url() + " (tcp " + backend.channel.port() + ")");
    }

    public static Backend start(int httpPort, int tcpPort) throws IOException {
        return new Backend(httpPort, tcpPort);
    }

    Backend(int httpPort, int tcpPort) throws IOException {
        channel = new Channel(this, tcpPort);
        http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** The value of the app's server setting (system property alvabex.server). */
    public String url() {
        return "http://" + HOST + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        channel.close();
    }

    /** The SMS code last "sent" to a phone number. */
    public String sentCode(String mobile) {
        return sentCodes.get(mobile);
    }

    /**
     * The account registered under a phone number, as the app would see it in account info, with its last geo, the
     * labels it follows and the uids of the users it follows.
     */
    public JSONObject account(String mobile) {
        Account account = byMobile(mobile);
        return account == null ? null : account.toJson();
    }

    /** The feedback users sent so far, oldest first: {"uid","content"}. */
    public synchronized List<JSONObject> feedback() {
        return new ArrayList<JSONObject>(feedback);
    }

    /** The photo sets a user has published, as the stand-in stores them (gid, name, pids, ...), in publishing order. */
    public List<JSONObject> photoSetsOf(String uid) {
        List<JSONObject> sets = new ArrayList<JSONObject>();
        synchronized (this) {
            for (JSONObject set : photoSets.values()) {
                if (uid.equals(set.getString("uid"))) {
                    sets.add(set);
                }
            }
        }
        return sets;
    }

    /** Announce a new app version: /server/update tells clients with a lower version code about it. */
    public void publishVersion(int versionCode, String versionName, String url) {
        JSONObject version = new JSONObject();
        version.put("vercode", versionCode);
        version.put("vername", versionName);
        version.put("url", url);
        latestVersion = version;
    }

    /** Add labels of a type ("1" text, ...) to the system label library as its new version. */
    public synchronized void publishLabels(int version, String type, String... keywords) {
        for (String keyword : keywords) {
            JSONObject label = new JSONObject();
            label.put("id", nextId.getAndIncrement());
            label.put("keyword", keyword);
            label.put("type", type);
            label.put("version", version);
            labels.add(label);
        }
        labelVersion = version;
    }

    /** Replace the photo channels (ids "0", "1", ... in order) with a new version of the list. */
    public synchronized void publishChannels(int version, String... names) {
        channels = new ArrayList<JSONObject>();
        for (String name : names) {
            JSONObject channel = new JSONObject();
            channel.put("id", String.valueOf(channels.size()));
            channel.put("name", name);
            channels.add(channel);
        }
        channelVersion = version;
    }

    /** Add a category gallery (or replace the one of this typeid) holding these photo sets, in this order. */
    public synchronized void publishCategory(String typeid, String typename, String... gids) {
        categories.removeIf(category -> typeid.equals(category.getString("typeid")));
        JSONObject category = new JSONObject();
        category.put("typeid", typeid);
        category.put("typename", typename);
        category.put("gids", Arrays.asList(gids));
        categories.add(category);
    }

    /** Make these photo sets, in this order, what a photo channel (an id publishChannels gave) holds. */
    public synchronized void pickForChannel(String channelId, String... gids) {
        channelSets.put(channelId, Arrays.asList(gids));
    }

    /** Turns the treasure game on (a GPS publish answers onoff 1) with what the next digs find: a red packet of this
     * amount in yuan, nothing when 0; null turns the game off. */
    public void treasureDraw(Float amount) {
        treasureDraw = amount;
    }

    /** A user's red packets as the stand-in keeps them (incomeid, value, isopen, isshare, isapply, ...), oldest first. */
    public synchronized List<JSONObject> treasuresOf(String uid) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject treasure : treasures) {
            if (uid.equals(treasure.getString("uid"))) {
                found.add(treasure);
            }
        }
        return found;
    }

    /** A photo as a user sees it (GPSPhoto: counts, praisers, whether the user praised, collected, follows; see
     * Photos.photo); null when there is no such photo. */
    public synchronized JSONObject photo(String viewerUid, String pid) {
        JSONObject stored = photos.get(pid);
        return stored == null ? null : router.photos.photo(accounts.get(viewerUid), stored);
    }

    /** The messages kept for a user who is not connected, as sent (iq:offmsg hands them over newest first). */
    public List<String> offlineMessages(String uid) {
        synchronized (offline) {
            return offline.containsKey(uid) ? new ArrayList<String>(offline.get(uid)) : new ArrayList<String>();
        }
    }

    /** The reports users sent about photos (type, tuid, photoid, content, and the reporter's uid). */
    public synchronized List<JSONObject> reports() {
        return new ArrayList<JSONObject>(reports);
    }

    /** End a user's session: the token is no longer accepted and an open channel is closed. */
    public void expireSession(String uid) {
        accounts.get(uid).token = null;
        channel.drop(uid);
    }

    /**
     * Push a message to a user: "ns" is message:chat|fan|comment|praise|collect|notice, the data goes under the ns suffix.
     * A user who is not connected gets it with the offline messages (iq:offmsg).
     */
    public void publish(String toUid, String fromUid, String ns, String title, Object data) {
        JSONObject message = new JSONObject(true);
        message.put("id", "m-" + nextMessageId.getAndIncrement());
        message.put("ns", ns);
        message.put("from", fromUid + "@tracker.example");
        message.put("title", title);
        message.put("ts", System.currentTimeMillis());
        message.put(ns.split(":")[1], data);
        String json = message.toJSONString();
        if (!channel.push(toUid, json)) {
            synchronized (offline) {
                if (!offline.containsKey(toUid)) {
                    offline.put(toUid, new ArrayList<String>());
                }
                offline.get(toUid).add(json);
            }
        }
    }

    Account byMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (mobile != null && mobile.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    Account newAccount() {
        Account account = new Account(String.valueOf(nextUid.incrementAndGet()));
        accounts.put(account.uid, account);
        return account;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        byte[] file = uploads.files.get(path);
        if ("GET".equals(exchange.getRequestMethod()) && file != null) { // an uploaded file, at the URL the uploader gave
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
            exchange.close();
            return;
        }
        JSONObject reply;
        try {
            if (path.equals("/server/init")) {
                reply = init();
            } else if (path.equals("/server/update")) {
                reply = update(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals("/main/oauth") || path.equals("/main/valcode")) {
                String sign = exchange.getRequestHeaders().getFirst("sign");
                reply = new Accounts(this, Crypto.signKey(sign)).handle(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals("/" + Uploads.SPACE + "/")) {
                reply = uploads.handle(exchange.getRequestHeaders().getFirst("Content-type"), body, formKey);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (Exception e) {
            reply = error("10000", String.valueOf(e));
        }
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private JSONObject init() {
        JSONObject reply = ok();
        reply.put("secret", secret);
        reply.put("strategy", "any");
        reply.put("ts", System.currentTimeMillis());
        reply.put("Aserver", servers(HOST + ":" + http.getAddress().getPort()));
        reply.put("Bserver", servers(HOST + ":" + channel.port()));
        reply.put("Fserver", servers(url()));
        reply.put("Sserver", servers(url()));
        JSONObject extend = new JSONObject();
        extend.put("f_space", Uploads.SPACE);
        extend.put("f_formkey", formKey);
        reply.put("extend", extend);
        return reply;
    }

    private JSONObject update(JSONObject device) {
        JSONObject reply = ok();
        JSONObject latest = latestVersion;
        boolean newer = latest != null && latest.getIntValue("vercode") > device.getIntValue("vercode");
        reply.put("update", newer ? "1" : "0");
        if (newer) {
            reply.putAll(latest);
        }
        return reply;
    }

    private static JSONArray servers(String address) {
        JSONObject server = new JSONObject();
        server.put("address", address);
        JSONArray list = new JSONArray();
        list.add(server);
        return list;
    }

    static JSONObject ok() {
        JSONObject reply = new JSONObject(true);
        reply.put("code", "0");
        return reply;
    }

    static JSONObject error(String code, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
