/*
 * Hosts the main tabs in one container: each tab button replaces whatever fragment is shown with a
 * fresh instance, and the scan button opens the identifier screen. It also registers itself as the
 * activity that BaseActivity shows interstitials over, both on create and on each resume.
 */
package com.dorlalor.plantidentifier;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorlalor.plantidentifier.Model.Plant;

import java.util.ArrayList;
import java.util.List;

/**
 * Main page: a bar switching between the five tabs, and the scan button.
 */
public class MainPageActivity extends BaseActivity {

    /**
     * Plants the tabs may reuse instead of fetching; empty until some screen fills it.
     */
    public static List<Plant> plantList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        setActivity(this);

        findViewById(R.id.tabPlants).setOnClickListener(v -> showTab(new PlantsFragment()));
        findViewById(R.id.tabSearch).setOnClickListener(v -> showTab(new SearchFragment()));
        findViewById(R.id.tabSpace).setOnClickListener(v -> showTab(new SpaceFragment()));
        findViewById(R.id.tabReminder).setOnClickListener(v -> showTab(new ReminderFragment()));
        findViewById(R.id.tabFavorite).setOnClickListener(v -> showTab(new FavoriteFragment()));
        findViewById(R.id.btnScan).setOnClickListener(v ->
                startActivity(new Intent(this, IdentifierActivity.class)));

        // Only on a fresh start; after recreation the fragment manager restores the shown tab
        // itself, and replacing it here would reset it to the plants tab.
        if (savedInstanceState == null) {
            showTab(new PlantsFragment());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again because another screen may have taken the shared static activity while it was
        // on top.
        setActivity(this);
    }

    private void showTab(Fragment fragment) {
        // No addToBackStack, so Back leaves the activity instead of stepping back through tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
