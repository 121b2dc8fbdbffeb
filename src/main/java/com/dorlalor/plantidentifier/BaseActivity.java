package com.dorlalor.plantidentifier;

import android.app.Activity;
import android.content.Intent;

import com.dorlalor.plantidentifier.Dialog.PurchaseDialog;
import com.dorlalor.plantidentifier.Handler.AppConfig;
import com.dorlalor.plantidentifier.Handler.MyAppCompat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Base of the screens that show ads. The interstitial is shared by every screen and shown over the
 * activity last passed to setActivity.
 */
public class BaseActivity extends MyAppCompat {

    /**
     * Static, so an interstitial started from any screen shows over the activity set last.
     * MainPageActivity sets itself on create and on resume.
     */
    static Activity activity;
    /**
     * Shared by all screens. It is null while none is loaded and again after one has been shown.
     */
    static InterstitialAd interstitialAd;
    /**
     * Set once a rewarded ad has granted its reward; the screen reads it when it resumes.
     */
    public boolean isAdShowed = false;

    public static void setActivity(Activity activity) {
        BaseActivity.activity = activity;
    }

    public void loadAd() {
        // The load is asynchronous. The ad can be used only by a later showInterstitial call.
        InterstitialAd.load(this, AppConfig.INTERSTITIAL_AD_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Shows the loaded interstitial; with none loaded yet, loads one for the next call.
     */
    public void showInterstitial() {
        if (interstitialAd == null) {
            loadAd();
            return;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                startGame();
            }
        });
        interstitialAd.show(activity);
        // An interstitial shows once, so the reference is dropped here. The next one is loaded
        // when this one is dismissed.
        interstitialAd = null;
    }

    /**
     * Called when an interstitial closes: loads the next one.
     */
    public void startGame() {
        loadAd();
    }

    /**
     * Offers the purchase, or a rewarded ad that unlocks the content once.
     */
    public void showRewarded() {
        PurchaseDialog dialog = new PurchaseDialog(this);
        dialog.show();
        dialog.listener = new PurchaseDialog.ClickListener() {
            @Override
            public void onAdClicked() {
                // Loaded only when asked for, so the ad appears after a network round trip.
                RewardedAd.load(BaseActivity.this, AppConfig.REWARDED_AD_ID, new AdRequest.Builder().build(),
                        new RewardedAdLoadCallback() {
                            @Override
                            public void onAdLoaded(RewardedAd ad) {
                                // isAdShowed turns true only when the reward is earned, not when
                                // the ad merely opens.
                                ad.show(BaseActivity.this, rewardItem -> isAdShowed = true);
                            }
                        });
            }

            @Override
            public void onPurchaseClicked() {
                startActivity(new Intent(BaseActivity.this, PremiumActivity.class));
            }
        };
    }
}
