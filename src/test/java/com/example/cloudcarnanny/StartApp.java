/*
 * Starts the push server and then the platform server, which is handed the push server, on the
 * ports given by -Dpush.port and -Dplatform.port. It points the JVM's HTTP proxy and the push host
 * at them, connects XNService to Util, and builds the launcher activity. Then it runs 20 rounds of
 * real sleep plus main-looper time, building each activity the app starts so that it becomes the
 * screen on top, and optionally taps one view by its id name. Finally it prints the shown texts of
 * the top activity and of any showing popup, and stops both servers in a finally block.
 */
package com.example.cloudcarnanny;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.cloudcarnanny.view.act.LoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.PlatformServer;
import standin.PushServer;

/**
 * Starts the app as Android would, under Robolectric, against the stand-ins of stubs/server:
 * MyApplication from the manifest, then the launcher activity (cc.MyActivity, or LoginAct with -Dstart=login),
 * following each activity it starts, and prints the texts the screen on top shows.
 * Run by the README's start command: mvn -B test -Dtest=StartApp [-Dstart=login] [-Dclick=<view id>]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Integer.getInteger gives 0 when the property is absent, and port 0 lets the server take
        // a free port; the push server is started first because the platform server is given it.
        PushServer push = PushServer.start(Integer.getInteger("push.port", 0));
        PlatformServer platform = PlatformServer.start(Integer.getInteger("platform.port", 0), push);
        // These properties are set before any activity is built, so the app's first HTTP request
        // already goes to the local platform server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + platform.port());
        System.setProperty("push.host", "127.0.0.1");
        System.setProperty("push.port", "" + push.port());
        try {
            // Connected before the launcher is built, as Android would have done through
            // MyApplication's binding.
            StandIns.connectService();
            // Any other -Dstart value, or none, starts MyActivity.
            Class<? extends Activity> launcher = "login".equals(System.getProperty("start")) ? LoginAct.class : MyActivity.class;
            Activity top = Robolectric.buildActivity(launcher).setup().get();
            // 20 rounds of 250 ms sleep and 500 ms looper time give about 5 s of real time and 10
            // s of main-looper time; the optional tap waits for round 8, after the launch screens
            // have had four seconds of looper time.
            for (int i = 0; i < 20; i++) {
                if (i == 8 && System.getProperty("click") != null) { // -Dclick=<view id>: what the user taps first
                    // The id name from the command line is resolved at run time among the app
                    // package's id resources, then that view on the current top activity is
                    // clicked.
                    top.findViewById(top.getResources().getIdentifier(System.getProperty("click"), "id", top.getPackageName())).performClick();
                }
                // The real sleep lets background network threads answer, and idleFor then advances
                // the main-looper clock and runs what they and any timers posted.
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is built once; at most one is followed per round, and any further one waits for
                // the next round.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                }
            }
            System.out.println("=== " + top.getClass().getSimpleName() + " ===");
            print(top.getWindow().getDecorView());
            // A popup lives in its own window outside the activity's decor view, so it is printed
            // separately, and only while it is showing.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) print(popup.getContentView());
        } finally {
            // The servers are stopped in finally so that their ports are freed even when an
            // activity fails to build.
            platform.stop();
            push.stop();
        }
    }

    /**
     * Walks the tree depth first; isShown is false when the view or any ancestor is not visible,
     * so a hidden subtree is skipped as a whole.
     */
    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty text falls back to the hint, so an empty input field prints its prompt; a
            // null or empty hint prints nothing.
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
