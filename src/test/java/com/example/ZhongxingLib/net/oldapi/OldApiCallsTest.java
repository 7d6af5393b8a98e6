package com.example.ZhongxingLib.net.oldapi;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.utils.Constanst;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The home banner asked with the session (GetAppHomeTopListNeedMDS), against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldApiCallsTest {

    @Rule public StandIns standIns = new StandIns();

    @Test
    public void bannerImagesOfTheLoggedInUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        standIns.platform.state.sessions.put("mds-lib", "2");
        new User(app, "2", "13800138000", "888888", Constanst.URL, Constanst.serName, "mds-lib", Constanst.serverPrefix, "ENTERPRISE", true, true);
        AtomicReference<Object> answer = new AtomicReference<>();
        GetAppHomeTopListNeedMDS.getAppHomeTopList(app, "cn", new IRequestDada() {
            @Override
            public void onSuccess(List result) {
                answer.set(result);
            }

            @Override
            public void onFailure(NetworkReasonEnums reason, String info) {
                answer.set(reason + " " + info);
            }
        });
        StandIns.waitFor(() -> answer.get() != null);
        assertEquals(Arrays.asList("http://download.tracker.example/files/banner1.png", "http://download.tracker.example/files/banner2.png"), answer.get());
    }
}
