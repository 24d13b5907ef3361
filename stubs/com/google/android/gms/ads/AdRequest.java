// Stand-in for the AdMob SDK's AdRequest: the stand-in's loads need nothing from it.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Builds an empty request; none of the SDK builder's targeting or test-device settings
         * exist here.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
