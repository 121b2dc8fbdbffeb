/*
 * Shows the user's saved spaces from the Room database in a vertical list and lets the user add
 * one through CreateSpaceDialog. setRv rebuilds the whole screen state: it reloads every space,
 * creates a new SpaceAdapter and toggles the empty-state layout. It runs when the view is created,
 * on every resume and after the dialog saves. Tapping the add button or selecting a space item
 * first shows an interstitial through the base fragment.
 */
package com.dorlalor.plantidentifier;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.SpaceAdapter;
import com.dorlalor.plantidentifier.Database.RoomDb;
import com.dorlalor.plantidentifier.Dialog.CreateSpaceDialog;
import com.dorlalor.plantidentifier.Model.Space;

import java.util.ArrayList;

public class SpaceFragment extends BaseFragment {

    RecyclerView rv;
    LinearLayout layoutEmptySpace;

    LinearLayoutCompat linearAddAction;
    ArrayList<Space> spaceList = new ArrayList<>();
    RoomDb database;
    SpaceAdapter spaceAdapter;

    public SpaceFragment() {
    }


    public static SpaceFragment newInstance(String param1, String param2) {
        SpaceFragment fragment = new SpaceFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        Log.d("spaceSize",spaceList.size()+"");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        View view = inflater.inflate(R.layout.fragment_spase, container, false);

        rv = view.findViewById(R.id.rv);
        layoutEmptySpace = view.findViewById(R.id.layoutEmptySpace);
        linearAddAction = view.findViewById(R.id.linearAddAction);
        linearAddAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitial();
                // Opened in create mode. The listener is assigned after show(), and onSaveClick
                // reads the dialog's type and editAddSpace fields directly.
                CreateSpaceDialog dialog = new CreateSpaceDialog(getContext(),"create");
                dialog.show();
                dialog.listener = new CreateSpaceDialog.ClickListener() {
                    @Override
                    public void onSaveClick() {
                        // Inserts only when the dialog type does not contain edit; in either case
                        // the list is reloaded and the dialog closed. The name is stored exactly
                        // as typed, so an empty name is saved too.
                        if (!dialog.type.contains("edit")){
                            Space space = new Space();
                            space.setName(dialog.editAddSpace.getText().toString());
                            // database is assigned by setRv during onCreateView, which runs before
                            // any click can reach this line.
                            database.repoDao().insertSpace(space);
                            Toast.makeText(getContext(), "Space saved!", Toast.LENGTH_SHORT).show();
                        }
                        setRv();
                        dialog.cancel();
                    }
                };




            }
        });


        setRv();
        return view;
    }

    private void setRv() {
        spaceList.clear();
        database  = RoomDb.getInstance(getContext());
        // The DAO's result is cast to ArrayList, so getAll must return one. The cleared list is
        // replaced by this result rather than refilled.
        spaceList = (ArrayList<Space>) database.repoDao().getAll();
        // A new adapter is created on every reload and receives itemClickListener, so selecting an
        // item triggers the interstitial.
        spaceAdapter = new SpaceAdapter(getContext(), spaceList, itemClickListener);
        rv.setLayoutManager(new LinearLayoutManager( getContext() , LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(spaceAdapter);

        // The empty-state layout shows when the query returns no rows and hides otherwise.
        if (spaceList != null && spaceList.size() > 0){
            layoutEmptySpace.setVisibility(View.GONE);
        }else{
            layoutEmptySpace.setVisibility(View.VISIBLE);
        }
    }

    SpaceAdapter.EditSpaceNameListener editSpaceNameListener = new SpaceAdapter.EditSpaceNameListener() {
        @Override
        public void onEditName() {
            setRv();
        }
    };



    SpaceAdapter.ItemClickListener itemClickListener = new SpaceAdapter.ItemClickListener() {
        @Override
        public void onItemSelect() {
            showInterstitial();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up spaces added or renamed while this fragment was not
        // showing.
        setRv();
    }
}
