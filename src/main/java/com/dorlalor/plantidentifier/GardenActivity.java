/*
 * Shows one space: the name passed in the intent and a vertical list of the plants stored under
 * the space's id. The id is read once in onCreate, and the list is rebuilt from the database on
 * every resume.
 */
package com.dorlalor.plantidentifier;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.PlantsOfSpaceAdapter;
import com.dorlalor.plantidentifier.Database.RoomDb;
import com.dorlalor.plantidentifier.Handler.MyAppCompat;

/**
 * One space: its name and the plants stored in it.
 */
public class GardenActivity extends MyAppCompat {

    RecyclerView rv;
    int spaceId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden);
        // Falls back to 0 when the intent has no "spaceId" extra.
        spaceId = getIntent().getIntExtra("spaceId", 0);

        TextView tvSpaceName = findViewById(R.id.tvSpaceName);
        // The name comes from the intent, not the database, so it shows as passed by the caller.
        tvSpaceName.setText(getIntent().getStringExtra("spaceName"));
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.imgClose).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reloaded so a plant added from the add-plant flow shows on return
        rv.setAdapter(new PlantsOfSpaceAdapter(this, RoomDb.getInstance(this).repoDao().getPlantsOfSpace(spaceId)));
    }
}
