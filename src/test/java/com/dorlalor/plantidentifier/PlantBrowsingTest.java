/*
 * Exercises the home grid, category list paging, search tab filtering and the language choice
 * against MockWebServer answers queued in the order the screens ask for them. Each test builds
 * activities with Robolectric, waits through AppTest.waitFor for the answers to be posted, and
 * reads request paths to check the query the app sent. The drag helper moves a finger over a list
 * to reach its end.
 */
package com.dorlalor.plantidentifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Handler.SharedPref;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

public class PlantBrowsingTest extends AppTest {

    @Test
    public void homeGridShowsServedPlantsAndCategoriesOpenTheirList() throws Exception {
        // One answer with three plants, for the home grid's single request.
        server.enqueue(new MockResponse().setBody(plants("Monstera", "Snake plant", "Peace lily")));
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rvPlants);
        waitFor(() -> count(grid) == 3);

        assertEquals("Snake plant", ((TextView) item(grid, 1).findViewById(R.id.tvName)).getText().toString());
        // Only the start and the end are compared because the skip value varies.
        // "/plant/plants?skip=" is everything up to the first '=', and "&limit=30" is everything
        // from the last '&'.
        String path = server.takeRequest().getPath();
        assertEquals("/plant/plants?skip=", path.substring(0, path.indexOf('=') + 1));
        assertEquals("&limit=30", path.substring(path.lastIndexOf('&')));

        // Row 1 of the category list opens PlantListActivity with its category key; See all passes
        // an empty key.
        item(main.findViewById(R.id.rvCategory), 1).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(PlantListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("normalHiumidity", list.getStringExtra("categoryName"));
        main.findViewById(R.id.tvSeeAll).performClick();
        assertEquals("", shadowOf(main).getNextStartedActivity().getStringExtra("categoryName"));
    }

    @Test
    public void theServedPlantFileFillsTheHomeGridOnEveryVisit() throws Exception {
        // Replaces the MockWebServer on the same port with the file-backed server, which is
        // stopped in finally.
        HttpServer plantServer = servePlantFile();
        try {
            // each visit asks for 30 plants from a random skip of 0 to 69
            for (int visit = 0; visit < 3; visit++) {
                // Each pass builds a new home screen with its own request, so three random skips
                // are tried, and each must yield a full 30.
                RecyclerView grid = Robolectric.buildActivity(MainPageActivity.class).setup().get().findViewById(R.id.rvPlants);
                waitFor(() -> count(grid) == 30);
            }
        } finally {
            plantServer.stop(0);
        }
    }

