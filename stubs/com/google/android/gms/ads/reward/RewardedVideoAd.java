// Stand-in for the AdMob SDK's RewardedVideoAd: a load fills on the main looper, a show prints
// the ad unit and then plays the ad through on the main looper; pause, resume and destroy are
// kept so that they can be seen.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * A class with public test fields here, whereas in the SDK RewardedVideoAd is an interface
 * obtained from MobileAds.
 */
public class RewardedVideoAd {
    public final Context context;
    public boolean paused;
    public boolean destroyed;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private String adUnitId;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Every load fills here; onRewardedVideoAdFailedToLoad is never called.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        main.post(() -> {
            loaded = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public void show() {
        if (!loaded) return;
        System.out.println("AdMob rewarded video shown: " + adUnitId);
        main.post(() -> {
            loaded = false;
            if (listener != null) {
                // Plays through with no user in between and never calls onRewarded, unlike the
                // SDK, which grants the reward when the video has been watched.
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
    }

    public void destroy(Context context) {
        destroyed = true;
    }
}
