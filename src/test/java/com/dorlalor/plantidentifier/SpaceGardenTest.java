/*
 * Exercises spaces and the plants in them through the real activities under Robolectric, with the
 * database reached through dao() and network answers queued on the test server. Spaces are created
 * and renamed in a dialog. Rows show plant and reminder counts, and a rebound row must drop the
 * previous space's thumbnails. A tap leads from a space to its plants and on to the plant screen,
 * and the add-plant flow runs from search to details to a stored PlantForDb. The plant screen's
 * journal is also covered. gardenPlant and dao are shared with ReminderTest.
 */
package com.dorlalor.plantidentifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Database.RepoDao;
import com.dorlalor.plantidentifier.Database.RoomDb;
import com.dorlalor.plantidentifier.Model.Alarm;
import com.dorlalor.plantidentifier.Model.Journal;
import com.dorlalor.plantidentifier.Model.PlantForDb;
import com.dorlalor.plantidentifier.Model.Space;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;

import okhttp3.mockwebserver.MockResponse;

public class SpaceGardenTest extends AppTest {

    @Test
    public void savingTheCreateDialogListsTheSpaceAndRenamingChangesIt() throws Exception {
        MainPageActivity main = spacesTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutEmptySpace).getVisibility());

        main.findViewById(R.id.linearAddAction).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.editAddSpace)).setText("Balcony");
        create.findViewById(R.id.linearSave).performClick();
        RecyclerView spaces = main.findViewById(R.id.rv);
        // The list fills after the save returns, so the test waits for position 0 to be bound.
        waitFor(() -> spaces.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Balcony", text(item(spaces, 0), R.id.tvSpaceName));
        assertEquals(View.GONE, main.findViewById(R.id.layoutEmptySpace).getVisibility());
        assertFalse(create.isShowing());

        item(spaces, 0).findViewById(R.id.imgInfo).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText name = edit.findViewById(R.id.editAddSpace);
        assertEquals("Balcony", name.getText().toString());
        name.setText("Kitchen");
        edit.findViewById(R.id.linearSave).performClick();
        // The rename reaches the row asynchronously, so the test waits for the new name before
        // checking the stored one.
        waitFor(() -> "Kitchen".equals(text(item(spaces, 0), R.id.tvSpaceName)));
        assertEquals("Kitchen", dao().getAll().get(0).getName());
    }

    @Test
    public void aSpaceShowsItsPlantCountAndReminderCounts() throws Exception {
        storeSpaceWithPlant();
        Alarm alarm = new Alarm();
        // Space id 1 is the space storeSpaceWithPlant just inserted into the empty database.
        alarm.setSpaceId(1);
        alarm.setType(AlarmType.WATERING);
        dao().insertAlarm(alarm);

        RecyclerView spaces = spacesTab().findViewById(R.id.rv);
        waitFor(() -> spaces.findViewHolderForAdapterPosition(0) != null);
        // The plant count label carries a trailing space.
        assertEquals("1 ", text(item(spaces, 0), R.id.tvNumberOfPlants));
        assertEquals("1", text(item(spaces, 0), R.id.tvCountWater));
        // With no cutting alarm for the space, the cutting counter is hidden, not shown as zero.
        assertEquals(View.GONE, item(spaces, 0).findViewById(R.id.tvCountCutting).getVisibility());
    }

    @Test
    public void aRowBoundAgainShowsNoThumbnailsOfTheSpaceBefore() throws Exception {
        // Serves image responses, so the Garden plant thumbnail can load.
        serveImages();
        storeSpaceWithPlant();
        Space empty = new Space();
        empty.setName("Hall");
        dao().insertSpace(empty);
        RecyclerView spaces = spacesTab().findViewById(R.id.rv);
        // Garden sits at position 0 and the plant-less Hall at position 1.
        waitFor(() -> count(spaces) == 2);

        // Creates a holder outside the list's layout, so one holder can be bound to two positions
        // as recycling would do.
        RecyclerView.ViewHolder holder = spaces.getAdapter().createViewHolder(spaces, 0);
        spaces.getAdapter().bindViewHolder(holder, 0);
        ImageView first = holder.itemView.findViewById(R.id.img1);
        waitFor(() -> first.getDrawable() != null);
        spaces.getAdapter().bindViewHolder(holder, 1);
        // Binding the same holder to Hall must clear the image loaded for Garden, not leave it
        // showing.
        assertNull(first.getDrawable());
    }

    @Test
    public void openingASpaceListsItsPlantsAndATapOpensThePlant() throws Exception {
        storeSpaceWithPlant();
        MainPageActivity main = spacesTab();
        RecyclerView spaces = main.findViewById(R.id.rv);
        waitFor(() -> spaces.findViewHolderForAdapterPosition(0) != null);

        item(spaces, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        GardenActivity garden = Robolectric.buildActivity(GardenActivity.class, open).setup().get();
        assertEquals("Garden", ((TextView) garden.findViewById(R.id.tvSpaceName)).getText().toString());
        RecyclerView plants = garden.findViewById(R.id.rv);
        waitFor(() -> plants.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Monstera", text(item(plants, 0), R.id.tvName));

        item(plants, 0).performClick();
        Intent plant = shadowOf(garden).getNextStartedActivity();
        assertEquals(PlantOfGardenActivity.class.getName(), plant.getComponent().getClassName());
        // These extras are the stored plant's _plantId 7 and plantId p1.
        assertEquals(7, plant.getIntExtra("plant_id", 0));
        assertEquals("p1", plant.getStringExtra("plantTotalId"));
    }

    @Test
    public void theAddPlantFlowStoresTheTappedPlantInTheChosenSpace() throws Exception {
        Space space = new Space();
        space.setName("Garden");
        dao().insertSpace(space);
        server.enqueue(new MockResponse().setBody(plants("Monstera", "Snake plant")));
        // The same list is queued twice, so the flow finds it on each of up to two requests.
        server.enqueue(new MockResponse().setBody(plants("Monstera", "Snake plant")));
        MainPageActivity main = spacesTab();
        RecyclerView spaces = main.findViewById(R.id.rv);
        waitFor(() -> spaces.findViewHolderForAdapterPosition(0) != null);

        item(spaces, 0).findViewById(R.id.linearAddPlant).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linearSearchByName).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        SearchActivity searchActivity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        RecyclerView results = searchActivity.findViewById(R.id.rv);
        // Waits until the second result is bound and shows its name, as the results may arrive
        // after layout.
        waitFor(() -> results.findViewHolderForAdapterPosition(1) != null
                && "Snake plant".equals(text(item(results, 1), R.id.tvName)));

        item(results, 1).performClick();
        Intent details = shadowOf(searchActivity).getNextStartedActivity();
        DetailsPlantActivity detailsActivity = Robolectric.buildActivity(DetailsPlantActivity.class, details).setup().get();
        assertEquals("Snake plant", ((TextView) detailsActivity.findViewById(R.id.plantName)).getText().toString());
        View addToSpace = detailsActivity.findViewById(R.id.btnAddToSpace);
        assertEquals(View.VISIBLE, addToSpace.getVisibility());
        addToSpace.performClick();

        List<PlantForDb> stored = dao().getPlantsOfSpace(1);
        assertEquals(1, stored.size());
        assertEquals("p1", stored.get(0).getPlantId());
        // The ids come from the served entry that was tapped, not from the plant stored elsewhere
        // in these tests.
        assertEquals(101, stored.get(0).get_plantId());
        assertEquals("Snake plant", stored.get(0).getPlantName());
        assertEquals("p1/main.jpg", stored.get(0).getImgUrl());
        assertTrue(detailsActivity.isFinishing());
    }

    @Test
    public void aJournalActionIsStoredShownAndRemovedAfterConfirming() throws Exception {
        PlantOfGardenActivity plant = gardenPlant(this);
        // The screen's only request fetches the detail for the intent's plant_id 7.
        assertEquals("/plant/detail/7", server.takeRequest().getPath());
        assertEquals("Bright indirect light", ((TextView) plant.findViewById(R.id.tvLighting)).getText().toString());
        View noJournal = plant.findViewById(R.id.linearNoJournal);
        assertEquals(View.VISIBLE, noJournal.getVisibility());

        // the sheet shows the time of day on the 24-hour clock: here it is 2 pm
        int offset = (14 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 24) % 24;
        // Shifts the default zone so that local time is 14:00 whatever the UTC hour. With UTC hour
        // 20, the offset is (14 - 20 + 24) % 24 = 18. That is above 12, so it becomes -6 and the
        // zone is GMT-06:00. With UTC hour 3, the offset is 11 and the zone is GMT+11:00.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
        // Only the click that builds the sheet runs in the shifted zone; finally restores the
        // default even if the click throws, so later tests see the usual zone.
        try {
            plant.findViewById(R.id.linearAddAction).performClick();
        } finally {
            TimeZone.setDefault(zone);
        }
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTime)).getText().toString().startsWith("14:"));
        // Tapping the fertilize option stores a journal entry for p1 at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.relativeFertilize).performClick();
        List<Journal> journal = dao().getAllPlantJournal("p1");
        assertEquals(1, journal.size());
        assertEquals(AlarmType.FERTILIZING, journal.get(0).getType());
        RecyclerView list = plant.findViewById(R.id.rv);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The journal list shows the raw type name, unlike the reminders tab's Fertilizing.
        assertEquals("FERTILIZING", text(item(list, 0), R.id.tvName));
        assertEquals(View.GONE, noJournal.getVisibility());

        // Deleting asks for confirmation first; the entry goes only after the positive button, and
        // the looper is idled so the removal and the empty state apply.
        item(list, 0).findViewById(R.id.imgDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dao().getAllPlantJournal("p1").size());
        assertEquals(View.VISIBLE, noJournal.getVisibility());
    }

    /**
     * The garden screen of plant "p1" (id 7), with its detail served.
     */
    static PlantOfGardenActivity gardenPlant(AppTest test) throws Exception {
        // Queues the detail response the screen fetches. Its id 7 and _id p1 match the extras put
        // on the intent below.
        test.server.enqueue(new MockResponse().setBody("{\"id\":7,\"_id\":\"p1\",\"name\":\"Monstera\",\"latin\":\"Monstera deliciosa\","
                + "\"image\":{\"path\":\"p1/main.jpg\"},\"extra_requirements\":{\"light\":\"Bright indirect light\","
                + "\"humidity\":\"High\",\"poison_type\":\"Toxic to pets\"}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlantOfGardenActivity.class)
                .putExtra("plant_id", 7).putExtra("plantTotalId", "p1");
        PlantOfGardenActivity plant = Robolectric.buildActivity(PlantOfGardenActivity.class, intent).setup().get();
        // The name appears only after the served detail is applied, so returning after this wait
        // means the response has been used.
        waitFor(() -> "Monstera".equals(((TextView) plant.findViewById(R.id.tvPlantName)).getText().toString()));
        return plant;
    }

    /**
     * Opens the main page on its spaces tab and waits for the tab's layout to be inflated.
     */
    private static MainPageActivity spacesTab() throws Exception {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.tabSpace).performClick();
        waitFor(() -> main.findViewById(R.id.layoutEmptySpace) != null);
        return main;
    }

    /**
     * Relies on the first space in the empty database getting id 1, which the plant's space id and
     * the tests' lookups by space 1 expect.
     */
    private static void storeSpaceWithPlant() {
        Space space = new Space();
        space.setName("Garden");
        dao().insertSpace(space);
        PlantForDb plant = new PlantForDb();
        plant.setSpaceId(1);
        plant.setPlantId("p1");
        plant.set_plantId(7);
        plant.setPlantName("Monstera");
        plant.setImgUrl("p1/main.jpg");
        dao().insertPlantInSpace(plant);
    }

    /**
     * Returns the DAO of the database instance obtained for the test application, where the tests
     * insert and check rows.
     */
    static RepoDao dao() {
        return RoomDb.getInstance(RuntimeEnvironment.getApplication()).repoDao();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
