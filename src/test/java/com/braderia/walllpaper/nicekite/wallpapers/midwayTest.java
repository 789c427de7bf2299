/*
 * Tests midway, the list screen the app opens: its texts from the sample settings, where a tapped
 * entry leads, the close button, the share item, and the ad flow on opening. Each test starts from
 * fresh.prefs, and settings are changed with a commit before open(), since the activity reads them
 * while it opens. Ad settings are swapped through fresh.sampler, and the printed rule captures the
 * SDK's show lines so they can be checked.
 */
package com.braderia.walllpaper.nicekite.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class midwayTest {
    /**
     * ICONS, TITLES, DRAGS, TITLE_KEYS and LINK_KEYS are parallel: index i of each belongs to one
     * entry, so all five must keep the same length and order.
     */
    static final int[] ICONS = {R.id.serial, R.id.modern, R.id.jaigupta, R.id.forehead, R.id.qualifier,
            R.id.neoplasms, R.id.croatian, R.id.biomass};
    static final int[] TITLES = {R.id.sectors, R.id.topical, R.id.capital, R.id.blackpool, R.id.flashlight,
            R.id.estates, R.id.douglas, R.id.leica};
    static final int[] DRAGS = {R.id.utilize, R.id.latitude, R.id.industries, R.id.good, R.id.exploded,
            R.id.differing, R.id.condos, R.id.heart};
    static final String[] TITLE_KEYS = {"kanwaljeet", "generous", "upamanyu", "detectors", "merck", "brochure",
            "punished", "dreamed"};
    static final String[] LINK_KEYS = {"pushpak", "onset", "malaria", "into", "beginner", "acalesvara", "tristan",
            "spider"};

    @Rule
    public final fresh.printed out = new fresh.printed();

    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = fresh.prefs();
    }

    /**
     * The cast holds only while midway is the launcher activity; any other class would throw
     * ClassCastException.
     */
    midway open() throws Exception {
        return (midway) Start.launch();
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEntriesFromTheSettings() throws Exception {
        midway activity = open();
        // R.id.april shows the "highways" setting, each title shows its own key's setting, and
        // every drag view shows the single "drag" setting.
        assertEquals(prefs.getString("highways", null), text(activity, R.id.april));
        for (int i = 0; i < ICONS.length; i++) {
            assertEquals(prefs.getString(TITLE_KEYS[i], null), text(activity, TITLES[i]));
            assertEquals(prefs.getString("drag", null), text(activity, DRAGS[i]));
        }
    }

    @Test
    public void anEntryOpensInTheCrownAppOrElseAtTheShoutedLink() throws Exception {
        // With roanoke false no screen starts on opening, so the first started intent is the one
        // the tapped entry opens.
        prefs.edit().putBoolean("roanoke", false).commit();
        midway activity = open();
        for (int i = 0; i < ICONS.length; i++) {
            activity.findViewById(ICONS[i]).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            // When no app resolves the link, an entry opens the "shouted" prefix plus its link
            // key's setting, with no component set.
            assertEquals(prefs.getString("shouted", "") + prefs.getString(LINK_KEYS[i], ""), opened.getDataString());
            assertNull(opened.getComponent());
        }

        // A resolve entry is registered with the "crown" setting as its package, for the link made
        // of the "include" prefix and the "onset" setting. Tapping R.id.modern, entry 1 whose link
        // key is onset, then opens crown's Details class at that link.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Details";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = prefs.getString("crown", "");
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName;
        String link = prefs.getString("include", "") + prefs.getString("onset", "");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
        activity.findViewById(R.id.modern).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(link, opened.getDataString());
        assertEquals(prefs.getString("crown", ""), opened.getComponent().getPackageName());
        assertEquals("Details", opened.getComponent().getClassName());
    }

    @Test
    public void closeFinishesTheList() throws Exception {
        midway activity = open();
        activity.findViewById(R.id.kobe).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheShoutedLinkToThisApp() throws Exception {
        prefs.edit().putBoolean("roanoke", false).commit();
        midway activity = open();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(prefs.getString("shouted", "") + activity.getPackageName(),
                shared.getStringExtra(Intent.EXTRA_TEXT));
        // The share is a SEND whose type is the "ironic" setting and whose text is the shouted
        // prefix plus this package's name.
        assertEquals(prefs.getString("ironic", ""), shared.getType());
    }

    @Test
    public void admobAdShowsAfterTheMessageScreenReturns() throws Exception {
        midway activity = open();
        // With the sample's AdMob settings, opening starts stuff for result with avid 3000 and the
        // "albania" text, and counts the impression at once, before anything is shown.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(stuff.class.getName(), screen.intent.getComponent().getClassName());
        assertEquals(3000L, screen.intent.getLongExtra("avid", 0));
        assertEquals(prefs.getString("albania", null), screen.intent.getStringExtra("albania"));
        assertEquals(1, latina.todaysImpressions(activity, prefs.getString("tejas", "")));
        assertFalse(out.toString().contains("shown"));

        stuff message = Robolectric.buildActivity(stuff.class, screen.intent).setup().get();
        // Three seconds on the main looper is stuff's avid, so it finishes; its result, handed
        // back to midway, is what makes the AdMob ad show.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(message.isFinishing());
        shadowOf(activity).receiveResult(screen.intent, shadowOf(message).getResultCode(),
                shadowOf(message).getResultIntent());
        assertTrue(out.toString().contains("AdMob interstitial shown: ca-app-pub-sample/1"));
    }

    @Test
    public void facebookAndUnityAdsShowOnceLoaded() throws Exception {
        // The network names are given as "Facebook" and "Unity" in mixed case, and each still
        // shows that network's ad on opening.
        fresh.sampler(prefs, "Facebook", "fb-placement");
        open();
        assertTrue(out.toString().contains("Facebook interstitial shown: fb-placement"));
        fresh.sampler(prefs, "Unity", "game#video");
        open();
        // For "game#video", Unity shows the placement "video", the part after '#'.
        assertTrue(out.toString().contains("Unity ad shown: video"));
    }

    @Test
    public void aLoadErrorIsPrintedAndToastedWhenWanted() throws Exception {
        // An empty AdMob payload fails to load with code 1, and "1" plus the "makul" setting is
        // both printed and toasted.
        fresh.sampler(prefs, "admob", "");
        open();
        assertTrue(out.toString().contains("1" + prefs.getString("makul", "")));
        assertEquals("1" + prefs.getString("makul", ""), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // With wants set to false, the Facebook load error is printed but no toast appears.
        prefs.edit().putBoolean("wants", false).commit();
        fresh.sampler(prefs, "facebook", "");
        open();
        assertTrue(out.toString().contains("Empty placement id"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void noAdIsAskedForOverALimitOrWithoutSettings() throws Exception {
        // The samplers are an empty xemacs41, an object without xemacs41, and text that is not
        // JSON; none of them starts a screen on opening.
        String[] samplers = {"{\"xemacs41\":\"\"}", "{}", ""};
        for (String sampler : samplers) {
            prefs.edit().putString("sampler", sampler).commit();
            assertNull(shadowOf(open()).getNextStartedActivity());
        }
        fresh.sampler(prefs, "admob", "ca-app-pub-sample/1");
        // Setting flip to 1 stops the ad screen; so does roanoke false with flip back at 0.
        prefs.edit().putLong("flip", 1).commit();
        assertNull(shadowOf(open()).getNextStartedActivity());
        prefs.edit().putLong("flip", 0).putBoolean("roanoke", false).commit();
        assertNull(shadowOf(open()).getNextStartedActivity());

        // johnson is 3: three openings count three impressions today, and the fourth asks for nothing.
        prefs.edit().putBoolean("roanoke", true).commit();
        for (int opening = 1; opening <= 4; opening++) {
            // Openings 1 to 3 start a screen, and opening 4 starts none.
            assertEquals(opening <= 3, shadowOf(open()).getNextStartedActivity() != null);
        }
    }
}
