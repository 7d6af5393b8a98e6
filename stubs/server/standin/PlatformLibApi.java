/*
 * Stand-in for the tracking platform's web methods behind the ZhongxingLib calls no screen makes (apifreepath,
 * cloudsmarttrip, apiedog, oldapi and a few api/cloudcarnanny ones), answered from PlatformState like PlatformApi.
 */
package standin;

import static standin.PlatformApi.MIN;
import static standin.PlatformApi.alarms;
import static standin.PlatformApi.equipment;
import static standin.PlatformApi.fail;
import static standin.PlatformApi.fmt;
import static standin.PlatformApi.list;
import static standin.PlatformApi.o;
import static standin.PlatformApi.ok;
import static standin.PlatformApi.on;
import static standin.PlatformApi.online;
import static standin.PlatformApi.page;
import static standin.PlatformApi.time;
import static standin.PlatformApi.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.PlatformApi.Fail;
import standin.PlatformApi.Req;
import standin.PlatformState.Account;
import standin.PlatformState.Command;
import standin.PlatformState.Device;
import standin.PlatformState.Media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class PlatformLibApi {
    static final List<String> NOT_SETTINGS = Arrays.asList("method", "timetick", "timeunuseful", "mds", "macid");

    /** The parameters of a request that name settings (SetPushAlarmSwitch, SetSwitchTips, ModifyEquipment). */
    static Map<String, String> settings(Req r) {
        Map<String, String> m = new HashMap<>(r.q);
        m.keySet().removeIf(k -> NOT_SETTINGS.contains(k.toLowerCase()));
        return m;
    }

    /** Stores switch settings; a name differing only in case from a stored one (blackOutAlarm, BlackOutAlarm) sets that one. */
    static void merge(Map<String, String> into, Map<String, String> from) {
        for (Map.Entry<String, String> e : from.entrySet()) {
            String key = e.getKey();
            for (String k : into.keySet()) if (k.equalsIgnoreCase(key)) key = k;
            into.put(key, e.getValue());
        }
    }

    /** Binds a device to the account: it must exist and be free. */
    static Device bind(Req r, String macid, Account a) {
        Device d = r.s.device(macid);
        if (d == null) throw new Fail("12");
        if (d.custId.equals(a.id)) throw new Fail("5");
        if (!d.custId.isEmpty()) throw new Fail("9");
        d.custId = a.id;
        return d;
    }

    static Account register(Req r, String userName, String password) {
        if (r.s.account(userName) != null) throw new Fail("11");
        return PlatformApi.newAccount(r.s, userName, password, "enterprise");
    }

    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]), dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    static JsonArray media(Req r, String kind, String nameKey) {
        Device d = r.dev("macid");
        long before = r.p("MinTime").isEmpty() ? Long.MAX_VALUE : time(r.p("MinTime"));
        List<Media> l = new ArrayList<>();
        for (Media m : r.s.media) if (m.kind.equals(kind) && m.macid.equals(d.macid) && m.time < before) l.add(m);
        l.sort((a, b) -> Long.compare(b.time, a.time));
        JsonArray data = new JsonArray();
        for (Media m : page(l, r.p("Count"))) {
            data.add(o("Id", m.id, "Macid", m.macid, nameKey, m.name, "Addtime", fmt(m.time), "Lat", m.lat, "Lon", m.lng, "Time", m.time));
        }
        return data;
    }

    static void register() {
        // ---- api, registration and activation (A.1.2, A.2)
        on("ActiveAndAddDevice", r -> {
            Device d = bind(r, r.p("Macid"), r.user);
            d.fullName = r.p("FullName");
            if (!d.enabled) {
                d.enabled = true;
                d.activeTime = d.heartTime = d.gpsTime = System.currentTimeMillis();
            }
            return ok();
        });
        on("GetGpsUserByMacId", r -> {
            Device d = r.dev("macid");
            return ok("data", o("MacId", d.macid, "PlateNumber", d.plateNumber, "FullName", d.fullName, "AddTime", fmt(d.activeTime),
                    "LinkName", d.linkName, "LinkTel", d.linkTel, "Sim", d.sim, "MacName", d.type, "Out_Time", fmt(d.expireTime),
                    "BlockDate", fmt(d.expireTime), "MactypeIdSecond", r.s.type(d.type).mactypeId, "MactypePic", d.mactypePic));
        });
        on("modifyUserPwd", r -> {
            Account a = r.s.account(r.p("macid"));
            if (a == null || !a.password.equals(r.p("oldPwd"))) return fail("17");
            a.password = r.p("pwd");
            return ok();
        });
        on("azxuserRegisters", r -> {
            Device d = r.s.device(r.p("reg_macid"));
            if (d == null) return fail("12");
            if (!d.custId.isEmpty()) return fail("15");
            return ok("returnID", register(r, r.p("reg_phone"), r.p("reg_pass")).id);
        });
        on("macActivatings", r -> {
            Account a = r.s.account(r.p("login_id"));
            if (a == null || !a.password.equals(r.p("password"))) return fail("10");
            bind(r, r.p("macid"), a).plateNumber = r.p("reg_num");
            return ok();
        });
        on("UserRegister", r -> {
            Device d = r.dev("macid");
            if (!d.custId.isEmpty()) return fail("15");
            d.custId = register(r, r.p("userName"), r.p("passWord")).id;
            d.sim = r.p("sim");
            d.plateNumber = r.p("plateNumber");
            return ok();
        });
        on("GetHistoryBySortIdAndGpsTime", r -> {
            long day = time(r.p("today"));
            JsonArray data = new JsonArray();
            for (Device d : r.s.devicesOf(r.p("sortyId"), true)) {
                List<double[]> t = track(d, day, day + 1440 * MIN - 1);
                double mil = 0;
                for (int i = 1; i < t.size(); i++) mil += km(t.get(i - 1), t.get(i));
                double max = Double.parseDouble(d.statenumber.split(",")[0]);
                data.add(o("Fullname", d.fullName, "GpsTime", fmt(day), "Macid", d.macid, "MinMil", max - mil, "MaxMil", max, "Mil", mil));
            }
            return ok("data", data);
        });

        // ---- apifreepath: equipment
        on("SendCommand", r -> ok("data", list(PlatformApi.send(r))));
        on("GetEquipment", r -> ok("data", list(equipment(r.dev("macid")))));
        on("InsertEquipment", r -> {
            Device d = bind(r, r.p("macid"), r.user);
            d.sim = r.p("sim");
            d.plateNumber = r.p("plateNumber");
            return ok();
        });
        on("DeleteEquipment", r -> PlatformApi.METHODS.get("unbundlingDevice").apply(r));
        on("ModifyEquipment", r -> {
            Device d = r.dev("macid");
            Map<String, String> m = settings(r);
            d.fullName = m.getOrDefault("username", d.fullName);
            d.plateNumber = m.getOrDefault("platenumber", d.plateNumber);
            d.sim = m.getOrDefault("sim", d.sim);
            d.linkTel = m.getOrDefault("linktel", d.linkTel);
            d.linkTel1 = m.getOrDefault("linktel1", d.linkTel1);
            d.linkTel2 = m.getOrDefault("linktel2", d.linkTel2);
            d.password = m.getOrDefault("password", d.password);
            return ok();
        });
        on("SetPhone", r -> {
            r.dev("macid").linkTel = r.p("phone");
            return PlatformLibApi.status(r);
        });
        on("GetStatuAndDeviceInfo", PlatformLibApi::status);
        on("GetGpsInfo", r -> {
            Device d = r.dev("macid");
            return ok("data", list(o("PlateNumber", d.plateNumber, "Dir", "" + d.dir, "Speed", "" + d.speed,
                    "SignalType", d.statenumber.endsWith(",16") ? "LBS" : "GPS", "GpsTime", d.gpsTime, "HeartTime", d.heartTime,
                    "ServiceTime", System.currentTimeMillis(), "UpdateTime", d.gpsTime, "lat", d.lat, "lng", d.lng)));
        });

        // ---- apifreepath: alarms, tracks, trips, command log
        // getAlarmCount answers "row" as an object (GetAlarmCountOld, reached); GetAlarmCount's other methods read "data"
        on("GetAlarmCount", r -> ok("data", list(PlatformApi.METHODS.get("getAlarmCount").apply(r).get("row"))));
        on("DeleteAlarm", r -> r.s.alarms.removeIf(a -> a.id.equals(r.p("id"))) ? ok() : fail("608"));
        on("BatchDeleteAlarmByClassifyAndMacid", r -> PlatformApi.METHODS.get("setAlarmClassify").apply(r));
        on("GetTrackList", r -> {
            Device d = r.dev("macid");
            JsonArray data = new JsonArray();
            for (double[] p : track(d, time(r.p("beginTime")), time(r.p("endTime")))) {
                data.add(o("PlateNumber", d.plateNumber, "Dir", "" + p[4], "Speed", "" + p[3], "GpsTime", (long) p[2], "Lat", p[1], "Lon", p[0]));
            }
            return ok("data", data);
        });
        on("GetGpsTripList", r -> {
            List<double[]> t = track(r.dev("macid"), time(r.p("beginTime")), time(r.p("endTime")));
            JsonArray data = new JsonArray();
            double[] begin = null;
            double km = 0;
            for (int i = 0; i < t.size(); i++) {
                double[] p = t.get(i);
                if (begin != null) km += km(t.get(i - 1), p);
                if (begin == null && p[3] > 0) {
                    begin = i > 0 ? t.get(i - 1) : p;
                    km = i > 0 ? km(begin, p) : 0;
                }
                if (begin != null && (p[3] == 0 || i == t.size() - 1)) {
                    data.add(o("BeginTime", fmt((long) begin[2]), "EndTime", fmt((long) p[2]), "Distance", String.format(Locale.ROOT, "%.1f", km)));
                    begin = null;
                }
            }
            return ok("data", data);
        });
        on("GetCmdLogList", r -> {
            List<Command> l = new ArrayList<>();
            for (Command c : r.s.commands) if (c.macid.equals(r.p("macid"))) l.add(0, c);
            int size = Integer.parseInt(r.p("pageSize")), from = (Integer.parseInt(r.p("pageNumber")) - 1) * size;
            JsonArray data = new JsonArray();
            for (Command c : l.subList(Math.min(from, l.size()), Math.min(from + size, l.size()))) {
                data.add(o("Macid", c.macid, "Descriptions", c.cmd + " " + c.param + " " + c.returnMsg, "SendTime", c.time));
            }
            return ok("data", data);
        });

        // ---- apifreepath: remote-start appointments
        on("GetGpsAppointmentStartList", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject a : r.s.appointments) if (a.get("Macid").getAsString().equals(r.p("macid"))) data.add(a);
            return ok("data", data);
        });
        on("InsertGpsAppointmentStart", r -> {
            JsonObject a = o("Id", r.s.newId(), "Macid", r.dev("macid").macid, "AppointmentTime", r.p("appointmentTime"),
                    "IsRepeat", r.p("isRepeat"), "IsEnabled", r.p("isEnabled"));
            r.s.appointments.add(a);
            return ok("data", list(a));
        });
        on("ModifyGpsAppointmentStart", r -> {
            for (JsonObject a : r.s.appointments) {
                if (!a.get("Id").getAsString().equals(r.p("id"))) continue;
                a.addProperty("AppointmentTime", r.p("appointmentTime"));
                a.addProperty("IsRepeat", r.p("isRepeat"));
                a.addProperty("IsEnabled", r.p("isEnabled"));
                return ok();
            }
            return fail("608");
        });
        on("DeleteGpaAppointmentStart", r -> r.s.appointments.removeIf(a -> a.get("Id").getAsString().equals(r.p("id"))
                && a.get("Macid").getAsString().equals(r.p("macid"))) ? ok() : fail("608"));

        // ---- apifreepath: maintenance, insurance, annual review (4S)
        on("GetUser4SInfo", r -> {
            Device d = r.dev("macid");
            return ok("data", list(o("NowMil", d.nowMil, "NextMaintenanceMil", d.nextMaintenanceMil, "InsuranceTime", d.insuranceDate,
                    "MaintenanceTime", d.maintenanceDate, "AnnualReviewTime", d.annualAuditDate)));
        });
        on("ModifyAnnualReviewTime", r -> {
            r.dev("macid").annualAuditDate = r.p("annualReviewTime");
            return ok();
        });
        on("ModifyInsuranceTime", r -> {
            r.dev("macid").insuranceDate = r.p("insuranceTime");
            return ok();
        });
        on("ModifyMaintenanceMil", r -> {
            Device d = r.dev("macid");
            d.nowMil = r.p("nowMaintenanceMil");
            d.nextMaintenanceMil = r.p("nextMaintenanceMil");
            return ok();
        });

        // ---- apifreepath: switches, phone, account, hotline
        on("GetPushAlarmSwitch", r -> ok("data", list(r.user.pushSwitch)));
        on("SetPushAlarmSwitch", r -> {
            Map<String, String> m = settings(r);
            if (r.q.containsKey("alarmData")) {
                m.clear();
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.p("alarmData")).getAsJsonObject().entrySet()) {
                    m.put(e.getKey(), e.getValue().getAsString());
                }
            }
            merge(r.user.pushSwitch, m);
            return ok("data", list(r.user.pushSwitch));
        });
        on("GetSwitchTips", r -> ok("data", list(r.dev("macid").tips)));
        on("SetSwitchTips", r -> {
            merge(r.dev("macid").tips, settings(r));
            return ok();
        });
        on("ModifyUserSortPassWord", r -> {
            if (!r.user.password.equals(r.p("oldPassword"))) return fail("17");
            r.user.password = r.p("newPassWord");
            return ok();
        });
        on("SetAuthAccount", r -> {
            if (r.s.account(r.p("userName")) != null) return fail("19");
            Account a = PlatformApi.newAccount(r.s, r.p("userName"), r.p("passWord"), "auth");
            a.pId = r.user.id;
            a.authExpire = time(r.p("expirationTime"));
            return ok("data", list(o("userName", a.userName, "beginTime", r.p("beginTime"), "expirationTime", r.p("expirationTime"))));
        });
        on("GetHotline", r -> ok("data", list(r.s.hotline)));

        // ---- cloudsmarttrip: home data, pictures, videos
        on("GetHomeData", r -> {
            Device d = r.dev("macid");
            int count = alarms(r.s, Collections.singletonList(d), a -> true).size();
            return ok("Fraction", "" + Math.max(0, 100 - 5 * count), "AvgFuel", String.format(Locale.ROOT, "%.1f", d.avgFuel),
                    "OilPrice", String.format(Locale.ROOT, "%.2f", r.s.oilPrice), "HundredKilometersPrice", String.format(Locale.ROOT, "%.2f", d.avgFuel * r.s.oilPrice),
                    "AnnualExpiredTime", d.annualAuditDate, "InsuranceExpiredTime", d.insuranceDate);
        });
        on("GetPictureList", r -> ok("data", media(r, "picture", "PicName")));
        on("GetVideoList", r -> ok("data", media(r, "video", "VideoName")));
        on("DeletePicture", r -> r.s.media.removeIf(m -> m.kind.equals("picture") && m.id.equals(r.p("Id"))) ? ok() : fail("608"));
        on("DeleteVideo", r -> r.s.media.removeIf(m -> m.kind.equals("video") && m.id.equals(r.p("Id"))) ? ok() : fail("608"));

        // ---- apiedog: shared speed cameras (no mds)
        on("GetSharedEyeList", r -> ok("data", r.s.eyes));
        on("InsertEye", r -> {
            r.s.eyes.add(o("SharedId", r.s.newId(), "Data", r.p("data"), "UUID", r.p("uuid"), "addTime", fmt(System.currentTimeMillis())));
            return ok();
        });
        on("InsertMisinformationPoint", r -> r.s.eyes.removeIf(e -> e.get("SharedId").getAsString().equals(r.p("sharedId"))) ? ok() : fail("608"));

        // ---- oldapi banner with mds, brands and models
        on("GetAppHomeTopList", r -> PlatformApi.METHODS.get("GetAppHomeTopPictureList").apply(r));
        on("getBrand", r -> ok("data", r.s.brands.keySet()));
        on("getModels", r -> ok("data", r.s.brands.getOrDefault(r.p("brand"), new ArrayList<>())));
    }

    /** The device's state as StatuAndDeviceInfo (GetStatuAndDeviceInfo, SetPhone). */
    static JsonObject status(Req r) {
        Device d = r.dev("macid");
        String[] n = d.statenumber.split(",");
        return ok("data", list(o("plateNumber", d.plateNumber, "gsmlevel", n[7], "gpsLocationStatus", online(d) && n[15].equals("0") ? "1" : "0",
                "tempC", n[3], "powerV", n[5], "linktel", d.linkTel, "linktel1", d.linkTel1, "linktel2", d.linkTel2,
                "sendNextMantanceMil", d.nextMaintenanceMil, "speed", "" + d.speed, "trunkstStatus", "0",
                "engineStatus", d.status.substring(0, 1), "doorAndWindowsStatus", "0", "carDoor", d.status.substring(4, 5),
                "lightingStatus", "0", "lockStatus", d.status.substring(1, 2), "skylightStatus", "0", "lon", "" + d.lng, "lat", "" + d.lat)));
    }
}
