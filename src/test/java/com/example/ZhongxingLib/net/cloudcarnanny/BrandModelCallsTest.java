package com.example.ZhongxingLib.net.cloudcarnanny;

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

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** The brand and model pickers' calls (never wired to a screen), against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrandModelCallsTest {

    @Rule public StandIns standIns = new StandIns();

    @Test
    public void brandsAndModelsAreAnswered() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        standIns.platform.state.sessions.put("mds-lib", "2");
        new User(app, "2", "13800138000", "888888", Constanst.URL, Constanst.serName, "mds-lib", Constanst.serverPrefix, "ENTERPRISE", true, true);
        assertEquals("success", answer(c -> GetBrand.getBrand(app, c)));
        assertEquals("success", answer(c -> GetModels.getModels(app, "Toyota", c)));
    }

    /** Makes the call and waits for its callback: "success" (the calls hand back no data), or the failure. */
    private static String answer(Consumer<IRequestDada> call) throws InterruptedException {
        AtomicReference<String> answer = new AtomicReference<>();
        call.accept(new IRequestDada() {
            @Override
            public void onSuccess(List result) {
                answer.set(result == null ? "success" : "" + result);
            }

            @Override
            public void onFailure(NetworkReasonEnums reason, String info) {
                answer.set(reason + " " + info);
            }
        });
        StandIns.waitFor(() -> answer.get() != null);
        return answer.get();
    }
}
