// Stand-in for the Unity Ads SDK: an initialisation fills an ad on the main looper; a show prints
// the game and placement and then plays the ad through on the main looper, which uses it up, after
// which the SDK caches the next ad by itself.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    /**
     * Only COMPLETED exists here; the SDK's FinishState also has ERROR and SKIPPED.
     */
    public enum FinishState { COMPLETED }

    /**
     * Has no constants here, unlike the SDK's UnityAdsError.
     */
    public enum UnityAdsError { }

    private static String gameId;
    private static IUnityAdsListener listener;
    private static boolean ready;

    /**
     * The activity and testMode are ignored, and readiness comes one main-looper turn later
     * without any network.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
                                  boolean testMode) {
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> ready = true);
    }

    /**
     * The placement is ignored: one flag covers every placement, while the SDK tracks readiness
     * per placement.
     */
    public static boolean isReady(String placementId) {
        return ready;
    }

    public static void show(Activity activity) {
        show(activity, null);
    }

    public static void show(Activity activity, String placementId) {
        if (!ready) return;
        System.out.println("Unity Ads video shown: game " + gameId
                + (placementId == null ? "" : ", placement " + placementId));
        IUnityAdsListener shownTo = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = false;
            shownTo.onUnityAdsStart(placementId);
            // Always COMPLETED here, never SKIPPED or ERROR.
            shownTo.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            new Handler(Looper.getMainLooper()).post(() -> ready = true);
        });
    }
}
