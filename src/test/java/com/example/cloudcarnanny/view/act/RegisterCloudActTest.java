/*
 * Registers a cloud account on RegisterCloudAct with the SMS code the platform sent, then logs in
 * with it on LoginActCloud. A second test types a code sure to differ and expects the screen to
 * stay open with no account created. The static helpers sendCode, fill and logIn take any Activity
 * with these view ids, and the password-reset test reuses them.
 */
package com.example.cloudcarnanny.view.act;

import static com.example.cloudcarnanny.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** a cloud account is registered with the SMS code the platform sent, and then logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterCloudActTest {

    static final String PHONE = "13912345678";

    @Rule
    public StandIns standIns = new StandIns();

    @Test
    public void registeredAccountLogsIn() throws Exception {
        RegisterCloudAct register = Robolectric.buildActivity(RegisterCloudAct.class).setup().get();
        sendCode(register, PHONE);
        // smsCode reads the code recorded for this number, so it exists only after sendCode has
        // asked for one.
        fill(register, standIns.platform.smsCode(PHONE), "secret1");
        register.findViewById(R.id.btn_register).performClick();
        waitFor(register::isFinishing);
        assertEquals(register.getString(R.string.reg_pwdisno), ShadowToast.getTextOfLatestToast());
        // kind tells this account apart from one made by the enterprise registration.
        assertEquals("cloud", standIns.platform.state.account(PHONE).kind);

        LoginActCloud login = logIn(PHONE, "secret1");
        waitFor(login::isFinishing);
        // The login session stored by LoginUtils must carry the platform's id for the new account.
        assertEquals(standIns.platform.state.account(PHONE).id, LoginUtils.getLastLogin(login).getUserId());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        RegisterCloudAct register = Robolectric.buildActivity(RegisterCloudAct.class).setup().get();
        sendCode(register, PHONE);
        String code = standIns.platform.smsCode(PHONE);
        // Picks a code that cannot match: if the sent code were "000000" it types "111111",
        // otherwise "000000". A sent code of "482913" therefore gets "000000".
        fill(register, code.equals("000000") ? "111111" : "000000", "secret1");
        register.findViewById(R.id.btn_register).performClick();
        // The refusal arrives after a platform round trip, so the test waits for the toast rather
        // than checking at once.
        waitFor(() -> register.getString(R.string.verificationCodeError).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(standIns.platform.state.account(PHONE));
        assertFalse(register.isFinishing());
    }

    /** taps "get code" and waits for the SMS and the countdown */
    static void sendCode(Activity screen, String phone) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_phone_num)).setText(phone);
        screen.findViewById(R.id.btn_verification_code).performClick();
        // The code button is disabled while the countdown runs, which shows the request was made.
        waitFor(() -> !screen.findViewById(R.id.btn_verification_code).isEnabled());
    }

    /**
     * Puts the same password in both password fields, so the match check always passes.
     */
    static void fill(Activity screen, String code, String pwd) {
        ((EditText) screen.findViewById(R.id.et_verification_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_confirm_pwd)).setText(pwd);
    }

    /** logs in on the cloud login screen; it finishes when the login succeeds */
    static LoginActCloud logIn(String name, String pwd) {
        LoginActCloud login = Robolectric.buildActivity(LoginActCloud.class).setup().get();
        // Only fills and submits; callers wait for isFinishing on success or for the error toast.
        LoginActCloudTest.login(login, name, pwd);
        return login;
    }
}
