/*
 * Keeps a TCP push channel open. connect() opens a socket to a random alias on the TaskExecutor,
 * onConnected sends a login packet, and a CONNACK whose first byte is 0 marks the channel logged
 * in and starts heartbeats. RESPONSE and PUBLISH bodies go to the ServiceCallback, and a PUBLISH
 * is acknowledged first. Alarms delivered to AlarmReceiver drive the heartbeats and the login
 * timeout, and the timeout also serves as the delayed reconnect after an unexpected close. open()
 * does nothing until setServer and setAliases are called, and callback must be set before any
 * connection event.
 */
package com.alvabex.sdk.network.tcp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvabex.sdk.SdkConstants;
import com.alvabex.sdk.core.AlarmScheduler;
import com.alvabex.sdk.core.BroadcastRegistry;
import com.alvabex.sdk.data.json.jid.Jid;
import com.alvabex.sdk.task.TaskExecutor;
import com.alvabex.sdk.util.IdGenerator;
import com.alvabex.sdk.util.Logger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * TCP长连接通道: 登录(CONNECT/CONNACK)、请求、推送、心跳与重连
 */
public class PushCore implements ConnectionCallback {

    private BroadcastRegistry registry;
    private AlarmScheduler scheduler;
    private ServiceCallback callback;
    private TcpClient client = new TcpClient();
    private BroadcastReceiver alarmReceiver = new AlarmReceiver();

    /** 接入服务器地址 host:port */
    private List<String> aliases = new ArrayList<String>();
    private String jid;
    private String token;

    private volatile boolean tcpConnected;
    private volatile boolean loggedIn;
    private volatile boolean networkAvailable = true;
    /** 主动断开或登录被拒绝时不重连 */
    private volatile boolean stopped;
    private int missedPings;
    /**
     * Counts login-timeout retries since the last connect() or accepted login, bounded by
     * MAX_CHANNEL_RETRIES.
     */
    private int retries;

    public PushCore(BroadcastRegistry registry, AlarmScheduler scheduler) {
        this.registry = registry;
        this.scheduler = scheduler;
        client.setListener(this);
        // The receiver stays registered until destroy(); disconnect() cancels the alarms but
        // leaves it registered.
        registry.registerActions(new String[] { SdkConstants.ACTION_HEARTBEAT,
                SdkConstants.ACTION_CHANNEL_LOGIN_TIMEOUT }, alarmReceiver);
    }

    public void setCallback(ServiceCallback callback) {
        this.callback = callback;
    }

    public boolean isConnected() {
        return loggedIn;
    }

    public void setAliases(List<String> aliases) {
        this.aliases = aliases;
    }

    public void setServer(String jid, String token) {
        this.jid = jid;
        this.token = token;
    }

    public String getServer() {
        return jid;
    }

    public void connect() {
        stopped = false;
        retries = 0;
        TaskExecutor.getExecutor().execute(new OpenTask());
    }

    public void disconnect() {
        // Set first, so a login-timeout alarm that is already delivered finds stopped and does not
        // reopen.
        stopped = true;
        scheduler.cancelAlarm(SdkConstants.ACTION_HEARTBEAT);
        scheduler.cancelAlarm(SdkConstants.ACTION_CHANNEL_LOGIN_TIMEOUT);
        close();
    }

    /**
     * 已登录时立即发送心跳, 否则重新连接
     */
    public void refresh() {
        if (loggedIn) {
            send(Packet.pingPacket(0));
        } else if (!stopped) {
            connect();
        }
    }

    public void request(String json) {
        if (loggedIn) {
            send(Packet.requestPacket(json));
        } else {
            Logger.warn("tcp request while channel not logged in: " + json);
        }
    }

    public void onNetworkChanged(boolean available) {
        networkAvailable = available;
        if (!available) {
            // Closes only the client and leaves tcpConnected set, unlike close(), so onClosed,
            // when invoked, still reports the loss and schedules a reconnect.
            client.close(null);
        } else if (!loggedIn && !stopped) {
            connect();
        }
    }

    public void destroy() {
        disconnect();
        registry.unregister(alarmReceiver);
    }

    @Override
    public void onConnected() {
        tcpConnected = true;
        login();
    }

    /**
     * 连接意外断开时报告并稍后重连; 主动关闭的连接已标记为断开
     */
    @Override
    public void onClosed() {
        if (!tcpConnected) {
            return;
        }
        tcpConnected = false;
        loggedIn = false;
        scheduler.cancelAlarm(SdkConstants.ACTION_HEARTBEAT);
        if (!stopped) {
            callback.sendStatus(false, 0);
            // The login-timeout action doubles as the reconnect timer; AlarmReceiver retries while
            // retries is below MAX_CHANNEL_RETRIES.
            scheduler.scheduleAlarm(SdkConstants.ACTION_CHANNEL_LOGIN_TIMEOUT, SdkConstants.RECONNECT_DELAY);
        }
    }

