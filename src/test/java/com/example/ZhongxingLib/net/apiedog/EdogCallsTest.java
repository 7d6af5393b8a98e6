/*
 * Exercises the shared speed-camera calls without logging in. A camera inserted under one UUID
 * appears in the list read under another, and a camera reported as misinformation drops out of the
 * list. Each test starts from the platform data the StandIns rule loads, which holds two shared
 * cameras, 9001 and 9002.
 */
package com.example.ZhongxingLib.net.apiedog;

import static com.example.cloudcarnanny.StandIns.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.ZhongxingLib.entity.edog.ElectronicEye;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.utils.Constanst;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The shared speed-camera ("e-dog") calls, without a session, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EdogCallsTest {

    private static final String UUID = "phone-1";

    @Rule public StandIns standIns = new StandIns();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void addedCameraIsSharedWithOthers() throws Exception {
        // The point string is passed as one comma-separated value and read back unchanged as
        // tsdll.
        call(c -> InsertEye.insertEye(app, Constanst.URL, UUID, "113.3100,23.1330,120,60,45", c));
        List<ElectronicEye> eyes = call(c -> GetSharedEyeList.getSharedEyeList(app, Constanst.URL, "phone-2", c));
        // Two cameras are already on the platform, so the new one is the third and comes last.
        assertEquals(3, eyes.size());
        assertEquals("113.3100,23.1330,120,60,45", eyes.get(2).tsdll);
        assertEquals(UUID, eyes.get(2).UUID);
    }

    @Test
    public void cameraReportedFalseIsNoLongerShared() throws Exception {
        call(c -> InsertMisinformationPoint.insertMisinformationPoint(app, Constanst.URL, UUID, "9001", c));
        // Even the list read by the UUID that made the report omits 9001.
        List<ElectronicEye> eyes = call(c -> GetSharedEyeList.getSharedEyeList(app, Constanst.URL, UUID, c));
        assertEquals(1, eyes.size());
        assertEquals("9002", eyes.get(0).eId);
        assertTrue(eyes.get(0).tsdll.startsWith("114.0300,22.5410"));
    }
}
