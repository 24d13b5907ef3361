/*
 * Drives the Vungle SDK on its own. Construction starts initialization and, through a Handler,
 * schedules a load of both placements 20 seconds later. Loads run only while the SDK reports
 * itself initialized, and plays only when a placement can be played. On an error, code 11 retries
 * the load, code 9 re-runs initialization and a play error with code 10 calls showAd again. showAd
 * orders the video and popup placements by a coin flip and plays the first one ready; otherwise it
 * requests both and returns false. Every finished ad requests both again.
 */
package com.google.unity.nativeminh;

import android.app.Activity;
import android.os.Handler;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Random;

public class VungleBase {
    /**
     * Shared by every playAd call; showAd sets its orientation before each attempt.
     */
    public AdConfig mAdConfig = new AdConfig();
    private int countTrial = 0;
    private Activity mActivity;

    public VungleBase(Activity activity) {
        this.mActivity = activity;
        initVungle();
        try {
            // The no-argument Handler binds to the calling thread's Looper, so the constructor
            // needs a thread that has one. Without one the Handler constructor throws and the
            // empty catch drops the delayed load.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs once after the delay. loadAdVideo and loadAdPopup each skip their
                    // request unless Vungle.isInitialized() is true by then.
                    loadAd();
                }
            }, 20000);
        } catch (Exception e) {
        }
    }

    /**
     * An init error with code 9 retries init at most three times. countTrial returns to 0 on
     * success or at the error after the third retry, so a later code 9 gets three more tries.
     */
    private void initVungle() {
        try {
            Vungle.init(Config.ID_APP_VUNGLE, mActivity.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    countTrial = 0;
                }

                @Override
                public void onError(VungleException exception) {
                    try {
                        // Trace from countTrial 0: three code-9 errors retry with counts 1, 2 and
                        // 3, and a fourth error of any code sees 3 and resets to 0. A non-9 error
                        // below 3 leaves the count as it is.
                        if (exception.getExceptionCode() == 9 && countTrial < 3) {
                            countTrial++;
                            initVungle();
                        } else if (countTrial >= 3) {
                            countTrial = 0;
                        }
                    } catch (ClassCastException cex) {
                        cex.printStackTrace();
                    }
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAd() {
        // The two placement loads are independent, and each checks initialization itself.
        loadAdVideo();
        loadAdPopup();
    }

    public void loadAdVideo() {
        try {
            if (Vungle.isInitialized()) {
                Vungle.loadAd(Config.ID_VIDEO_VUNGLE, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String id) {
                    }

                    @Override
                    public void onError(String id, VungleException exception) {
                        try {
                            // Code 11 requests this same placement again at once. Code 9 re-runs
                            // initialization without reloading here. Other codes end here.
                            if (exception.getExceptionCode() == 11) {
                                loadAdVideo();
                            }
                            if (exception.getExceptionCode() == 9) {
                                initVungle();
                            }
                        } catch (ClassCastException cex) {
                            cex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAdPopup() {
        try {
            if (Vungle.isInitialized()) {
                Vungle.loadAd(Config.ID_POPUP_VUNGLE, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String id) {
                    }

                    @Override
                    public void onError(String id, VungleException exception) {
                        try {
                            // Same error handling as loadAdVideo, applied to the popup placement.
                            if (exception.getExceptionCode() == 11) {
                                loadAdPopup();
                            }
                            if (exception.getExceptionCode() == 9) {
                                initVungle();
                            }
                        } catch (ClassCastException cex) {
                            cex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isReadyVideo() {
        boolean isReady = false;
        try {
            // Exceptions from canPlayAd are logged and treated as not playable.
            isReady = Vungle.canPlayAd(Config.ID_VIDEO_VUNGLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isReady;
    }

    private boolean isReadyPopup() {
        boolean isReady = false;
        try {
            isReady = Vungle.canPlayAd(Config.ID_POPUP_VUNGLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isReady;
    }

    public boolean showAd() {
        // Set on the shared config before every attempt, so both placements play with the same
        // orientation value.
        mAdConfig.setAdOrientation(60);
        try {
            // Example: true tries video then popup, false tries popup then video. If neither is
            // playable, both loads are requested and false is returned, so a later call can
            // succeed once a load completes.
            if (new Random().nextBoolean()) {
                if (isReadyVideo()) {
                    Vungle.playAd(Config.ID_VIDEO_VUNGLE, mAdConfig, mPlayAdCallback);
                    return true;
                } else if (isReadyPopup()) {
                    Vungle.playAd(Config.ID_POPUP_VUNGLE, mAdConfig, mPlayAdCallback);
                    return true;
                } else {
                    loadAd();
                    return false;
                }
            } else {
                if (isReadyPopup()) {
                    Vungle.playAd(Config.ID_POPUP_VUNGLE, mAdConfig, mPlayAdCallback);
                    return true;
                } else if (isReadyVideo()) {
                    Vungle.playAd(Config.ID_VIDEO_VUNGLE, mAdConfig, mPlayAdCallback);
                    return true;
                } else {
                    loadAd();
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private PlayAdCallback mPlayAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String id) {
        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
            // Every ending, completed or not, requests both placements again so the next showAd
            // has something to play.
            loadAd();
        }

        @Override
        public void onError(String id, VungleException exception) {
            try {
                if (exception.getExceptionCode() == 9) {
                    initVungle();
                }
                // Code 10 calls showAd again, which makes a new coin flip and plays whichever
                // placement is ready, or loads both and returns false.
                if (exception.getExceptionCode() == 10) {
                    showAd();

                }
            } catch (ClassCastException cex) {
                cex.printStackTrace();
            }
        }

        @Override
        public void onAdEnd(String id) {
        }

        @Override
        public void onAdClick(String id) {

        }

        @Override
        public void onAdRewarded(String id) {

        }

        @Override
        public void onAdLeftApplication(String id) {

        }
    };
}
