/*
 * Starts a file-backed plant server on the port of AppConfig.BASE_URL, then runs the launch path
 * on Robolectric's paused main looper. The splash is set up, fake time is advanced so it starts
 * its successor, and that recorded intent is replayed into a new activity. The test then polls
 * until the plant grid has items, renders the decor view into a bitmap and saves it. The server is
 * stopped in finally, whether or not a step fails.
 */
package com.dorlalor.plantidentifier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Handler.AppConfig;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.HttpUrl;
import plantserver.PlantServer;

/**
 * The README's start: serves stubs/plantserver/plants.json at AppConfig.BASE_URL, launches the app
 * as Android does (SplashActivity, then the activity it starts), prints the screen's texts and
 * writes target/start.png. Run with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The server is started before the try, so the finally block always has a server to stop.
        HttpServer server = PlantServer.start("stubs/plantserver/plants.json", HttpUrl.get(AppConfig.BASE_URL).port());
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            System.out.println("Showing: " + splash.getClass().getSimpleName());
            // Advances fake time by one second, so work the splash posts with a delay runs and its
            // startActivity is recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            Intent next = shadowOf(splash).getNextStartedActivity();
            // The started class is resolved from the intent, so the launcher follows whatever the
            // splash picks; if the splash started nothing, next is null and this line fails.
            Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity main = Robolectric.buildActivity(nextClass, next).setup().get();
            RecyclerView plants = main.findViewById(R.id.rvPlants);
            long end = System.currentTimeMillis() + 10_000;
            // Polls for up to 10 s of real time because answers arrive on network threads; each
            // round sleeps, then runs what those threads posted to the main looper. A timeout ends
            // the loop without failing the test.
            while ((plants.getAdapter() == null || plants.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            System.out.println("Showing: " + main.getClass().getSimpleName());
            printTexts(main.getWindow().getDecorView());
            View screen = main.getWindow().getDecorView();
            // The bitmap is sized from the laid-out decor view; the Config qualifiers give 360x740
            // dp at xhdpi's 2 px per dp, so it is 720 x 1480 px.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Walks the tree depth-first in child order, skipping a non-visible view along with everything
     * under it. It prints each visible non-empty text, buttons included, since they are TextViews.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
