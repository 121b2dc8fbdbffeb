/*
 * Shows the details of one plant, taken either from the server by the "plantId" extra or from
 * PlantAdapter.PLANT_SELECTED, and binds it into text views and two horizontal lists in bindData.
 * The favourite toggle compares the plant id with the favourites loaded from SharedPref at
 * startup, then adds or removes the shared favorite object that bindData fills. For the review
 * prompt, getReviewInfo requests a ReviewInfo in the background, and rating() calls
 * startReviewFlow four seconds later unless the stored rate status contains "saved". A successful
 * review flow or a tap on the rating dialog's rate button stores "saved". onDestroy cancels any
 * delayed review call that is still pending.
 */
package com.dorlalor.plantidentifier;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.CommonDiseaseAdapter;
import com.dorlalor.plantidentifier.Adapter.ImageAdapter;
import com.dorlalor.plantidentifier.Adapter.PlantAdapter;
import com.dorlalor.plantidentifier.Api.RetrofitClient;
import com.dorlalor.plantidentifier.Handler.MyAppCompat;
import com.dorlalor.plantidentifier.Handler.SharedPref;
import com.dorlalor.plantidentifier.Model.Favorite;
import com.dorlalor.plantidentifier.Model.Image;
import com.dorlalor.plantidentifier.Model.Plant;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.suddenh4x.ratingdialog.AppRating;
import com.suddenh4x.ratingdialog.buttons.RateDialogClickListener;
import com.suddenh4x.ratingdialog.preferences.RatingThreshold;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreDetailsActivity extends MyAppCompat {

    TextView tvPlantName, tvPlantLatinName, tvGeneralInformation,tvLight, tvWater, tvTemp, tvSoil, tvFertilizer, tvIsGood, tvSun, tvDifficulty,
            tvContainer, tvCommonDisease, tvAverageTemp, tvIsWeed, tvPoison;
    TextView tvHumidity, tvFavorite;
    ShimmerFrameLayout shimmerFrameLayout;
    ImageView imgClose, imgSave;
    LinearLayoutCompat linearFavorite, linearShare, layoutFaq;
    RecyclerView rvPlantsImages, rvDisease, rvFaq;
    /**
     * Replaced in onCreate by the intent extra, so it is null when the extra is absent, and that
     * picks the data source.
     */
    String plantId = "";
    public static boolean isMoreInfoShowed;
    /**
     * True while the shown plant is in the stored favourites; bindData sets it and the favourite
     * click flips it.
     */
    boolean isFavorite = false;
    /**
     * One instance reused for both add and remove; its fields are filled only in bindData.
     */
    Favorite favorite = new Favorite();
    SharedPref sharedPref;
    Plant plant = new Plant();
    String imgSrc = "";
    /**
     * A snapshot taken in onCreate that bindData only reads; favourite clicks change SharedPref
     * but not this list.
     */
    ArrayList<Favorite> favoriteList = new ArrayList<>();
    /**
     * A no-argument Handler uses the looper of the constructing thread, here the main thread, so
     * the delayed review call runs on the UI thread.
     */
    private final Handler handler = new Handler();
    private ReviewManager reviewManager;
    /**
     * Stays null until the request in getReviewInfo succeeds; startReviewFlow checks it before
     * launching.
     */
    ReviewInfo reviewInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_details);
        plantId = getIntent().getStringExtra("plantId");

        tvPlantName = findViewById(R.id.tvPlantName);
        linearShare = findViewById(R.id.linearShare);
        linearFavorite = findViewById(R.id.linearFavorite);
        shimmerFrameLayout = findViewById(R.id.shimmerFrameLayout);
        tvPlantLatinName = findViewById(R.id.tvPlantLatinName);
        tvGeneralInformation = findViewById(R.id.tvGeneralInformation);
        tvIsGood = findViewById(R.id.tvIsGood);
        tvSun = findViewById(R.id.tvSun);
        tvDifficulty = findViewById(R.id.tvDifficulty);
        tvAverageTemp = findViewById(R.id.tvAverageTemp);
        tvIsWeed = findViewById(R.id.tvIsWeed);
        tvPoison = findViewById(R.id.tvPoison);
        tvHumidity = findViewById(R.id.tvHumidity);
        tvSoil = findViewById(R.id.tvSoil);
        tvContainer = findViewById(R.id.tvContainer);
        tvFertilizer = findViewById(R.id.tvFertilizer);
        tvWater = findViewById(R.id.tvWater);
        tvLight = findViewById(R.id.tvLight);
        tvTemp = findViewById(R.id.tvTemp);
        imgClose = findViewById(R.id.imgClose);
        rvPlantsImages = findViewById(R.id.rvPlantsImages);
        rvDisease = findViewById(R.id.rvDisease);
        rvFaq = findViewById(R.id.rvFaq);
        tvCommonDisease = findViewById(R.id.tvCommonDisease);
        layoutFaq = findViewById(R.id.layoutFaq);
        imgSave = findViewById(R.id.imgSave);
        tvFavorite = findViewById(R.id.tvFavorite);
        // This instance stores and reads the rate status, while favourites go through the static
        // SharedPref.getSharedPref accessor.
        sharedPref = new SharedPref(this);




        // Only schedules the check; the four-second delay gives getReviewInfo, called later in
        // onCreate, time to fill reviewInfo first.
        rating();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });




        // the favorite list must be loaded before bindData checks it
        if (SharedPref.getSharedPref(this).getFavorite() != null) {
            // Assigns only a non-empty stored list, so the empty list from the field initializer
            // is kept otherwise; the cast requires the stored list to be an ArrayList.
            if (SharedPref.getSharedPref(this).getFavorite().size() > 0)
                favoriteList = (ArrayList<Favorite>) SharedPref.getSharedPref(this).getFavorite();
        }
        // A plantId extra is loaded from the server; without one the plant already held in
        // PlantAdapter.PLANT_SELECTED is bound.
        if (plantId != null) {
            getData();
        } else {
            bindData(PlantAdapter.PLANT_SELECTED);
        }
        // Must run after reviewManager can be created; it also assigns reviewManager itself, which
        // the end of onCreate then replaces.
        getReviewInfo();

        // The icon, the label, isFavorite and the stored list change together, so the screen
        // matches what is saved.
        linearFavorite.setOnClickListener(v -> {
            if (!isFavorite) {
                //this means that i add the plant to favorite list
                imgSave.setImageResource(R.drawable.ic_favorit_fill);
                isFavorite = true;
                tvFavorite.setText(R.string.removeFromFavorite);
                SharedPref.getSharedPref(this).addItemFavorite(favorite);
                Log.d("plantFavorite", "" + SharedPref.getSharedPref(MoreDetailsActivity.this).getFavorite().size());
            } else {
                //this means it's already added to favorite and i can remove it from my list
                tvFavorite.setText(R.string.addToFavorite);
                imgSave.setImageResource(R.drawable.ic_favorite_border);
                SharedPref.getSharedPref(this).removeFromFavoriteList(favorite);
                isFavorite = false;
            }
        });

        imgClose.setOnClickListener(view -> {
            MoreDetailsActivity.this.finish();
        });
        // Created from the activity context rather than the application context; startReviewFlow
        // launches through this instance.
        reviewManager = ReviewManagerFactory.create(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 4000 ms is four seconds; once the status contains "saved", no review flow is started again.
     */
    private void rating() {
        handler.postDelayed(() -> {
            if (!sharedPref.getRateStatus().contains("saved")) {
                startReviewFlow();
            }

        }, 4000);
    }

    /**
     * Needs reviewInfo from a successful getReviewInfo request. Only a successful flow stores
     * "saved", and a failure is ignored, so the prompt is tried again on a later visit.
     */
    public void startReviewFlow() {
        if (reviewInfo != null) {
            final Task<Void> task = reviewManager.launchReviewFlow(this, reviewInfo);
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                    sharedPref.saveRateStatus("saved");
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                }
            });


        } else {
            Toast.makeText(getApplicationContext(), "Your rate has already been saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The request is asynchronous; on failure a toast is shown and reviewInfo stays null.
     */
    private void getReviewInfo() {
        reviewManager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            } else {
                Toast.makeText(getApplicationContext(), "In App ReviewFlow failed to start", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Requests a new ReviewInfo on each call and shows the custom dialog in both outcomes; on
     * success it also launches the Play review flow and ignores its completion.
     */
    public void showRateApp() {
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                showRatingDialog();
                Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(flowTask -> {
                });
            } else {
                showRatingDialog();
            }
        });
    }

    /**
     * The dialog conditions are at least 5 launches and 7 days before the first showing, then 5
     * more launches and 10 more days before it shows again, with a rating threshold of three.
     */
    private void showRatingDialog() {
        AppRating.Builder builder = new AppRating.Builder(this);
        builder.setMinimumLaunchTimes(5);
        builder.setMinimumDays(7);
        builder.setMinimumLaunchTimesToShowAgain(5);
        builder.setMinimumDaysToShowAgain(10);
        builder.setRatingThreshold(RatingThreshold.THREE);
        builder.overwriteRateNowButtonClickListener(new RateDialogClickListener() {
            @Override
            public void onClick() {
                // Uses the same "saved" marker that rating() checks.
                sharedPref.saveRateStatus("saved");
            }
        });
        builder.showNow();
    }

    /**
     * Retrofit on Android delivers callbacks on the main thread, so bindData may touch views. Only
     * successful responses are bound; an error status leaves the shimmer showing, and a network
     * failure is only logged.
     */
    private void getData() {
        RetrofitClient.getInstance().getMyApi().getPlant(plantId).enqueue(new Callback<Plant>() {
            @Override
            public void onResponse(Call<Plant> call, Response<Plant> response) {
                if (response.isSuccessful()) {
                    Plant plant = response.body();
                    bindData(plant);
                }
            }

            @Override
            public void onFailure(Call<Plant> call, Throwable t) {
                Log.d("responseFailed", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * getImages() and getCommonDiseases() must not be null. Images are kept only when the path
     * contains "main": with paths "a/main1.jpg", "b/leaf.jpg" and "c/main2.jpg", two are listed
     * and imgSrc ends as "c/main2.jpg".
     */
    private void bindData(Plant plant) {
        this.plant = plant;
        ArrayList<Image> imageArrayList = new ArrayList<>();
        if (plant.getImages().size() > 0) {
            for (Image i : plant.getImages()) {
                if (i.getImagePath().contains("main")) {
                    imageArrayList.add(i);
                    imgSrc = i.getImagePath();
                }
            }
        }


        // The shimmer placeholder is hidden only here, once data is present.
        shimmerFrameLayout.setVisibility(View.GONE);
        rvPlantsImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        rvPlantsImages.setAdapter(new ImageAdapter(this, imageArrayList));

        // With no diseases, the heading is hidden and rvDisease keeps no adapter.
        if (plant.getCommonDiseases().size() > 0) {
            rvDisease.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvDisease.setAdapter(new CommonDiseaseAdapter(this, (ArrayList) plant.getCommonDiseases()));
            tvCommonDisease.setVisibility(View.VISIBLE);
        } else {
            tvCommonDisease.setVisibility(View.GONE);
        }

        favorite.id = plant.get_id();
        // The plant's last "main" image is the favourite's image.
        favorite.imgUrl = imgSrc;
        favorite.name = plant.getName();

        // There is no break, so every stored entry is checked. An exception, such as a stored
        // entry with a null id, is swallowed, and the plant is then shown as not a favourite.
        try {
            for (int i = 0; i < favoriteList.size(); i++) {
                if (favoriteList.get(i).id.equals(favorite.id)) {
                    imgSave.setImageResource(R.drawable.ic_favorit_fill);
                    tvFavorite.setText(R.string.removeFromFavorite);
                    isFavorite = true;
                }
            }
        } catch (Exception e) {
        }
        tvPlantName.setText(plant.getName());
        tvPlantLatinName.setText("Also known as : " + plant.getLatin());
        tvGeneralInformation.setText(plant.getInvitation());
        // Both views show the same invitation text.
        tvIsGood.setText(plant.getInvitation());
        // The six care fields always get the placeholder string; no plant data is read for them.
        tvWater.setText(R.string.not_enouph_info);
        tvTemp.setText(R.string.not_enouph_info);
        tvLight.setText(R.string.not_enouph_info);
        tvSoil.setText(R.string.not_enouph_info);
        tvContainer.setText(R.string.not_enouph_info);
        tvFertilizer.setText(R.string.not_enouph_info);


        // When climate is null, temperature, weed, poison, difficulty, humidity and light all keep
        // their layout defaults, even though weed and poison are not climate fields.
        if (plant.getClimate() != null) {
            String difficulty = "";
            // Examples: min 18 and max 24 give "18 - 24", min and max both 20 give "20", only max
            // 30 gives "30", and both null give the unknown string.
            if (plant.getClimate().getTempMin() == null && plant.getClimate().getTempMax() != null) {
                tvAverageTemp.setText(plant.getClimate().getTempMax() + "");
            } else if (plant.getClimate().getTempMax() == null && plant.getClimate().getTempMin() != null) {
                tvAverageTemp.setText(plant.getClimate().getTempMin() + "");
            } else if (plant.getClimate().getTempMin() == null && plant.getClimate().getTempMax() == null) {
                tvAverageTemp.setText(R.string.unknown);
            } else if (plant.getClimate().getTempMax().equals(plant.getClimate().getTempMin())) {
                tvAverageTemp.setText(plant.getClimate().getTempMin() + "");
            } else {
                tvAverageTemp.setText(plant.getClimate().getTempMin() + " - " + plant.getClimate().getTempMax());
            }

            if (plant.getIsWeed()) {
                tvIsWeed.setText("True");
            } else {
                tvIsWeed.setText("False");
            }

            if (plant.getIsPoisonous()) {
                tvPoison.setText("True");
            } else {
                tvPoison.setText("False");
            }


            // Capitalises only values longer than two characters: "easy" becomes "Easy". A shorter
            // or null value sets an empty string, which clears the view.
            if (plant.getClimate().getDifficulty() != null && plant.getClimate().getDifficulty().length() > 2) {
                String d = plant.getClimate().getDifficulty();
                difficulty = d.substring(0, 1).toUpperCase() + d.substring(1);

            }


            tvDifficulty.setText(difficulty);


            // Same capitalisation as difficulty, but a short or null humidity leaves the view
            // unchanged.
            if (plant.getClimate().getHumidity() != null && plant.getClimate().getHumidity().length() > 2) {
                String humidity = plant.getClimate().getHumidity();
                String h = humidity.substring(0, 1).toUpperCase() + humidity.substring(1);


                tvHumidity.setText(h);
            }

            // "partSunPartShade" and "shade" must match exactly, while any value containing
            // "fullSun" counts as full sun; anything else, and a null value, shows "normal".
            if (plant.getClimate().getLight() != null) {
                if (plant.getClimate().getLight().equals("partSunPartShade")) {
                    tvSun.setText("Part Sun part Shade");
                } else if (plant.getClimate().getLight().contains("fullSun")) {
                    tvSun.setText("FULL SUN");
                } else if (plant.getClimate().getLight().equals("shade")) {
                    tvSun.setText("Shade");
                } else {
                    tvSun.setText("normal");
                }
            } else {
                tvSun.setText("normal");
            }


        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes the pending four-second review call so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
