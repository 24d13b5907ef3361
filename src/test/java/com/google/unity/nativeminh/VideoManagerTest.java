/*
 * Tests VideoManager's rotation and the three ad wrappers it picks from. showAdsControl advances
 * exactly one of four slot counters (weekday or weekend, popup or video). For that slot it shows
 * the loaded AdMob ad or gives the slot to Unity, and it returns whether something was shown. Each
 * wrapper loads on construction, shows only once loaded and loads again after its ad closes, so
 * the tests call idle(0) between steps.
 */
package com.google.unity.nativeminh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrodex.creative.mastercraft.new2020game.AdTestBase;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.FutureTask;

public class VideoManagerTest extends AdTestBase {
    private static final String INTERSTITIAL = "AdMob interstitial shown: " + Config.ID_POPUP_ADMOB;
    private static final String REWARDED = "AdMob rewarded video shown: " + Config.ID_VIDEO_ADMOB;
    private static final String UNITY = "Unity Ads video shown: game " + Config.ID_APP_UNITY
            + ", placement video";

    /**
     * Returns how many of the four counters differ from the given values; 1 means the call
     * advanced or reset exactly one of them.
     */
    private static int moved(VideoManager videos, int popup, int video, int popWeekend, int vidWeekend) {
        return (videos.count_popup != popup ? 1 : 0) + (videos.count_video != video ? 1 : 0)
                + (videos.countpopweekend != popWeekend ? 1 : 0)
                + (videos.countvidweekend != vidWeekend ? 1 : 0);
    }

    /** Whatever the day and the coin flip, each call moves one counter and shows one ad. */
    @Test
    public void rotationPrefersLoadedAdMobAndGivesUnityItsSlots() {
        VideoManager videos = new VideoManager(host());
        // Runs the posted AdMob loads and the Unity initialisation, so both networks are ready.
        idle(0);
        // A manager whose AdMob ads are still loading falls back to Unity
        assertTrue(new VideoManager(host()).showAdsControl());
        // Unity counts as ready because its flag is global once the first manager's init has run.
        assertEquals(List.of(UNITY), ads);
        // Runs the posted close callbacks and reloads before the list is cleared.
        idle(0);
        ads.clear();

        // Slot 1 of every cycle prefers the loaded AdMob ad
        assertTrue(videos.showAdsControl());
        // From all zeros, exactly one counter moved.
        assertEquals(1, moved(videos, 0, 0, 0, 0));
        assertTrue(ads.equals(List.of(INTERSTITIAL)) || ads.equals(List.of(REWARDED)));
        idle(0);
        ads.clear();

        // With AdMob loaded, weekday interstitial slot 4 (which resets), weekday video slot 3 and
        // weekend video slot 2 go to Unity; weekend popup slot 1 takes the interstitial
        videos.count_popup = 3;
        videos.count_video = 2;
        videos.countpopweekend = 0;
        videos.countvidweekend = 1;
        assertTrue(videos.showAdsControl());
        assertEquals(1, moved(videos, 3, 2, 0, 1));
        // The weekend popup counter going from 0 to 1 is the only case that shows the
        // interstitial; every other branch here shows Unity.
        assertEquals(List.of(videos.countpopweekend == 1 ? INTERSTITIAL : UNITY), ads);
        // Either the reset slot ran and put the counter back to 0, or another counter moved and
        // this one kept 3.
        assertTrue(videos.count_popup == 0 || videos.count_popup == 3);
    }

    /** Called from the engine's thread, the rotation waits for the show and reports it. */
    @Test
    public void rotationFromAnotherThreadReportsTheAdShown() throws Exception {
        VideoManager videos = new VideoManager(host());
        idle(0);
        // Runs the rotation off the main thread, as the engine would call it.
        FutureTask<Boolean> call = new FutureTask<>(videos::showAdsControl);
        Thread engine = new Thread(call);
        engine.start();
        // Gives the thread time to post its work. showAdsControl then blocks until the main looper
        // runs the show, so the loop below keeps draining the looper until the call returns.
        engine.join(500);
        while (!call.isDone()) idle(0);
        assertTrue(call.get());
        assertEquals(1, ads.size());
    }

    /** The AdMob interstitial loads, shows once loaded and reloads after its close. */
    @Test
    public void interstitialLoadsShowsAndReloadsAfterClose() {
        InterstitialAds popup = new InterstitialAds(host());
        // The load is only posted, so nothing is loaded yet and show reports false.
        assertFalse(popup.showInterstitial());
        idle(0);
        assertTrue(popup.isReady());
        assertTrue(popup.showInterstitial());
        assertEquals(List.of(INTERSTITIAL), ads);
        // Runs the open and close callbacks; the close starts a new load, which this same idle
        // fills.
        idle(0);
        assertTrue(popup.isReady());
    }

    /** The AdMob rewarded video loads, shows once loaded and reloads after its close. */
    @Test
    public void rewardedVideoLoadsShowsAndReloadsAfterClose() {
        RewardedVideoAds video = new RewardedVideoAds(host());
        // As with the interstitial, nothing is loaded before the looper runs.
        assertFalse(video.showVideo());
        idle(0);
        assertTrue(video.isReady());
        assertTrue(video.showVideo());
        assertEquals(List.of(REWARDED), ads);
        idle(0);
        assertTrue(video.isReady());
    }

    /** Unity is ready after init and shows the placement video. */
    @Test
    public void unityIsReadyAfterInitAndShowsPlacementVideo() {
        UnityBase unity = new UnityBase(host());
        // Runs the posted initialisation that makes Unity ready.
        idle(0);
        assertTrue(unity.isReady());
        assertTrue(unity.showVideo());
        assertEquals(List.of(UNITY), ads);
    }
}
