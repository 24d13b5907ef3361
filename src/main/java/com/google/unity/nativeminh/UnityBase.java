/*
 * Initializes Unity Ads on the UI thread with the game ID from Config, test mode off and a
 * listener whose callbacks do nothing. isReady and showVideo both ask the SDK about the single
 * placement held in interstitialPlacementId, so the class keeps no load state of its own. Its
 * lifecycle hooks are empty.
 */
package com.google.unity.nativeminh;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityBase extends AdBase {

    /**
     * The one placement that isReady checks and showVideo plays.
     */
    private String interstitialPlacementId = "video";

    protected UnityBase(Activity activity) {
        super(activity);
        initAd();
    }

    @Override
    public void onStartActivity() {

    }

    @Override
    public void onStopActivity() {

    }

    @Override
    public void onPauseActivity() {

    }

    @Override
    public void onResumeActivity() {

    }

    @Override
    public void onDestroyActivity() {

    }

    @Override
    public void onBackPressedActivity() {

    }

    public void initAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions from initialization are dropped without logging, unlike the other
                    // methods in this class.
                    UnityAds.initialize(mActivity, Config.ID_APP_UNITY, new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {

                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {

                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                        }
                    }, false);
                } catch (Exception e) {

                }
            }
        });
    }

    public boolean isReady() {
        boolean ready = false;
        try {
            // Any exception from the SDK is logged and counts as not ready.
            ready = UnityAds.isReady(interstitialPlacementId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ready;
    }

    /**
     * Shows only when the placement is ready. The return value is a second isReady() check made
     * after the show call, not a record of whether show ran; an exception returns false.
     */
    public boolean showVideo() {
        try {
            if (isReady())
                UnityAds.show(mActivity, interstitialPlacementId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isReady();
    }
}
