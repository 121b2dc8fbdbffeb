/*
 * Covers the details and more-details screens, favourites, premium, rating, the interstitial on
 * MyActivity and the tip dialog. Most tests put a parsed plant in the static
 * PlantAdapter.PLANT_SELECTED before building an activity and queue server answers where a screen
 * fetches. Ads go through AdActivity and rating through a fake review manager, and the tests check
 * recorded intents, dialogs and saved preferences.
 */
package com.dorlalor.plantidentifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorlalor.plantidentifier.Adapter.PlantAdapter;
import com.dorlalor.plantidentifier.Database.RoomDb;
import com.dorlalor.plantidentifier.Handler.SharedPref;
import com.dorlalor.plantidentifier.Model.Favorite;
import com.dorlalor.plantidentifier.Model.Plant;
import com.dorlalor.plantidentifier.Model.SnapHistory;
import com.google.android.gms.ads.AdActivity;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.gson.Gson;
import com.obribex.ohtips.OhDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

public class PlantDetailsTest extends AppTest {

    @Test
    public void gridTapOpensTheDetailsOfThatPlant() throws Exception {
        // Two plants in one answer; the tap on row 1 must open the second.
        server.enqueue(new MockResponse().setBody(plants("Monstera", "Snake plant")));
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rvPlants);
        waitFor(() -> count(grid) == 2);

