/*
 * Drives the enterprise registration screen with Robolectric. It picks the first of two servers
 * from a popup list and checks that malformed phone numbers are refused with a toast before any
 * platform call. It then fills the device number, plate and matching passwords, and checks the
 * account and the bound device that the platform recorded. The StandIns rule supplies that
 * platform state for each test. The @After method puts the global Constanst.URL back, because
 * picking a server leaves it changed.
 */
package com.example.cloudcarnanny.view.act;

import static com.example.cloudcarnanny.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.utils.Constanst;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformState;

/** the enterprise registration on a chosen server, with the phone, a free device and its plate. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActTest {

    @Rule
    public StandIns standIns = new StandIns();

    @After
    public void defaultServer() {
        Constanst.URL = "http://api.service.example/";
    }

    @Test
    public void phoneDeviceAndPlateRegister() throws Exception {
        RegisterAct register = Robolectric.buildActivity(RegisterAct.class).setup().get();
        register.findViewById(R.id.tv_select_service_register).performClick();
        // The server list sits in a popup window, not in the activity's view tree, so it is
        // reached through the shadow application's latest popup.
        ListView servers = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView_select_service);
        // The servers arrive asynchronously; clicking before both rows exist would pick from an
        // empty adapter.
        waitFor(() -> servers.getAdapter().getCount() == 2);
        servers.performItemClick(servers.getAdapter().getView(0, null, servers), 0, 0);

        // only an eleven-digit mobile number (1, then 3-9), then the device number, are taken
        for (String bad : new String[]{"12812345678", "1391234567", "139123456789", "1391234567a"}) {
            type(register, R.id.et_phone, bad);
            register.findViewById(R.id.btn_register).performClick();
            // The bad number doubles as the assertion message, so a failure names the input that
            // got through.
            assertEquals(bad, register.getString(R.string.reg_phoneformat), ShadowToast.getTextOfLatestToast());
        }
        assertNull(standIns.platform.state.account("1391234567")); // refused before any call
        type(register, R.id.et_phone, "13912345678");
        register.findViewById(R.id.btn_register).performClick();
        // With a valid phone but an empty device field, validation moves on and stops at the
        // device number check.
        assertEquals(register.getString(R.string.reg_micid), ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_device_id, "868120300000021");
        type(register, R.id.et_car_num, "粤B-N0021");
        type(register, R.id.et_psw, "pass&21");
        type(register, R.id.et_que_ren_psw, "pass&21");
        register.findViewById(R.id.btn_register).performClick();
        // A successful registration closes the screen, so isFinishing marks the platform's reply;
        // the toast checked next is the one shown then.
        waitFor(register::isFinishing);
        assertEquals(register.getString(R.string.reg_pwdisno), ShadowToast.getTextOfLatestToast());
        PlatformState.Account account = standIns.platform.state.account("13912345678");
        assertEquals("pass&21", account.password);
        PlatformState.Device device = standIns.platform.state.device("868120300000021");
        // The device is bound to the new account through its custId.
        assertEquals(account.id, device.custId);
        assertEquals("粤B-N0021", device.plateNumber);
    }

    /**
     * Sets the field's text directly; no key events or focus changes are sent.
     */
    private static void type(RegisterAct register, int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }
}
