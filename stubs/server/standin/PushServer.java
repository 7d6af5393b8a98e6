/*
 * Stand-in for the push server (TCP, port 7999) that com.zg118.service.XNTCPClient keeps a connection to.
 * It speaks the client's frames (XNFrameManager): answers every frame that asks for an answer with 4001, takes the
 * user of the 1001 login, sends a 1002 heartbeat every 20 s (the client drops a link that is silent for 60 s), and
 * pushes alarms as 1004 chat frames whose text is the JSON MyApplication reads (DXSocketLib.NotificationData).
 * Payloads are made and read by the client's own classes (XNHandeMessage, XNByteConvert).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zg118.service.XNByteConvert;
import com.zg118.service.XNFrameManager;
import com.zg118.service.XNHandeMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PushServer {
    private static final int ANSWER = 0x40000000;

    private final ServerSocket server;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService heartbeat = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "push-heartbeat"));

    private PushServer(ServerSocket server) {
        this.server = server;
    }

    public static PushServer start(int port) throws IOException {
        PushServer p = new PushServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
        daemon(p::accept, "push-accept").start();
        p.heartbeat.scheduleAtFixedRate(() -> {
            for (Client c : p.clients) c.send(XNHandeMessage.XNSocketHeartbeat.CONST_COMMAND_ID, c.nextSequence(), 0, new byte[0]);
        }, 20, 20, TimeUnit.SECONDS);
        return p;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Pushes one alarm to every connection logged in for the account userName. */
    public void alarm(String userName, JsonObject data) {
        JsonObject message = new JsonObject();
        message.addProperty("infoType", "1");
        JsonArray datas = new JsonArray();
        datas.add(data);
        message.add("datas", datas);
        byte[] payload = new XNHandeMessage.XNChatMessage(1, new byte[0], new byte[0],
                message.toString().getBytes(StandardCharsets.UTF_8)).toByte();
        for (Client c : clients) {
            if (userName.equals(c.account)) c.send(XNHandeMessage.XNChatMessage.CONST_COMMAND_ID, c.nextSequence(), 0, payload);
        }
    }

    /** The accounts logged in on the open connections (a sign-out closes its connection). */
    public List<String> accounts() {
        List<String> r = new ArrayList<>();
        for (Client c : clients) if (c.account != null) r.add(c.account);
        return r;
    }

    public void stop() {
        heartbeat.shutdownNow();
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Client c : clients) c.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Client c = new Client(server.accept());
                clients.add(c);
                daemon(c::read, "push-client").start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private class Client {
        final Socket socket;
        final XNFrameManager frames = new XNFrameManager();
        volatile String account;
        int sequence = 0;

        Client(Socket socket) {
            this.socket = socket;
        }

        synchronized int nextSequence() {
            return ++sequence;
        }

        /** Reads the client's frames (single frames: the client sends only logins and answers). */
        void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    in.readShort();
                    int command = in.readInt();
                    int seq = in.readInt();
                    in.skipBytes(in.readUnsignedByte()); // target
                    in.skipBytes(in.readUnsignedByte()); // source
                    int mark = in.readUnsignedShort() << 16;
                    byte[] payload = new byte[(mark & 0x07FF0000) >> 16];
                    in.readFully(payload);
                    in.readLong(); // time tick
                    in.readShort(); // crc16
                    if (command == XNHandeMessage.XNSocketLoginUser.CONST_COMMAND_ID) {
                        XNHandeMessage.XNSocketLoginUser login = new XNHandeMessage.XNSocketLoginUser();
                        login.loadData(payload);
                        account = accountOf(login.mLogin.User);
                        System.out.println("[push] login " + login.mLogin.User);
                    }
                    if (!frames.getAnswer(mark) && frames.getAutoAnswer(mark)) {
                        send(XNHandeMessage.XNSocketAnswer.CONST_COMMAND_ID, seq, ANSWER, new byte[0]);
                    }
                }
            } catch (IOException e) {
                close();
            }
        }

        /** One frame, written at once: no target, no source, single frame (payload up to 1376 bytes). */
        synchronized void send(int command, int seq, int mark, byte[] payload) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            XNByteConvert.writeShort(out, XNFrameManager.const_fram_std);
            XNByteConvert.writeInt(out, command);
            XNByteConvert.writeInt(out, seq);
            XNByteConvert.writeByte(out, (byte) 0);
            XNByteConvert.writeByte(out, (byte) 0);
            XNByteConvert.writeShort(out, (short) ((mark >>> 16) | payload.length));
            XNByteConvert.WriteRaw(out, payload);
            XNByteConvert.writeInt64(out, System.currentTimeMillis());
            byte[] body = out.toByteArray();
            short crc = 0;
            for (int i = 0; i < body.length; i++) {
                crc = (short) (i % 2 == 0 ? (body[i] + crc) << 8 : body[i] + crc);
            }
            XNByteConvert.writeShort(out, crc);
            try {
                socket.getOutputStream().write(out.toByteArray());
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The app logs in as its PushID, "V4.<serverPrefix>.<userName>" (DXSocketLib.Util); the account is userName. */
    static String accountOf(String user) {
        return user.startsWith("V4.") && user.indexOf('.', 3) > 0 ? user.substring(user.indexOf('.', 3) + 1) : user;
    }
}
