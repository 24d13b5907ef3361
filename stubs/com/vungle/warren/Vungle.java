// Stand-in for the Vungle SDK: init starts with nothing loaded and succeeds on the main looper; a
// load fills its placement on the main looper; a play prints the placement and then plays the ad
// through on the main looper, which uses it up. The last init callback is kept so that its errors
// can be driven.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    /**
     * A test hook with no SDK counterpart.
     */
    public static InitCallback initCallback;
    private static final Set<String> loaded = new HashSet<>();
    private static boolean initialized;

    /**
     * The app ID and context are ignored, init always succeeds, and onAutoCacheAdAvailable is
     * never called here.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        initCallback = callback;
        loaded.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Fills even before init here, whereas the SDK's loadAd reports an error to the callback when
     * Vungle is not initialised.
     */
    public static void loadAd(String placementId, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        // A placement with nothing loaded returns silently here, while the SDK reports it through
        // the callback's onError.
        if (!loaded.contains(placementId)) return;
        System.out.println("Vungle ad shown: placement " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded.remove(placementId);
            callback.onAdStart(placementId);
            // Always completed and never clicked; onAdEnd(String) and onAdRewarded are never
            // called here.
            callback.onAdEnd(placementId, true, false);
        });
    }
}
