/*
 * Shows a splash screen with the app forced to light mode, then opens MainPageActivity after one
 * second and finishes itself. Unless SharedPref already records the user as purchased, it creates
 * a BillingProcessor whose callbacks write that same text flag. The flag becomes true on a
 * purchase or on a restored matching product, and false on a billing error. The class also holds
 * Google Play Billing helpers that connect, query one in-app product, launch a purchase flow and
 * consume a purchase.
 */
package com.dorlalor.plantidentifier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.dorlalor.plantidentifier.Handler.MyAppCompat;
import com.dorlalor.plantidentifier.Handler.Session;
import com.dorlalor.plantidentifier.Handler.SharedPref;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends MyAppCompat {
    SharedPref prefs;
    Activity activity;
    Handler handler;
    BillingClient billingClient;

    String TAG = "TestInApp";

    private BillingProcessor billingProcessor;
    private boolean readyToPurchase = false;

    List<String> productIds;
    List<ProductDetails> productDetailsList;

    Button button2;
    private Session session;
    SharedPref sharedPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Sets the default night mode for the whole app, so every screen uses the light theme
        // whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO);
        sharedPref = new SharedPref(this);
        // Must run before next(), because initViews creates the handler that next() posts to.
        initViews();

        button2 = findViewById(R.id.button2);


        button2.setOnClickListener(v -> {

        });


        img = findViewById(R.id.imgBill);

        img.setOnClickListener(view -> {

        });
        session = new Session(this);

        Log.d("PurchasedDetail", sharedPref.getUserPurchased());

        // The purchase flag is stored as text, so only the exact string true skips billing setup.
        if (!sharedPref.getUserPurchased().equals("true")) {
            billingProcessor = new BillingProcessor(this, "YOUR_LICENSE_KEY", null, new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String s, PurchaseInfo purchaseInfo) {
                    Log.d("Purchased", s);
                    sharedPref.setUserPurchased("true");

                }

                @Override
                public void onPurchaseHistoryRestored() {
                    // Compares each owned product id with one specific id, and marks the user as
                    // purchased when it finds a match.
                    for (String sku : billingProcessor.listOwnedProducts())
                        if (sku.equals("com.dorlalor.plantidentifie")) {
                            sharedPref.setUserPurchased("true");

                        }
                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {

                    Log.d("Purchased", "billingError:\t" + errorCode);
                    // A billing error overwrites any stored purchase flag with false.
                    sharedPref.setUserPurchased("false");


                }

                @Override
                public void onBillingInitialized() {

                    // Records that the billing processor finished initialising.
                    readyToPurchase = true;

                }
            });
        }
        // Navigation is scheduled without waiting for any billing callback.
        next();
    }

    //this method will initialize the view...
    private void initViews() {
        prefs = new SharedPref(this);
        handler = new Handler();

        productIds = new ArrayList<>();
        productDetailsList = new ArrayList<>();

        // The same product id is hard-coded again in showProducts.
        productIds.add("lifetime1");


    }

    ImageView img;

    //this will connect the google play billing lib...
    void connectGooglePlayBilling() {

        Log.d(TAG, "connectGooglePlayBilling ");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult p0) {
                if (p0.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //get products to buy...
                    showProducts();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connectGooglePlayBilling();
            }
        });
    }

    //get the products that can be purchased...
    void showProducts() {
        Log.d(TAG, "showProducts ");

        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("lifetime1")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(
                params,
                (billingResult, queriedDetails) -> {
                    productDetailsList.clear();
                    Log.d(TAG, "Size " + queriedDetails.size());

                    handler.postDelayed(() -> {
                        productDetailsList.addAll(queriedDetails);

                        ProductDetails productDetails = queriedDetails.get(0);
                        String price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                        String name = productDetails.getName();

                    }, 2000);
                }
        );
    }

    //launch the billing flow...
    void launchPurchaseFlow(ProductDetails productDetails) {

        // Wraps the one ProductDetails into the list of product parameters that BillingFlowParams
        // requires.
        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                .setProductDetails(productDetails)
                                .build());

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // Launch the billing flow
        billingClient.launchBillingFlow(activity, billingFlowParams);


    }

    /**
     * The 1000 ms delay keeps the splash visible, and finish() removes the splash from the back
     * stack so Back does not return to it.
     */
    private void next() {
        //go to next activity {main one}
        handler.postDelayed(() -> {
            startActivity(new Intent(SplashActivity.this, MainPageActivity.class));
            finish();
        }, 1000);
    }

    void giveUserCoins(Purchase purchase) {

    }


    //verify the purchase...
    void verifyPurchase(Purchase purchase) {


        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            // At this point we should provide the billingClient user item...
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                giveUserCoins(purchase);
            }
        };

        billingClient.consumeAsync(consumeParams, listener);

    }
}
