/*
 * Wraps the AdMob rewarded-video instance obtained from MobileAds. Readiness is tracked in the
 * volatile isLoadVideo flag, which the listener sets on load and clears on open, start, close,
 * leaving the app or load failure. Construction posts setup to the UI thread, which registers the
 * listener and issues the first load; each close queues another load. Activity pause, resume and
 * destroy are forwarded to the SDK once the instance exists. showVideo either plays a ready video
 * or requests another, then returns the flag.
 */
package com.google.unity.nativeminh;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedVideoAds extends AdBase {
    private RewardedVideoAd mRewardedVideoAd;
    private volatile boolean isLoadVideo = false;

    protected RewardedVideoAds(Activity activity) {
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
        try {
            // Lifecycle calls can arrive before the posted initAd block has assigned
            // mRewardedVideoAd, so each one checks for null first.
            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.pause(mActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResumeActivity() {
        try {
            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.resume(mActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyActivity() {
        try {
            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.destroy(mActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressedActivity() {

    }

    /**
     * Public, and each call fetches the instance again, replaces its listener and issues another
     * load; the constructor has already called it once.
     */
    public void initAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
                    mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {
                            // Only this callback sets the flag to true. The others either clear it
                            // or, like onRewarded and onRewardedVideoCompleted, leave it alone.
                            isLoadVideo = true;
                            Log.d("SDK_TEST", "admob_video_isloaded");

                        }

                        @Override
                        public void onRewardedVideoAdOpened() {
                            isLoadVideo = false;
                        }

                        @Override
                        public void onRewardedVideoStarted() {
                            isLoadVideo = false;
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            // Reloading after close keeps the next video queued; the flag stays
                            // false until onRewardedVideoAdLoaded fires again.
                            isLoadVideo = false;
                            loadAd();
                        }

                        @Override
                        public void onRewarded(RewardItem rewardItem) {

                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                            isLoadVideo = false;
                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int errorCode) {
                            // A failed load is not retried here; the next showVideo call with
                            // nothing loaded requests one.
                            isLoadVideo = false;
                        }

                        @Override
                        public void onRewardedVideoCompleted() {

                        }
                    });
                    loadAd();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each load passes the AdMob rewarded unit ID and a new default request.
                    // Callers are initAd, the close callback and showVideo.
                    mRewardedVideoAd.loadAd(Config.ID_VIDEO_ADMOB,
                            new AdRequest.Builder().build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isReady() {
        return isLoadVideo;
    }

    public boolean showVideo() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the field directly, giving the same answer as isReady.
                    if (isLoadVideo) {
                        mRewardedVideoAd.show();
                    } else {
                        loadAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Returns the flag as read here. On the UI thread the block above has already run inline;
        // from another thread it may still be pending.
        return isLoadVideo;
    }
}
