// Stand-in for the AdMob SDK's InterstitialAd: a load fills on the main looper (the next failLoads
// loads find no fill), a show prints the ad unit and then opens and closes the ad on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;
    /**
     * A test hook with no SDK counterpart: each of the next failLoads loads fails.
     */
    public static int failLoads;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
        main.post(() -> {
            if (failLoads > 0) {
                failLoads--;
                // 3 is the SDK's no-fill error code, AdRequest.ERROR_CODE_NO_FILL, which this
                // AdRequest does not declare.
                if (listener != null) listener.onAdFailedToLoad(3);
                return;
            }
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        System.out.println("AdMob interstitial shown: " + adUnitId);
        main.post(() -> {
            loaded = false;
            if (listener != null) {
                listener.onAdOpened();
                // Opened and closed back to back with no user in between, unlike the SDK, where
                // the close comes when the user dismisses the ad.
                listener.onAdClosed();
            }
        });
    }
}
