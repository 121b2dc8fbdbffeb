/*
 * An activity form of the favorites screen. It uses the same SharedPref load, two-column grid and
 * empty-state switch as FavoriteFragment, with views looked up once in onCreate and refreshed in
 * onResume.
 */
package com.dorlalor.plantidentifier;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.FavoriteAdapter;
import com.dorlalor.plantidentifier.Handler.SharedPref;
import com.dorlalor.plantidentifier.Model.Favorite;

import java.util.ArrayList;

public class FavouriteActivity extends AppCompatActivity {

    LinearLayoutCompat linearEmptyList, listLayout;
    RecyclerView rvPlants;
    ArrayList<Favorite> favoriteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        linearEmptyList = findViewById(R.id.linearEmptyList);
        listLayout = findViewById(R.id.listLayout);
        rvPlants = findViewById(R.id.rvPlants);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rechecked on each resume so that favorites added or removed elsewhere show on return; if
        // getFavorite gives null, the list from the last resume stays.
        if (SharedPref.getSharedPref(this).getFavorite() != null) {
            favoriteList = (ArrayList<Favorite>) SharedPref.getSharedPref(this).getFavorite();
        }
        // An empty list shows the empty-state layout and hides the grid.
        if (favoriteList.size() > 0) {
            rvPlants.setLayoutManager(new GridLayoutManager(this, 2));
            rvPlants.setAdapter(new FavoriteAdapter(this, favoriteList));
            linearEmptyList.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        } else {
            linearEmptyList.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }
    }
}
