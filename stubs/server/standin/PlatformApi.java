/*
 * Stand-in for the tracking platform's web methods (GetDateServices.asmx): one small handler per method, answering
 * from PlatformState in the shape the app's classes under ZhongxingLib/net parse.
 */
package standin;

import com.example.cloudcarnanny.enums.AlarmTypeEnum;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import standin.PlatformState.Account;
import standin.PlatformState.Alarm;
import standin.PlatformState.Command;
import standin.PlatformState.Device;
import standin.PlatformState.DeviceType;
import standin.PlatformState.Place;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

class PlatformApi {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Function<Req, JsonObject>> METHODS = new HashMap<>();
    /** methods called without an mds token */
    static final Set<String> NO_MDS = new HashSet<>(Arrays.asList("loginSystem", "SendVerifyMessage", "RegisterUserSort",
            "ResetPassWordWMS", "RegisterNew", "getIsLastAppVersion", "getAppUrl", "GetAppHomeTopPictureList",
            "azxuserRegisters", "macActivatings", "UserRegister", "GetSharedEyeList", "InsertEye", "InsertMisinformationPoint"));
    static final long MIN = 60000;
    static final String[] COLS = {"sys_time", "user_name", "jingdu", "weidu", "ljingdu", "lweidu", "datetime", "heart_time", "su",
            "status", "hangxiang", "sim_id", "user_id", "sale_type", "iconType", "server_time", "product_type", "expire_date",
            "group_id", "statenumber", "electric"};
    static final Random RANDOM = new Random();

    /** One request: its parameters, the state, and the account of its mds token. */
    static class Req {
        final PlatformServer srv;
        final PlatformState s;
        final Map<String, String> q;
        Account user;

        Req(PlatformServer srv, Map<String, String> q) {
            this.srv = srv;
            this.s = srv.state;
            this.q = q;
        }

        String p(String name) {
            return q.getOrDefault(name, "");
        }

        double d(String name) {
            return Double.parseDouble(p(name));
        }

        Device dev(String name) {
            Device d = s.device(p(name));
            if (d == null) throw new Fail("12");
            return d;
        }
    }

    /** A failed call: success false with this errorCode. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code) {
            this.code = code;
        }
    }

    static void on(String method, Function<Req, JsonObject> handler) {
        METHODS.put(method, handler);
    }

    /** The answer to a method, or null when the platform has no such method. */
    static JsonObject call(PlatformServer srv, String method, Map<String, String> q) {
        Function<Req, JsonObject> h = METHODS.get(method);
        if (h == null) return null;
        Req r = new Req(srv, q);
        if (!NO_MDS.contains(method)) {
            r.user = r.s.account(r.s.sessions.getOrDefault(r.p("mds"), ""));
            if (r.user == null) return fail("403");
        }
        try {
            return h.apply(r);
        } catch (Fail f) {
            return fail(f.code);
        } catch (RuntimeException e) {
            System.out.println("[platform] " + method + ": bad request, " + e);
            return fail("3");
        }
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return j;
    }

    static JsonObject ok(Object... kv) {
        JsonObject j = o("success", true);
        for (Map.Entry<String, JsonElement> e : o(kv).entrySet()) j.add(e.getKey(), e.getValue());
        return j;
    }

    static JsonObject fail(String code) {
        return o("success", false, "errorCode", code);
    }

