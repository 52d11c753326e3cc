/*
 * Stand-in backend: the TCP channel (see Backend). Frames as the client's Packet/MessageReader read and write them:
 * a type byte (type << 4 | qos, 0x08 = dup), a variable-length size, the body. CONNECT is answered with CONNACK
 * (one status byte, 0 = accepted), PING with PINGACK, each REQUEST with a RESPONSE; PUBLISH pushes to the user.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class Channel implements Runnable {

    static final int CONNECT = 0, CONNACK = 1, REQUEST = 2, RESPONSE = 3, PUBLISH = 4, PUBACK = 5, PING = 6, PINGACK = 7;

    private final Backend backend;
    private final ServerSocket server;
    private final Map<String, Connection> online = new ConcurrentHashMap<String, Connection>();
    private final AtomicInteger nextPacketId = new AtomicInteger(1);

    Channel(Backend backend, int port) throws IOException {
        this.backend = backend;
        server = new ServerSocket(port, 50, InetAddress.getByName(Backend.HOST));
        Thread thread = new Thread(this, "backend-tcp");
        thread.setDaemon(true);
        thread.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void close() {
        try {
            server.close();
        } catch (IOException e) {
            // closing anyway
        }
        for (Connection connection : online.values()) {
            connection.close();
        }
    }

    /** Sends a PUBLISH to a connected user; false when the user is not connected. */
    boolean push(String uid, String json) {
        Connection connection = online.get(uid);
        if (connection == null) {
            return false;
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[4 + body.length];
        int id = nextPacketId.getAndIncrement();
        payload[0] = (byte) (id >>> 24);
        payload[1] = (byte) (id >>> 16);
        payload[2] = (byte) (id >>> 8);
        payload[3] = (byte) id;
        System.arraycopy(body, 0, payload, 4, body.length);
        return connection.send(PUBLISH << 4 | 1, payload);
    }

    void drop(String uid) {
        Connection connection = online.remove(uid);
        if (connection != null) {
            connection.close();
        }
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                Thread thread = new Thread(new Connection(server.accept()), "backend-tcp-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    class Connection implements Runnable {
        private final Socket socket;
        private String uid;

        Connection(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int header = in.readUnsignedByte();
                    int length = 0;
                    for (int shift = 0;; shift += 7) {
                        int digit = in.readUnsignedByte();
                        length |= (digit & 0x7F) << shift;
                        if ((digit & 0x80) == 0) {
                            break;
                        }
                    }
                    byte[] body = new byte[length];
                    in.readFully(body);
                    int type = (header & 0x70) >>> 4;
                    if (type == CONNECT) {
                        connect(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
                    } else if (type == PING) {
                        send(PINGACK << 4, new byte[0]);
                    } else if (type == REQUEST && uid != null) {
                        String reply = backend.router.handle(uid, JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
                        send(RESPONSE << 4, reply.getBytes(StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                if (uid != null) {
                    online.remove(uid, this);
                }
                close();
            }
        }

        private void connect(JSONObject login) {
            JSONObject auth = login.getJSONObject("auth");
            Account account = backend.accounts.get(auth.getString("uid"));
            boolean accepted = account != null && account.token != null && account.token.equals(auth.getString("authtoken"));
            send(CONNACK << 4, new byte[] { (byte) (accepted ? 0 : 1) });
            if (accepted) {
                if (uid != null) { // signed in again on the same connection, as another user
                    online.remove(uid, this);
                }
                uid = account.uid;
                Connection previous = online.put(uid, this);
                if (previous != null && previous != this) {
                    previous.close();
                }
            }
        }

        /** One frame in one write: the client's reader expects whole frames. */
        synchronized boolean send(int header, byte[] body) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(header);
            int length = body.length;
            do {
                int digit = length & 0x7F;
                length >>>= 7;
                frame.write(length > 0 ? digit | 0x80 : digit);
            } while (length > 0);
            frame.write(body, 0, body.length);
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame.toByteArray());
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
        }
    }
}
