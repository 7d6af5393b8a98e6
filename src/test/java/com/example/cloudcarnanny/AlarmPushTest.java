/*
 * Runs the whole alarm path in real time. It uses the push variant of StandIns, connects the
 * service, logs the seeded account in again and then raises an alarm on the platform for one of
 * its devices. The loop waits for the asynchronous login and push delivery while pumping the main
 * looper. Afterwards it checks the notification text, what text-to-speech spoke and the activity
 * the notification opens.
 */
package com.example.cloudcarnanny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.apicommon.Login;
import com.example.cloudcarnanny.enums.AlarmTypeEnum;
import com.example.cloudcarnanny.utils.Constanst;
import com.example.cloudcarnanny.view.act.AlarmBySortIdAct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/** after the login, an alarm raised on the platform is pushed, notified, spoken, and opens the alarm list. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPushTest {

    @Rule public StandIns standIns = StandIns.push();

    @Test
    public void alarmOfADeviceIsPushedToItsAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the default locale with the text-to-speech shadow so that a language check on
        // it reports the locale as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault()); // the device's (English) system voice
        StandIns.connectService();

        // the cloud account 13800138000 (stubs/data/platform.json) logs in, as LoginCloudPresenter does
        new User(app, "-1", "13800138000", "888888", Constanst.URL, Constanst.serName, "init", Constanst.serverPrefix, "ENTERPRISE", true, true);
        // A CopyOnWriteArrayList, because the callback may run off the test thread while the loop
        // reads the list.
        final List<Object> loggedIn = new CopyOnWriteArrayList<Object>();
        Login.reLogin(app, new IRequestDada() {
            @Override
            public void onSuccess(List result) {
                loggedIn.add(result);
            }

            @Override
            public void onFailure(NetworkReasonEnums reason, String info) {
                // Any login failure fails the test from inside the callback, with its reason and
                // message.
                fail(reason + " " + info);
            }
        });

        // its car "My Car" cuts the power (5); raised again until the push socket has logged in and it shows
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Up to 60 rounds of half a second, about 30 seconds, ending as soon as a notification is
        // posted.
        for (int i = 0; i < 60 && shadowOf(manager).size() == 0; i++) {
            // Idling the main looper runs work posted to it, such as the login callback and the
            // notification, which Robolectric otherwise holds back.
            shadowOf(Looper.getMainLooper()).idle();
            // The loop checks for a notification before each raise, and the count of exactly one
            // below shows that repeated raises posted only one.
            if (!loggedIn.isEmpty()) standIns.platform.raiseAlarm("868120300000011", "5");
            Thread.sleep(500);
        }

        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // AlarmTypeEnum.getContent gives a string resource id for type 5, resolved here with the
        // app's resources.
        String text = app.getString(AlarmTypeEnum.getContent("5"));
        // The notification text is the device name, a colon and the alarm text, with no space
        // between them.
        assertEquals("My Car:" + text, shadowOf(notification).getContentText().toString());
        // Only the alarm text is spoken, without the device name.
        assertEquals(text, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // The notification opens AlarmBySortIdAct, as the intent saved in its PendingIntent shows.
        assertEquals(AlarmBySortIdAct.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
