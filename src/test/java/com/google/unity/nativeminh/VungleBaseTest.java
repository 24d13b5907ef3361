/*
 * Tests VungleBase, which initialises Vungle on construction and plays whichever of its video and
 * popup placements is ready. When neither can play, showAd reports false and requests both loads,
 * and a finished play requests both again. An init error with code 9 starts a new init with a new
 * callback, at most three times.
 */
package com.google.unity.nativeminh;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calrodex.creative.mastercraft.new2020game.AdTestBase;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import org.junit.Test;

public class VungleBaseTest extends AdTestBase {
    /**
     * True only when both the video and the popup placement are loaded.
     */
    private static boolean bothReady() {
        return Vungle.canPlayAd(Config.ID_VIDEO_VUNGLE) && Vungle.canPlayAd(Config.ID_POPUP_VUNGLE);
    }

    /** Neither ready reloads both; a ready one plays; a finished play reloads both. */
    @Test
    public void showAdPlaysAReadyPlacementAndReloads() {
        VungleBase vungle = new VungleBase(host());
        // Runs the posted init success.
        idle(0);
        // Nothing is loaded yet, so no ad plays and both loads are requested.
        assertFalse(vungle.showAd());
        idle(0);
        assertTrue(bothReady());
        assertTrue(vungle.showAd());
        assertEquals(1, ads.size());
        assertTrue(ads.get(0).startsWith("Vungle ad shown: placement YOUR_VUNGLE_"));
        // Runs only the play task: the played placement is used up, so bothReady is false, and the
        // end callback posts the reloads without running them.
        shadowOf(getMainLooper()).runOneTask();
        assertFalse(bothReady());
        // Runs the reloads.
        idle(0);
        assertTrue(bothReady());
    }

    /** An init error with code 9 is retried three times, not a fourth. */
    @Test
    public void initErrorNineIsRetriedAtMostThreeTimes() {
        // The looper never runs here, so the init success stays queued and only the errors below
        // take effect.
        new VungleBase(host());
        for (int retry = 1; retry <= 3; retry++) {
            // The callback of the latest init call.
            InitCallback failed = Vungle.initCallback;
            failed.onError(new VungleException(9));
            // The retry called init again with a new callback.
            assertNotSame(failed, Vungle.initCallback);
        }
        InitCallback last = Vungle.initCallback;
        last.onError(new VungleException(9));
        // The fourth error started no init, so the callback is unchanged.
        assertSame(last, Vungle.initCallback);
    }
}
