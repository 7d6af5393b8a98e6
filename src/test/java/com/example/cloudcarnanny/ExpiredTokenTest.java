package com.example.cloudcarnanny;

import static com.example.cloudcarnanny.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.ListView;

import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.utils.Constanst;
import com.example.cloudcarnanny.view.act.CarLocAct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4: a call made with a token the platform has dropped logs in again by itself, and its result still arrives. */
@RunWith(RobolectricTestRunner.class)
public class ExpiredTokenTest {

    @Rule
    public StandIns standIns = new StandIns();

    @Test
    public void droppedTokenIsRenewedAndTheCallAnswered() throws Exception {
        standIns.platform.state.sessions.put("mds-j4", "2");
        new User(RuntimeEnvironment.getApplication(), "2", "13800138000", "888888", Constanst.URL, Constanst.serName, "mds-j4",
                Constanst.serverPrefix, "ENTERPRISE", true, true);
        standIns.platform.state.sessions.clear(); // the platform drops it

        CarLocAct home = Robolectric.buildActivity(CarLocAct.class).setup().get();
        ListView devices = (ListView) home.findViewById(R.id.lv_equipment_list);
        waitFor(() -> devices.getAdapter().getCount() == 2);
        String mds = LoginUtils.getLastLogin(home).getMds();
        assertNotEquals("mds-j4", mds);
        assertEquals("2", standIns.platform.state.sessions.get(mds));
    }
}
