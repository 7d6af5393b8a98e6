package com.example.cloudcarnanny.view.act;

import static com.example.cloudcarnanny.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** the cloud login, from CarLocAct's "log in" text. */
@RunWith(RobolectricTestRunner.class)
public class LoginActCloudTest {

    @Rule
    public StandIns standIns = StandIns.push();

    @Test
    public void rightNameAndPasswordLogIn() throws Exception {
        StandIns.connectService();
        CarLocAct start = Robolectric.buildActivity(CarLocAct.class).setup().get();
        assertTrue(start.findViewById(R.id.tv_logout).isShown());
        start.findViewById(R.id.tv_logout).performClick();
        // The test builds the login screen from the intent the click actually started, so
        // LoginActCloud is opened with whatever extras the home screen passes.
        Intent next = shadowOf(start).getNextStartedActivity();
        LoginActCloud login = Robolectric.buildActivity(LoginActCloud.class, next).setup().get();

        login(login, "13800138000", "888888");
        // Login completes asynchronously, so the test polls until the screen finishes instead of
        // asserting right after the click.
        waitFor(login::isFinishing);
        assertEquals(CarLocAct.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes what it returns, so a second call yielding null proves
        // exactly one activity was started.
        assertNull(shadowOf(login).getNextStartedActivity()); // one home screen
        User user = LoginUtils.getLastLogin(login);
        assertEquals("2", user.getUserId());
        assertEquals("2", standIns.platform.state.sessions.get(user.getMds()));
        // Push registration is checked with its own wait because it may land after the screen has
        // already finished.
        waitFor(() -> standIns.push.accounts().contains("13800138000"));

        CarLocAct home = Robolectric.buildActivity(CarLocAct.class).setup().get();
        ListView devices = (ListView) home.findViewById(R.id.lv_equipment_list);
        // The adapter fills in the background, so the test waits for both rows before checking
        // that the list replaced the log-in text.
        waitFor(() -> devices.getAdapter().getCount() == 2);
        assertTrue(devices.isShown() && !home.findViewById(R.id.tv_logout).isShown());
    }

    @Test
    public void wrongOrMissingInputIsRefused() throws Exception {
        LoginActCloud login = Robolectric.buildActivity(LoginActCloud.class).setup().get();
        // An empty name is refused on the screen itself, so the toast is there at once and no wait
        // is needed.
        login(login, "", "888888");
        assertEquals(login.getString(R.string.log_usernil), ShadowToast.getTextOfLatestToast());
        login(login, "13800138000", "");
        assertEquals(login.getString(R.string.log_pwdnil), ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may store a last login.
        assertNull(LoginUtils.getLastLogin(login));

        login(login, "13800138000", "000000");
        // A wrong password does reach the platform, so its error toast arrives later and must be
        // polled for.
        waitFor(() -> login.getString(R.string.userName_psw_erro).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(standIns.platform.state.sessions.isEmpty());
    }

    /**
     * Fills account and password and taps login; the caller decides whether and how to wait for
     * the result.
     */
    static void login(Activity login, String name, String pwd) {
        ((EditText) login.findViewById(R.id.et_account)).setText(name);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
    }
}
