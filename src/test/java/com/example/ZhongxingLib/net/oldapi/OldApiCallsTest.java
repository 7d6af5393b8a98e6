/*
 * Logs in and asks for the home banner list with that session, expecting the two seeded banner
 * image addresses in order.
 */
package com.example.ZhongxingLib.net.oldapi;

import static com.example.cloudcarnanny.StandIns.call;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.example.cloudcarnanny.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The home banner asked with the session (GetAppHomeTopListNeedMDS), against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldApiCallsTest {

    @Rule public StandIns standIns = new StandIns();

    @Test
    public void bannerImagesOfTheLoggedInUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The request is sent with the session, so the login must come first.
        standIns.logIn("13800138000");
        // call returns the success list itself, here image address strings compared in order.
        assertEquals(Arrays.asList("http://download.tracker.example/files/banner1.png", "http://download.tracker.example/files/banner2.png"),
                call(c -> GetAppHomeTopListNeedMDS.getAppHomeTopList(app, "cn", c)));
    }
}
