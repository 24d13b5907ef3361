/*
 * Declares the contract that every ad wrapper meets. The constructor stores the activity once for
 * subclasses, and each subclass implements one hook for each of six activity events, from start
 * through back press.
 */
package com.google.unity.nativeminh;

import android.app.Activity;

/**
 * Base of the ad wrappers that VideoManager creates: holds the activity and receives the
 * lifecycle calls that VideoManager forwards.
 */
public abstract class AdBase {
    protected Activity mActivity;

    protected AdBase(Activity activity) {
        this.mActivity = activity;
    }

    public abstract void onStartActivity();

    public abstract void onStopActivity();

    public abstract void onPauseActivity();

    public abstract void onResumeActivity();

    public abstract void onDestroyActivity();

    public abstract void onBackPressedActivity();
}
