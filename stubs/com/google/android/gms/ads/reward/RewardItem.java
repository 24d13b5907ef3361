// Stand-in for the AdMob SDK's RewardItem: the app reads nothing of it.
package com.google.android.gms.ads.reward;

/**
 * Declares neither getType nor getAmount, which the SDK's RewardItem has.
 */
public interface RewardItem {
}
