/*
 * Logs in as the demo account, chooses customer "11" through XNGlobal, and builds
 * AlarmReceiveSettingAct. The toggle starts from the account's seeded setting on the platform, and
 * each click writes alarmSwitch on that account: 0 after switching off, 1 after switching back on.
 * The enterprise account "1" keeps its own value throughout.
 */
package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ToggleButton;

import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.utils.XNGlobal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformState;

/** whether the customer chosen in the tree receives the alarms of its sub-customers. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiveSettingActTest {

    @Rule public StandIns standIns = new StandIns();

    @Test
    public void showsAndSwitchesTheSetting() throws Exception {
        standIns.logIn("demo");
        XNGlobal.setId(RuntimeEnvironment.getApplication(), "11");
        // Held from the platform state, so each write by the activity shows in its alarmSwitch
        // field without another request.
        PlatformState.Account north = standIns.platform.state.account("11"); // North Branch receives them (seeded)

        AlarmReceiveSettingAct act = Robolectric.buildActivity(AlarmReceiveSettingAct.class).setup().get();
        ToggleButton toggle = (ToggleButton) act.findViewById(R.id.tb_item_function_lv);
        StandIns.waitFor(() -> toggle.isChecked());

        toggle.performClick();
        // The wait covers both the stored value and the success toast, so the toggle state is
        // checked only after the platform has answered.
        StandIns.waitFor(() -> north.alarmSwitch == 0 && act.getString(R.string.str_setting_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(toggle.isChecked());
        toggle.performClick();
        StandIns.waitFor(() -> north.alarmSwitch == 1);
        assertEquals(1, standIns.platform.state.account("1").alarmSwitch); // the enterprise's own setting is untouched
    }
}