        item(grid, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checked right after setup with no answer queued, so these texts are filled from the
        // selected plant, not from the server.
        DetailsPlantActivity details = Robolectric.buildActivity(DetailsPlantActivity.class, intent).setup().get();
        assertEquals("Snake plant", text(details, R.id.plantName));
        assertEquals("About Snake plant", text(details, R.id.tvGeneralInfo));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btnReadMore).getVisibility());
        // A grid entry keeps add-to-space hidden, unlike an entry from the add-plant dialog.
        assertEquals(View.GONE, details.findViewById(R.id.btnAddToSpace).getVisibility());
    }

    @Test
    public void unpaidReadMoreOffersPurchaseAndTheRewardedAdOpensMoreDetails() {
        ActivityController<DetailsPlantActivity> controller = Robolectric.buildActivity(DetailsPlantActivity.class, gridEntry()).setup();
        DetailsPlantActivity details = controller.get();

        details.findViewById(R.id.btnReadMore).performClick();
        // For an unpaid user, Read more shows a prompt and starts nothing until a choice is made.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertNull(shadowOf(details).getNextStartedActivity());
        prompt.findViewById(R.id.btnSubscribe).performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        details.findViewById(R.id.btnReadMore).performClick();
        // Choosing the ad starts AdActivity once the looper has run.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWatchingAd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ad = shadowOf(details).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        // Stops the details screen while the ad covers it, runs and closes the ad, then restarts
        // the screen; that return opens MoreDetailsActivity and clears isAdShowed.
        controller.pause().stop();
        Robolectric.buildActivity(AdActivity.class, ad).setup().destroy();
        controller.restart().resume();

        Intent more = shadowOf(details).getNextStartedActivity();
        assertEquals(MoreDetailsActivity.class.getName(), more.getComponent().getClassName());
        assertFalse(details.isAdShowed);
    }

    @Test
    public void paidReadMoreOpensMoreDetailsAtOnce() {
        // Saved before the activity is built, so the activity reads the paid state; the flag is
        // the string "true".
        new SharedPref(RuntimeEnvironment.getApplication()).setUserPurchased("true");
        DetailsPlantActivity details = Robolectric.buildActivity(DetailsPlantActivity.class, gridEntry()).setup().get();

        details.findViewById(R.id.btnReadMore).performClick();
        // A paid user gets no prompt at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MoreDetailsActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreDetailsShowsThePlantAndTheFavouriteButtonAddsThenRemovesIt() {
        // MoreDetailsActivity is built without an intent and reads the selected plant.
        PlantAdapter.PLANT_SELECTED = new Gson().fromJson(plant("p1", 7, "Monstera"), Plant.class);
        MoreDetailsActivity more = Robolectric.buildActivity(MoreDetailsActivity.class).setup().get();
        assertEquals("Monstera", text(more, R.id.tvPlantName));
        // Derived from plant(): latin "Monstera latina", temp_min 18 and temp_max 24, is_poisonous
        // true and light "fullSun" give these texts.
        assertEquals("Also known as : Monstera latina", text(more, R.id.tvPlantLatinName));
        assertEquals("18 - 24", text(more, R.id.tvAverageTemp));
        assertEquals("True", text(more, R.id.tvPoison));
        assertEquals("FULL SUN", text(more, R.id.tvSun));

        // The first tap stores a favourite keyed by _id with the first image's path and flips the
        // label; the second tap removes it.
        more.findViewById(R.id.linearFavorite).performClick();
        List<Favorite> favourites = SharedPref.getSharedPref(more).getFavorite();
        assertEquals(1, favourites.size());
        assertEquals("p1", favourites.get(0).id);
        assertEquals("p1/main.jpg", favourites.get(0).imgUrl);
        assertTrue(SharedPref.getSharedPref(more).getItemFavorite("p1"));
        assertEquals(more.getString(R.string.removeFromFavorite), text(more, R.id.tvFavorite));

        more.findViewById(R.id.linearFavorite).performClick();
        assertEquals(0, SharedPref.getSharedPref(more).getFavorite().size());
        assertEquals(more.getString(R.string.addToFavorite), text(more, R.id.tvFavorite));
    }

    @Test
    public void moreDetailsListsTheDiseasesOfAServedPlant() throws Exception {
        // The file server answers the plantId lookup; waiting for row 1 makes sure both diseases
        // are bound before the first is read.
        HttpServer plantServer = servePlantFile();
        try {
            // Monstera, the first plant of plants.json, lists two diseases
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreDetailsActivity.class)
                    .putExtra("plantId", "8a76435a1f78373ddf39a037");
            MoreDetailsActivity more = Robolectric.buildActivity(MoreDetailsActivity.class, intent).setup().get();
            RecyclerView diseases = more.findViewById(R.id.rvDisease);
            waitFor(() -> diseases.findViewHolderForAdapterPosition(1) != null);
            assertEquals("Root rot", ((TextView) item(diseases, 0).findViewById(R.id.tvName)).getText().toString());
            assertEquals(View.VISIBLE, more.findViewById(R.id.tvCommonDisease).getVisibility());
        } finally {
            plantServer.stop(0);
        }
    }

    @Test
    public void aFavouritesTapLoadsThatPlantByIdAndRecordsTheSnap() throws Exception {
        // A different plant is selected, so the details awaited below can only come from p9's
        // server answer.
        PlantAdapter.PLANT_SELECTED = new Gson().fromJson(plant("p1", 7, "Monstera"), Plant.class);
        ActivityController<FavouriteActivity> controller = Robolectric.buildActivity(FavouriteActivity.class).setup();
        FavouriteActivity favourites = controller.get();
        // Nothing is saved yet, so the empty view shows.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.linearEmptyList).getVisibility());

        Favorite favorite = new Favorite();
        favorite.id = "p9";
        favorite.name = "Jade plant";
        favorite.imgUrl = "p9/main.jpg";
        SharedPref.getSharedPref(favourites).addItemFavorite(favorite);
        // Pause and resume reload the favourites from preferences, which now hold p9.
        controller.pause().resume();
        RecyclerView list = favourites.findViewById(R.id.rvPlants);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, favourites.findViewById(R.id.linearEmptyList).getVisibility());

        server.enqueue(new MockResponse().setBody(plant("p9", 109, "Jade plant")));
        item(list, 0).performClick();
        Intent intent = shadowOf(favourites).getNextStartedActivity();
        DetailsPlantActivity details = Robolectric.buildActivity(DetailsPlantActivity.class, intent).setup().get();
        waitFor(() -> "Jade plant".equals(text(details, R.id.plantName)));
        // The details screen fetched the plant by its _id.
        assertEquals("/plant/plant/p9", server.takeRequest().getPath());
        List<SnapHistory> snaps = RoomDb.getInstance(details).repoDao().getAllSnapHistory();
        // Opening the details recorded a snap for p9 as the first history entry.
        assertEquals("p9", snaps.get(0).getPlantId());
    }

    @Test
    public void aPlanTapStartsBillingAndLeavesTheUserUnpaid() {
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        ViewPager pages = premium.findViewById(R.id.viewPager);
        // Three intro pages, the first showing the first intro text.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(premium.getResources().getStringArray(R.array.intro_texts)[0],
                ((TextView) pages.getChildAt(0).findViewById(R.id.tvIntro)).getText().toString());

        // A plan tap starts billing, which does not complete in this test, so the stored flag
        // stays the string "false".
        premium.findViewById(R.id.linearMonthly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("false", new SharedPref(premium).getUserPurchased());
    }

    @Test
    public void rateNowSavesTheRateStatus() throws Exception {
        PlantAdapter.PLANT_SELECTED = new Gson().fromJson(plant("p1", 7, "Monstera"), Plant.class);
        MoreDetailsActivity more = Robolectric.buildActivity(MoreDetailsActivity.class).setup().get();
        // Play's review service is not on this machine: its own fake answers the request
        Field reviewManager = MoreDetailsActivity.class.getDeclaredField("reviewManager");
        reviewManager.setAccessible(true);
        reviewManager.set(more, new FakeReviewManager(more));

        more.showRateApp();
        // Runs the review flow's posted work so the rating dialog is showing; its positive button
        // is what saves the status.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", new SharedPref(more).getRateStatus());
    }

    @Test
    public void retryShowsAnInterstitialAndItsClosingStartsTheGame() throws Exception {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        // the camera is bound (here, with no camera, that none was found is logged)
        waitFor(() -> !ShadowLog.getLogsForTag("camera").isEmpty());
        View retry = activity.findViewById(R.id.retry_button);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        // The first tap starts nothing even after the looper runs; only the second tap opens the
        // ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        retry.performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        // Running and destroying AdActivity shows and closes the ad, after which retry is
        // invisible.
        Robolectric.buildActivity(AdActivity.class, ad).setup().destroy();
        assertEquals(View.INVISIBLE, retry.getVisibility());
    }

    /**
     * Real graphics, so the dialog's views are measured with real sizes for the height check.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ohDialogsButtonDismissesIt() {
        Activity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        OhDialog tip = new OhDialog(activity);
        tip.show();
        assertTrue(tip.dialog.isShowing());
        // Lets the dialog lay out before its button is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View ok = tip.dialog.findViewById(R.id.btnOk);
        // laid out whole: a window squeezed to the text's width leaves the button below its own height
        assertTrue(ok.isShown() && ok.getHeight() > 0 && ok.getHeight() >= ok.getMinimumHeight());
        ok.performClick();
        assertFalse(tip.dialog.isShowing());
    }

    /**
     * What a tap in the home grid starts, with that plant selected.
     */
    private static Intent gridEntry() {
        // Grid taps pass the numeric id 7, mode "normal" and an empty name, with the tapped plant
        // held in PLANT_SELECTED.
        PlantAdapter.PLANT_SELECTED = new Gson().fromJson(plant("p1", 7, "Monstera"), Plant.class);
        return new Intent(RuntimeEnvironment.getApplication(), DetailsPlantActivity.class)
                .putExtra("plantId", 7).putExtra("addPlant", "normal").putExtra("plantName", "");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
