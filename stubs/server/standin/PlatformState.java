/*
 * Stand-in for the data store of the GPS-tracking platform the app is a client of (the server behind
 * GetDateServices.asmx). Plain in-memory state, seeded from stubs/data/platform.json; tests read and change it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformState {

    /** A customer of the tree (enterprise account and its sub-customers) or a cloud (phone) account. */
    public static class Account {
        public String id, pId = "0", userName, password, fullName = "", kind = "enterprise";
        public int alarmSwitch = 1;
        public List<JsonObject> groups = new ArrayList<>();
        public Map<String, String> pushSwitch = new HashMap<>();
        public long authExpire;
    }

    public static class Device {
        public String id, macid, custId = "", fullName = "", plateNumber = "", sim = "", linkName = "", linkTel = "";
        public String type, groupId = "0", status = "00000", statenumber = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0", electric = "100";
        public String gpsOnOff = "1", mactypePic = "", password = "123456", linkTel1 = "", linkTel2 = "";
        public double lat, lng, speed, dir;
        public boolean enabled = true;
        public double defenceLat, defenceLon, defenceRad;
        public int defenceStatus;
        public double speedLimit;
        /** vehicle data (getInfo/setInfo) and 4S data */
        public String engineNumber = "", frameno = "", annualAuditDate = "", insuranceDate = "", bname = "", brandmodel = "",
                displacement = "", era = "", maintenanceDate = "";
        public String nowMil = "0", nextMaintenanceMil = "0";
        public double avgFuel = 8;
        public Map<String, String> tips = new HashMap<>();
        /** seed: minutes ago / days from now, turned into epoch ms by {@link #load} */
        double heartMinAgo, gpsMinAgo, expireDays = 365, activeDays = 30;
        List<double[]> trackSeed = new ArrayList<>();
        public long heartTime, gpsTime, expireTime, activeTime;
        /** history points: lng, lat, time ms, speed, dir */
        public List<double[]> track = new ArrayList<>();
    }

    public static class Alarm {
        public String id, macid;
        public int classify;
        public double lat, lng, speed, dir, minAgo;
        public long ptime;
    }

    /** A picture or video a device took (cloudsmarttrip). */
    public static class Media {
        public String id, macid, kind, name;
        public double lat, lng;
        double minAgo;
        public long time;
    }

    public static class DeviceType {
        public String name, mactypeId, type, batteryType = "1";
        public List<Integer> commands = new ArrayList<>();
        public JsonObject config = new JsonObject();
    }

    public static class Place {
        public String name;
        public double lat, lng;
    }

    public static class AppVersion {
        public String latest, downloadUrl, shareLink, shareQcode, commandUrl;
    }

    /** A command sent to a device and its result (SendCommands / GetCommandResults). */
    public static class Command {
        public String cmdNo, macid, cmd, param, sendTime, returnMsg, responseMsg = "";
        public boolean status;
        public long time;
    }

    public List<Account> accounts = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public List<Alarm> alarms = new ArrayList<>();
    public List<DeviceType> deviceTypes = new ArrayList<>();
    public List<Place> places = new ArrayList<>();
    public AppVersion app;
    public List<JsonObject> servers = new ArrayList<>(), eyes = new ArrayList<>(), appointments = new ArrayList<>();
    public List<String> banners = new ArrayList<>();
    public JsonObject hotline = new JsonObject();
    public List<Media> media = new ArrayList<>();
    public double oilPrice;
    public Map<String, List<String>> brands = new HashMap<>();
    public List<Command> commands = new ArrayList<>();
    /** phone -> last SMS code sent to it, and when */
    public Map<String, String> smsCodes = new HashMap<>();
    public Map<String, Long> smsTimes = new HashMap<>();
    /** mds token -> account id */
    public Map<String, String> sessions = new HashMap<>();
    int nextId = 1000;

    static PlatformState load(Path file) throws IOException {
        PlatformState s = new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), PlatformState.class);
        long now = System.currentTimeMillis();
        for (Device d : s.devices) {
            d.heartTime = d.enabled ? now - (long) (d.heartMinAgo * 60000) : 0;
            d.gpsTime = d.enabled ? now - (long) (d.gpsMinAgo * 60000) : 0;
            d.expireTime = now + (long) (d.expireDays * 86400000L);
            d.activeTime = now - (long) (d.activeDays * 86400000L);
            for (double[] p : d.trackSeed) d.track.add(new double[]{p[0], p[1], now - p[2] * 60000, p[3], p[4]});
        }
        for (Alarm a : s.alarms) {
            a.ptime = now - (long) (a.minAgo * 60000);
            Device d = s.device(a.macid);
            if (a.lat == 0) { a.lat = d.lat; a.lng = d.lng; }
        }
        for (Media m : s.media) m.time = now - (long) (m.minAgo * 60000);
        return s;
    }

    public synchronized String newId() {
        return "" + (++nextId);
    }

    /** An account by id or user name. */
    public Account account(String idOrName) {
        for (Account a : accounts) if (a.id.equals(idOrName) || a.userName.equals(idOrName)) return a;
        return null;
    }

    /** A device by macid or device (user) id. */
    public Device device(String macidOrId) {
        for (Device d : devices) if (d.macid.equals(macidOrId) || d.id.equals(macidOrId)) return d;
        return null;
    }

    public DeviceType type(String nameOrId) {
        for (DeviceType t : deviceTypes) if (t.name.equals(nameOrId) || t.mactypeId.equals(nameOrId)) return t;
        return null;
    }

    public List<Account> children(String id) {
        List<Account> r = new ArrayList<>();
        for (Account a : accounts) if (a.pId.equals(id)) r.add(a);
        return r;
    }

    /** The devices of a customer, with those of its sub-customers when deep. */
    public List<Device> devicesOf(String custId, boolean deep) {
        List<Device> r = new ArrayList<>();
        for (Device d : devices) if (d.custId.equals(custId)) r.add(d);
        if (deep) for (Account c : children(custId)) r.addAll(devicesOf(c.id, true));
        return r;
    }

    public Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : places) {
            if (best == null || dist(p, lat, lng) < dist(best, lat, lng)) best = p;
        }
        return best;
    }

    private static double dist(Place p, double lat, double lng) {
        return (p.lat - lat) * (p.lat - lat) + (p.lng - lng) * (p.lng - lng);
    }
}
