/*
 * Calls the apifreepath requests directly against the platform the StandIns rule runs, logged in
 * before each test. It checks both the results each call hands to its callback and the
 * PlatformState they change. Most tests chain a write and a read, so each read confirms the write
 * before it. The expected counts depend on the seeded data: the logged-in account starts with two
 * devices, CAR among them, plus seeded alarms, tracks, trips, an appointment and switches.
 */
package com.example.ZhongxingLib.net.apifreepath;

import static com.example.cloudcarnanny.StandIns.call;
import static com.example.cloudcarnanny.StandIns.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.ZhongxingLib.entity.SendCommandEntity;
import com.example.ZhongxingLib.entity.freepath.Alarm;
import com.example.ZhongxingLib.entity.freepath.AppointmentStart;
import com.example.ZhongxingLib.entity.freepath.CmdLog;
import com.example.ZhongxingLib.entity.freepath.CustomerHotline;
import com.example.ZhongxingLib.entity.freepath.EUserRegister;
import com.example.ZhongxingLib.entity.freepath.Equipment;
import com.example.ZhongxingLib.entity.freepath.GpsInfo;
import com.example.ZhongxingLib.entity.freepath.PushAlarmSwitc;
import com.example.ZhongxingLib.entity.freepath.StatuAndDeviceInfo;
import com.example.ZhongxingLib.entity.freepath.TrackList;
import com.example.ZhongxingLib.entity.freepath.TripList;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.utils.Constanst;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.PlatformState;

/** The apifreepath calls no screen makes, against the platform stand-in, as the cloud account 13800138000. */
@RunWith(RobolectricTestRunner.class)
public class FreepathCallsTest {

    /**
     * CAR is a device the logged-in account already holds, with seeded history; NEW is a number no
     * account holds yet.
     */
    private static final String CAR = "868120300000011", NEW = "868120300000021";

    @Rule public StandIns standIns = new StandIns();
    private final Context app = RuntimeEnvironment.getApplication();
    private PlatformState state;

    @Before
    public void logIn() {
        // The state is taken from the running platform, so the tests can read and change its
        // accounts and devices directly.
        state = standIns.platform.state;
        standIns.logIn("13800138000");
    }

    @Test
    public void equipmentIsAddedReadChangedAndRemoved() throws Exception {
        Equipment e = new Equipment();
        e.macid = NEW;
        e.sim = "13900000099";
        e.platenumber = "B-N0021";
        call(c -> InsertEquipment.insertEquipment(app, e, c));
        // Reading back by macid shows the sim and plate number that the insert stored; the
        // Equipment is at index 0 of the result.
        Equipment read = (Equipment) call(c -> GetEquipment.getGetEquipment(app, false, NEW, c)).get(0);
        assertEquals("13900000099", read.sim);
        assertEquals("B-N0021", read.platenumber);

        // The changes travel as one string of field=value pairs joined by '&'.
        call(c -> ModifyEquipment.modifyEquipment(app, NEW, "username=Trailer&linktel1=13700000001", c));
        List<Equipment> mine = call(c -> GetEquipmentList.getGetEquipmentList(app, false, c));
        // The list holds every device of the account, so the changed one is found by macid; get()
        // throws if NEW is missing.
        Equipment changed = mine.stream().filter(x -> x.macid.equals(NEW)).findFirst().get();
        assertEquals("Trailer", changed.username);
        // Two seeded devices plus NEW make three.
        assertEquals(3, mine.size());

        call(c -> DeleteEquipment.deleteEquipment(app, e, c));
        // Deleting only unbinds the device: it stays on the platform with an empty custId.
        assertEquals("", state.device(NEW).custId);
        // The assertion below checks that the call turns that answer into an empty list rather
        // than a list holding null.
        state.devicesOf("2", false).forEach(d -> d.custId = ""); // none left: the platform answers [null]
        assertTrue(call(c -> GetEquipmentList.getGetEquipmentList(app, false, c)).isEmpty());
    }

    @Test
    public void alarmsAreCountedListedAndDeleted() throws Exception {
        // Alarm types go out as one comma-separated string, and the counts come back as strings
        // keyed by type.
        Map<String, String> counts = (Map<String, String>) call(c -> GetAlarmCount.getAlarmCount(app, false, "GetAlarmCount", CAR, "5,9,10", c)).get(0);
        assertEquals("1", counts.get("5"));
        assertEquals("1", counts.get("9"));
        // The current time is passed as the time argument, so the seeded alarms fall before it;
        // the result maps each type to its alarms.
        Map<String, List<Alarm>> listed = (Map<String, List<Alarm>>) call(c -> GetAlarmList.getAlarmList(app, false, CAR, "5", "BAIDU",
                "" + System.currentTimeMillis(), "10", c)).get(0);
        Alarm alarm = listed.get("5").get(0);
        assertEquals("5008", alarm.Id);
        assertEquals("My Car", alarm.FullName);

        // Deleting the single type-5 alarm by id and clearing types 9 and 10 by classification
        // brings all three counts to 0.
        call(c -> DeleteAlarm.deleteAlarm(app, alarm.Id, c));
        call(c -> DeleteAlarmByClassify.deleteAlarmByClassify(app, CAR, "9,10", c));
        counts = (Map<String, String>) call(c -> GetAlarmCount.getAlarmCount(app, false, "GetAlarmCount", CAR, "5,9,10", c)).get(0);
        assertEquals("0", counts.get("5"));
        assertEquals("0", counts.get("9"));
        assertEquals("0", counts.get("10"));
    }

