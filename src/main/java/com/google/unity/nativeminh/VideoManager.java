/*
 * Chooses which ad to show each time showAdsControl is called and owns the three network wrappers
 * it draws from. showAdsControl moves itself onto the UI thread, then picks by weekday. Monday
 * through Friday flip a coin between a five-step rewarded rotation and a four-step interstitial
 * rotation; weekends flip between a three-step popup rotation and a three-step video rotation.
 * Each rotation keeps its own counter field, and where a step checks AdMob readiness it falls back
 * to Unity Ads. Results flow back through the shared isShow field. Lifecycle events go to the
 * AdMob wrappers and back press goes to the Unity wrapper.
 */
package com.google.unity.nativeminh;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class VideoManager {
    /**
     * The three wrappers are created inside initAd's UI-thread block, so they are null until that
     * block has run; the lifecycle forwarders check for this.
     */
    InterstitialAds mInterstitialAds;
    RewardedVideoAds mRewardedVideoAds;
    UnityBase unity;

    /**
     * Rotation counters, one per show method. Each is incremented on every call and reset to 0 on
     * its last step, so it cycles 1..N: 3 for both weekend rotations, 4 for count_popup and 5 for
     * count_video.
     */
    int countpopweekend = 0;
    int countvidweekend = 0;
    Activity mActivity;
    int count_popup = 0;
    /**
     * Shared by all four rotations and by showAdsControl. Each resets it to false before choosing,
     * so a step that throws returns false.
     */
    boolean isShow = false;
    int count_video = 0;

    public VideoManager(Activity mActivity) {
        this.mActivity = mActivity;
        initAd();
    }

    /**
     * Exceptions from AdMob initialization are dropped; the wrappers are still constructed
     * afterwards.
     */
    public void initFirstAd() {
        try {
            MobileAds.initialize(mActivity, Config.ID_APP_ADMOB);
        } catch (Exception e) {

        }
    }

    /**
     * Running everything in one UI-thread block makes MobileAds initialization come before the
     * interstitial and rewarded wrappers are built, and each wrapper then posts its own setup.
     */
    public void initAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initFirstAd();
                mInterstitialAds = new InterstitialAds(mActivity);
                mRewardedVideoAds = new RewardedVideoAds(mActivity);
                unity = new UnityBase(mActivity);
            }
        });
    }

    private boolean showInterstitial() {
        isShow = false;
        // showAdsControl calls this on the UI thread, where runOnUiThread runs the block inline, so
        // isShow carries its result.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Trace: calls 1 to 3 try the AdMob interstitial first and fall back to Unity.
                    // Call 4 always uses Unity and resets the counter to 0, so call 5 is step 1
                    // again.
                    count_popup++;
                    if (count_popup == 1) {
                        if (mInterstitialAds.isReady()) {
                            isShow = mInterstitialAds.showInterstitial();
                        } else {
                            isShow = unity.showVideo();
                        }

                    }
                    if (count_popup == 2) {
                        if (mInterstitialAds.isReady()) {
                            isShow = mInterstitialAds.showInterstitial();
                        } else {
                            isShow = unity.showVideo();
                        }
                    }
                    if (count_popup == 3) {

                        if (mInterstitialAds.isReady()) {
                            isShow = mInterstitialAds.showInterstitial();
                        } else {
                            isShow = unity.showVideo();
                        }
                    }
                    if (count_popup == 4) {
                        count_popup = 0;
                        // The last step skips AdMob even when an interstitial is loaded.
                        isShow = unity.showVideo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return isShow;
    }


    private boolean showVideo() {
        isShow = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Trace: steps 1, 2 and 4 prefer the AdMob rewarded video and fall back to
                    // Unity. Steps 3 and 5 always use Unity, and step 5 resets the counter so the
                    // sixth call starts at step 1.
                    count_video++;
                    if (count_video == 1) {
                        if (mRewardedVideoAds.isReady()) {
                            isShow = mRewardedVideoAds.showVideo();
                        } else {
                            isShow = unity.showVideo();
                        }
                    }
                    if (count_video == 2) {
                        if (mRewardedVideoAds.isReady()) {
                            isShow = mRewardedVideoAds.showVideo();
                        } else {
                            isShow = unity.showVideo();
                        }
                    }
                    if (count_video == 3) {
                        isShow = unity.showVideo();
                    }
                    if (count_video == 4) {
                        if (mRewardedVideoAds.isReady()) {
                            isShow = mRewardedVideoAds.showVideo();
                        } else {
                            isShow = unity.showVideo();
                        }
                    }
                    if (count_video == 5) {
                        count_video = 0;
                        isShow = unity.showVideo();
                    }

                } catch (Exception e) {

                }
            }
        });
        return isShow;
    }

    private boolean showPopupWeekend() {
        isShow = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    countpopweekend++;
                    if (countpopweekend == 1) {
                        if (mInterstitialAds.isReady()) {
                            isShow = mInterstitialAds.showInterstitial();
                        } else {
                            isShow = unity.showVideo();
                        }
                    }
                    if (countpopweekend == 2) {
                        // This step picks AdMob or Unity at random without checking readiness. If
                        // AdMob is picked with nothing loaded, showInterstitial only requests a
                        // load and returns false.
                        if (new Random().nextBoolean()) {
                            isShow = mInterstitialAds.showInterstitial();
                        } else {
                            isShow = unity.showVideo();
                        }
                    }
                    if (countpopweekend == 3) {
                        // The counter is reset before the show attempt, so the next call is step 1
                        // even if this one throws.
                        countpopweekend = 0;
                        if (mInterstitialAds.isReady()) {
                            isShow = mInterstitialAds.showInterstitial();
                        } else {
                            isShow = unity.showVideo();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        return isShow;
    }

    private boolean showVideoWeekend() {
        isShow = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    countvidweekend++;
                    if (countvidweekend == 1) {
                        if (mRewardedVideoAds.isReady()) {
                            isShow = mRewardedVideoAds.showVideo();
                        } else {
                            isShow = unity.showVideo();
                        }

                    }
                    // The middle step always goes to Unity, whatever AdMob has loaded.
                    if (countvidweekend == 2) {
                        isShow = unity.showVideo();
                    }
                    if (countvidweekend == 3) {
                        countvidweekend = 0;
                        if (mRewardedVideoAds.isReady()) {
                            isShow = mRewardedVideoAds.showVideo();
                        } else {
                            isShow = unity.showVideo();
                        }
                    }
                } catch (Exception e) {

                }

            }
        });
        return isShow;
    }

    public boolean showAdsControl() {
        // The show helpers read isShow right after runOnUiThread, which holds the block's result
        // only when the block ran inline. That is why the whole decision has to run on the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // From another thread the whole call runs on the UI thread and its result is awaited.
            FutureTask<Boolean> onUiThread = new FutureTask<>(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return showAdsControl();
                }
            });
            mActivity.runOnUiThread(onUiThread);
            try {
                // get() blocks the calling thread until the UI thread has run the nested call; an
                // interruption or an exception from it returns false.
                return onUiThread.get();
            } catch (Exception e) {
                return false;
            }
        }
        isShow = false;
        try {
            // Calendar.getInstance() uses the default time zone, so the weekday is the device's
            // local day.
            int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

            // Weekends use their own rotation of ad networks
            switch (dayOfWeek) {
                case Calendar.MONDAY:
                    // Every weekday case uses the same coin flip: true advances the rewarded
                    // rotation and false the interstitial rotation. Only the rotation picked moves
                    // its counter.
                    if (new Random().nextBoolean()) {
                        isShow = showVideo();
                    } else {
                        isShow = showInterstitial();
                    }
                    break;
                case Calendar.TUESDAY:
                    if (new Random().nextBoolean()) {
                        isShow = showVideo();
                    } else {
                        isShow = showInterstitial();
                    }
                    break;
                case Calendar.WEDNESDAY:
                    if (new Random().nextBoolean()) {
                        isShow = showVideo();
                    } else {
                        isShow = showInterstitial();
                    }
                    break;
                case Calendar.THURSDAY:
                    if (new Random().nextBoolean()) {
                        isShow = showVideo();
                    } else {
                        isShow = showInterstitial();
                    }
                    break;
                case Calendar.FRIDAY:
                    if (new Random().nextBoolean()) {
                        isShow = showVideo();
                    } else {
                        isShow = showInterstitial();
                    }
                    break;
                case Calendar.SATURDAY:
                    if (new Random().nextBoolean()) {
                        // Weekend coin flip: true advances the popup rotation and false the video
                        // rotation, each with its own counter separate from the weekday ones.
                        isShow = showPopupWeekend();
                    } else {
                        isShow = showVideoWeekend();
                    }
                    break;
                case Calendar.SUNDAY:
                    if (new Random().nextBoolean()) {
                        isShow = showPopupWeekend();
                    } else {
                        isShow = showVideoWeekend();
                    }
                    break;
            }
        } catch (Exception e) {

        }
        // Returns false when the chosen step showed nothing or an exception was dropped above.
        return isShow;
    }


    /**
     * Unity is not sent start, stop, pause, resume or destroy; the only event it receives is back
     * press.
     */
    public void onStartActivity() {
        if (mInterstitialAds != null)
            mInterstitialAds.onStartActivity();
        if (mRewardedVideoAds != null)
            mRewardedVideoAds.onStartActivity();
    }

    public void onStopActivity() {
        if (mInterstitialAds != null)
            mInterstitialAds.onStopActivity();
        if (mRewardedVideoAds != null)
            mRewardedVideoAds.onStopActivity();
    }

    public void onPauseActivity() {
        if (mInterstitialAds != null)
            mInterstitialAds.onPauseActivity();
        if (mRewardedVideoAds != null)
            mRewardedVideoAds.onPauseActivity();
    }

    public void onResumeActivity() {
        if (mInterstitialAds != null)
            mInterstitialAds.onResumeActivity();
        if (mRewardedVideoAds != null)
            mRewardedVideoAds.onResumeActivity();

    }

    public void onDestroyActivity() {
        if (mInterstitialAds != null)
            mInterstitialAds.onDestroyActivity();
        if (mRewardedVideoAds != null)
            mRewardedVideoAds.onDestroyActivity();
    }

    public void onBackPressedActivity() {
        // The null check covers a back press that arrives before initAd's block has created the
        // wrapper.
        if (unity != null)
            unity.onBackPressedActivity();
    }
}
