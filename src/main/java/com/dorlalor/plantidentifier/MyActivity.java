package com.dorlalor.plantidentifier;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Camera preview screen that also shows a banner ad and an interstitial retry button;
 * showInterstitial, loadAd and setActivity come from BaseActivity.
 */
public class MyActivity extends BaseActivity {
    private static final String TAG = "MyActivityAd";


    private InterstitialAd interstitialAd;
    /**
     * This is the same app-pub prefix that the banner line marks as a test ad id.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private AdView mAdView;

    private static final long GAME_LENGTH_MILLISECONDS = 3000;

    /** Is the game currently in progress? **/
    private boolean gameIsInProgress;

    PreviewView previewView;
    private ImageCapture imageCapture;

    private Button retryButton;




    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        previewView = findViewById(R.id.previewView);
        setActivity(MyActivity.this);
        Preview preview = new Preview.Builder().build();
        // The preview and capture use cases are bound to this screen's lifecycle once the camera
        // provider is ready.
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        imageCapture = new ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build();
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        future.addListener(() -> {
            try {
                future.get().bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture);
            } catch (Exception e) {
                Log.d("camera", "camera not started: " + e);
            }
        }, ContextCompat.getMainExecutor(this));



        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // This AdView is configured but never attached; the ad shown is the layout's adView loaded
        // below.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111"); //test ad id
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Show the "retry" button, which tries to show an interstitial.
        retryButton = findViewById(R.id.retry_button);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showInterstitial();
            }
        });



    }
    /**
     * Attaches logging listeners to the banner; nothing in this screen calls it, so these events
     * are not logged.
     */
    private void loadBanner() {

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.i(TAG, "onAdLoaded Banner");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.i(TAG, "onAdFailedToLoad banner");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.i(TAG, "onAdOpened banner");
            }


            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.i(TAG, "onAdClicked banner");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.i(TAG, "onAdClosed banner");
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Loads an interstitial only when none is held, then hides retry until the next round.
     */
    @Override
    public void startGame() {

        // Load the interstitial if none is loaded yet.
        if (interstitialAd == null) {
            loadAd();
        }


        // Hide the retry button.
        retryButton.setVisibility(View.INVISIBLE);
    }

}
