/*
 * Shows a paged two-column grid of plants for one category, taken from the categoryName intent
 * extra, with a shimmer placeholder until the first page arrives. onCreate requests the first page
 * through getPlants, which builds the adapter around the plants list. When the grid is scrolled to
 * its end after a fresh drag, loadMore runs. After a short delay it has getPlantsMore fetch the
 * next page, using the current list size as skip, and append the result. The progress bar marks a
 * request in flight: it is visible while a page loads and stops the next drag from arming another
 * load.
 */
package com.dorlalor.plantidentifier;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.PlantAdapter;
import com.dorlalor.plantidentifier.Api.RetrofitClient;
import com.dorlalor.plantidentifier.Handler.SharedPref;
import com.dorlalor.plantidentifier.Model.Plant;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlantListActivity extends AppCompatActivity {
    RecyclerView rvPlants;
    String categoryName = "";
    ImageView imgClose;
    PlantAdapter plantAdapter;
    /**
     * Starts false, so nothing is loaded by scrolling until the user has dragged at least once.
     */
    Boolean isLoading = false;
    ArrayList<Plant> plants = new ArrayList<>();
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Built during construction on the main thread, so the task that loadMore posts runs on that
     * thread and may touch views.
     */
    Handler handler = new Handler();
    LinearLayoutManager layoutManager;
    /**
     * Refreshed on every scroll callback and used only for the end-of-list test in onScrolled.
     */
    int currentItems = 0, totalItems = 0, scrollOutItems = 0;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_list);

        shimmerFrameLayout = findViewById(R.id.shimmerFrameLayout);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        //Get Data From Intent
        categoryName = getIntent().getStringExtra("categoryName");

        // A GridLayoutManager is a LinearLayoutManager, so the field's type still offers
        // findFirstVisibleItemPosition. It is attached to rvPlants only when the first page
        // arrives.
        layoutManager = new GridLayoutManager(this, 2);
        rvPlants = findViewById(R.id.rvPlants);

        // The first page asks for 21 items starting at skip 0, and later pages use the current
        // list size as skip and ask for 20, so the pages meet.
        getPlants(0, 21);

        //InitScrollListener
        rvPlants.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Allows one load each time a drag starts while no page is loading (the progress
                // bar shows), and the flag is cleared as soon as that load begins.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && progressBar.getVisibility() == View.GONE)
                    isLoading = true;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                currentItems = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                // The last item is on screen when the first visible position plus the visible
                // child count equals the item count. Example: with 21 items, first visible
                // position 13 and 8 children gives 13 + 8 = 21, so a pending load starts. At
                // position 11 with 8 children the sum is 19, so nothing happens.
                if (isLoading && (currentItems + scrollOutItems == totalItems)) {
                    isLoading = false;
                    loadMore();
                }
            }
        });

        imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void getPlants(int skip, int limit) {

        String url = getRequestUrl();
        RetrofitClient.getInstance()
                .getMyApi()
                .getPlants(url, skip, limit)
                .enqueue(new Callback<List<Plant>>() {
                    @Override
                    public void onResponse(Call<List<Plant>> call, Response<List<Plant>> response) {
                        // The body is cast to ArrayList, and later pages append to this same list
                        // through plants.addAll. An error answer has no body and leaves it empty.
                        if (response.body() != null) plants = (ArrayList<Plant>) response.body();
                        // The layout manager and adapter are attached only here, so the grid stays
                        // empty and the shimmer keeps showing until the first answer. On failure
                        // the shimmer is never hidden.
                        rvPlants.setLayoutManager(layoutManager);
                        plantAdapter = new PlantAdapter(PlantListActivity.this, plants);
                        rvPlants.setAdapter(plantAdapter);
                        shimmerFrameLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<List<Plant>> call, Throwable t) {
                        Log.d("responseFailed", String.valueOf(t.getMessage()));
                    }
                });

    }

    /**
     * Uses the saved language, or the device language when none is saved. It saves the choice
     * either way, then maps it to an endpoint path. Languages that match no branch get the
     * English path. The category goes along as a query ("" lists all).
     */
    private String getRequestUrl() {
        String lang = "";
        if (SharedPref.getSharedPref(PlantListActivity.this).getLang().equals("")) {
            lang = Locale.getDefault().getLanguage();
            SharedPref.getSharedPref(PlantListActivity.this).saveLang(lang);
        } else {
            lang = SharedPref.getSharedPref(PlantListActivity.this).getLang();
            SharedPref.getSharedPref(PlantListActivity.this).saveLang(lang);
        }

        if (lang.contains("en")) {
            lang = "plant/plants";
        } else if (lang.contains("fr")) {
            lang = "fr/plant/plants";
        } else if (lang.contains("ja")) {
            lang = "ja/plant/plants";
        } else if (lang.contains("zh")) {
            lang = "ch/plant/plants";
        } else if (lang.contains("de")) {
            lang = "de/plant/plants";
        } else {
            lang = "plant/plants";
        }
        // Without a categoryName extra the field is null, and string concatenation then inserts
        // the text null.
        return lang + "?category=" + categoryName;
    }


    private void loadMore() {
        //add items to array
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int size = plants.size();
                getPlantsMore(size, 20);
            }
        }, 30);


    }

    private void getPlantsMore(int skip, int limit) {
        // Showing the bar before the request keeps onScrollStateChanged from arming another load
        // until this one ends. Both callbacks hide it again.
        progressBar.setVisibility(View.VISIBLE);
        String url = getRequestUrl();
        RetrofitClient.getInstance()
                .getMyApi()
                .getPlants(url, skip, limit)
                .enqueue(new Callback<List<Plant>>() {
                    @Override
                    public void onResponse(Call<List<Plant>> call, Response<List<Plant>> response) {
                        ArrayList<Plant> newPlants = (ArrayList<Plant>) response.body();
                        // plants is the list handed to the adapter in getPlants, so new items are
                        // appended to it and the adapter is then told the whole data set changed.
                        // A null body adds nothing.
                        if (newPlants != null) plants.addAll(newPlants);
                        progressBar.setVisibility(View.GONE);
                        plantAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<List<Plant>> call, Throwable t) {
                        Log.d("responseFailed", String.valueOf(t.getMessage()));
                        progressBar.setVisibility(View.GONE);
                    }
                });

    }
}
