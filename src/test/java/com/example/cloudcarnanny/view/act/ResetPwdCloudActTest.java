/*
 * Resets the password of a seeded cloud account with the SMS code the platform sent, using the
 * shared helpers of RegisterCloudActTest. It then checks both sides on LoginActCloud: the old
 * password "888888" is refused with userName_psw_erro and the new one logs in.
 */
package com.example.cloudcarnanny.view.act;

import static com.example.cloudcarnanny.StandIns.waitFor;
import static com.example.cloudcarnanny.view.act.RegisterCloudActTest.fill;
import static com.example.cloudcarnanny.view.act.RegisterCloudActTest.logIn;
import static com.example.cloudcarnanny.view.act.RegisterCloudActTest.sendCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** a forgotten password is reset with the SMS code; the new one logs in, the old one no longer. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdCloudActTest {

    @Rule
    public StandIns standIns = new StandIns();

    @Test
    public void newPasswordLogsInOldNoLonger() throws Exception {
        ResetPwdCloudAct reset = Robolectric.buildActivity(ResetPwdCloudAct.class).setup().get();
        sendCode(reset, "13800138000");
        fill(reset, standIns.platform.smsCode("13800138000"), "654321");
        reset.findViewById(R.id.btn_reset_pwd).performClick();
        waitFor(reset::isFinishing);
        assertEquals(reset.getString(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());

        // A refused login leaves the screen open, so the test waits for the error toast and
        // expects isFinishing to stay false.
        LoginActCloud old = logIn("13800138000", "888888");
        waitFor(() -> old.getString(R.string.userName_psw_erro).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());
        LoginActCloud login = logIn("13800138000", "654321");
        // Success shows only as the login screen finishing.
        waitFor(login::isFinishing);
    }
}