    static JsonArray list(Object... items) {
        return GSON.toJsonTree(items).getAsJsonArray();
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ms);
    }

    /** A time the client sends: epoch ms, or a date ("yyyy-M-d") with or without a time of day. */
    static long time(String s) {
        if (s.matches("\\d{9,}")) return Long.parseLong(s);
        for (String f : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d"}) {
            try {
                return new SimpleDateFormat(f).parse(s.replace('/', '-')).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw new Fail("3");
    }

    static boolean online(Device d) {
        return d.enabled && System.currentTimeMillis() - d.heartTime <= 25 * MIN;
    }

    /** The alarms of these devices that pass the filter, newest first. */
    static List<Alarm> alarms(PlatformState s, List<Device> ds, Predicate<Alarm> filter) {
        List<Alarm> r = new ArrayList<>();
        for (Alarm a : s.alarms) {
            for (Device d : ds) if (d.macid.equals(a.macid) && filter.test(a)) r.add(a);
        }
        r.sort((a, b) -> Long.compare(b.ptime, a.ptime));
        return r;
    }

    static List<double[]> track(Device d, long from, long to) {
        List<double[]> r = new ArrayList<>();
        for (double[] p : d.track) if (p[2] >= from && p[2] <= to) r.add(p);
        return r;
    }

    static JsonObject equipment(Device d) {
        return o("macid", d.macid, "username", d.fullName, "platenumber", d.plateNumber, "sim", d.sim, "linktel", d.linkTel,
                "linktel1", d.linkTel1, "linktel2", d.linkTel2, "password", d.password);
    }

    /** The enabled devices of the sortid's tree that pass the filter, with the seconds since their time under key. */
    static JsonObject idle(Req r, Predicate<Device> filter, String key, ToLongFunction<Device> since) {
        JsonArray data = new JsonArray();
        long now = System.currentTimeMillis();
        for (Device d : r.s.devicesOf(r.p("sortid"), true)) {
            if (!d.enabled || !filter.test(d)) continue;
            data.add(o("macid", d.macid, "fullName", d.fullName, "linkName", d.linkName, "linkTel", d.linkTel,
                    key, "" + (now - since.applyAsLong(d)) / 1000, "lat", d.lat, "lng", d.lng, "addr", ""));
        }
        return ok("data", data);
    }

    static <T> List<T> page(List<T> l, String size) {
        return l.subList(0, Math.min(l.size(), size.isEmpty() ? l.size() : Integer.parseInt(size)));
    }

    /** Devices as the key/records/groups table of getDeviceListByCustomId and getUserAndGpsInfoByIDsUtcNew. */
    static JsonObject table(List<Device> ds, List<JsonObject> groups) {
        JsonObject key = new JsonObject();
        for (int i = 0; i < COLS.length; i++) key.addProperty(COLS[i], i);
        JsonArray records = new JsonArray();
        String now = "" + System.currentTimeMillis();
        for (Device d : ds) {
            records.add(list("" + d.gpsTime, d.fullName, "" + d.lng, "" + d.lat, "" + d.lng, "" + d.lat, "" + d.gpsTime,
                    "" + d.heartTime, d.enabled ? "" + d.speed : "-9", d.status, "" + d.dir, d.macid, d.id, "0", "0", now,
                    d.type, "" + d.expireTime, d.groupId, d.statenumber, d.electric));
        }
        return o("key", key, "records", records, "groups", groups);
    }

    /**
     * The answer holds only formatted_address and location, where Baidu's reverse geocoder also
     * returns fields such as addressComponent. The address is the name of the nearest seeded
     * place, not one worked out for the given coordinates.
     */
    static JsonObject geocode(PlatformState s, String location) {
        if (location == null || !location.contains(",")) return o("status", 2, "message", "location is required");
        String[] ll = location.split(",");
        Place p;
        synchronized (s) {
            p = s.nearest(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
        }
        return o("status", 0, "result", o("formatted_address", p.name, "location", o("lat", p.lat, "lng", p.lng)));
    }

    /** The SMS code sent to the request's telNumber must be the messageCode, and at most 10 minutes old. */
    static void checkCode(Req r) {
        String tel = r.p("telNumber");
        String code = r.s.smsCodes.get(tel);
        if (code == null || !code.equals(r.p("messageCode"))) throw new Fail("22");
        if (System.currentTimeMillis() - r.s.smsTimes.get(tel) > 10 * MIN) throw new Fail("21");
        r.s.smsCodes.remove(tel);
    }

    static Account newAccount(PlatformState s, String userName, String password, String kind) {
        Account a = new Account();
        a.id = s.newId();
        a.userName = userName;
        a.password = password;
        a.fullName = userName;
        a.kind = kind;
        s.accounts.add(a);
        return a;
    }

    /** A command to a device: checked, stored with its result, answered as a SendCommandEntity. */
    static JsonObject send(Req r) {
        Command c = new Command();
        c.cmdNo = r.s.newId();
        c.macid = r.p("macid");
        c.cmd = r.p("cmd");
        c.param = r.p("param");
        c.sendTime = r.p("sendTime");
        c.time = System.currentTimeMillis();
        Device d = r.s.device(c.macid);
        DeviceType t = d == null ? null : r.s.type(d.type);
        Integer id = r.srv.commandIds.get(c.cmd);
        String pwd = r.p("pwd");
        if (d == null || d.expireTime < c.time) {
            c.returnMsg = "Fail";
        } else if (!pwd.isEmpty() && !pwd.equals(d.password)) {
            c.returnMsg = "PWD_ERROR";
        } else if (t == null || id == null || !t.commands.contains(id)) {
            c.returnMsg = "Nonsupport";
        } else if (!online(d)) {
            c.returnMsg = "DeviceNot";
        } else {
            c.returnMsg = "SEND_OK";
            c.status = true;
            if ("query".equals(r.srv.commandTypes.get(c.cmd))) {
                c.responseMsg = String.format(Locale.ROOT, "%s: %s (%.5f,%.5f) %.0fkm/h", d.fullName, r.s.nearest(d.lat, d.lng).name, d.lat, d.lng, d.speed);
            }
        }
        r.s.commands.add(c);
        return commandEntity(c);
    }

    static JsonObject commandEntity(Command c) {
        return o("CmdNo", c.cmdNo, "Status", c.status, "ReturnMsg", c.returnMsg, "ResponseMsg", c.responseMsg);
    }

    static boolean older(String version, String latest) {
        String[] a = version.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    static {
        // ---- login, session, registration (A.2, A.1.1 #14, #32)
        on("loginSystem", r -> {
            Account a = r.s.account(r.p("LoginName"));
            if (a == null || !a.userName.equals(r.p("LoginName")) || !a.password.equals(r.p("LoginPassword"))) {
                return o("success", false, "errorCode", "17", "msg", r.srv.pwdError);
            }
            if (a.authExpire != 0 && a.authExpire < System.currentTimeMillis()) return fail("16");
            String mds = UUID.randomUUID().toString().replace("-", "");
            r.s.sessions.put(mds, a.id);
            return ok("mds", mds, "id", a.id);
        });
        on("LoginOut", r -> {
            r.s.sessions.remove(r.p("mds"));
            return ok();
        });
        on("modifyEnterprisePwd", r -> {
            if (!r.user.password.equals(r.p("reg_olbpass"))) return fail("17");
            r.user.password = r.p("reg_pass");
            return ok();
        });
        on("SendVerifyMessage", r -> {
            String tel = r.p("telNumber");
            if (!tel.matches("1\\d{10}")) return fail("23");
            boolean known = r.s.account(tel) != null;
            if (r.p("identifier").equals("1") && known) return fail("11");
            if (r.p("identifier").equals("0") && !known) return fail("7");
            String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            r.s.smsCodes.put(tel, code);
            r.s.smsTimes.put(tel, System.currentTimeMillis());
            System.out.println("[platform] SMS to " + tel + ": your verification code is " + code);
            return ok();
        });
        on("RegisterUserSort", r -> {
            if (r.s.account(r.p("telNumber")) != null) return fail("11");
            checkCode(r);
            newAccount(r.s, r.p("telNumber"), r.p("password"), "cloud");
            return ok();
        });
        on("ResetPassWordWMS", r -> {
            Account a = r.s.account(r.p("telNumber"));
            if (a == null) return fail("7");
            checkCode(r);
            a.password = r.p("password");
            return ok();
        });
        on("RegisterNew", r -> {
            if (r.s.account(r.p("UserName")) != null) return fail("11");
            Device d = r.dev("Macid");
            if (!d.custId.isEmpty()) return fail("15");
            d.custId = newAccount(r.s, r.p("UserName"), r.p("Password"), "enterprise").id;
            d.plateNumber = r.p("PlaterNumber");
            return ok();
        });

        // ---- customers and devices (A.1.1 #1-3, #9-11)
        on("getDeviceListByCustomId", r -> {
            Account a = r.s.account(r.p("id"));
            if (a == null) return fail("13");
            return ok("data", list(table(r.s.devicesOf(a.id, false), a.groups)));
        });
        on("getUserAndGpsInfoByIDsUtcNew", r -> {
            Device d = r.s.device(r.p("user_id"));
            return ok("data", list(table(d != null ? Collections.singletonList(d) : r.s.devicesOf(r.p("user_id"), false), new ArrayList<>())));
        });
        on("getHistoryMByMUtcNew", r -> {
            Device d = r.dev("userID");
            long from = Long.parseLong(r.p("from")), to = Long.parseLong(r.p("to"));
            StringBuilder points = new StringBuilder();
            for (double[] p : track(d, from, to)) {
                if (points.length() > 0) points.append(';');
                points.append(p[0]).append(',').append(p[1]).append(',').append((long) p[2]).append(',').append(p[3]).append(',').append(p[4]);
            }
            return ok("data", list(o("Point", points.toString())));
        });
        on("GetCustomTreeById", r -> {
            JsonArray data = new JsonArray();
            for (Account c : r.s.children(r.p("id"))) {
                data.add(o("id", c.id, "pId", c.pId, "deptName", c.fullName, "isParent", r.s.children(c.id).isEmpty() ? 0 : 1,
                        "deviceCount", "" + r.s.devicesOf(c.id, true).size()));
            }
            return ok("data", data);
        });
        on("GetGpsUserOfflineList", r -> idle(r, d -> !online(d), "latoffline", d -> d.heartTime));
        on("GetGpsUserStopList", r -> idle(r, d -> online(d) && System.currentTimeMillis() - d.gpsTime > 5 * MIN, "latstoptime", d -> d.gpsTime));
        on("SetGpsUserFullNameAndPlateNumber", r -> {
            Device d = r.dev("macid");
            d.fullName = r.p("fullName");
            d.plateNumber = r.p("plateNumber");
            d.linkName = r.p("LinkName");
            d.linkTel = r.p("LinkTel");
            d.mactypePic = r.p("MactypePic");
            return ok();
        });

        // ---- fence, speed limit, arming (A.1.1 #4-6, #30-31, A.2 setUserStatus)
        on("GetGpsUserDefence", r -> {
            Device d = r.dev("macid");
            return ok("data", o("macid", d.macid, "DefenceLat", d.defenceLat, "DefenceLon", d.defenceLon, "DefenceRad", d.defenceRad,
                    "DefenceStatus", d.defenceStatus, "SpeedLimit", d.speedLimit, "language", r.p("language"), "mapType", r.p("mapType")));
        });
        on("SetGpsUserDefence", r -> {
            Device d = r.dev("macid");
            d.defenceLat = r.d("defenceLat");
            d.defenceLon = r.d("defenceLon");
            d.defenceRad = r.d("defenceRad");
            d.defenceStatus = (int) r.d("defenceStatus");
            return ok();
        });
        on("SetGpsUserSpeedLimit", r -> {
            r.dev("macid").speedLimit = r.d("speedLimit");
            return ok();
        });
        on("getUserStatus", r -> {
            Device d = r.dev("macid");
            return ok("rows", o("defenceStatus", d.status.substring(1, 2), "gpsOnOff", d.gpsOnOff));
        });
        on("gpsOnOff", r -> {
            r.dev("macid").gpsOnOff = r.p("state").equals("1") ? "1" : "0";
            return ok();
        });
        on("setUserStatus", r -> {
            Device d = r.dev("macid");
            if (!online(d)) return fail("605");
            String armed = r.p("cmd").equals("SAFEON") ? "1" : "0";
            d.status = d.status.charAt(0) + armed + d.status.substring(2);
            return ok();
        });

        // ---- alarms (A.1.1 #7-8, #12-13, #22-25)
        on("GetAlarmBySortId", r -> {
            long before = time(r.p("minTime"));
            JsonArray data = new JsonArray();
            for (Alarm a : page(alarms(r.s, r.s.devicesOf(r.p("sortyId"), true), a -> a.ptime < before), r.p("pageSize"))) {
                Device d = r.s.device(a.macid);
                data.add(o("Id", a.id, "Fullname", d.fullName, "Macid", d.macid, "Lat", a.lat, "Lon", a.lng, "Classify", a.classify,
                        "Speed", "" + a.speed, "Dir", "" + a.dir, "ClassifyDescribe", "", "Ptime", fmt(a.ptime), "Addtime", fmt(a.ptime),
                        "Visited", "0", "classifyType", AlarmTypeEnum.getRemarts("" + a.classify))); // the type's name, as the platform names it
            }
            return ok("data", data);
        });
        on("GetAlarmByCustidAndClassify", r -> {
            long since = System.currentTimeMillis() - Long.parseLong(r.p("time")) * MIN;
            int classify = Integer.parseInt(r.p("classify"));
            JsonArray data = new JsonArray();
            for (Alarm a : alarms(r.s, r.s.devicesOf(r.p("custid"), true), a -> a.classify == classify && a.ptime >= since)) {
                Device d = r.s.device(a.macid);
                data.add(o("Id", a.id, "Ptime", fmt(a.ptime), "Macid", d.macid, "Lon", a.lng, "Lat", a.lat, "FullName", d.fullName,
                        "IntervalTime", "" + (System.currentTimeMillis() - a.ptime) / MIN, "linkName", d.linkName, "linkTel", d.linkTel,
                        "addr", "", "platenumber", d.plateNumber));
            }
            return ok("data", data);
        });
        on("GetUserSortAlarmSwitch", r -> {
            Account a = r.s.account(r.p("sortid"));
            if (a == null) return fail("13");
            return ok("data", o("AlarmSwitch", a.alarmSwitch));
        });
        on("SetUserSortAlarmSwitch", r -> {
            Account a = r.s.account(r.p("sortid"));
            if (a == null) return fail("13");
            a.alarmSwitch = Integer.parseInt(r.p("alarmSwitch"));
            return ok();
        });
        on("getAlarmCount", r -> {
            Device d = r.dev("macid");
            JsonObject row = new JsonObject();
            for (String c : r.p("classify").split(",")) {
                if (!c.isEmpty()) row.addProperty(c, "" + alarms(r.s, Collections.singletonList(d), a -> ("" + a.classify).equals(c)).size());
            }
            return ok("row", row);
        });
        on("GetAlarmList", r -> {
            Device d = r.dev("macid");
            long before = time(r.p("minTime"));
            JsonArray rows = new JsonArray(), data = new JsonArray();
            for (Alarm a : page(alarms(r.s, Collections.singletonList(d), a -> ("" + a.classify).equals(r.p("classify")) && a.ptime < before), r.p("pageSize"))) {
                rows.add(o("id", a.id, "ptime", "" + a.ptime, "fullName", d.fullName, "lat", a.lat, "lon", a.lng, "speed", "" + a.speed, "classify", "" + a.classify));
                data.add(o("Id", a.id, "PTime", a.ptime, "FullName", d.fullName, "lat", a.lat, "lng", a.lng));
            }
            return ok("rows", rows, "data", data);
        });
        on("HandleAlarmByIdAndPtime", r -> {
            Device d = r.dev("macid");
            if (!r.s.alarms.removeIf(a -> a.id.equals(r.p("id")) && a.macid.equals(d.macid))) return fail("608");
            return ok();
        });
        on("setAlarmClassify", r -> {
            Device d = r.dev("macid");
            List<String> classify = Arrays.asList(r.p("classify").split(","));
            r.s.alarms.removeIf(a -> a.macid.equals(d.macid) && classify.contains("" + a.classify));
            return ok();
        });

        // ---- commands (A.1.1 #16-19)
        on("SendCommands", r -> ok("data", list(send(r))));
        on("GetCommandResults", r -> {
            for (Command c : r.s.commands) {
                if (c.cmdNo.equals(r.p("cmdNo")) && c.macid.equals(r.p("macid"))) return ok("data", list(commandEntity(c)));
            }
            return fail("12");
        });
        on("getJsonTreeByUserType", r -> {
            DeviceType t = r.s.type(r.p("mactypeId"));
            JsonArray data = new JsonArray();
            if (t != null) for (int id : t.commands) data.add(o("id", id));
            return ok("data", data);
        });
        on("getUserTypeConfig", r -> {
            JsonArray data = new JsonArray();
            for (DeviceType t : r.s.deviceTypes) {
                JsonObject c = t.config.deepCopy();
                c.addProperty("name", t.name);
                c.addProperty("type", t.type);
                c.addProperty("mactypeId", t.mactypeId);
                data.add(c);
            }
            return ok("data", data);
        });

        // ---- cloud account: equipment, vehicle data, battery (A.1.1 #20-21, #26-29)
        on("GetEquipmentList", r -> {
            JsonArray data = new JsonArray();
            for (Device d : r.s.devicesOf(r.user.id, false)) {
                DeviceType t = r.s.type(d.type);
                JsonObject e = o("Id", d.id, "Macid", d.macid, "FullName", d.fullName, "PlateNumber", d.plateNumber,
                        "EquipmentStatus", !d.enabled ? "0" : online(d) ? "2" : "1", "EquipmentBetteryVType", t == null ? "1" : t.batteryType, "imgUrl", "");
                equipment(d).entrySet().forEach(x -> e.add(x.getKey(), x.getValue()));
                data.add(e);
            }
            if (data.size() == 0) data.add(JsonNull.INSTANCE); // the platform's empty list
            return ok("data", data);
        });
        on("unbundlingDevice", r -> {
            Device d = r.dev("macid");
            if (!d.custId.equals(r.user.id)) return fail("8");
            d.custId = "";
            return ok();
        });
        on("MoveDevice", r -> {
            Device d = r.dev("macid");
            if (d.custId.equals(r.p("id"))) return fail("5");
            if (!d.custId.isEmpty()) return fail("9");
            if (r.s.account(r.p("id")) == null) return fail("7");
            d.custId = r.p("id");
            return ok();
        });
        on("GetPowerVAndBetteryV", r -> {
            Device d = r.dev("macid");
            float minutes = (System.currentTimeMillis() - d.activeTime) / (float) MIN;
            String life = String.format(Locale.ROOT, "%.0f", Math.max(0, 100 - minutes / (3 * 365 * 24 * 60f) * 100));
            return ok("data", list(o("PowerV", d.statenumber.split(",")[4], "ServiceTime", minutes, "RemnantLife", life, "Bettery", d.electric)));
        });
        on("getInfo", r -> {
            Device d = r.dev("macid");
            Account owner = r.s.account(d.custId);
            return ok("platenumber", d.plateNumber, "annualAuditDate", d.annualAuditDate, "insuranceDate", d.insuranceDate,
                    "fullName", d.fullName, "username", owner == null ? "" : owner.userName, "engineNumber", d.engineNumber,
                    "frameno", d.frameno, "bname", d.bname, "brandmodel", d.brandmodel, "displacement", d.displacement, "era", d.era,
                    "bid", "", "modelid", "");
        });
        on("setInfo", r -> {
            Device d = r.dev("macid");
            d.annualAuditDate = r.p("aTime");
            d.insuranceDate = r.p("iTime");
            d.plateNumber = r.p("platenumber");
            d.engineNumber = r.p("engineNumber");
            d.frameno = r.p("frameno");
            d.fullName = r.p("fullName");
            if (!r.p("brand").equals("null")) d.bname = r.p("brand");
            if (!r.p("model").equals("null")) d.brandmodel = r.p("model");
            if (!r.p("displacement").equals("null")) d.displacement = r.p("displacement");
            if (!r.p("era").equals("null")) d.era = r.p("era");
            return ok();
        });

        // ---- other hosts: version check, server list, banner (A.3)
        on("getIsLastAppVersion", r -> ok("data", list(o("isLastest", older(r.p("version"), r.s.app.latest) ? 1 : 0,
                "downloadUrl", r.s.app.downloadUrl, "shareLink", r.s.app.shareLink, "shareQcode", r.s.app.shareQcode,
                "command_downloadUrl", r.s.app.commandUrl))));
        on("getAppUrl", r -> ok("rows", r.s.servers));
        on("GetAppHomeTopPictureList", r -> {
            JsonArray data = new JsonArray();
            for (String url : r.s.banners) data.add(o("ImgUrl", url));
            return ok("data", data);
        });
        PlatformLibApi.register();
    }
}
