/*
 * Tests latina's ad calls against the SDK classes, whose load reports at once and whose show
 * prints one line. Before each test, fresh.prefs clears latina's statics and lays down the sample
 * settings, and the printed rule captures System.out, so a shown ad is detected by its printed
 * line. Network callbacks that a person would cause are played by reading the SDK listeners
 * through reflection. The tests cover preload and showAd, releaseAds, click counting, and the pass
 * pattern of countAndCheck.
 */
package com.braderia.walllpaper.nicekite.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class latinaTest {
    /**
     * Before each test System.out is swapped for a buffer, and it is restored afterwards;
     * out.toString() gives everything printed so far in the test.
     */
    @Rule
    public final fresh.printed out = new fresh.printed();

    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = fresh.prefs();
    }

    // The list screen with no ad of its own, as the rest of an app holds it.
    midway quiet() throws Exception {
        // commit writes the value before launch, so the activity sees roanoke as false; with it
        // false, opening starts no screen, and only the test's own calls drive the ads.
        prefs.edit().putBoolean("roanoke", false).commit();
        return (midway) Start.launch();
    }

    @Test
    public void aPreloadedAdShowsOnDemand() throws Exception {
        midway activity = quiet();
        // An unknown network is told of even before showAd has ever run.
        latina.setNetwork("other");
        // With the unknown network "other", preload leaves no ad ready and toasts the "mistaken"
        // setting.
        latina.preload("", activity, "menu");
        assertFalse(latina.isAdReady(activity));
        assertEquals(prefs.getString("mistaken", ""), ShadowToast.getTextOfLatestToast());
        latina.setNetwork("admob");
        assertFalse(latina.isAdReady(activity));
        latina.preload("ca-app-pub-sample/2", activity, "menu");
        assertTrue(latina.isAdReady(activity));
        // A ready ad belongs to the activity it was preloaded with; a new plain Activity gets
        // false.
        assertFalse(latina.isAdReady(Robolectric.buildActivity(Activity.class).setup().get()));

        // A delay of 0 shows the preloaded AdMob ad at once, so its line is printed and one
        // impression is counted under "menu".
        latina.showAd(activity, 0, "menu");
        assertTrue(out.toString().contains("AdMob interstitial shown: ca-app-pub-sample/2"));
        assertEquals(1, latina.todaysImpressions(activity, "menu"));

        latina.showAd(activity, 500, "menu");
        assertEquals(2, latina.todaysImpressions(activity, "menu"));
        // A delay of 500 counts the impression at once but starts a screen for result with avid
        // 500 instead of showing the ad.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(500L, screen.intent.getLongExtra("avid", 0));
        // Splitting on "shown" gives one more piece for each ad line printed, so this counts the
        // shows so far; a cancelled result adds none, and RESULT_OK adds one.
        int shown = out.toString().split("shown").length;
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        assertEquals(shown, out.toString().split("shown").length);
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent());
        assertEquals(shown + 1, out.toString().split("shown").length);
    }

    @Test
    public void releaseAdsFreesThePreloadedAd() throws Exception {
        midway activity = quiet();
        // Both networks must report ready after preload and not ready after releaseAds.
        for (String network : new String[] {"admob", "facebook"}) {
            latina.setNetwork(network);
            latina.preload("sample-" + network, activity, "menu");
            assertTrue(latina.isAdReady(activity));
            latina.releaseAds(activity);
            assertFalse(latina.isAdReady(activity));
        }
    }

    @Test
    public void adClicksCountTowardsTodaysClickLimit() throws Exception {
        // Clicks are read both under the "tejas" key and under the "begun" key; each counted click
        // raises both.
        String key = prefs.getString("tejas", ""), all = prefs.getString("begun", "");
        fresh.sampler(prefs, "unity", "game#clicks");
        midway activity = (midway) Start.launch();
        // UnityAds keeps its listener in a private static field; reading it lets the test end a
        // video as a person would.
        IUnityAdsListener unity = (IUnityAdsListener) fresh.field(UnityAds.class, null, "listener");
        unity.onUnityAdsFinish("clicks", UnityAds.FinishState.SKIPPED);
        assertEquals(0, latina.todaysClicks(activity, key));
        unity.onUnityAdsFinish("clicks", UnityAds.FinishState.ERROR);
        // Per these asserts, a SKIPPED finish leaves the count at 0 and an ERROR finish counts one
        // click.
        assertEquals(1, latina.todaysClicks(activity, key));

        fresh.sampler(prefs, "facebook", "fb-clicks");
        Start.launch();
        // The Facebook listener sits on latina's private static facebookAd, so two reflective
        // reads reach it; onAdClicked brings the count to 2.
        InterstitialAdListener facebook = (InterstitialAdListener) fresh.field(com.facebook.ads.InterstitialAd.class,
                fresh.field(latina.class, null, "facebookAd"), "listener");
        facebook.onAdClicked(null);
        assertEquals(2, latina.todaysClicks(activity, key));
        assertEquals(2, latina.todaysClicks(activity, all));

        // downtime is 2: with two clicks today, opening the list asks for no ad.
        fresh.sampler(prefs, "admob", "ca-app-pub-sample/1");
        // This opening starts no screen.
        assertNull(shadowOf(Start.launch()).getNextStartedActivity());

        // Clicks on a preloaded ad count under the key it was preloaded for.
        for (String network : new String[] {"admob", "unity"}) {
            latina.setNetwork(network);
            // The Unity payload is "game#preloaded"; its finish callback is told "preloaded", the
            // part after '#'.
            latina.preload(network.equals("unity") ? "game#preloaded" : "ca-app-pub-sample/2", activity, "menu");
        }
        ((IUnityAdsListener) fresh.field(UnityAds.class, null, "listener"))
                .onUnityAdsFinish("preloaded", UnityAds.FinishState.COMPLETED);
        // The completed preloaded video counts one click under "menu". The AdMob leave-app
        // callback then makes 2 under "menu", and the total under "begun" is 4: two earlier and
        // two here.
        assertEquals(1, latina.todaysClicks(activity, "menu"));
        ((AdListener) fresh.field(com.google.android.gms.ads.InterstitialAd.class, latina.admobInterstitialCached, "listener"))
                .onAdLeftApplication();
        assertEquals(2, latina.todaysClicks(activity, "menu"));
        assertEquals(4, latina.todaysClicks(activity, all));
    }

    @Test
    public void countAndCheckPassesAfterTheLimitOnEveryFreqthCallUnderTodaysLimit() throws Exception {
        midway activity = quiet();
        StringBuilder passed = new StringBuilder();
        for (int call = 1; call <= 9; call++) {
            // With limit 2, frequency 3 and today's limit 5, only calls 3, 6 and 9 of calls 1 to 9
            // pass.
            if (latina.countAndCheck(activity, "k", 2L, 3L, 5L)) {
                passed.append(call).append(' ');
            }
        }
        assertEquals("3 6 9 ", passed.toString());

        // At today's limit even call 12, which falls on the frequency, does not pass.
        prefs.edit().putLong("westink", 5).commit();
        // With westink at 5, the today's limit passed in, none of calls 10 to 12 passes.
        for (int call = 10; call <= 12; call++) {
            assertFalse(latina.countAndCheck(activity, "k", 2L, 3L, 5L));
        }
    }
}