    @Test
    public void trackAndTripsOfTheLastHour() throws Exception {
        // The window covers the last hour in milliseconds (3600000); the platform places three
        // track points and one trip inside it.
        String from = "" + (System.currentTimeMillis() - 3600000), to = "" + System.currentTimeMillis();
        List<TrackList> track = call(c -> GetTrackLis.getGetTrackLis(app, false, CAR, from, to, "BAIDU", c));
        assertEquals(3, track.size());
        // Doubles are compared with a 1e-9 tolerance.
        assertEquals(113.3245, track.get(2).Lon, 1e-9);
        List<TripList> trips = call(c -> GpsTripList.getGpsTripList(app, false, CAR, from, to, c));
        assertEquals(1, trips.size());
        assertEquals("2.6", trips.get(0).Distance);
    }

    @Test
    public void remoteStartAppointmentIsAddedChangedAndDeleted() throws Exception {
        AppointmentStart a = new AppointmentStart();
        a.Macid = CAR;
        a.AppointmentTime = "18:00";
        a.IsRepeat = "0";
        a.IsEnabled = "1";
        // Insert fills a.Id, which the modify call then uses; a.IsEnabled is changed in between to
        // check that the modify takes effect.
        call(c -> InsertGpsAppointmentStart.insertGpsAppointmentStart(app, false, a, c));
        a.IsEnabled = "0";
        call(c -> ModifyGpsAppointmentStart.modifyGpsAppointmentStart(app, false, a, c));
        List<AppointmentStart> list = call(c -> GetGpsAppointmentStartList.getGpsAppointmentStartList(app, false, CAR, c));
        // One seeded appointment is listed before the new one, so the new one is at index 1.
        assertEquals(2, list.size());
        assertEquals(a.Id, list.get(1).Id);
        assertEquals("18:00", list.get(1).AppointmentTime);
        assertEquals("0", list.get(1).IsEnabled);

        // Deleting with the same object leaves only the seeded appointment.
        call(c -> DeleteGpaAppointmentStart.deleteGpaAppointmentStart(app, a, c));
        assertEquals(1, call(c -> GetGpsAppointmentStartList.getGpsAppointmentStartList(app, false, CAR, c)).size());
    }

    @Test
    public void maintenanceInsuranceAndAnnualReviewAreReadBackIn4SInfo() throws Exception {
        // Mileage is sent as a decimal string; the read-back keeps its whole part, so 23000.4
        // gives 23000 under "-1", and "4" holds the second value.
        call(c -> ModifyMaintenanceMil.modifyMaintenanceMil(app, CAR, "23000.4", "30000", c));
        call(c -> ModifyInsuranceTime.modifyInsuranceTime(app, CAR, "2027-05-31", c));
        call(c -> ModifyAnnualReviewTime.modifyAnnualReviewTime(app, CAR, "2027-09-30", c));
        // The 4S info is a map keyed by numeric strings: "5" and "6" hold the insurance and annual
        // review dates just set, and "-2" holds a seeded value that no call here changes.
        Map<String, String> info = (Map<String, String>) call(c -> GetUser4SInfo.getGetUser4SInfo(app, false, CAR, c)).get(0);
        assertEquals("23000", info.get("-1"));
        assertEquals("30000", info.get("4"));
        assertEquals("2027-05-31", info.get("5"));
        assertEquals("2026-08-15", info.get("-2"));
        assertEquals("2027-09-30", info.get("6"));
    }

    @Test
    public void pushAlarmSwitchesAreSetAndReadBack() throws Exception {
        // Setting one switch answers with the switch list; the key is sent in lowerCamel form and
        // read back with a capital first letter.
        List<PushAlarmSwitc> set = call(c -> SetPushAlarmSwitc.setSetPushAlarmSwitc(app, false, "blackOutAlarm", "0", c));
        assertEquals("0", set.get(0).BlackOutAlarm);
        // A switch set through SetStartBookingSwitch is read back by GetPushAlarmSwitc along with
        // the one above, while the untouched ShakeAlarm keeps its seeded 1.
        call(c -> SetStartBookingSwitch.setSetStartBookingSwitch(app, false, "MoveAlarm", "0", c));
        Map<String, String> read = (Map<String, String>) call(c -> GetPushAlarmSwitc.getGetPushAlarmSwitc(app, false, c)).get(0);
        assertEquals("0", read.get("BlackOutAlarm"));
        assertEquals("0", read.get("MoveAlarm"));
        assertEquals("1", read.get("ShakeAlarm"));
    }

