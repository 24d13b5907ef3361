/*
 * Runs the whole GameActivity against the bundled config asset. The Unity timer of AdController
 * prints one fixed line, and every other shown line counts as a periodic ad of the other timers.
 * Those timers stay silent until the timedellay or iscraftinggame preference passes its threshold.
 * The tests also check that pause, resume and destroy reach the timer and the AdMob rewarded
 * video.
 */
package com.calrodex.creative.mastercraft.new2020game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.a.u.z.t.m.UnityTask;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.unity.nativeminh.Config;
import com.vungle.warren.Vungle;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class GameActivityTest extends AdTestBase {
    /** What the Unity timer of AdController prints for each ad; every other line is the others'. */
    private static final String UNITY_TIMER_AD = "Unity Ads video shown: game YOUR_UNITY_GAME_ID";

    /**
     * Counts every collected line except the Unity timer's, so a rise means one of the
     * threshold-gated timers showed an ad.
     */
    private long periodicAds() {
        return ads.stream().filter(line -> !line.equals(UNITY_TIMER_AD)).count();
    }

    /** The README's start: a first launch, run through ten simulated minutes. */
    @Test
    public void launchStartsBothTimersFromTheAssetAndVungle() {
        GameActivity game = launch().get();
        // A first launch counts one in timedellay, which passes neither threshold.
        assertEquals(1, prefs(game).getInt("timedellay", 0));
        // The asset's Unity timer waits 30 s, so nothing shows by 29.9 s.
        idle(29.9);
        assertTrue(ads.isEmpty());
        // Checks the periods that UnityTask read from the asset.
        assertEquals(120, UnityTask.instance.periodTime1);
        assertEquals(240, UnityTask.instance.periodTime2);
        // Vungle initialised and loaded both placements within the first 30 s.
        assertTrue(Vungle.canPlayAd(Config.ID_VIDEO_VUNGLE) && Vungle.canPlayAd(Config.ID_POPUP_VUNGLE));
        idle(0.2);
        // At 30.1 s the first ad is the Unity timer's.
        assertEquals(UNITY_TIMER_AD, ads.get(0));
        // This runs to 600.1 s: ads at 30 s and then at most 120 s apart give ones by 150, 270,
        // 390 and 510 s, hence at least 5.
        idle(570);
        // 30 s, then every 60 to 120 s; a first launch passes neither threshold of the other timers
        assertTrue(ads.size() >= 5);
        assertEquals(0, periodicAds());
    }

    /** Below both thresholds nothing is shown; past one, one ad every 150 to 210 s. */
    @Test
    public void periodicAdsFollowThePreferenceThresholds() {
        GameActivity game = launch().get();
        // Three hundred seconds at one launch and no crafting count bring no periodic ad.
        idle(300);
        assertEquals(0, periodicAds());
        // Two launches pass one threshold while the timer is already running.
        prefs(game).edit().putInt("timedellay", 2).commit();
        // The timer fired once by 210.5 s, so it fires once more between 301 s and 421 s
        idle(121);
        assertEquals(1, periodicAds());
    }

    /** Pause stops the timer and pauses the video; resume restarts both; destroy. */
    @Test
    public void lifecycleReachesTheTimerAndTheRewardedVideo() {
        ActivityController<GameActivity> controller = launch();
        GameActivity game = controller.get();
        // The threshold is passed before the pause, so silence while paused comes from the pause
        // itself.
        prefs(game).edit().putInt("timedellay", 2).commit();
        // This is the object that the activity holds, since MobileAds gives one rewarded video per
        // context.
        RewardedVideoAd video = MobileAds.getRewardedVideoAdInstance(game);
        controller.pause();
        assertTrue(video.paused);
        // These 420 s would hold two periodic ads if the timer were running.
        idle(420);
        assertEquals(0, periodicAds());
        controller.resume();
        assertFalse(video.paused);
        // 211 s cover the longest gap of 210 s after the restart.
        idle(211);
        assertEquals(1, periodicAds());
        // destroy is reached only after pause and stop, in Android's order.
        controller.pause().stop().destroy();
        assertTrue(video.destroyed);
    }
}
