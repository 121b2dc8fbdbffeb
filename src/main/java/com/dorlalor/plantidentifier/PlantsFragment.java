/*
 * Home tab that shows plant categories in a horizontal row and plants in a two-column grid, with a
 * shimmer placeholder until the grid is filled. On each resume the grid shows
 * MainPageActivity.plantList when that shared list has items. Otherwise it fetches 30 plants from
 * a random offset. See all opens PlantListActivity with an empty category, and the settings icon
 * opens SettingActivity.
 */
package com.dorlalor.plantidentifier;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.CategoryAdapter;
import com.dorlalor.plantidentifier.Adapter.PlantAdapter;
import com.dorlalor.plantidentifier.Api.RetrofitClient;
import com.dorlalor.plantidentifier.Handler.SharedPref;
import com.dorlalor.plantidentifier.Model.Plant;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlantsFragment extends Fragment {
    RecyclerView rvCategory;
    ImageView imgSetting;
    RecyclerView rvPlants;
    TextView tvSeeAll;
    ShimmerFrameLayout shimmerFrameLayout;

    public PlantsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_plants, container, false);
        shimmerFrameLayout = v.findViewById(R.id.shimmerFrameLayout);
        rvCategory = v.findViewById(R.id.rvCategory);
        imgSetting = v.findViewById(R.id.imgSetting);
        rvPlants = v.findViewById(R.id.rvPlants);
        tvSeeAll = v.findViewById(R.id.tvSeeAll);


        // The category row needs only a context, because CategoryAdapter supplies its content.
        rvCategory.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        CategoryAdapter categoryAdapter = new CategoryAdapter(getContext());
        rvCategory.setAdapter(categoryAdapter);

        tvSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(getContext(), PlantListActivity.class);
                // An empty categoryName makes PlantListActivity's request ask for every category.
                myIntent.putExtra("categoryName", "");
                startActivity(myIntent);
            }
        });
        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning to the tab rebuilds the grid. Without a shared
        // list, each resume fetches a new random slice.
        if (MainPageActivity.plantList != null && MainPageActivity.plantList.size() > 0) {
            getPlants();
        } else {
            reloadPlants();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void getPlants() {

        // Creates a new layout manager and adapter on each call, and the adapter receives the
        // shared list itself.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        rvPlants.setLayoutManager(layoutManager);
        PlantAdapter adapter = new PlantAdapter(getContext(), (ArrayList<Plant>) MainPageActivity.plantList);
        rvPlants.setAdapter(adapter);
        shimmerFrameLayout.setVisibility(View.GONE);

    }

    private void reloadPlants() {
        Random random = new Random();
        String url = getRequestUrl();
        // nextInt(70) yields a value from 0 to 69. Example: a skip of 42 with a limit of 30 asks
        // the server to pass over 42 plants and return up to 30.
        int skip = random.nextInt(70);
        RetrofitClient.getInstance()
                .getMyApi()
                .getPlants(url, skip, 30)
                .enqueue(new Callback<List<Plant>>() {
                    @Override
                    public void onResponse(Call<List<Plant>> call, Response<List<Plant>> response) {
                        // Retrofit runs both callbacks on the main thread, so views can be set
                        // here. On failure only a log line is written and the shimmer stays
                        // visible.
                        ArrayList<Plant> plants = (ArrayList<Plant>) response.body();
                        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                        rvPlants.setLayoutManager(layoutManager);
                        PlantAdapter plantAdapter = new PlantAdapter(getContext(), plants);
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
     * Same language-to-path rule as in PlantListActivity: unmatched languages get the English
     * path, and "zh" maps to "ch".
     */
    private String getRequestUrl() {
        String lang = "";
        if (SharedPref.getSharedPref(getContext()).getLang().equals("")) {
            lang = Locale.getDefault().getLanguage();
            SharedPref.getSharedPref(getContext()).saveLang(lang);
        } else {
            lang = SharedPref.getSharedPref(getContext()).getLang();
            SharedPref.getSharedPref(getContext()).saveLang(lang);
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
        // Unlike PlantListActivity's version, this one appends no category query, so the request
        // covers every category.
        return lang;
    }
}
