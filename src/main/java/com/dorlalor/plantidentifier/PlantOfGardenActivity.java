/*
 * Shows one garden plant. Its details are fetched from the server by the int plant_id extra, and
 * its reminders and journal entries are read from the local Room database by the string
 * plantTotalId extra. Three switches show which alarm types are stored. Turning one on opens
 * CreateReminderActivity with the plant id, a type name and the plant name. Turning it off deletes
 * the stored alarms of that type and cancels the system alarm named OneTimeAlarm. updateJournalRv
 * lists the journal entries after reading them again from the database; it runs at start, after a
 * delete in JournalAdapter and after a save in CreateJournalActionDialog.
 */
package com.dorlalor.plantidentifier;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.JournalAdapter;
import com.dorlalor.plantidentifier.AlarmNotification.AlarmReceiver;
import com.dorlalor.plantidentifier.Api.RetrofitClient;
import com.dorlalor.plantidentifier.Database.RoomDb;
import com.dorlalor.plantidentifier.Dialog.CreateJournalActionDialog;
import com.dorlalor.plantidentifier.Model.Alarm;
import com.dorlalor.plantidentifier.Model.Journal;
import com.dorlalor.plantidentifier.Model.PlantDetailModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlantOfGardenActivity extends BaseActivity {
    //journal
    LinearLayout linearNoJournal;
    RecyclerView rv;
    //reminder
    ImageView imgPlant;
    SwitchCompat swWatering, swCutting, swFertilize;
    LinearLayoutCompat linearAddAction;
    /**
     * Defaults to 0 when the intent has no plant_id; used only for the server detail request.
     */
    int plantId = 0;
    /**
     * Key for every Room query here, and passed on to CreateReminderActivity, the journal dialog
     * and the adapter. It is null when the extra is absent.
     */
    String plantTotalId = "";
    RoomDb database;
    List<Alarm> alarms = new ArrayList<>();
    List<Journal> journals = new ArrayList<>();
    //PlantDetail
    PlantDetailModel plant = new PlantDetailModel();
    TextView tvGeolocation, tvSeason, tvHemisphere, tvLighting,
            tvHumidity, tvToxicity, tvPlantName, tvPlantLatinName;
    /**
     * Used only to check for and cancel the system alarm when a switch is turned off.
     */
    private AlarmReceiver alarmReceiver;

    /**
     * Handed to every JournalAdapter built here. updateJournalRv reloads from the database itself,
     * so the list passed in here does not need to be current.
     */
    public JournalAdapter.DeleteListener listener = new JournalAdapter.DeleteListener() {
        @Override
        public void onClickDelete() {
            updateJournalRv(journals);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivity(this);
        setContentView(R.layout.activity_plant_of_garden);

        alarmReceiver = new AlarmReceiver();

        //journal
        linearNoJournal = findViewById(R.id.linearNoJournal);
        rv = findViewById(R.id.rv);
        //reminder
        imgPlant = findViewById(R.id.imgPlant);
        swWatering = findViewById(R.id.swWatering);
        swCutting = findViewById(R.id.swCutting);
        swFertilize = findViewById(R.id.swFertilize);
        tvPlantName = findViewById(R.id.tvPlantName);
        tvPlantLatinName = findViewById(R.id.tvPlantLatinName);
        linearAddAction = findViewById(R.id.linearAddAction);
        //PlantDetail
        tvGeolocation = findViewById(R.id.tvGeolocation);
        tvSeason = findViewById(R.id.tvSeason);
        tvHemisphere = findViewById(R.id.tvHemisphere);
        tvLighting = findViewById(R.id.tvLighting);
        tvHumidity = findViewById(R.id.tvHumidity);
        tvToxicity = findViewById(R.id.tvToxicity);


        plantId = getIntent().getIntExtra("plant_id", 0);
        plantTotalId = getIntent().getStringExtra("plantTotalId");

        //get data from Server
        getPlantData(plantId);


        database = RoomDb.getInstance(this);
        alarms = database.repoDao().getAllPlantAlarm(plantTotalId);
        journals = database.repoDao().getAllPlantJournal(plantTotalId);

        //for journal
        if (journals.size() > 0) {
            linearNoJournal.setVisibility(View.GONE);
        } else {
            linearNoJournal.setVisibility(View.VISIBLE);
        }
        updateJournalRv(journals);


        //for reminder
        for (Alarm alarm : alarms) {
            if (alarm.getType().equals(AlarmType.WATERING)) {
                swWatering.setChecked(true);
            }
        }

        for (Alarm alarm : alarms) {
            if (alarm.getType().equals(AlarmType.FERTILIZING)) {
                swFertilize.setChecked(true);
            }
        }
        for (Alarm alarm : alarms) {
            if (alarm.getType().equals(AlarmType.CUTTING)) {
                swCutting.setChecked(true);
            }
        }

        swWatering.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning a switch on only opens CreateReminderActivity.
                if (isChecked) {

                    // Start the new Activity
                    Intent intent = new Intent(PlantOfGardenActivity.this, CreateReminderActivity.class);
                    intent.putExtra("plantTotalId", plantTotalId);
                    intent.putExtra("type", "watering");
                    intent.putExtra("plantName",plant.getName());
                    startActivity(intent);

                } else {
                    // Deletes every stored alarm of this type for the plant, read again so that
                    // alarms saved after onCreate are included.
                    alarms = database.repoDao().getAllPlantAlarm(plantTotalId);
                    for (Alarm alarm : alarms) {
                        if (alarm.getType().equals(AlarmType.WATERING) &&
                                alarm.getPlantId().equals(plantTotalId)) {
                            database.repoDao().deleteAlarm(alarm);
                            // One toast appears per deleted alarm. If no alarm of this type is
                            // stored, no toast appears and the switch simply turns off.
                            Toast.makeText(PlantOfGardenActivity.this, "Alarm canceled", Toast.LENGTH_SHORT).show();
                            //cancel system alarm
                            if (alarmReceiver.isAlarmSet(PlantOfGardenActivity.this, "OneTimeAlarm")) {
                                alarmReceiver.cancelAlarm(PlantOfGardenActivity.this, "OneTimeAlarm");

                            }
                        }
                    }

                }
            }
        });
        swCutting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Same flow as the watering switch, with the type extra cutting and
                // AlarmType.CUTTING.
                if (isChecked) {

                    // Start the new Activity
                    Intent intent = new Intent(PlantOfGardenActivity.this, CreateReminderActivity.class);
                    intent.putExtra("plantTotalId", plantTotalId);
                    intent.putExtra("type", "cutting");
                    intent.putExtra("plantName",plant.getName());
                    startActivity(intent);

                } else {
                    alarms = database.repoDao().getAllPlantAlarm(plantTotalId);
                    for (Alarm alarm : alarms) {
                        if (alarm.getType().equals(AlarmType.CUTTING) &&
                                alarm.getPlantId().equals(plantTotalId)) {
                            database.repoDao().deleteAlarm(alarm);
                            Toast.makeText(PlantOfGardenActivity.this, "Alarm canceled", Toast.LENGTH_SHORT).show();
                            //cancel system alarm
                            if (alarmReceiver.isAlarmSet(PlantOfGardenActivity.this, "OneTimeAlarm")) {
                                alarmReceiver.cancelAlarm(PlantOfGardenActivity.this, "OneTimeAlarm");

                            }
                        }
                    }

                }
            }
        });
        swFertilize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Same flow as the watering switch, with the type extra fertilize and
                // AlarmType.FERTILIZING.
                if (isChecked) {

                    // Start the new Activity
                    Intent intent = new Intent(PlantOfGardenActivity.this, CreateReminderActivity.class);
                    intent.putExtra("plantTotalId", plantTotalId);
                    intent.putExtra("type", "fertilize");
                    intent.putExtra("plantName",plant.getName());
                    startActivity(intent);

                } else {
                    alarms = database.repoDao().getAllPlantAlarm(plantTotalId);
                    for (Alarm alarm : alarms) {
                        if (alarm.getType().equals(AlarmType.FERTILIZING) &&
                                alarm.getPlantId().equals(plantTotalId)) {
                            database.repoDao().deleteAlarm(alarm);
                            Toast.makeText(PlantOfGardenActivity.this, "Alarm canceled", Toast.LENGTH_SHORT).show();
                            //cancel system alarm
                            if (alarmReceiver.isAlarmSet(PlantOfGardenActivity.this, "OneTimeAlarm")) {
                                alarmReceiver.cancelAlarm(PlantOfGardenActivity.this, "OneTimeAlarm");

                            }
                        }
                    }

                }
            }
        });
        linearAddAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives plantTotalId so that what it saves belongs to this plant.
                CreateJournalActionDialog dialog = new CreateJournalActionDialog(PlantOfGardenActivity.this, plantTotalId);
                dialog.show();
                // The listener is assigned after show(). Save can only be clicked after this click
                // handler has returned, so the listener is in place by then. A save reloads the
                // journals field and rebuilds the list before an interstitial is shown.
                dialog.listener = new CreateJournalActionDialog.ClickListener() {
                    @Override
                    public void onSaveClick() {
                        journals = database.repoDao().getAllPlantJournal(plantTotalId);
                        updateJournalRv(journals);
                        showInterstitial();
                    }
                };
            }
        });

        showInterstitial();
    }

    /**
     * Builds a new adapter and layout manager on every call instead of updating the existing ones.
     */
    void updateJournalRv(List<Journal> journals) {
        // The fresh database read is assigned to the parameter, so the caller's list is replaced
        // here and the journals field keeps whatever it held before.
        journals = database.repoDao().getAllPlantJournal(plantTotalId);

        // An empty result shows linearNoJournal in place of an empty list.
        if (journals.size() > 0) {
            linearNoJournal.setVisibility(View.GONE);
        } else {
            linearNoJournal.setVisibility(View.VISIBLE);
        }

        JournalAdapter adapter = new JournalAdapter(journals, this, plantTotalId, listener);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.notifyDataSetChanged();
        rv.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void getPlantData(int id) {
        RetrofitClient.getInstance()
                .getMyApi()
                .getPlantDetail(id)
                .enqueue(new Callback<PlantDetailModel>() {
                    @Override
                    public void onResponse(Call<PlantDetailModel> call, Response<PlantDetailModel> response) {
                        // Only a successful status binds data. On an error status or a network
                        // failure the detail views keep their layout values and plant is not
                        // changed.
                        if (response.isSuccessful()) {
                            plant = response.body();
                            bindData(plant);
                        }
                    }

                    @Override
                    public void onFailure(Call<PlantDetailModel> call, Throwable t) {
                        Log.d("responseFailed", String.valueOf(t.getMessage()));
                    }
                });
    }

    private void bindData(PlantDetailModel plant) {
        // Needs getExtraRequirements() and getImage() to return non-null objects; their fields
        // fill the text views.
        tvLighting.setText(plant.getExtraRequirements().getLight());
        tvHumidity.setText(plant.getExtraRequirements().getHumidity());
        tvToxicity.setText(plant.getExtraRequirements().getPoisonType());
        tvPlantName.setText(plant.getName());
        tvPlantLatinName.setText(plant.getLatin());
        // The model's image path is appended to a fixed base address, and Picasso downloads the
        // image asynchronously and sets it on imgPlant.
        Picasso.get()
                .load("https://images.myplantin.com/"+plant.getImage().getImagePath())
                .into(imgPlant);

    }
}
