package com.brividor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.Label;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.api.ProgressCallback;
import com.alvabex.sdk.core.ServerTimeoutHandler;
import com.alvabex.sdk.AlvabexSdkService;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.aidl.PushService;
import com.alvabex.sdk.network.tcp.CorePushService;
import com.alvabex.sdk.network.tcp.Packet;
import com.alvabex.util.ActivityTracker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import backend.Backend;

/**
 * The host's part in tests: the backend stand-in at the address the build sets (system property alvabex.server),
 * a fresh process for each test, the services Android would start and bind for the app, the network coming up,
 * and the main looper run while the app works.
 */
public class AppHost {

    private static final Random RANDOM = new Random();
    private static Backend backend;

    private static AlvabexSdkService sdkService;
    private static IBinder pushBinder;

    public static Backend backend() throws Exception {
        if (backend == null) {
            String server = System.getProperty("alvabex.server");
            // Port from the text after the last ':' of the property; 0 when the property is unset.
            int port = server == null ? 0 : Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
            backend = Backend.start(port, 0);
            // The property is rewritten with the address actually bound, so later readers get the
            // real port even when 0 was asked for.
            System.setProperty("alvabex.server", backend.url());
        }
        return backend;
    }

    /**
     * Starts the app's process: the SDK as the Application started it, its two services, and the network;
     * returns once the SDK has its server list.
     */
    public static void start() throws Exception {
        backend();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new Application; an SDK context tied to an older one means
        // a new process is due.
        if (SdkContext.getInstance() == null || SdkContext.getInstance().context != app) {
            newProcess(app);
        }
        // Services are built and bound on every start, even when the process is kept.
        startServices(app);
    }

    /** The app's process ends and starts again: statics are gone, its stored data stays. */
    public static void restart() throws Exception {
        stop();
        Application app = RuntimeEnvironment.getApplication();
        newProcess(app);
        startServices(app);
    }

    private static void newProcess(Application app) throws Exception {
        // Screens of the old process are finished before its statics are cleared.
        ActivityTracker.finishAll();
        // Cleared so that onCreate builds a new SdkContext, as it would in a new process.
        setStatic(SdkContext.class, "instance", null);
        // The LocalBroadcastManager singleton holds the old context and its receivers; cleared so
        // the last process's receivers get no broadcasts.
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        // Called by hand, as the system calls it when a process starts.
        app.onCreate();
        // the SDK's request timeouts take the context of the process that first touches them (statics outlive a
        // restart here): touched now, on the main thread, not by a worker thread of the last process mid-restart
        ServerTimeoutHandler.INSTANCE.getRequest("");
    }

