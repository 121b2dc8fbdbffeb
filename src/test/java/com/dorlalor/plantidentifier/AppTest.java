package com.dorlalor.plantidentifier;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.PlantAdapter;
import com.dorlalor.plantidentifier.Api.RetrofitClient;
import com.dorlalor.plantidentifier.Database.RoomDb;
import com.dorlalor.plantidentifier.Handler.AppConfig;
import com.dorlalor.plantidentifier.Handler.SharedPref;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;
import plantserver.PlantServer;

/**
 * Base of the tests: a plant data server at AppConfig.BASE_URL answering what each test queues,
 * and the app's singletons made anew for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MockWebServer server;

    @Before
    public void startServerAndResetApp() throws Exception {
        // Clears every static field whose type is its own class, such as a singleton instance.
        // Each test then builds these anew against its fresh application instead of reusing a
        // previous test's.
        for (Class<?> type : new Class<?>[]{SharedPref.class, RoomDb.class, RetrofitClient.class, Picasso.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    // This works only while such fields are not final.
                    field.set(null, null);
                }
            }
        }
        // the language a test chose stays in the JVM's default locale
        Locale.setDefault(Locale.US);
        // The app's static state outlives a test in the same JVM, so it is reset by hand.
        MainPageActivity.plantList.clear();
        PlantAdapter.PLANT_SELECTED = null;
        BaseActivity.interstitialAd = null;
        IdentifierActivity.scaled = null;
        // Picasso's singleton was just cleared. The provider gives the next Picasso.get() its
        // context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        HttpUrl base = HttpUrl.get(AppConfig.BASE_URL);
        server = new MockWebServer();
        // Binds to the host and port of AppConfig.BASE_URL, which the app's client always uses.
        // The start throws if the port is still held, for example by a plant file server that was
        // not stopped.
        server.start(InetAddress.getByName(base.host()), base.port());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Serves stubs/plantserver/plants.json at AppConfig.BASE_URL in place of the queued answers;
     * the caller stops it.
     */
    protected HttpServer servePlantFile() throws Exception {
        // Frees the port first, because the plant file server binds the same one.
        server.shutdown();
        return PlantServer.start("stubs/plantserver/plants.json", HttpUrl.get(AppConfig.BASE_URL).port());
    }

    /**
     * Answers every image of the image host with a small bitmap; the list gets each address
     * loaded, in order.
     */
    protected static List<String> serveImages() {
        List<String> loaded = new ArrayList<>();
        // Picasso refuses a second singleton, so call this before anything in the test calls
        // Picasso.get(). The reset in startServerAndResetApp clears the previous test's singleton.
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                .requestTransformer(request -> {
                    // Every request passes the transformer, so the list records each address in
                    // load order, whichever handler answers it.
                    loaded.add(request.uri.toString());
                    return request;
                })
                .addRequestHandler(new RequestHandler() {
                    @Override
                    public boolean canHandleRequest(Request data) {
                        // Only this host is answered here; any other address goes to Picasso's
                        // usual handlers.
                        return "images.myplantin.com".equals(data.uri.getHost());
                    }

                    @Override
                    public Result load(Request request, int networkPolicy) {
                        // Any path gets the same 4x4 bitmap, so an address with no real image
                        // still loads.
                        return new Result(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
                    }
                }).build());
        return loaded;
    }

    /**
     * Runs the main looper until the condition holds, as answers arrive from the server's thread.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds of real time with an AssertionError.
        long end = System.currentTimeMillis() + 10_000;
        // Runs the pending work once before the first check, so a condition already met still sees
        // posted callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Real sleep lets the network threads answer. The looper's clock then advances 50 ms
            // so delayed posts also run.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * The item view at the position of a list on screen.
     */
    protected static View item(RecyclerView list, int position) {
        // Null when that position has no laid-out view, which fails here. Wait for the holder
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(RecyclerView list) {
        // 0 while the list or its adapter is missing, so waitFor can poll before the screen is
        // built.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * A plant as the server sends it, with its main image at "<_id>/main.jpg".
     */
    protected static String plant(String _id, int id, String name) {
        // Values are put in unescaped, so a quote or backslash in a name gives invalid JSON.
        // Example: plant("p0", 100, "Monstera") has latin "Monstera latina", invitation "About
        // Monstera" and image "p0/main.jpg".
        return "{\"_id\":\"" + _id + "\",\"id\":" + id + ",\"name\":\"" + name + "\",\"latin\":\"" + name
                + " latina\",\"invitation\":\"About " + name + "\",\"is_weed\":false,\"is_poisonous\":true,"
                + "\"images\":[{\"path\":\"" + _id + "/main.jpg\"}],\"common_diseases\":[],"
                + "\"climate\":{\"difficulty\":\"easy\",\"humidity\":\"high\",\"light\":\"fullSun\",\"temp_min\":18,\"temp_max\":24}}";
    }

    /**
     * A list of plants named as given, with _id "p0", "p1"… and id 100, 101…
     */
    protected static String plants(String... names) {
        // plants("A", "B") gives [plant("p0", 100, "A"), plant("p1", 101, "B")]; no names give
        // "[]".
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < names.length; i++) {
            json.append(i > 0 ? "," : "").append(plant("p" + i, 100 + i, names[i]));
        }
        return json.append("]").toString();
    }
}
