package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

/** the community page (grid) and the parts and information tabs of CarLocAct show their web pages. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * A baidumap: link with a named place instead of bare coordinates. Both tabs must keep it out
     * of the page.
     */
    private static final String NAMED_PLACE = "baidumap://map/direction?destination=latlng:22.54,114.05|name:Home&mode=driving";

    @Rule public StandIns standIns = new StandIns(); // CarLocAct's first tab asks the platform for its banners

    /** the geolocation answers the pages' chrome clients give, by origin */
    private final Map<String, Boolean> allowed = new HashMap<String, Boolean>();
    /**
     * Records each origin's latest answer. A missing entry means no answer was given.
     */
    private final GeolocationPermissions.Callback callback = (origin, allow, retain) -> allowed.put(origin, allow);

    @Test
    public void communityPageWithItsSettingsAndLinks() {
        CloudCarCommunityAct act = Robolectric.buildActivity(CloudCarCommunityAct.class).setup().get();
        WebView web = (WebView) act.findViewById(R.id.wv_cloud_car_community);
        ShadowWebView page = shadowOf(web);
        assertEquals("http://community.example/bbs2/", page.getLastLoadedUrl());
        RoboWebSettings settings = (RoboWebSettings) web.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled() && settings.getGeolocationEnabled());
        // Geolocation permissions are stored under the app's database directory.
        assertTrue(settings.getGeolocationDatabasePath().endsWith("app_database"));

        // links open in the page; baidumap: links are kept out of it
        page.getWebViewClient().shouldOverrideUrlLoading(web, "http://community.example/bbs2/thread-1.html");
        page.getWebViewClient().shouldOverrideUrlLoading(web, "baidumap://map/marker?location=latlng:22.54,114.05&title=car");
        // Even with non-numeric coordinates, a baidumap: link is not loaded into the page.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "baidumap://map/marker?location=latlng:here,there&title=car");
        // Only the http link was loaded. Neither baidumap: link replaced it.
        assertEquals("http://community.example/bbs2/thread-1.html", page.getLastLoadedUrl());

        // geolocation: granted to the community's own origin only
        page.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://community.example", callback);
        // Any origin other than the community's own is denied.
        page.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://elsewhere.example", callback);
        assertEquals(true, allowed.get("http://community.example"));
        assertEquals(false, allowed.get("http://elsewhere.example"));
    }

    @Test
    public void partsAndInformationTabsGoBackInTheirPages() {
        CarLocAct act = Robolectric.buildActivity(CarLocAct.class).setup().get();

        // parts query: its own page; a link, then back returns to the start page
        WebView parts = tab(act, R.id.rb_track, act.partsQueryFrag);
        assertEquals("http://parts.example/", shown(parts));
        assertTrue(((RoboWebSettings) parts.getSettings()).getGeolocationEnabled());
        shadowOf(parts).getWebViewClient().shouldOverrideUrlLoading(parts, "http://parts.example/brake");
        shadowOf(parts).getWebViewClient().shouldOverrideUrlLoading(parts, NAMED_PLACE); // kept out of the page
        assertEquals("http://parts.example/brake", shown(parts));
        // Back is handled by the page first, going back one entry in its history.
        back(act);
        // getUrl reads the page history, which is why shown pushes each loaded page into it.
        assertEquals("http://parts.example/", parts.getUrl());
        shadowOf(parts).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://parts.example", callback);
        // The parts tab grants its own origin without showing a dialog.
        assertEquals(true, allowed.get("http://parts.example"));

        // information: its page; geolocation asks the user, who allows it
        WebView info = tab(act, R.id.rb_playback, act.informationFrag);
        assertEquals("http://community.example/", shown(info));
        shadowOf(info).getWebViewClient().shouldOverrideUrlLoading(info, NAMED_PLACE);
        shadowOf(info).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://community.example", callback);
        // Unlike the parts tab, this one asks first, with the origin as the dialog's message.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("http://community.example", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the button's handler run before the answer is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, allowed.get("http://community.example"));

        // with no page to go back to, back asks to press again to leave
        back(act);
        // The information page has only its start page in history, so back reaches the activity,
        // which asks for a second press.
        assertEquals(act.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
    }

    private static WebView tab(CarLocAct act, int button, Fragment fragment) {
        ((RadioButton) act.findViewById(button)).setChecked(true);
        // Idle so the tab's fragment transaction commits and its view exists.
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) fragment.getView().findViewById(R.id.wv_cloud_car_community);
    }

    /** as the web engine does once a page has loaded: it enters the page history (ShadowWebView leaves that to the test) */
    private static String shown(WebView web) {
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        return web.getUrl();
    }

    private static void back(CarLocAct act) {
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
