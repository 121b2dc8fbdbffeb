/*
 * A fragment that shows the favorites saved in SharedPref as a two-column grid, or an empty-state
 * layout when there are none. Views are looked up once in onCreateView, and onResume reloads the
 * list and chooses which layout to show.
 */
package com.dorlalor.plantidentifier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.FavoriteAdapter;
import com.dorlalor.plantidentifier.Handler.SharedPref;
import com.dorlalor.plantidentifier.Model.Favorite;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {

    LinearLayoutCompat linearEmptyList, listLayout;
    RecyclerView rvPlants;
    /**
     * Replaced, not cleared, by the list loaded from SharedPref.
     */
    ArrayList<Favorite> favoriteList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        linearEmptyList = view.findViewById(R.id.linearEmptyList);
        listLayout = view.findViewById(R.id.listLayout);

        rvPlants = view.findViewById(R.id.rvPlants);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on each resume so that items changed on other screens appear on return; a null
        // result keeps the previous list, which is empty at first.
        if (SharedPref.getSharedPref(getContext()).getFavorite() != null) {
            favoriteList = (ArrayList<Favorite>) SharedPref.getSharedPref(getContext()).getFavorite();
        }
        // Exactly one of the empty-state and list layouts is visible. A non-empty list gets a new
        // adapter on every resume.
        if (favoriteList.size() > 0) {
            rvPlants.setLayoutManager(new GridLayoutManager(getContext(), 2));
            rvPlants.setAdapter(new FavoriteAdapter(getContext(), favoriteList));
            linearEmptyList.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        } else {
            linearEmptyList.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }
    }

}
