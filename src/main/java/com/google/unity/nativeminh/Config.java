/*
 * Holds the constants the ad classes read: each network's app ID, passed when its SDK is
 * initialized, and the AdMob ad unit IDs and Vungle placement IDs used to load, check and play
 * ads.
 */
package com.google.unity.nativeminh;

public class Config {

    public static final String ID_APP_ADMOB = "YOUR_ADMOB_APP_ID";
    public static final String ID_APP_UNITY = "YOUR_UNITY_GAME_ID";
    public static final String ID_APP_VUNGLE = "YOUR_VUNGLE_APP_ID";

    public static final String ID_POPUP_ADMOB = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String ID_VIDEO_ADMOB = "YOUR_ADMOB_REWARDED_UNIT_ID";
    public static final String ID_BANNER_ADMOB = "";
    public static final String ID_POPUP_VUNGLE = "YOUR_VUNGLE_POPUP_PLACEMENT_ID";
    public static final String ID_VIDEO_VUNGLE = "YOUR_VUNGLE_VIDEO_PLACEMENT_ID";
}
