/*
 * Exercises the enterprise login screen LoginAct: a server is picked from the popup list, the user
 * logs in, and the test checks the saved account the login leaves in the User table. After a
 * simulated restart, it checks that the prefilled form keeps the chosen server and logs in again
 * with it. It then checks two things about the saved-account drop-down. The drop-down refills both
 * fields and the static server URL, and its delete button removes the account and clears the last
 * login. Because the screen writes the static Constanst server fields, the @After method resets
 * them to the default so the next test starts from a known server.
 */
package com.example.cloudcarnanny.view.act;

import static com.example.cloudcarnanny.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.utils.LoginUtils;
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

import java.util.List;

/** the enterprise login with its server picker and saved accounts. */
@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

    @Rule
    public StandIns standIns = new StandIns();

    @After
    public void defaultServer() {
        Constanst.URL = "http://api.service.example/";
        Constanst.serName = Constanst.serverPrefix = "18gps";
    }

    @Test
    public void chosenServerLogsInAndSavedAccountsRefillAndDelete() throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        TextView server = (TextView) login.findViewById(R.id.et_service_lists);
        server.performClick();
        ListView servers = (ListView) popup().findViewById(R.id.listView_select_service);
        // The server list arrives asynchronously, so the test waits for both entries before
        // tapping one.
        waitFor(() -> servers.getAdapter().getCount() == 2);
        // performItemClick is given a row view built from the adapter; tapping position 1, the
        // second server, must set the picker's text.
        servers.performItemClick(servers.getAdapter().getView(1, null, servers), 1, 1);
        assertEquals("18GPS VIP", server.getText().toString());

        ((EditText) login.findViewById(R.id.et_user_name)).setText("demo");
        standIns.platform.state.account("demo").password = "123 456&";
        ((EditText) login.findViewById(R.id.et_psw)).setText("123 456&");
        login.findViewById(R.id.btn_login).performClick();
        // peekNextStartedActivity leaves the intent queued, so the assertion below can still take
        // it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        List<User> saved = User.listAll(User.class);
        assertEquals(1, saved.size());
        // The saved account records the VIP server's URL chosen above, not the default one.
        assertEquals("http://vipapi.tracker.example/", saved.get(0).getServiceUrl());
        // The saved token must map to user id 1 in the platform's sessions.
        assertEquals("1", standIns.platform.state.sessions.get(saved.get(0).getMds()));

        // after a restart the prefilled login keeps the saved server
        defaultServer();
        // The statics are back at the default, so the server text shown by this new screen can
        // only come from the saved account.
        LoginAct again = Robolectric.buildActivity(LoginAct.class).setup().get();
        assertEquals("18GPS VIP", ((TextView) again.findViewById(R.id.et_service_lists)).getText().toString());
        // Logging in from the prefilled form must still leave the VIP URL on the single saved
        // account.
        again.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("http://vipapi.tracker.example/", User.listAll(User.class).get(0).getServiceUrl());

        // the drop-down refills the fields from the saved account, and deletes it
        EditText name = (EditText) again.findViewById(R.id.et_user_name);
        EditText pwd = (EditText) again.findViewById(R.id.et_psw);
        // Both fields are emptied first, so the refill below is visible.
        name.setText("");
        pwd.setText("");
        again.findViewById(R.id.img_user_list).performClick();
        ListView users = (ListView) popup().findViewById(R.id.listView_pop);
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        assertEquals("demo", name.getText().toString());
        assertEquals("123 456&", pwd.getText().toString());
        // Choosing a saved account also switches the static server URL to that account's server.
        assertEquals("http://vipapi.tracker.example/", Constanst.URL);

        again.findViewById(R.id.img_user_list).performClick();
        // The drop-down is reopened, so the list is looked up again from the newest popup window.
        users = (ListView) popup().findViewById(R.id.listView_pop);
        // The delete button lives inside the row view, so the row is built and the button inside
        // it clicked directly.
        users.getAdapter().getView(0, null, users).findViewById(R.id.btn_delete_pop_manager_user).performClick();
        assertTrue(User.listAll(User.class).isEmpty());
        assertEquals("", name.getText().toString());
        assertNull(LoginUtils.getLastLogin(again));
    }

    /**
     * Returns the content of the latest popup window the application showed, so it must be called
     * after the click that opens the popup.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
