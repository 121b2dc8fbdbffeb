/*
 * Shows the premium screen: a three-page intro pager with dot indicators, plus plan rows that each
 * start a Google Play billing flow through the AnjLab BillingProcessor. The activity is the
 * processor's IBillingHandler, so purchase, restore, error and ready results come back to the
 * callback methods here. A successful purchase or a matching restored product sets both the static
 * purchased field and the flag kept in SharedPref. The processor is created and initialized in
 * onCreate and released in onDestroy.
 */
package com.dorlalor.plantidentifier;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.dorlalor.plantidentifier.Handler.SharedPref;

public class PremiumActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    AppCompatButton btnFreeSubscribe;
    private BillingProcessor billingProcessor;
    private boolean readyToPurchase = false;
    /**
     * Static, so the value belongs to the process rather than to one activity instance and
     * outlives this screen; only the purchase and restore callbacks below set it, always to
     * "true".
     */
    public static String purchased = "";

    ImageView imgClose;

    ViewPager viewPager;

    LinearLayout indicatior1, indicatior2, indicatior3;

    LinearLayoutCompat linearWeekly, linearMonthly, linearYearly, linearLifeTime;

    SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        sharedPref = new SharedPref(this);

        // Passing this activity as the handler routes every billing result to the callback methods
        // below; initialize() opens the connection, and onBillingInitialized reports when it is
        // ready.
        billingProcessor = BillingProcessor.newBillingProcessor(this, "YOUR_PLAY_LICENSE_KEY", this);
        billingProcessor.initialize();

        btnFreeSubscribe = findViewById(R.id.btnFreeSubscribe);
        indicatior1 = findViewById(R.id.indicatior1);
        indicatior2 = findViewById(R.id.indicatior2);
        indicatior3 = findViewById(R.id.indicatior3);

        viewPager = findViewById(R.id.viewPager);
        linearWeekly = findViewById(R.id.linearWeekly);
        linearMonthly = findViewById(R.id.linearMonthly);
        linearYearly = findViewById(R.id.linearYearly);
        linearLifeTime = findViewById(R.id.linearLifetime);

        // The adapter supplies exactly three IntroFragment pages, matching the three indicator
        // dots handled by activeTab.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This runs on every scroll frame, not just when a page settles, and position is
                // the leftmost page in view. Dragging from page 0 toward 1 keeps dot 0 green until
                // page 1 fills the screen, while dragging back from 1 toward 0 turns dot 0 green
                // at once.
                activeTab(position);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // This button starts the same subscription product as the monthly row, so both paths lead
        // to one purchase flow.
        btnFreeSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PremiumActivity.this, "Please wait!", Toast.LENGTH_SHORT).show();
                billingProcessor.subscribe(PremiumActivity.this, "plant.monthly.sub");
            }
        });

        linearWeekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PremiumActivity.this, "Please wait!", Toast.LENGTH_SHORT).show();
                billingProcessor.subscribe(PremiumActivity.this, "plant.weekly.sub");
            }
        });

        linearMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PremiumActivity.this, "Please wait!", Toast.LENGTH_SHORT).show();
                billingProcessor.subscribe(PremiumActivity.this, "plant.monthly.sub");
            }
        });

        linearYearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PremiumActivity.this, "Please wait!", Toast.LENGTH_SHORT).show();
                billingProcessor.subscribe(PremiumActivity.this, "plant.yearly");
            }
        });

        // The lifetime row calls purchase() for a one-time product; the other rows use
        // subscribe().
        linearLifeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PremiumActivity.this, "Please wait!", Toast.LENGTH_SHORT).show();
                billingProcessor.purchase(PremiumActivity.this, "lifetime1");
            }
        });

        imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The null check keeps this teardown from failing if onCreate never got as far as creating
        // the processor.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        // Any productId is handled the same way, so every plan unlocks the same single flag.
        Log.d("Purchased", productId);
        purchased = "true";
        sharedPref.setUserPurchased("true");
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Only an exact match against this one product ID sets the flag. Other owned products are
        // skipped, and there is no branch that clears an existing flag.
        for (String sku : billingProcessor.listOwnedProducts()) {
            if (sku.equals("com.dorlalor.plantidentifie")) {
                sharedPref.setUserPurchased("true");
                purchased = "true";
                Log.d("Purchased", "billing:\t" + sku);
            }
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.d("Purchased", "billingError:\t" + errorCode);
        // Any billing error overwrites the stored flag with "false", whatever it held before.
        sharedPref.setUserPurchased("false");
    }

    @Override
    public void onBillingInitialized() {
        readyToPurchase = true;
    }

    /**
     * Paints the dot for pos green and the other two white. Any pos other than 0, 1 or 2 matches
     * no case and leaves all three dots unchanged.
     */
    private void activeTab(int pos) {
        switch (pos) {
            case 0:
                indicatior1.setBackground(getResources().getDrawable(R.drawable.green_circle));
                indicatior2.setBackground(getResources().getDrawable(R.drawable.white_circle));
                indicatior3.setBackground(getResources().getDrawable(R.drawable.white_circle));
                break;
            case 1:
                indicatior2.setBackground(getResources().getDrawable(R.drawable.green_circle));
                indicatior1.setBackground(getResources().getDrawable(R.drawable.white_circle));
                indicatior3.setBackground(getResources().getDrawable(R.drawable.white_circle));
                break;
            case 2:
                indicatior3.setBackground(getResources().getDrawable(R.drawable.green_circle));
                indicatior2.setBackground(getResources().getDrawable(R.drawable.white_circle));
                indicatior1.setBackground(getResources().getDrawable(R.drawable.white_circle));
                break;
        }
    }

    /**
     * The page count is fixed at 3, and getItem builds each page from its index through
     * IntroFragment.getInstance. Raising the count would also need new cases in activeTab to light
     * extra dots.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return IntroFragment.getInstance(position);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