    @Test
    public void deviceTipSwitchIsSetAndReadBack() throws Exception {
        // Tip switches belong to a device, so both the set and the read pass CAR.
        call(c -> SetSwitchTips.setSwitchTips(app, false, CAR, "OverSpeedTip", "1", c));
        Map<String, String> tips = (Map<String, String>) call(c -> GetSwitchTips.getSwitchTips(app, false, CAR, c)).get(0);
        assertEquals("1", tips.get("OverSpeedTip"));
    }

    @Test
    public void phoneIsSetAndTheDeviceStatusComesBack() throws Exception {
        // Setting the phone answers with the device status, whose linktel already shows the new
        // number, and the platform device stores it as linkTel.
        StatuAndDeviceInfo s = (StatuAndDeviceInfo) call(c -> SetPhone.setSetPhone(app, false, CAR, "13700000000", c)).get(0);
        assertEquals("13700000000", s.linktel);
        assertEquals("13700000000", state.device(CAR).linkTel);
    }

    @Test
    public void gpsInfoAndStatusOfTheCar() throws Exception {
        GpsInfo gps = (GpsInfo) call(c -> GetGpsInfo.getGetGpsInfo(app, false, CAR, "BAIDU", c)).get(0);
        assertEquals(23.1375, gps.lat, 1e-9);
        assertEquals("GPS", gps.SignalType);
        assertEquals(state.device(CAR).gpsTime, gps.GpsTime);
        StatuAndDeviceInfo status = (StatuAndDeviceInfo) call(c -> GetStatuAndDeviceInfo.getGetStatuAndDeviceInfo(app, false, CAR, "BAIDU", c)).get(0);
        assertEquals("粤A-C2011", status.plateNumber);
        assertEquals("1", status.gpsLocationStatus);
        assertEquals("1", status.engineStatus);
    }

    @Test
    public void authorisedAccountIsCreatedOnceUnderTheUser() throws Exception {
        // The authorised account is created as a child of the logged-in account, whose id 2
        // becomes its pId.
        call(c -> SetAuthAccount.setSetAuthAccount(app, false, "driver01", "123456", "2026-01-01", "2099-12-31", c));
        assertEquals("2", state.account("driver01").pId);
        // Creating the same name again, even with another password, fails with RETURNFALSE in the
        // reason slot.
        assertEquals(NetworkReasonEnums.RETURNFALSE,
                answer(c -> SetAuthAccount.setSetAuthAccount(app, false, "driver01", "654321", "2026-01-01", "2099-12-31", c))[0]);
    }

    @Test
    public void hotline() throws Exception {
        CustomerHotline h = (CustomerHotline) call(c -> GetHotline.getHotline(app, false, c)).get(0);
        assertEquals("400-800-1818", h.ServiceTel1);
        assertEquals("800018188", h.QQ);
    }

    @Test
    public void sentCommandShowsInTheCommandLog() throws Exception {
        SendCommandEntity where = new SendCommandEntity(CAR, "WHERE", "", "", "");
        SendCommandEntity sent = (SendCommandEntity) call(c -> SendCommand.sendCommand(app, where, c)).get(0);
        assertEquals("SEND_OK", sent.getReturnMsg());
        // The entry at index 0 is the command just sent, with a description that starts with the
        // command name.
        CmdLog log = (CmdLog) call(c -> GetCmdLogList.getCmdLogList(app, false, CAR, "10", "1", c)).get(0);
        assertTrue(log.Descriptions.startsWith("WHERE"));
        assertEquals(CAR, log.Macid);
    }

    @Test
    public void userRegistersWithAFreeDevice() throws Exception {
        EUserRegister u = new EUserRegister();
        u.url = Constanst.URL;
        u.userName = "13700001111";
        u.passWord = "abc&123";
        u.macid = NEW;
        u.sim = "13900000099";
        u.plateNumber = "B-N0021";
        // One call creates the account and binds NEW to it; repeating it with the same user fails
        // with RETURNFALSE.
        call(c -> UserRegister.userRegister(app, u, c));
        assertEquals(state.account("13700001111").id, state.device(NEW).custId);
        assertEquals("abc&123", state.account("13700001111").password);
        assertEquals("B-N0021", state.device(NEW).plateNumber);
        assertEquals(NetworkReasonEnums.RETURNFALSE, answer(c -> UserRegister.userRegister(app, u, c))[0]);
    }

    @Test
    public void passwordIsChangedWithTheRightOldOne() throws Exception {
        // As with ModifyUserPwd, the first argument is the new password; a wrong old one is
        // reported here as RETURNFALSE in the reason slot.
        assertEquals(NetworkReasonEnums.RETURNFALSE, answer(c -> ModifyUserSortPassWord.modifyUserSortPassWord(app, "666666", "000000", c))[0]);
        call(c -> ModifyUserSortPassWord.modifyUserSortPassWord(app, "666666", "888888", c));
        // Both the platform's stored password and the saved last login take the new value.
        assertEquals("666666", state.account("2").password);
        assertEquals("666666", LoginUtils.getLastLogin(app).getPsw());
    }
}
