/*
 * Tests stuff, the screen shown before an ad. It shows the "albania" extra as the first text of
 * its layout and, once "avid" milliseconds have passed on the main looper, finishes with RESULT_OK
 * and a result intent carrying the extra named by the "ours" setting. Without those extras it
 * never finishes. fresh.prefs lays down the sample settings so that the "ours" key can be read.
 */
package com.braderia.walllpaper.nicekite.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class stuffTest {
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = fresh.prefs();
    }

    @Test
    public void showsTheMessageThenClosesWithOkAfterAvid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), stuff.class)
                .putExtra("avid", 2000L).putExtra("albania", "Hello");
        stuff activity = Robolectric.buildActivity(stuff.class, intent).setup().get();
        // The content frame's first child is stuff's layout root, and the message is that root's
        // first child.
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Hello", ((TextView) screen.getChildAt(0)).getText().toString());

        // 1900 ms is short of the 2000 ms avid, so stuff stays open; the next 100 ms reach 2000
        // exactly and it finishes.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries an extra whose key is the "ours" setting.
        assertTrue(shadowOf(activity).getResultIntent().hasExtra(prefs.getString("ours", null)));
    }

    @Test
    public void withoutExtrasItStaysOpen() {
        stuff activity = Robolectric.buildActivity(stuff.class).setup().get();
        // Without an avid extra, even an hour on the main looper does not finish the screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        assertFalse(activity.isFinishing());
    }
}
