/*
 * Stand-in for the Google Mobile Ads SDK, which no served package provides with these classes.
 * Only the members the app calls; ads load at once and are blank.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * The full-screen ad: it covers the app, grants the reward of a rewarded ad, and closes at once.
 */
public class AdActivity extends Activity {
    private static FullScreenContentCallback callback;
    private static OnUserEarnedRewardListener rewardListener;

    public static void show(Activity activity, FullScreenContentCallback contentCallback,
                            OnUserEarnedRewardListener earnedRewardListener) {
        callback = contentCallback;
        rewardListener = earnedRewardListener;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }

    /**
     * Hands a loaded ad to its load callback on the main thread, as the SDK does.
     */
    public static <AdT> void deliver(AdLoadCallback<AdT> loadCallback, AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This stub grants the reward and closes at once, showing nothing, unlike the SDK, which
        // shows the ad until dismissed.
        super.onCreate(savedInstanceState);
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem() {
            });
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FullScreenContentCallback closed = callback;
        callback = null;
        rewardListener = null;
        if (closed != null) {
            closed.onAdDismissedFullScreenContent();
        }
    }
}