    @Test
    public void dragToTheEndLoadsTheCategorysNextPageAtTheListSize() throws Exception {
        // The first request asks for 21 plants and the next page for 20, so these sizes fill each
        // exactly; the names repeat because only counts are checked.
        String[] firstPage = new String[21];
        String[] nextPage = new String[20];
        java.util.Arrays.fill(firstPage, "Aloe vera");
        java.util.Arrays.fill(nextPage, "Jade plant");
        server.enqueue(new MockResponse().setBody(plants(firstPage)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlantListActivity.class)
                .putExtra("categoryName", "easyDifficulty");
        PlantListActivity activity = Robolectric.buildActivity(PlantListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvPlants);
        waitFor(() -> count(list) == 21);
        assertEquals("/plant/plants?category=easyDifficulty&skip=0&limit=21", server.takeRequest().getPath());

        // A 20000 px upward drag reaches the end, which asks for the page after the 21 rows held:
        // skip=21, limit 20.
        drag(list, -20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Taken with a timeout because the request is sent off the main thread. No answer is
        // queued yet, so the server holds the reply and this page stays loading.
        assertEquals("/plant/plants?category=easyDifficulty&skip=21&limit=20", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // back to the end while that page loads: nothing more is asked
        drag(list, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(list, -20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Real time for a stray request to reach the server; a count of two means the drags during
        // loading asked for nothing.
        Thread.sleep(300);
        assertEquals(2, server.getRequestCount());

        // an error answer keeps the list, and the next drag to the end asks again
        server.enqueue(new MockResponse().setResponseCode(500));
        // The 500 answers the held request; the progress bar going away marks the failure as
        // handled, and the 21 rows stay.
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(21, count(list));
        drag(list, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // This drag sends the third request; its answer is queued just after, and the server holds
        // the request until then.
        drag(list, -20000);
        server.enqueue(new MockResponse().setBody(plants(nextPage)));
        // 41 rows: the 21 kept plus the 20 of the page asked again at skip=21, since the failed
        // page added nothing.
        waitFor(() -> count(list) == 41);
        assertEquals("/plant/plants?category=easyDifficulty&skip=21&limit=20", server.takeRequest().getPath());
        // Three requests in all: the first page, the failed page and its retry.
        assertEquals(0, server.getRequestCount() - 3);
    }

    @Test
    public void aRowBoundAgainLoadsOnlyTheImageOfItsNewPlant() throws Exception {
        List<String> loaded = serveImages();
        // the second plant has no "main" image
        String served = plants("Monstera", "Snake plant").replace("p1/main.jpg", "p1/leaf.jpg");
        // Two answers, one for the home grid and one for the search tab.
        server.enqueue(new MockResponse().setBody(served));
        server.enqueue(new MockResponse().setBody(served));
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rvPlants);
        waitFor(() -> count(grid) == 2);
        main.findViewById(R.id.tabSearch).performClick();
        waitFor(() -> count(main.findViewById(R.id.rv)) == 2);

        for (RecyclerView list : new RecyclerView[]{grid, main.findViewById(R.id.rv)}) {
            // Binds one holder to row 0 and then to row 1 in each list, and the last image loaded
            // must follow the new plant. The plant without a main image therefore loads the image
            // host's bare base address instead of keeping row 0's picture.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, 0);
            assertEquals("https://images.myplantin.com/p0/main.jpg", loaded.get(loaded.size() - 1));
            list.getAdapter().bindViewHolder(holder, 1);
            assertEquals("https://images.myplantin.com/", loaded.get(loaded.size() - 1));
        }
    }

    @Test
    public void typingFiltersTheSearchTabAndShowsTheEmptyImageOnNoMatch() throws Exception {
        server.enqueue(new MockResponse().setBody(plants("Monstera", "Snake plant", "Peace lily")));
        server.enqueue(new MockResponse().setBody(plants("Monstera", "Snake plant", "Peace lily")));
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.tabSearch).performClick();
        waitFor(() -> count(main.findViewById(R.id.rv)) == 3);
        RecyclerView results = main.findViewById(R.id.rv);

        AppCompatEditText search = main.findViewById(R.id.editSearch);
        // Lower-case "sna" still matches "Snake plant", so the filter is expected to ignore letter
        // case.
        search.setText("sna");
        waitFor(() -> count(results) == 1);
        assertEquals("Snake plant", ((TextView) item(results, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Snake plant latina", ((TextView) item(results, 0).findViewById(R.id.tvLatinName)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.imgEmpty).getVisibility());

        search.setText("cactus");
        // Checked without waiting, so the empty result and the empty image are both set while the
        // text changes.
        assertEquals(0, count(results));
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgEmpty).getVisibility());
    }

    @Test
    public void typingAfterAnErrorAnswerShowsTheEmptyImage() throws Exception {
        server.enqueue(new MockResponse().setBody(plants("Monstera")));
        // The search tab's request fails, so the typing below runs with no search data from the
        // server, and the empty image must still appear.
        server.enqueue(new MockResponse().setResponseCode(500));
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.tabSearch).performClick();
        waitFor(() -> server.getRequestCount() == 2);
        // Fake time for the error answer to be handled on the main looper before typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ((AppCompatEditText) main.findViewById(R.id.editSearch)).setText("sna");
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgEmpty).getVisibility());
    }

    @Test
    public void choosingFrenchSavesItSendsTheNextListRequestToTheFrenchPathAndShowsFrenchTexts() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The group's listener saves the clicked button's tag and applies it, so the code is
        // stored at once.
        settings.findViewById(R.id.rbFrench).performClick();
        assertEquals("fr", SharedPref.getSharedPref(settings).getLang());

        server.enqueue(new MockResponse().setBody(plants("Monstera")));
        Intent intent = new Intent(settings, PlantListActivity.class).putExtra("categoryName", "");
        Robolectric.buildActivity(PlantListActivity.class, intent).setup();
        // The saved "fr" puts a /fr prefix on the list path; the first list page asks for 21
        // plants from skip 0.
        assertEquals("/fr/plant/plants?category=&skip=0&limit=21", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        settings.findViewById(R.id.tvFavourites).performClick();
        assertEquals(FavouriteActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A screen built after the choice shows French texts.
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        assertEquals("Accueil", ((TextView) main.findViewById(R.id.tabPlants)).getText().toString());
        assertEquals("Scanner", ((TextView) main.findViewById(R.id.btnScan)).getText().toString());
    }

    @Test
    public void aDeviceInAnotherLanguageAsksForTheEnglishPlants() throws Exception {
        // A device locale with no saved choice; AppTest resets the default to US before each test,
        // and the four answers cover the four requests.
        Locale.setDefault(new Locale("es"));
        for (int answer = 0; answer < 4; answer++) {
            server.enqueue(new MockResponse().setBody(plants("Monstera")));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlantListActivity.class).putExtra("categoryName", "");
        Robolectric.buildActivity(PlantListActivity.class, intent).setup();
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.tabSearch).performClick();
        Robolectric.buildActivity(SearchActivity.class).setup();
        // the list, the home grid, the search tab and the search screen
        for (int request = 0; request < 4; request++) {
            // None of the paths carries a language prefix.
            assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/plant/plants?"));
        }
    }

    /**
     * A finger dragging the list by dy pixels.
     */
    static void drag(View view, int dy) {
        // Presses at the view's centre, makes twenty moves 10 ms apart, each by a twentieth of dy,
        // then lifts at 300 ms. For dy = -20000, each move goes 1000 px up, and a negative dy
        // scrolls toward the list's end.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
