/*
 * The fragment form of the plant search screen: a plant list that is filtered as the user types.
 * It shows MainPageActivity.plantList when it has items, or otherwise fetches one batch through
 * Retrofit on a path chosen by language. Typed text of three or more characters filters the plants
 * field locally. It tags its adapters with "fragment" where the activity version passes
 * "activity".
 */
package com.dorlalor.plantidentifier;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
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

public class SearchFragment extends Fragment {

    RecyclerView rv;
    ImageView imgEmpty, imgSearch;
    AppCompatEditText editSearch;
    SearchAdapter searchAdapter;
    ShimmerFrameLayout shimmerFrameLayout;
    // the plants listed before any filter
    ArrayList<Plant> plants = new ArrayList<>();

    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * The parameters are ignored; only an empty arguments Bundle is attached.
     */
    public static SearchFragment newInstance(String param1, String param2) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        imgEmpty = view.findViewById(R.id.imgEmpty);
        // The empty-state image starts hidden and is shown again only by a filter pass that
        // matches nothing.
        imgEmpty.setVisibility(View.GONE);
        rv = view.findViewById(R.id.rv);
        imgSearch = view.findViewById(R.id.imgSearch);
        editSearch = view.findViewById(R.id.editSearch);
        shimmerFrameLayout = view.findViewById(R.id.shimmerFrameLayout);


        // The source is chosen by whether the shared list has at least one plant; an empty list
        // starts a network fetch.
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
                // Filtering waits for at least three characters, which keeps the substring calls
                // in filterList in range. Text shorter than that leaves the previous result on
                // screen.
                if (editable.toString().length() > 2) {
                    filterList(editable.toString());
                }
            }
        });

        // This runs after the branch above in every case. The list is first bound to the shared
        // MainPageActivity.plantList and the shimmer hidden, even while reloadPlants is still
        // waiting, and a later response replaces the adapter and plants.
        getPlants();

        return view;
    }

    /**
     * Two forms are tried because contains is case-sensitive: the text as typed, and the text with
     * its first letter upper-cased. For example, "fer" also tries "Fer", matching "Fern" and
     * "Maidenhair fern", while "FERN" matches neither.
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
        searchAdapter = new SearchAdapter(getContext(), filtered, "fragment");
        rv.setAdapter(searchAdapter);
        // The image is shown only when no plant matched, and hidden when at least one did.
        imgEmpty.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void getPlants() {
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // plants now refers to the same list object as MainPageActivity.plantList rather than a
        // copy, and the cast assumes it is an ArrayList.
        plants = (ArrayList<Plant>) MainPageActivity.plantList;
        searchAdapter = new SearchAdapter(getContext(), plants, "fragment");
        searchAdapter.notifyDataSetChanged();
        rv.setAdapter(searchAdapter);
        shimmerFrameLayout.setVisibility(View.GONE);
    }

    private void reloadPlants() {

        String requestUrl = getRequestUrl();
        // rand is drawn from 0 to 69 and sent together with the fixed value 30 in the request.
        int rand = new Random().nextInt(70);

        Call<List<Plant>> listCall = RetrofitClient.getInstance().getMyApi().getPlants(requestUrl, rand, 30);

        listCall.enqueue(new Callback<List<Plant>>() {
            @Override
            public void onResponse(Call<List<Plant>> call, Response<List<Plant>> response) {
                ArrayList<Plant> plantList = (ArrayList<Plant>) response.body();
                // an error answer has no body and leaves the list empty
                if (plantList != null) plants = plantList;

                rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                searchAdapter = new SearchAdapter(getContext(), plantList, "fragment");
                searchAdapter.notifyDataSetChanged();
                rv.setAdapter(searchAdapter);
                // Only a response hides the shimmer; onFailure only logs the message.
                shimmerFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<Plant>> call, Throwable t) {
                Log.d("responseFailed", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Prefers the saved language and otherwise saves the device language for next time. The first
     * listed code that the string contains picks the path, for example "de" gives
     * "de/plant/plants", and anything unlisted falls back to "plant/plants".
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
        return lang;
    }

}
