/*
 * Robolectric tests of the Xiaomi channel module on the Mimo stub SDK: init, banner placement,
 * interstitial reloads after a show or a return from the background, the splash, and config slot
 * checks. Stub loads answer through the main looper, so the tests idle it before reading ad state.
 */
package com.prilevio.xiaomiads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.prilevio.core.GMAds;
import com.prilevio.core.GMCenter;

import java.time.Duration;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class XiaomiAdsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity initGame() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GMCenter.getInstance().initCenter(activity);
        idle();
        return activity;
    }

    /**
     * Returns the first slot of that type; a missing one fails with its type named.
     */
    private static XiaomiAds slot(String type) {
        for (XiaomiAds ad : GMAdManager.getInstance().adList) {
            if (ad.type.equals(type)) return ad;
        }
        throw new AssertionError("no " + type + " slot");
    }

    @Test
    public void initGivesMimoTheAppIdAndLoadsTheVideo() {
        initGame();
        // get(0) means the app id log must be the first line under the MimoSdk tag, and init must
        // have received xm_app_id.
        assertEquals("init appId = xm_app_id", ShadowLog.getLogsForTag("MimoSdk").get(0).msg);
        // True at once because initGame's idle let the stub's posted video load succeed.
        assertTrue(GMAds.isAvailableVideo());
    }

    @Test
    public void bannerOpensAtTheBottomAndCloses() {
        Activity activity = initGame();
        GMAds.openBanner();
        idle();
        ViewGroup container = GMAdManager.getInstance().bannerContainer;
        RelativeLayout parent = (RelativeLayout) container.getParent();
        assertSame(activity.findViewById(android.R.id.content), parent.getParent());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // getRules()[ALIGN_PARENT_BOTTOM] is TRUE only when that rule is set, which pins the
        // banner to the bottom.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());

        GMAds.closeBanner();
        idle();
        assertEquals(0, container.getChildCount());
        // Closing empties and hides the container but keeps it in the layout, as INVISIBLE differs
        // from GONE.
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void interstitialShowsAndLoadsAgainAfterClosing() {
        initGame();
        XiaomiAds interstitial = slot("Interstitial_normal");
        InterstitialAd shown = interstitial.mInterstitialAd;
        GMAds.openInterstitial();
        // Checked before any idle: the stub's show closes at once, and a new InterstitialAd
        // replaces the shown one within openInterstitial while its load is still queued.
        assertNotSame(shown, interstitial.mInterstitialAd);
        assertEquals(XiaomiAds.GamaADStatus.AD_Loading, interstitial.adStatus);
        idle();
        assertEquals(XiaomiAds.GamaADStatus.AD_LoadSuccess, interstitial.adStatus);
    }

    @Test
    public void backFromBackgroundOpensAnInterstitialButFirstStartAndRotationDoNot() {
        // Only created, so initCenter runs before the first start and resume.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).create();
        GMCenter.getInstance().initCenter(game.get());
        idle();
        XiaomiAds interstitial = slot("Interstitial_normal");
        InterstitialAd loaded = interstitial.mInterstitialAd;
        game.start().resume();
        idle();
        assertSame(loaded, interstitial.mInterstitialAd);

        game.recreate(); // a rotation is no return from the background
        idle();
        assertSame(loaded, interstitial.mInterstitialAd);

        // Pause, stop and restart make a return from the background, so an interstitial shows and
        // a new one replaces the loaded ad.
        game.pause().stop().restart();
        idle();
        assertNotSame(loaded, interstitial.mInterstitialAd);
    }

    @Test
    public void initStartsTheSplashWhichShowsAndCloses() {
        Activity game = initGame();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("splash_placement_id", started.getStringExtra("placeCode"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        idle();
        // After the idle the stub's load has answered and placed one Ad view in splash_container.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertTrue(!splash.isFinishing());
        // Three seconds matches the stub's DISPLAY_MILLIS, so its dismissal fires and the splash
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutPlacementFinishesOnTheLoadFailure() {
        initGame();
        // An empty placeCode fails the stub's load, and that failure alone must finish the splash.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("placeCode", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void slotMissingAFieldIsRejected() throws JSONException {
        JSONObject config = GMConfigParser.getLocalConfigs(RuntimeEnvironment.getApplication(), "GamaConfigs.json");
        config.getJSONObject("xmAds").getJSONArray("banner").getJSONObject(0).remove("priority");
        // The edited copy of GamaConfigs.json, with priority taken from the first banner slot, is
        // set on the static jsonObj for getConfigAds to parse.
        GMConfigParser.jsonObj = config;
        try {
            assertThrows(JSONException.class, () -> GMConfigParser.getConfigAds(RuntimeEnvironment.getApplication()));
        } finally {
            // Cleared even when the assertion fails, so the edited config does not reach later
            // tests.
            GMConfigParser.jsonObj = null;
        }
    }
}
