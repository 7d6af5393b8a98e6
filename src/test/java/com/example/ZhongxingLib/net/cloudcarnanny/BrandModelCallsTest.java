package com.example.ZhongxingLib.net.cloudcarnanny;

import static com.example.cloudcarnanny.StandIns.call;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.example.cloudcarnanny.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The brand and model pickers' calls (never wired to a screen), against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrandModelCallsTest {

    @Rule public StandIns standIns = new StandIns();

    /**
     * Only success is checked here. call() fails the test on onFailure, and each answer is null,
     * not an empty list.
     */
    @Test
    public void brandsAndModelsAreAnswered() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        standIns.logIn("13800138000");
        assertNull(call(c -> GetBrand.getBrand(app, c))); // success: the calls hand back no data
        assertNull(call(c -> GetModels.getModels(app, "Toyota", c)));
    }
}
