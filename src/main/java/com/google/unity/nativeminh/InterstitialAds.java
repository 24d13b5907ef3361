/*
 * Wraps one AdMob interstitial ad. A volatile isLoaded flag is set by the listener when an ad
 * arrives and cleared when loading fails, the ad opens, the user leaves the app or the ad closes.
 * Construction posts setup to the UI thread; that setup creates the ad once and then requests the
 * first ad. Closing an ad requests a new one so the next is preloaded. loadAd and showInterstitial
 * also post their SDK calls to the UI thread, while isReady only reads the flag.
 */
package com.google.unity.nativeminh;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAds extends AdBase {

    private InterstitialAd interstitialAd;
    /**
     * Volatile so that a read from any thread sees the latest value written by the listener
     * callbacks.
     */
    private volatile boolean isLoaded = false;

    protected InterstitialAds(Activity activity) {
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

    private void initAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The null check stops a repeated run from replacing the ad and its listener;
                    // only the load request below repeats.
                    if (interstitialAd == null) {
                        interstitialAd = new InterstitialAd(mActivity);
                        interstitialAd.setAdUnitId(Config.ID_POPUP_ADMOB);
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // The flag is cleared and a new load requested so that one ad
                                // stays queued for the next show; isReady stays false until
                                // onAdLoaded fires again.
                                isLoaded = false;
                                loadAd();
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdLoaded() {
                                isLoaded = true;
                                Log.d("SDK_TEST", "admob_inter_isloaded");
                                super.onAdLoaded();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {

                                // A failed load is not retried here; the next showInterstitial
                                // call with nothing loaded issues a new request.
                                isLoaded = false;
                                super.onAdFailedToLoad(errorCode);
                            }

                            @Override
                            public void onAdLeftApplication() {
                                isLoaded = false;
                                super.onAdLeftApplication();
                            }

                            @Override
                            public void onAdOpened() {
                                // Opening uses up the loaded ad, so isReady reports false while it
                                // is on screen.
                                isLoaded = false;
                                super.onAdOpened();
                            }
                        });
                    }
                    loadAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Builds a fresh default request on each call. It depends on initAd's block
                    // having already created interstitialAd; both are posted to the UI thread in
                    // the order they were called.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public boolean isReady() {
        return isLoaded;
    }

    public boolean showInterstitial() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // A show attempt with nothing loaded becomes a load request, so a later call
                    // can succeed.
                    if (isReady()) {
                        interstitialAd.show();
                    } else {
                        loadAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Returns the flag as read here. Called on the UI thread, the block above has already run
        // inline; called from another thread, it may not have run yet.
        return isLoaded;
    }

}
