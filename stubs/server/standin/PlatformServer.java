/*
 * Stand-in for the GPS-tracking platform's HTTP servers the app talks to: the main API
 * (<serviceUrl>/GetDateServices.asmx/GetDate?method=... and other web methods), the version-check, server-list and
 * banner hosts, the file downloads (APK, command.xml, images) and Baidu's reverse geocoder.
 * The app reaches it as an HTTP proxy (http.proxyHost/http.proxyPort), so requests come in absolute form and are
 * routed by host and path. State: PlatformState, seeded from stubs/data/platform.json (run from the project root).
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlatformServer {
    static final Path DATA = Paths.get("stubs/data");
    static final Path COMMAND_XML = Paths.get("src/main/assets/command.xml");

    public final PlatformState state;
    final PushServer push;
    /** the app's text for a wrong user name or password (string userName_psw_erro) */
    final String pwdError;
    /** command.xml: command_action -> commandId, command_action -> command_type */
    final Map<String, Integer> commandIds = new HashMap<>();
    final Map<String, String> commandTypes = new HashMap<>();
    private HttpServer server;

    PlatformServer(PushServer push) throws IOException {
        this.push = push;
        state = PlatformState.load(DATA.resolve("platform.json"));
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<string name=\"userName_psw_erro\">(.*?)</string>").matcher(strings);
        pwdError = m.find() ? m.group(1) : "";
        if (Files.exists(COMMAND_XML)) {
            String xml = new String(Files.readAllBytes(COMMAND_XML), StandardCharsets.UTF_8);
            Matcher c = Pattern.compile("<command>(.*?)</command>", Pattern.DOTALL).matcher(xml);
            while (c.find()) {
                String action = tag(c.group(1), "command_action");
                commandIds.put(action, Integer.parseInt(tag(c.group(1), "commandId")));
                commandTypes.put(action, tag(c.group(1), "command_type"));
            }
        }
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">\\s*(.*?)\\s*</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    /** Starts the stand-in on the port (0 = a free one); alarms are handed to push when it is not null. */
    public static PlatformServer start(int port, PushServer push) throws IOException {
        PlatformServer p = new PlatformServer(push);
        p.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        p.server.createContext("/", p::handle);
        p.server.start();
        return p;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS verification code sent to the phone (null when none is pending). */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /** A device reports an alarm: it is stored (the alarm lists show it) and pushed to the accounts that see the device. */
    public void raiseAlarm(String macId, String classify) {
        JsonObject data;
        List<String> to = new ArrayList<>();
        synchronized (state) {
            PlatformState.Device d = state.device(macId);
            if (d == null) throw new IllegalArgumentException("no device " + macId);
            PlatformState.Alarm a = new PlatformState.Alarm();
            a.id = state.newId();
            a.macid = d.macid;
            a.classify = Integer.parseInt(classify);
            a.ptime = System.currentTimeMillis();
            a.lat = d.lat;
            a.lng = d.lng;
            a.speed = d.speed;
            a.dir = d.dir;
            state.alarms.add(a);
            data = PlatformApi.o("classify", classify, "fullName", d.fullName, "macId", d.macid, "ptime", PlatformApi.fmt(a.ptime),
                    "lat", a.lat, "lon", a.lng, "speed", "" + a.speed);
            for (PlatformState.Account acc = state.account(d.custId); acc != null; acc = state.account(acc.pId)) {
                if (acc.id.equals(d.custId) || acc.alarmSwitch == 1) to.add(acc.userName); // the switch is about sub-accounts' alarms
            }
        }
        System.out.println("[platform] alarm " + classify + " of " + macId + " pushed to " + to);
        if (push != null) for (String u : to) push.alarm(u, data);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            String path = uri.getRawPath().replaceAll("/+", "/");
            Map<String, String> q = query(uri.getRawQuery());
            int api = path.indexOf("/GetDateServices.asmx/");
            if (host != null && host.startsWith("api.map.baidu.com") && path.startsWith("/geocoder/")) {
                send(ex, 200, "application/json", PlatformApi.geocode(state, q.get("location")).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && !path.contains("..")) {
                String name = path.substring(7);
                Path f = name.equals("command.xml") ? COMMAND_XML : DATA.resolve(name);
                if (Files.exists(f)) send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".xml") ? "text/xml" : "application/octet-stream", Files.readAllBytes(f));
                else send(ex, 404, "text/plain", new byte[0]);
            } else if (api >= 0) {
                String web = path.substring(api + 22);
                JsonObject answer;
                synchronized (state) {
                    answer = PlatformApi.call(this, web.equals("GetDate") ? q.getOrDefault("method", "") : web, q);
                }
                if (answer == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "application/json; charset=utf-8", PlatformApi.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Query parameters, names case-insensitive; values are decoded where they are encoded (many arrive raw). */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), decode(pair.substring(i + 1)));
        }
        return q;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the push stand-in and the platform for a person running the app; stdin: "alarm <macId> <classify>". */
    public static void main(String[] args) throws IOException {
        PushServer push = PushServer.start(Integer.getInteger("push.port", 7999));
        PlatformServer p = start(Integer.getInteger("platform.port", 8080), push);
        System.out.println("platform stand-in: http proxy on 127.0.0.1:" + p.port() + ", push stand-in on 127.0.0.1:" + push.port());
        System.out.println("point the app at them with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + p.port()
                + " -Dpush.host=127.0.0.1 -Dpush.port=" + push.port());
        System.out.println("raise an alarm: type  alarm <macId> <classify>  (e.g. alarm " + p.state.devices.get(0).macid + " 5)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            try {
                if (w.length == 3 && w[0].equals("alarm")) p.raiseAlarm(w[1], w[2]);
                else if (!line.trim().isEmpty()) System.out.println("usage: alarm <macId> <classify>");
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
