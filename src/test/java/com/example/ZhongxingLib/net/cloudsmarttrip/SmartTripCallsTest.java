/*
 * Calls the cloudsmarttrip requests for CAR directly, logged in before each test, and checks the
 * home data, the picture and video lists and their deletion, and the push alarm switches. Lists
 * are paged by a time cursor: passing the current time gives the newest items, and passing an
 * item's Time gives the items after it.
 */
package com.example.ZhongxingLib.net.cloudsmarttrip;

import static com.example.cloudcarnanny.StandIns.call;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import com.example.ZhongxingLib.entity.cloudsmarttrip.HomeData;
import com.example.ZhongxingLib.entity.cloudsmarttrip.Picture;
import com.example.ZhongxingLib.entity.cloudsmarttrip.Video;
import com.example.cloudcarnanny.StandIns;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The cloudsmarttrip calls no screen makes, against the platform stand-in, for the car of the cloud account 13800138000. */
@RunWith(RobolectricTestRunner.class)
public class SmartTripCallsTest {

    private static final String CAR = "868120300000011";

    @Rule public StandIns standIns = new StandIns();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        standIns.logIn("13800138000");
    }

    @Test
    public void homeDataOfTheCar() throws Exception {
        // The home data comes back as the single entry of the result list.
        HomeData home = (HomeData) call(c -> GetHomeData.getHomeData(app, CAR, c)).get(0);
        assertEquals("85", home.fraction); // 3 alarms
        assertEquals("6.8", home.avgFuel);
        assertEquals("53.38", home.hundredKilometersPrice);
        assertEquals("2026-09-30", home.annualExpiredTime);
    }

    @Test
    public void picturesAreListedNewestFirstAndDeleted() throws Exception {
        String now = "" + System.currentTimeMillis();
        // With the current time as the cursor, both seeded pictures come back, 7002 first as the
        // newer.
        List<Picture> pictures = call(c -> GetPictureList.getPictureList(app, false, CAR, "10", now, c));
        assertEquals(2, pictures.size());
        assertEquals("7002", pictures.get(0).Id);
        // Paging from 7002's Time leaves it out and starts at 7001.
        List<Picture> older = call(c -> GetPictureList.getPictureList(app, false, CAR, "10", "" + pictures.get(0).Time, c));
        assertEquals("7001", older.get(0).Id);
        call(c -> DeletePicture.deletePicture(app, "7002", c));
        // After 7002 is deleted, a fresh read from the current time lists one picture.
        assertEquals(1, call(c -> GetPictureList.getPictureList(app, false, CAR, "10", now, c)).size());
    }

    @Test
    public void videosAreListedAndDeleted() throws Exception {
        String now = "" + System.currentTimeMillis();
        // The only seeded video is taken from index 0 and then deleted by its Id, which leaves an
        // empty list.
        Video video = (Video) call(c -> GetVideoList.getVideoList(app, false, CAR, "10", now, c)).get(0);
        assertEquals("VID_7003.mp4", video.VideoName);
        call(c -> DeleteVideo.deleteVideo(app, video.Id, c));
        assertEquals(0, call(c -> GetVideoList.getVideoList(app, false, CAR, "10", now, c)).size());
    }

    @Test
    public void pushAlarmSwitchIsSetAndReadBack() throws Exception {
        // The switches are sent as a JSON object encoded with Uri.encode so that it fits in the
        // request; the lowerCamel key is read back with a capital first letter.
        call(c -> SetPushAlarmSwitch.setSetPushAlarmSwitch(app, false, Uri.encode("{\"shakeAlarm\":\"0\"}"), c));
        Map<String, String> read = (Map<String, String>) call(c -> GetPushAlarmSwitch.getGetPushAlarmSwitch(app, false, c)).get(0);
        assertEquals("0", read.get("ShakeAlarm"));
        // SOSAlarm was not in the JSON and keeps its seeded 1, so a set changes only the keys it
        // names.
        assertEquals("1", read.get("SOSAlarm"));
    }
}
