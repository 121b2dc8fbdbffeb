/*
 * Drives IdentifierActivity by calling onPhotoTaken with a generated JPEG instead of the camera
 * and answering its upload from queued MockWebServer responses, then follows the recorded intent
 * into DetailsPlantActivity. The tests check the upload, the scaled bitmap kept in the static
 * IdentifierActivity.scaled, the extras and screen mode a match opens, the history list and the
 * no-match toast. They also check when the camera starts relative to the permission.
 */
package com.dorlalor.plantidentifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Real bitmap rendering, so compressing and decoding the test photo yield actual images whose
 * sizes the scaled-bitmap checks read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentifierActivityTest extends AppTest {

    /**
     * A user who has let the app use the camera.
     */
    @Before
    public void grantTheCamera() {
        // Runs before each test, before any activity is built; the permission test revokes the
        // permission again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void aPhotoIsIdentifiedAndOpensTheMatchedPlantInScanMode() throws Exception {
        ActivityController<IdentifierActivity> controller = Robolectric.buildActivity(IdentifierActivity.class).setup();
        IdentifierActivity identifier = controller.get();
        // Queued before the photo is taken; the one plant's _id becomes the plantId extra checked
        // below.
        server.enqueue(new MockResponse().setBody("{\"plants\":[" + plant("p5", 105, "Aloe vera") + "],\"score\":\"0.9\"}"));

        identifier.onPhotoTaken(photo(), 90);
        // Peek leaves the intent recorded, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(identifier).peekNextStartedActivity() != null);
        RecordedRequest request = server.takeRequest();
        assertEquals("/plant/identify", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("name=\"image\""));
        // The 1000x750 photo comes back 459 wide by 612 high, the same 4:3 ratio with the sides
        // swapped.
        assertEquals(459, IdentifierActivity.scaled.getWidth());
        assertEquals(612, IdentifierActivity.scaled.getHeight());

        Intent open = shadowOf(identifier).getNextStartedActivity();
        assertEquals("p5", open.getStringExtra("plantId"));
        assertEquals("scan", open.getStringExtra("addPlant"));
        // The details screen fetches the plant itself, so a second answer is queued before it is
        // built, and the test waits until the plant's name shows.
        server.enqueue(new MockResponse().setBody(plant("p5", 105, "Aloe vera")));
        DetailsPlantActivity details = Robolectric.buildActivity(DetailsPlantActivity.class, open).setup().get();
        waitFor(() -> "Aloe vera".equals(((TextView) details.findViewById(R.id.plantName)).getText().toString()));
        // A scan entry hides add-to-space; the next test's add-plant entry shows it.
        assertEquals(View.GONE, details.findViewById(R.id.btnAddToSpace).getVisibility());

        // Pausing and resuming the identifier refreshes its history, whose first row is now the
        // identified plant.
        controller.pause().resume();
        RecyclerView history = identifier.findViewById(R.id.rvHistory);
        waitFor(() -> history.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Aloe vera", ((TextView) item(history, 0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void fromTheAddPlantDialogTheMatchOffersAddToSpace() throws Exception {
        // With addPlant set to "addPlant", the matched plant's details must show add-to-space.
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), IdentifierActivity.class).putExtra("addPlant", "addPlant");
        IdentifierActivity identifier = Robolectric.buildActivity(IdentifierActivity.class, entry).setup().get();
        server.enqueue(new MockResponse().setBody("{\"plants\":[" + plant("p5", 105, "Aloe vera") + "]}"));

        identifier.onPhotoTaken(photo(), 0);
        waitFor(() -> shadowOf(identifier).peekNextStartedActivity() != null);
        Intent open = shadowOf(identifier).getNextStartedActivity();
        server.enqueue(new MockResponse().setBody(plant("p5", 105, "Aloe vera")));
        DetailsPlantActivity details = Robolectric.buildActivity(DetailsPlantActivity.class, open).setup().get();
        waitFor(() -> "Aloe vera".equals(((TextView) details.findViewById(R.id.plantName)).getText().toString()));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btnAddToSpace).getVisibility());
    }

    @Test
    public void anAnswerWithNoPlantTellsTheUserAndOpensNothing() throws Exception {
        IdentifierActivity identifier = Robolectric.buildActivity(IdentifierActivity.class).setup().get();
        server.enqueue(new MockResponse().setBody("{\"plants\":[],\"score\":\"0\"}"));

        identifier.onPhotoTaken(photo(), 0);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No plant matched the photo", ShadowToast.getTextOfLatestToast());
        // AppTest clears this static before each test, so a non-null value shows this run scaled
        // the photo even though no plant came back.
        assertNotNull(IdentifierActivity.scaled);
        assertNull(shadowOf(identifier).getNextStartedActivity());
    }

    @Test
    public void theScanAsksForTheCameraAndStartsItOnceGranted() throws Exception {
        // Overrides the Before method's grant for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        IdentifierActivity identifier = Robolectric.buildActivity(IdentifierActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(identifier).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // Runs all pending main-looper work, so an empty camera log means the camera was not
        // started while the permission was missing.
        shadowOf(Looper.getMainLooper()).idle();
        // every start of the camera logs under "camera" (here, with no camera, that none was found)
        assertTrue(ShadowLog.getLogsForTag("camera").isEmpty());

        // Feeds the user's grant back as the system would; the camera start that follows shows up
        // in its log.
        identifier.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> !ShadowLog.getLogsForTag("camera").isEmpty());

        // Clears the logs so the wait below sees only the already-granted activity's camera start,
        // which comes without any permission request.
        ShadowLog.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IdentifierActivity granted = Robolectric.buildActivity(IdentifierActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        waitFor(() -> !ShadowLog.getLogsForTag("camera").isEmpty());
    }

    /**
     * A 1000x750 JPEG as the camera gives it.
     */
    private static byte[] photo() {
        // Filled with one colour, so the JPEG is the same in every run.
        Bitmap bitmap = Bitmap.createBitmap(1000, 750, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 140, 60));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }
}
