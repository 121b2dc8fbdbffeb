/*
 * Shows care details for one plant and lets the user open a fuller description or add the plant to
 * a space. A shimmer placeholder stays visible, and the main layout hidden, until bindData runs.
 * That happens either after getData fetches the plant by its String id through Retrofit, or at
 * once from the static PlantAdapter.PLANT_SELECTED. The addPlant extra steers the flow: it picks
 * the image source, puts read-more behind a rewarded ad for "norm" users who have not purchased,
 * and shows the add-to-space button. temPlant holds the plant that was bound, and setMoreDetails
 * saves it to Room.
 */
package com.dorlalor.plantidentifier;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorlalor.plantidentifier.Adapter.PlantAdapter;
import com.dorlalor.plantidentifier.Adapter.SpaceAdapter;
import com.dorlalor.plantidentifier.Api.RetrofitClient;
import com.dorlalor.plantidentifier.Database.RoomDb;
import com.dorlalor.plantidentifier.Handler.SharedPref;
import com.dorlalor.plantidentifier.Model.Image;
import com.dorlalor.plantidentifier.Model.Plant;
import com.dorlalor.plantidentifier.Model.PlantForDb;
import com.dorlalor.plantidentifier.Model.SnapHistory;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsPlantActivity extends BaseActivity {

    AppCompatImageView imgClose, imgPlant;
    TextView tvGeneralInfo, tvPlantName, tvWater, tvLight, tvTemp;
    Button btnReadMore, btnAddToSpace;
    RelativeLayout mainLayout;
    ShimmerFrameLayout shimmerFrameLayout;
    String plantId = "";
    int spaceId = 0;
    String plantName = "";
    String addPlant = "";
    String imgUrlPlantForDb = "";
    RoomDb database;
    /**
     * The last plant bound; it starts as an empty Plant until data arrives.
     */
    Plant temPlant = new Plant();
    SharedPref sharedPref;
    /**
     * Static, so it outlives this activity; it is set on close and on back but never reset in this
     * class.
     */
    public static boolean isClosingFromDetail = false;
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailes_plant);
        BaseActivity.setActivity(this);

        handler = new Handler();

        database = RoomDb.getInstance(this);
        plantId = getIntent().getStringExtra("plantId");
        plantName = getIntent().getStringExtra("plantName");
        spaceId = getIntent().getIntExtra("spaceId", 0);
        addPlant = getIntent().getStringExtra("addPlant");

        shimmerFrameLayout = findViewById(R.id.shimmerFrameLayout);
        tvGeneralInfo = findViewById(R.id.tvGeneralInfo);
        mainLayout = findViewById(R.id.mainLayout);
        // Stays hidden until bindData runs; the shimmer shows in the meantime.
        mainLayout.setVisibility(View.GONE);
        tvPlantName = findViewById(R.id.plantName);
        tvWater = findViewById(R.id.tvWater);
        tvLight = findViewById(R.id.tvLight);
        tvTemp = findViewById(R.id.tvTemp);
        btnReadMore = findViewById(R.id.btnReadMore);
        imgClose = findViewById(R.id.imgClose);
        imgPlant = findViewById(R.id.imgPlant);
        btnAddToSpace = findViewById(R.id.btnAddToSpace);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                isClosingFromDetail = true;

                sharedPref.getRateStatus().contains("saved");
            }
        });

        btnReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharedPref.getRateStatus().contains("")) {
                    Log.d("PurchasedDetail", sharedPref.getUserPurchased());
                    // In the "norm" flow, a user whose purchased flag reads "false" must watch a
                    // rewarded ad first, and onResume opens MoreDetailsActivity once isAdShowed is
                    // set. Other flows open it directly.
                    if (addPlant.contains("norm")) {
                        if (sharedPref.getUserPurchased().contains("false")) {
                            showRewarded();
                        } else {
                            Intent intent = new Intent(DetailsPlantActivity.this, MoreDetailsActivity.class);
                            intent.putExtra("plantId", plantId);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(DetailsPlantActivity.this, MoreDetailsActivity.class);
                        intent.putExtra("plantId", plantId);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(DetailsPlantActivity.this, MoreDetailsActivity.class);
                    intent.putExtra("plantId", plantId);
                    startActivity(intent);
                }
            }
        });

        btnAddToSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the bound plant: the server result on the getData path, otherwise
                // PLANT_SELECTED.
                setMoreDetails(temPlant);
                finish();
            }
        });

        // A String plantId (favourites, scan) is loaded from the server; the lists pass a numeric
        // id, read here as null, and set the static PlantAdapter.PLANT_SELECTED instead.
        if (plantId != null) {
            getData();
        } else {
            bindData(PlantAdapter.PLANT_SELECTED);
        }
        // Add-to-space is offered only in the add-plant flow.
        btnAddToSpace.setVisibility(addPlant.contains("addPlant") ? View.VISIBLE : View.GONE);


        // Created after the listeners that read it; they only run on clicks, which arrive after
        // onCreate returns.
        sharedPref = new SharedPref(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAdShowed is inherited state; clearing it after the start keeps a later resume from
        // opening MoreDetailsActivity again.
        if (isAdShowed) {
            Intent intent = new Intent(DetailsPlantActivity.this, MoreDetailsActivity.class);
            intent.putExtra("plantId", plantId);
            startActivity(intent);
            isAdShowed = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isClosingFromDetail = true;
    }


    /**
     * Stores the plant under the static SpaceAdapter.spaceId, not the spaceId extra read in
     * onCreate. Both plantId and plantUrl take get_id(), while _plantId takes getId().
     * imgUrlPlantForDb holds a value only when bindData found a "main" image; otherwise it stays
     * "".
     */
    private void setMoreDetails(Plant temPlant) {
        PlantForDb plantForDb = new PlantForDb();
        plantForDb.setPlantId(temPlant.get_id());
        plantForDb.setPlantUrl(temPlant.get_id());
        plantForDb.set_plantId(temPlant.getId());
        plantForDb.setPlantName(temPlant.getName());
        plantForDb.setSpaceId(SpaceAdapter.spaceId);
        plantForDb.setImgUrl(imgUrlPlantForDb);
        database.repoDao().insertPlantInSpace(plantForDb);
        Toast.makeText(DetailsPlantActivity.this, "Plant added to space!", Toast.LENGTH_SHORT).show();
    }

    private void getData() {
        // Asynchronous, so the callbacks arrive later. An unsuccessful response or a failure
        // leaves the shimmer showing and the main layout hidden.
        RetrofitClient.getInstance().getMyApi().getPlant(plantId).enqueue(new Callback<Plant>() {
            @Override
            public void onResponse(Call<Plant> call, Response<Plant> response) {

                if (response.isSuccessful()) {

                    Plant plant = response.body();
                    temPlant = plant;
                    // bindData runs before addToSnapHistory, so imgUrlPlantForDb is already set
                    // when the history row copies it.
                    bindData(plant);
                    addToSnapHistory(plant);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<Plant> call, Throwable t) {

                Log.d("responseFailed", String.valueOf(t.getMessage()));

            }
        });
    }

    /**
     * Runs on each successful server load, so reopening the same plant calls insertSnapHistory
     * again.
     */
    private void addToSnapHistory(Plant plant) {
        SnapHistory snapHistory = new SnapHistory();
        snapHistory.setPlantId(plant.get_id());
        snapHistory.setImgUrl(imgUrlPlantForDb);
        snapHistory.setPlantName(plant.getName());
        snapHistory.setLatinName(plant.getLatin());
        database.repoDao().insertSnapHistory(snapHistory);
    }

    /**
     * A non-empty plantName extra takes priority: it becomes the title, read-more is hidden, and
     * no info or image path is read. An empty plantName shows the plant's own name and invitation
     * text and scans its images. A null plantName skips both branches.
     */
    private void bindData(Plant plant) {
        temPlant = plant;
        shimmerFrameLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        String path = "";
        if (plantName != null) {
            if (!plantName.equals("")) {
                tvPlantName.setText(plantName);
                btnReadMore.setVisibility(View.GONE);
            } else {
                btnReadMore.setVisibility(View.VISIBLE);
                if (plant.getName() != null)
                    tvPlantName.setText(plant.getName());
                if (plant.getInvitation() != null)
                    tvGeneralInfo.setText(plant.getInvitation());


                // There is no break, so the last image whose path contains "main" wins; if none
                // does, path and imgUrlPlantForDb stay empty.
                for (Image image : plant.getImages()) {
                    if (image.getImagePath().contains("main")) {
                        path = image.getImagePath();
                        imgUrlPlantForDb = path;
                    }

                }

            }
        }


        // The scan flow shows the bitmap held in IdentifierActivity.scaled, and only an addPlant
        // equal to "normal" loads path from the image host. Any other value leaves the image
        // untouched.
        if (addPlant.contains("scan"))
            imgPlant.setImageBitmap(IdentifierActivity.scaled);
        else if (addPlant.equals("normal"))
            Picasso.get()
                    .load("https://images.myplantin.com/" + path)
                    .into(imgPlant);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
