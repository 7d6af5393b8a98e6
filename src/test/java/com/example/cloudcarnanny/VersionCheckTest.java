/*
 * Each test builds the splash activity MyActivity so that it fetches the version answer from the
 * platform and caches it, which it then reads back through VersionUtils. AboutAct is built only
 * after that cache holds the expected answer, because its new-version badge comes from it. In the
 * first test the platform's latest version is raised, the offer dialog is accepted, and the
 * install intent must point to a file equal to the served APK. In the second the platform's own
 * latest version is used, so tapping update shows only a toast and no offer dialog.
 */
package com.example.cloudcarnanny;

import static com.example.cloudcarnanny.StandIns.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.example.ZhongxingLib.utils.VersionUtils;
import com.example.cloudcarnanny.view.act.AboutAct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** the splash asks for the latest version and caches it; AboutAct offers a newer one, downloads it and installs it. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    /**
     * The rule starts a fresh platform for each test, so the latest version raised in one test
     * does not reach the other.
     */
    @Rule
    public StandIns standIns = new StandIns();

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // Raising the platform's latest version makes its answer report a newer one; waiting for
        // getIsLastest() == 1 makes sure the answer is cached before AboutAct reads it.
        standIns.platform.state.app.latest = "1.1";
        MyActivity splash = Robolectric.buildActivity(MyActivity.class).setup().get();
        waitFor(() -> VersionUtils.getIsLastAppVersion(splash).getIsLastest() == 1);

        AboutAct about = Robolectric.buildActivity(AboutAct.class).setup().get();
        // The badge shows because the cached answer marks a newer version.
        assertEquals(View.VISIBLE, about.findViewById(R.id.img_vision_new).getVisibility());
        about.findViewById(R.id.View_online_update).performClick();
        // ProgressDialog extends AlertDialog, so a progress dialog shown while the request runs is
        // excluded; only a plain AlertDialog counts as the offer.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(about.getString(R.string.soft_update_title), shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity still returns it.
        waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A byte-for-byte comparison shows that the file the install intent points to is the APK
        // in stubs/data, read relative to the working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/cloudcarnanny.apk")),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void latestVersionOffersNothing() throws Exception {
        MyActivity splash = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The wait is on a cached answer that carries a download address; only after that is its
        // isLastest value checked to be 0.
        waitFor(() -> VersionUtils.getIsLastAppVersion(splash).getDownloadUrl() != null);
        assertEquals(0, VersionUtils.getIsLastAppVersion(splash).getIsLastest());

        AboutAct about = Robolectric.buildActivity(AboutAct.class).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.img_vision_new).getVisibility());
        about.findViewById(R.id.View_online_update).performClick();
        waitFor(() -> about.getString(R.string.soft_update_no).equals(ShadowToast.getTextOfLatestToast()));
        // Only progress dialogs may have been shown; any other dialog would have been an update
        // offer.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertTrue(shown instanceof ProgressDialog); // no offer
    }
}
