/*
 * Shows a plant list in an activity and filters it as the user types. If
 * MainPageActivity.plantList already holds plants, that shared list is shown directly. Otherwise
 * one batch is fetched through Retrofit, using a path chosen from the saved or device language.
 * Filtering runs locally over the plants field, so typing only ever searches what was loaded
 * first.
 */
package com.dorlalor.plantidentifier;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.SearchAdapter;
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

public class SearchActivity extends AppCompatActivity {

    RecyclerView rv;
    ImageView imgEmpty, imgSearch;
    AppCompatEditText editSearch;
    SearchAdapter searchAdapter;
    ShimmerFrameLayout shimmerFrameLayout;
    // the plants listed before any filter
    ArrayList<Plant> plants = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search);

        imgEmpty = findViewById(R.id.imgEmpty);
        rv = findViewById(R.id.rv);
        imgSearch = findViewById(R.id.imgSearch);
        editSearch = findViewById(R.id.editSearch);
        shimmerFrameLayout = findViewById(R.id.shimmerFrameLayout);

        // The shared list is used only when it has at least one plant; an empty list triggers a
        // network fetch instead.
        if (MainPageActivity.plantList.size() > 0) {
            getPlants();
        } else {
            reloadPlants();
        }

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering starts at the third character, which also keeps the substring calls in
                // filterList in range. Deleting back below three characters does not restore the
                // full list; the last filtered result stays on screen.
                if (editable.toString().length() > 2) {
                    filterList(editable.toString());
                }
            }
        });
    }

    /**
     * The match is case-sensitive, so two forms are tried: the typed text as-is, and the same text
     * with its first letter capitalised. For example, "ros" becomes "Ros", so a plant named "Rose"
     * and one named "Moss rose" both match, while "ROSE" matches neither.
     */
    private void filterList(String text) {
        String input = text.substring(0, 1).toUpperCase();
        input += text.substring(1);
        ArrayList<Plant> filtered = new ArrayList<>();
        for (Plant plant : plants) {
            if (plant.getName().contains(input) || plant.getName().contains(text)) {
                filtered.add(plant);
            }
        }
        // A fresh adapter is built for each filter pass. The layout manager is the one attached
        // earlier by getPlants or onResponse.
        searchAdapter = new SearchAdapter(this, filtered, "activity");
        rv.setAdapter(searchAdapter);
        imgEmpty.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void getPlants() {
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // This assigns a reference, not a copy, so plants and MainPageActivity.plantList are the
        // same list object; the cast assumes it is an ArrayList.
        plants = (ArrayList<Plant>) MainPageActivity.plantList;
        searchAdapter = new SearchAdapter(this, plants, "activity");
        searchAdapter.notifyDataSetChanged();
        rv.setAdapter(searchAdapter);
        shimmerFrameLayout.setVisibility(View.GONE);
    }

    private void reloadPlants() {

        String requestUrl = getRequestUrl();
        // rand falls in 0 to 69 and is sent along with the fixed value 30 as the request's query
        // values.
        int rand = new Random().nextInt(70);

        Call<List<Plant>> listCall = RetrofitClient.getInstance().getMyApi().getPlants(requestUrl, rand, 30);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks back on the main thread, so the views can be updated directly.
        listCall.enqueue(new Callback<List<Plant>>() {
            @Override
            public void onResponse(Call<List<Plant>> call, Response<List<Plant>> response) {
                ArrayList<Plant> plantList = (ArrayList<Plant>) response.body();
                // an error answer has no body and leaves the list empty
                if (plantList != null) plants = plantList;

                rv.setLayoutManager(new LinearLayoutManager(SearchActivity.this, RecyclerView.VERTICAL, false));
                searchAdapter = new SearchAdapter(SearchActivity.this, plantList, "activity");
                searchAdapter.notifyDataSetChanged();
                rv.setAdapter(searchAdapter);
                // The shimmer placeholder is hidden only when a response arrives. onFailure just
                // logs, so on a failed request the shimmer stays visible.
                shimmerFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<Plant>> call, Throwable t) {
                Log.d("responseFailed", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * The stored language wins; if none is stored, the device language is read and saved for later
     * calls. The code is then mapped to an API path, for example a device language of "zh" gives
     * "ch/plant/plants", and any unlisted language falls back to "plant/plants".
     */
    private String getRequestUrl() {
        String lang = "";
        if (SharedPref.getSharedPref(SearchActivity.this).getLang().equals("")) {
            lang = Locale.getDefault().getLanguage();
            SharedPref.getSharedPref(SearchActivity.this).saveLang(lang);
        } else {
            lang = SharedPref.getSharedPref(SearchActivity.this).getLang();
            SharedPref.getSharedPref(SearchActivity.this).saveLang(lang);
        }

        // The checks use contains, not equals, and run in order, so the first listed code found
        // anywhere in the stored string decides the path.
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
        return lang;
    }
}