    private static void startServices(Application app) throws Exception {
        // alarms go off as the looper's clock advances, as the system's AlarmManager would
        ShadowAlarmManager.setAutoSchedule(true);
        // Robolectric does not start services on bindService; each service is built here, and
        // bindService then hands back its binder.
        sdkService = Robolectric.buildService(AlvabexSdkService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AlvabexSdkService.class),
                sdkService.onBind(new Intent()));
        CorePushService push = Robolectric.buildService(CorePushService.class).create().get();
        pushBinder = push.onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CorePushService.class), pushBinder);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity broadcast carries the current network info, as the system sends it when
        // the network comes up.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, connectivity.getActiveNetworkInfo()));
        // Returns only once the session reports it is loaded.
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return SdkContext.getInstance().session.loaded;
            }
        });
    }

    /**
     * Ends the process: its TCP channel closes, and what its threads still hand to the main thread (answers, pictures)
     * is run now, not during the next test's set-up.
     */
    public static void stop() throws Exception {
        if (pushBinder != null) {
            PushService.Stub.asInterface(pushBinder).connect();
            // Cleared so a second stop skips this and the next start binds a new push service.
            pushBinder = null;
        }
        // About 300 ms of wall-clock time, with the looper advanced in 10 ms steps and short
        // sleeps so worker threads can post their work.
        for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** A new account registered through the app's SDK and logged in (whoever was logged in logs out); returns its uid. */
    public static String signUp(String phone, String password) throws Exception {
        if (SdkContext.getInstance().session.uid != null) {
            // Logs out first, so the new account replaces the signed-in one.
            AlvabexSdk.getClient().logout();
        }
        final RespError[] error = new RespError[1];
        final boolean[] done = new boolean[1];
        MobileBindListener callback = new MobileBindListener() {
            public void onSuccess(Map<String, Object> result) {
                done[0] = true;
            }

            public void onError(RespError e) {
                error[0] = e;
                done[0] = true;
            }
        };
        AlvabexSdk.getClient().getAccountService().sendVerifyCode(phone, callback);
        runUntil(flag(done));
        // One callback serves both steps; the flag is reset before the second request.
        done[0] = false;
        // The verification code is read back from what the backend sent to that phone.
        AlvabexSdk.getClient().register(phone, password, backend().sentCode(phone), callback);
        runUntil(flag(done));
        if (error[0] != null) {
            throw new AssertionError("sign-up failed: " + error[0]);
        }
        return SdkContext.getInstance().session.uid;
    }

    /** Runs an SDK call as the current user and waits for its answer: the result, or an AssertionError with the error. */
    public static Map<String, Object> call(Consumer<MobileBindListener> request) throws Exception {
        final Object[] answer = new Object[1];
        request.accept(new MobileBindListener() {
            public void onSuccess(Map<String, Object> result) {
                answer[0] = result;
            }

            public void onError(RespError e) {
                answer[0] = e;
            }
        });
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return answer[0] != null;
            }
        });
        if (answer[0] instanceof RespError) {
            throw new AssertionError("request failed: " + answer[0]);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> result = (Map<String, Object>) answer[0];
        return result;
    }

    /**
     * Publishes a GPS photo set as the current user, as the app's publish screen does: a picture uploaded through the
     * SDK, then the set with its geo, the province and city the map SDK's geocoder gives for it, and labels (type "1",
     * text labels). Returns the set as the stand-in answered it.
     */
    public static PhotoSet publish(String name, double lat, double lon, String... labels) throws Exception {
        return publish(1, name, lat, lon, labels);
    }

    /** As publish(name, ...), a set of several pictures taken at one place. */
    public static PhotoSet publish(int pictures, String name, double lat, double lon, String... labels) throws Exception {
        // the province, city and district, from the map SDK's geocoder as the camera gets them
        final ReverseGeoCodeResult[] address = new ReverseGeoCodeResult[1];
        GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            // Only a reverse lookup is requested, so forward results are ignored.
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                address[0] = result;
            }
        });
        coder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lon)));
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return address[0] != null;
            }
        });
        final PhotoSet set = new PhotoSet();
        set.setName(name);
        set.setList(new ArrayList<GPSPhoto>());
        // Every picture is uploaded on its own but shares the address, geo and labels.
        for (int i = 0; i < pictures; i++) {
            GPSPhoto photo = new GPSPhoto();
            photo.setProvince(address[0].getAddressDetail().province);
            photo.setRegionname(address[0].getAddressDetail().city);
            photo.setArea(address[0].getAddressDetail().district);
            photo.setUrl(upload());
            Geo geo = new Geo();
            geo.setLat(lat);
            geo.setLon(lon);
            photo.setGeo(geo);
            photo.setLoc(name);
            List<Label> tags = new ArrayList<Label>();
            for (String label : labels) {
                Label tag = new Label();
                tag.setName(label);
                tag.setType("1");
                // Labels sit at the centre of the picture, with x and y as fractions of its size.
                tag.setX(0.5);
                tag.setY(0.5);
                tags.add(tag);
            }
            photo.setLabels(tags);
            set.getList().add(photo);
        }
        // The set is read from the "photo" entry of the answer.
        return (PhotoSet) call(callback -> AlvabexSdk.getClient().getPhotoApi().submit(set, callback)).get("photo");
    }

    /** A small JPEG uploaded through the SDK; returns its URL. */
    private static String upload() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        // A 4 by 4 bitmap at quality 90 is enough for a valid JPEG file.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        final String[] url = new String[1];
        AlvabexSdk.getClient().sendFile(file.getPath(), new ProgressCallback() {
            public void onProgress(String localPath, long completed, long total) {
            }

            public void onSuccess(String localPath, String remoteUrl) {
                url[0] = remoteUrl;
            }

            public void onError(String localPath, Throwable throwable) {
                // An empty URL ends the wait on failure; callers get "" rather than a timeout.
                url[0] = "";
            }
        });
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return url[0] != null;
            }
        });
        return url[0];
    }

    /** The signed-in user's uid and token, for acting as that user later from another device ({@link #request}). */
    public static String[] session() {
        return new String[] { SdkContext.getInstance().session.uid, SdkContext.getInstance().session.token };
    }

    /**
     * One iq request sent as a user ({@link #session}) from another device: its own TCP connection to the stand-in,
     * signed in and framed as the SDK's channel does it. Returns the reply's object under the ns key. The app's own user
     * stays connected meanwhile and gets what the stand-in pushes.
     */
    public static JSONObject request(String[] user, String ns, String op, JSONObject body) throws Exception {
        // The first access server of the loaded session is used, so the SDK must have its server
        // list already.
        String[] address = SdkContext.getInstance().session.accessServers[0].address.split(":");
        Socket socket = new Socket(address[0], Integer.parseInt(address[1]));
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            send(socket, Packet.loginPacket(user[0], user[1]));
            // Login is sent first, and the request goes out only after CONNACK arrives.
            read(in, Packet.Header.PacketType.CONNACK);
            JSONObject request = new JSONObject();
            request.put("id", "device-" + RANDOM.nextInt(1000000));
            request.put("ns", ns);
            request.put("op", op);
            // The body key is the part of ns after the first ':' (for "iq:x" that is "x"); with no
            // ':' it is the whole ns.
            request.put(ns.substring(ns.indexOf(':') + 1), body);
            send(socket, Packet.requestPacket(request.toJSONString()));
            // Frames of other types, such as pushes, are skipped until the RESPONSE frame arrives.
            JSONObject reply = JSON.parseObject(new String(read(in, Packet.Header.PacketType.RESPONSE), StandardCharsets.UTF_8));
            if (reply.containsKey("error")) {
                throw new AssertionError("request failed: " + reply.get("error"));
            }
            return reply.getJSONObject(ns.substring(ns.indexOf(':') + 1));
        } finally {
            socket.close();
        }
    }

    private static void send(Socket socket, Packet packet) throws Exception {
        // Each frame is the header byte, then the encoded body length, then the body.
        socket.getOutputStream().write(Packet.encodeHeader(packet.header.type, packet.header.flag));
        socket.getOutputStream().write(Packet.encodeLength(packet.length));
        socket.getOutputStream().write(packet.bytes);
    }

    /** The body of the next frame of the given type (frames of other types are skipped). */
    private static byte[] read(DataInputStream in, Packet.Header.PacketType type) throws Exception {
        while (true) {
            Packet.Header.PacketType read = Packet.decodeType(in.readByte());
            int length = 0;
            // Length uses 7 bits per byte, low group first, and a set high bit means another byte
            // follows; 0xC8 0x01 gives 72 + 128 = 200. Starting digit at 0x80 makes the loop read
            // at least one byte.
            for (int shift = 0, digit = 0x80; (digit & 0x80) != 0; shift += 7) {
                digit = in.readUnsignedByte();
                length |= (digit & 0x7F) << shift;
            }
            byte[] body = new byte[length];
            // Skipped frames are read in full too, so the stream stays at the start of the next
            // frame.
            in.readFully(body);
            if (read == type) {
                return body;
            }
        }
    }

    /** A phone number no test has used. */
    public static String newPhone() {
        // nextInt gives 0 to 899999998, so the suffix always has nine digits and the number
        // eleven.
        return "13" + (100000000 + RANDOM.nextInt(899999999));
    }

    private static Callable<Boolean> flag(final boolean[] done) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        };
    }

    /** The next screen the app opens, once it opens one. */
    public static Intent nextActivity() throws Exception {
        final Intent[] next = new Intent[1];
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each started screen is
                // returned once.
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Runs the main looper and hands the services their start requests until the condition holds (30 s at most: a loaded machine is slow). */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Intent started;
            // Started services are drained each round; only intents for AlvabexSdkService are
            // delivered (always startId 1), and the rest are dropped.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (sdkService != null && AlvabexSdkService.class.getName().equals(started.getComponent().getClassName())) {
                    sdkService.onStartCommand(started, 0, 1);
                }
            }
            // Each round advances the looper clock 10 ms, so delayed messages and auto-scheduled
            // alarms come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            // The sleep lets worker threads run and post to the main thread.
            Thread.sleep(5);
        }
        throw new AssertionError("the app did not get there in time");
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // The field must be declared on that class itself; inherited fields are not found.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The screen an intent names, opened; the intent must name that screen. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of a view and all views inside it, in order. */
    public static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** The position of the list row showing the text, laid out 480 wide and this high; -1 when none shows it. */
    public static int position(AbsListView list, String text, int height) {
        // Measured and laid out at an exact size so the list creates its rows; text in rows below
        // the given height is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), new ArrayList<String>()).contains(text)) {
                // The child index plus the first visible position gives the adapter position.
                return list.getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    /** As position(list, text, 800). */
    public static int position(AbsListView list, String text) {
        return position(list, text, 800);
    }
}
