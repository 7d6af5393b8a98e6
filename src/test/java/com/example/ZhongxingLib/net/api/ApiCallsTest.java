/*
 * Calls the ActiveAndAddDevice, AzxuserRegisters, MacActivatings and ModifyUserPwd requests
 * directly against the platform run by the StandIns rule, and checks both their answers and the
 * PlatformState they leave. Before each test the platform state is taken and the account logs in,
 * so every call carries that session. StandIns.call gives the success result list, while answer
 * gives the failure as an array with the reason at index 0 and the message at index 1.
 */
package com.example.ZhongxingLib.net.api;

import static com.example.cloudcarnanny.StandIns.call;
import static com.example.cloudcarnanny.StandIns.answer;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.AddDevice;
import com.example.ZhongxingLib.entity.Registers;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.utils.Constanst;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.PlatformState;

/** The api calls no screen makes, against the platform stand-in, as the cloud account 13800138000. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest {

    /**
     * A device number that no account holds yet; both tests bind it to an account.
     */
    private static final String NEW = "868120300000021";

    @Rule public StandIns standIns = new StandIns();
    private final Context app = RuntimeEnvironment.getApplication();
    private PlatformState state;

    @Before
    public void logIn() {
        state = standIns.platform.state;
        standIns.logIn("13800138000");
    }

    @Test
    public void freeDeviceIsActivatedAndAddedOnce() throws Exception {
        AddDevice device = new AddDevice();
        device.deviceNum = NEW;
        device.deviceName = "Trailer";
        assertEquals(device, call(c -> ActiveAndAddDevice.activeAndAddDevice(app, device, c)).get(0));
        // The logged-in account has id "2" on the platform, so activation binds the device to it
        // under the name sent.
        assertEquals("2", state.device(NEW).custId);
        assertEquals("Trailer", state.device(NEW).fullName);
        // Activating the same number again fails with the deviceExist message instead of adding it
        // twice.
        assertEquals(app.getString(R.string.deviceExist), answer(c -> ActiveAndAddDevice.activeAndAddDevice(app, device, c))[1]);
    }

    @Test
    public void registeredUserActivatesTheDevice() throws Exception {
        Registers r = new Registers();
        r.setUrl(Constanst.URL);
        r.setPhone("13700002222");
        // The '&' in the password checks that it reaches the platform intact, as the stored
        // password below shows.
        r.setPwd("abc&123");
        r.setDeviceId(NEW);
        r.setCarNum("B N0021");
        // Registration writes the new account id back into r, and MacActivatings then binds the
        // device to that id, so the two calls must run in this order.
        call(c -> AzxuserRegisters.azxuserRegisters(app, r, c));
        assertEquals(state.account("13700002222").id, r.getReturnID());
        assertEquals("abc&123", state.account("13700002222").password);
        call(c -> MacActivatings.macActivatings(app, r, c));
        assertEquals(r.getReturnID(), state.device(NEW).custId);
        assertEquals("B N0021", state.device(NEW).plateNumber);
    }

    @Test
    public void userPasswordIsChangedWithTheRightOldOne() throws Exception {
        // The first argument is the new password and the second the old one; with an old one that
        // does not match, the call fails with str_opera_fail.
        assertEquals(app.getString(R.string.str_opera_fail), answer(c -> ModifyUserPwd.modifyUserPwd(app, "666666", "000000", c))[1]);
        call(c -> ModifyUserPwd.modifyUserPwd(app, "666&666", "888888", c));
        assertEquals("666&666", state.account("2").password);
        // A successful change also updates the saved last login.
        assertEquals("666&666", LoginUtils.getLastLogin(app).getPsw());
    }
}
