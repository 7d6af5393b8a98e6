/*
 * Four tests of stored settings. The first opens RefreshTimeSettingAct with its default intervals,
 * types new seconds into each row's dialog, checks that XNGlobal stores them and that an empty
 * entry is refused, and then checks that TrackFragAct counts down from the stored tracking
 * interval. The share tests cache a version answer through VersionUtils.saveVersion, and
 * OneKeyShareAct reads its share link and QR code address from it: with a link it loads the image
 * and sends a chooser holding a SEND intent; without one it starts nothing and leaves the image
 * empty. The last test checks that AboutAct shows no badge for a cached newer version without a
 * download address.
 */
package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.IsLastAppVersion;
import com.example.ZhongxingLib.utils.VersionUtils;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.utils.XNGlobal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** the refresh intervals, sharing the app, and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /**
     * The share link the cached answer carries; it must end the shared text.
     */
    private static final String LINK = "http://www.tracking.example/app/cloudcarnanny";
    /**
     * The QR code address; its HTTP request goes through the proxy to the platform server, which
     * answers with the image.
     */
    private static final String QR = "http://download.tracker.example/files/qr.png";

    @Rule public StandIns standIns = new StandIns();
    /**
     * The Robolectric application, through which the stored settings are written and read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void refreshIntervalsAreStoredAndUsedByTracking() throws Exception {
        RefreshTimeSettingAct act = Robolectric.buildActivity(RefreshTimeSettingAct.class).setup().get();
        TextView all = (TextView) act.findViewById(R.id.tv_index_time), tracking = (TextView) act.findViewById(R.id.tv_loc_time);
        // The defaults before anything is stored: 30 for all cars and 5 for tracking.
        assertEquals("30", all.getText().toString());
        assertEquals("5", tracking.getText().toString());

        enter(act, R.id.rl_index_time, "45");
        // The toast is read right after the first entry, before the second entry's toast replaces
        // it.
        assertEquals(act.getString(R.string.str_setting_success), ShadowToast.getTextOfLatestToast());
        enter(act, R.id.rl_loc_time, "3");
        assertEquals("45", all.getText().toString());
        assertEquals("3", tracking.getText().toString());
        // The stored value is read back as a number, not as the shown text.
        assertEquals(45, XNGlobal.getIndexTime(app));

        enter(act, R.id.rl_loc_time, ""); // no number: refused, the interval stays
        assertEquals(act.getString(R.string.str_input_right_info), ShadowToast.getTextOfLatestToast());
        assertEquals("3", tracking.getText().toString());
        assertEquals(3, XNGlobal.getLocTime(app));

        // the tracking screen counts down from the new interval
        TrackFragAct track = Robolectric.buildActivity(TrackFragAct.class).setup().get();
        // Runs 500 ms of main-looper time so that work posted by the tracking screen has run
        // before its countdown text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The countdown starts from 3, the tracking interval stored above, not from the default 5.
        assertEquals("3", ((TextView) track.findViewById(R.id.btn_refresh_time)).getText().toString());
    }

    @Test
    public void shareHandsTheCachedQrCodeAndLinkToTheShareSheet() throws Exception {
        cacheVersion(LINK);
        OneKeyShareAct act = Robolectric.buildActivity(OneKeyShareAct.class).setup().get();
        ImageView qr = (ImageView) act.findViewById(R.id.img_er_wei_ma);
        // The QR image arrives asynchronously, so the test waits until the view holds a bitmap.
        StandIns.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(132, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth()); // stubs/data/qr.png

        act.findViewById(R.id.btn_one_key).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the app name, then the download label, a space and the cached link.
        assertEquals(act.getString(R.string.app_name) + act.getString(R.string.fx_isxiazailab) + " " + LINK,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nothingIsSharedWithoutACachedLink() throws Exception {
        // The QR address is still cached; only the link is missing.
        cacheVersion(null);
        OneKeyShareAct act = Robolectric.buildActivity(OneKeyShareAct.class).setup().get();
        act.findViewById(R.id.btn_one_key).performClick();
        // No chooser is started, and the QR image is not loaded either, even though its address
        // was cached.
        assertNull(shadowOf(act).getNextStartedActivity());
        assertNull(((ImageView) act.findViewById(R.id.img_er_wei_ma)).getDrawable());
    }

    @Test
    public void aboutShowsTheVersionAndNoBadgeWithoutADownload() throws Exception {
        IsLastAppVersion newer = new IsLastAppVersion();
        newer.setIsLastest(1); // a newer version, but the answer gave no download address
        VersionUtils.saveVersion(app, newer);
        AboutAct about = Robolectric.buildActivity(AboutAct.class).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_vision)).getText().toString());
        // isLastest 1 on its own does not show the badge.
        assertEquals(View.GONE, about.findViewById(R.id.img_vision_new).getVisibility());
    }

    /** taps the row and types the seconds into its dialog */
    private static void enter(RefreshTimeSettingAct act, int row, String seconds) {
        // The row click opens its AlertDialog synchronously, so it is the latest dialog right
        // after.
        act.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_time)).setText(seconds);
        // The positive button applies the typed seconds, or refuses them when they are not a
        // number.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, such as the toast and the row's new text, before
        // the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the version answer the splash cached: its share link (or none) and QR code */
    private void cacheVersion(String link) {
        // Only the share link and the QR code address are set; every other field of the cached
        // answer keeps its default.
        IsLastAppVersion version = new IsLastAppVersion();
        version.setShareLink(link);
        version.setShareQcode(QR);
        VersionUtils.saveVersion(app, version);
    }
}
