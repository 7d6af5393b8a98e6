/*
 * Logs in, then clears the platform's session table so that the saved token is no longer known,
 * and opens CarLocAct, whose device list request meets the dropped token. The first test waits for
 * the list to fill and checks that a new token was saved and mapped to account 2. The second makes
 * the relogin fail by changing the stored password and waits for the login error toast.
 */
package com.example.cloudcarnanny;

import static com.example.cloudcarnanny.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.ListView;

import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.view.act.CarLocAct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** a call made with a token the platform has dropped logs in again by itself, and its result still arrives. */
@RunWith(RobolectricTestRunner.class)
public class ExpiredTokenTest {

    @Rule
    public StandIns standIns = new StandIns();

    @Test
    public void droppedTokenIsRenewedAndTheCallAnswered() throws Exception {
        // logIn returns the token it saved, which is kept to compare with the renewed one.
        String dropped = standIns.logIn("13800138000");
        standIns.platform.state.sessions.clear(); // the platform drops it

        CarLocAct home = Robolectric.buildActivity(CarLocAct.class).setup().get();
        ListView devices = (ListView) home.findViewById(R.id.lv_equipment_list);
        // waitFor polls until the account's two devices are shown, which needs the relogin and the
        // retried call to finish.
        waitFor(() -> devices.getAdapter().getCount() == 2);
        String mds = LoginUtils.getLastLogin(home).getMds();
        assertNotEquals(dropped, mds);
        // The platform maps the new token to account id 2, the account that logged in.
        assertEquals("2", standIns.platform.state.sessions.get(mds));
    }

    @Test
    public void refusedReLoginIsReported() throws Exception {
        standIns.logIn("13800138000");
        standIns.platform.state.sessions.clear();
        // With the password changed on the platform, the saved password no longer matches, so the
        // relogin is refused.
        standIns.platform.state.account("13800138000").password = "changed";

        CarLocAct home = Robolectric.buildActivity(CarLocAct.class).setup().get();
        // The refusal shows as the userName_psw_erro toast, which waitFor watches for.
        waitFor(() -> home.getString(R.string.userName_psw_erro).equals(ShadowToast.getTextOfLatestToast()));
    }
}
