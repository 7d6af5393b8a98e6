package com.example.cloudcarnanny.view.act;

import static com.example.cloudcarnanny.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.entity.SettingType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** logging out from the personal centre (cloud) and from the system settings (enterprise). */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Rule
    public StandIns standIns = StandIns.push();

    @Test
    public void cloudLogoutSignsOutAndShowsLogInAgain() throws Exception {
        StandIns.connectService();
        LoginActCloud login = RegisterCloudActTest.logIn("13800138000", "888888");
        // The screen finishing and the push registration are awaited together, since either may
        // come last.
        waitFor(() -> login.isFinishing() && standIns.push.accounts().contains("13800138000"));
        // The token is kept so its removal from the platform sessions can be checked after logout.
        String mds = LoginUtils.getLastLogin(login).getMds();

        CarLocAct home = Robolectric.buildActivity(CarLocAct.class).setup().get();
        home.findViewById(R.id.rb_setting).performClick();
        // Idling the main looper lets the tab switch finish so the settings fragment's view and
        // list exist.
        shadowOf(Looper.getMainLooper()).idle();
        logout((ListView) home.settingCloudFrag.getView().findViewById(R.id.listView_setting));
        assertEquals(LoginActCloud.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing() && LoginUtils.getIsLogout(home));
        // Sign-out at the platform and push unregistering finish in the background, hence the
        // wait.
        waitFor(() -> !standIns.platform.state.sessions.containsKey(mds) && standIns.push.accounts().isEmpty());

        // A freshly built home screen must show the log-in text again after the logout.
        CarLocAct again = Robolectric.buildActivity(CarLocAct.class).setup().get();
        assertTrue(again.findViewById(R.id.tv_logout).isShown());
    }

    @Test
    public void enterpriseLogoutGoesBackToLogin() throws Exception {
        standIns.logIn("demo");
        SystemSettingAct settings = Robolectric.buildActivity(SystemSettingAct.class).setup().get();
        logout((ListView) settings.findViewById(R.id.listView_setting));
        assertEquals(LoginAct.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing() && LoginUtils.getIsLogout(settings));
        waitFor(() -> standIns.platform.state.sessions.isEmpty());
    }

    /** taps "log out" in the settings list and confirms */
    private static void logout(ListView list) {
        // Every row whose SettingType dec is 8 is clicked; the dialog confirmed afterwards is
        // whichever alert was shown last.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SettingType) list.getAdapter().getItem(i)).dec == 8) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the work posted by the positive button runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
