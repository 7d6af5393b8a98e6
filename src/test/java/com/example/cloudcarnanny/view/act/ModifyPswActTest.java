package com.example.cloudcarnanny.view.act;

import static com.example.cloudcarnanny.StandIns.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** the logged-in enterprise account changes its password with the old one. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPswActTest {

    @Rule
    public StandIns standIns = new StandIns();
    private ModifyPswAct screen;

    @Before
    public void loggedIn() {
        standIns.logIn("demo");
        // The screen is built fresh for each test, after the login it depends on.
        screen = Robolectric.buildActivity(ModifyPswAct.class).setup().get();
    }

    @Test
    public void passwordChanges() throws Exception {
        modify("123456", "abc&def", "abc&def");
        // Success is only known after the platform answers, so the toast is polled for.
        waitFor(() -> screen.getString(R.string.up_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc&def", standIns.platform.state.account("demo").password);
        assertEquals("abc&def", LoginUtils.getLastLogin(screen).getPsw());
        assertEquals("", ((EditText) screen.findViewById(R.id.et_old_psw)).getText().toString());
    }

    @Test
    public void wrongOldOrMismatchedNewIsRefused() throws Exception {
        modify("123456", "abcdef", "abcdeg");
        // A mismatched repeat is caught on the screen, so its toast is there at once.
        assertEquals(screen.getString(R.string.reg_pwdisno1), ShadowToast.getTextOfLatestToast());
        modify("654321", "abcdef", "abcdef");
        // The wrong old password is judged by the platform, so this toast arrives later.
        waitFor(() -> screen.getString(R.string.str_opera_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", standIns.platform.state.account("demo").password);
    }

    private void modify(String old, String pwd, String again) {
        ((EditText) screen.findViewById(R.id.et_old_psw)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_psw)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_re_psw)).setText(again);
        // Save is pressed last, after all three fields are set.
        screen.findViewById(R.id.btn_save).performClick();
    }
}