    @Override
    public synchronized void onDataReceived() {
        Packet packet;
        // Drains every packet the reader has ready, under the same lock as open().
        while ((packet = client.messageReader.readMessage()) != null) {
            switch (packet.header.type) {
            case CONNACK:
                // An empty body, or any first byte other than 0, counts as a refusal.
                onConnack(packet.bytes != null && packet.bytes.length > 0 && packet.bytes[0] == 0);
                break;
            case RESPONSE:
                callback.sendRequest(Packet.bodyToString(packet), false);
                break;
            case PUBLISH:
                // The PUBACK goes out before the body is forwarded, and the header's dup flag is
                // passed through.
                send(Packet.pubackFor(packet));
                callback.sendRequest(Packet.bodyToString(packet), packet.header.dup);
                break;
            case PINGACK:
                missedPings = 0;
                break;
            default:
                break;
            }
        }
    }

    private synchronized void open() {
        // None of these early returns reports a status.
        if (jid == null || aliases.isEmpty() || !networkAvailable || stopped) {
            return;
        }
        // Scheduled before connecting, so a socket that never opens, or a login with no CONNACK
        // within LOGIN_TIMEOUT, is retried by AlarmReceiver.
        scheduler.scheduleAlarm(SdkConstants.ACTION_CHANNEL_LOGIN_TIMEOUT, SdkConstants.LOGIN_TIMEOUT);
        if (tcpConnected) {
            login();
            return;
        }
        String address = aliases.get(IdGenerator.randomIndex(aliases.size()));
        // Splits at the last colon: "host:5222" gives port 5222, "host" alone uses SERVER_PORT,
        // and a non-numeric port makes Integer.parseInt throw NumberFormatException.
        int colon = address.lastIndexOf(':');
        if (colon < 0) {
            client.setServer(address, SdkConstants.SERVER_PORT);
        } else {
            client.setServer(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        }
        if (!client.connect()) {
            callback.sendStatus(false, 0);
        }
    }

    private void close() {
        // Flags are cleared first, so onClosed, if invoked, sees tcpConnected false and neither
        // reports nor reconnects.
        tcpConnected = false;
        loggedIn = false;
        client.close(null);
    }

    private void login() {
        send(Packet.loginPacket(Jid.parse(jid).getNode(), token));
    }

    private void onConnack(boolean accepted) {
        scheduler.cancelAlarm(SdkConstants.ACTION_CHANNEL_LOGIN_TIMEOUT);
        if (accepted) {
            loggedIn = true;
            retries = 0;
            missedPings = 0;
            scheduler.scheduleAlarm(SdkConstants.ACTION_HEARTBEAT, SdkConstants.HEARTBEAT_INTERVAL);
            callback.sendStatus(true, 0);
        } else {
            Logger.warn("tcp login refused: " + jid);
            // stopped blocks every reconnect path until connect() is called again; status 1 marks
            // the refusal.
            stopped = true;
            callback.sendStatus(false, 1);
            close();
        }
    }

    private boolean send(Packet packet) {
        byte[] length = Packet.encodeLength(packet.length);
        if (length.length == 0) {
            length = new byte[] { 0 };
        }
        // The allocation reserves one byte for the header. For a PUBACK, packet.length must cover
        // the 4-byte msgId or putInt throws BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(1 + length.length + packet.length);
        buffer.put(Packet.encodeHeader(packet.header.type, packet.header.flag));
        buffer.put(length);
        if (packet.header.type == Packet.Header.PacketType.PUBACK) {
            buffer.putInt(packet.header.msgId);
        } else if (packet.bytes != null) {
            buffer.put(packet.bytes);
        }
        buffer.flip();
        return client.send(buffer);
    }

    class OpenTask implements Runnable {
        @Override
        public void run() {
            open();
        }
    }

    /**
     * 心跳与登录超时(重连)定时器
     */
    class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SdkConstants.ACTION_HEARTBEAT.equals(intent.getAction())) {
                // A heartbeat that arrives while logged out is dropped without rescheduling, which
                // ends the heartbeat chain.
                if (!loggedIn) {
                    return;
                }
                // This is a pre-increment: if HEARTBEAT_TIMEOUT_COUNT were 3, the fourth alarm in
                // a row without a PINGACK closes the client instead of pinging.
                if (++missedPings > SdkConstants.HEARTBEAT_TIMEOUT_COUNT) {
                    Logger.warn("tcp heartbeat timeout.");
                    client.close(null);
                } else {
                    send(Packet.pingPacket(0));
                    scheduler.scheduleAlarm(SdkConstants.ACTION_HEARTBEAT, SdkConstants.HEARTBEAT_INTERVAL);
                }
            } else if (!loggedIn && !stopped && retries++ < SdkConstants.MAX_CHANNEL_RETRIES) {
                // The other action is the login timeout. retries is post-incremented, so if
                // MAX_CHANNEL_RETRIES were 3 the attempts would log 1, 2 and 3, and the fourth
                // timeout would be ignored.
                Logger.info("tcp channel not logged in, retry " + retries);
                // close() clears tcpConnected, so the new open() reconnects rather than only
                // re-sending login.
                close();
                TaskExecutor.getExecutor().execute(new OpenTask());
            }
        }
    }
}
