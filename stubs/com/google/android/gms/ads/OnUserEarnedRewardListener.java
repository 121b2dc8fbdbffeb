/*
 * Stand-in for the Google Mobile Ads SDK, which no served package provides with these classes.
 * Only the members the app calls; ads load at once and are blank.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
