/*
 * Runs the camera screen: once the camera permission is held, CameraX binds a back-camera preview
 * and an ImageCapture use case to the activity's lifecycle. Pressing capture takes a JPEG into
 * memory, copies its bytes and passes them with the rotation to onPhotoTaken, which shrinks the
 * image into the static scaled field, re-encodes it and uploads it as multipart. The server's
 * first match opens DetailsPlantActivity with the plant id and a mode string built from addPlant.
 * The snap history list is reloaded from the database on each resume.
 */
package com.dorlalor.plantidentifier;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Adapter.SnapHistoryAdapter;
import com.dorlalor.plantidentifier.Api.RetrofitClient;
import com.dorlalor.plantidentifier.Database.RoomDb;
import com.dorlalor.plantidentifier.Dialog.CompressImage;
import com.dorlalor.plantidentifier.Handler.MyAppCompat;
import com.dorlalor.plantidentifier.Model.Plant;
import com.dorlalor.plantidentifier.Model.PlantModel;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Identifies a plant from a camera photo through the plant data server and lists past snaps.
 */
public class IdentifierActivity extends MyAppCompat {

    /**
     * The last photo, compressed; the details screen shows it in "scan" mode.
     */
    public static Bitmap scaled;
    /**
     * Request code that onRequestPermissionsResult checks to tell this answer from other
     * permission results.
     */
    private static final int CAMERA_REQUEST = 1;
    PreviewView previewView;
    RecyclerView rvHistory;
    /**
     * Built once in onCreate so startCamera binds and takePhoto uses the same use case.
     */
    ImageCapture imageCapture;
    // "addPlant" when opened from a space's add-plant dialog
    String addPlant = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identifier);
        // getStringExtra returns null when the extra is absent, and addPlant then stays the empty
        // string.
        if (getIntent().getStringExtra("addPlant") != null) {
            addPlant = getIntent().getStringExtra("addPlant");
        }

        previewView = findViewById(R.id.previewView);
        rvHistory = findViewById(R.id.rvHistory);
        rvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // MINIMIZE_LATENCY trades some image quality for a faster capture.
        imageCapture = new ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build();
        // The camera is a run-time permission: ask for it first, and start once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            // The answer arrives later in onRequestPermissionsResult, which starts the camera only
            // if it was granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }

        findViewById(R.id.btnCapture).setOnClickListener(v -> takePhoto());
        findViewById(R.id.imgClose).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on each resume so rows inserted while another screen was on top show up.
        rvHistory.setAdapter(new SnapHistoryAdapter(this, RoomDb.getInstance(this).repoDao().getAllSnapHistory()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted; a denial leaves the camera off
        // with no message.
        if (requestCode == CAMERA_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    /**
     * Binds the preview and the capture to this screen; without a camera the preview stays empty.
     */
    private void startCamera() {
        try {
            // The provider arrives as a future; the listener runs on the main executor once it
            // completes, where bindToLifecycle must be called.
            ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
            future.addListener(() -> {
                try {
                    Preview preview = new Preview.Builder().build();
                    preview.setSurfaceProvider(previewView.getSurfaceProvider());
                    // future.get() does not block here, since the listener runs only after the
                    // future is done; binding to this activity lets CameraX open and close the
                    // camera with its lifecycle.
                    future.get().bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture);
                } catch (Exception e) {
                    Log.d("camera", "camera not started: " + e);
                }
            }, ContextCompat.getMainExecutor(this));
        } catch (Exception e) {
            Log.d("camera", "camera not started: " + e);
        }
    }

    private void takePhoto() {
        imageCapture.takePicture(ContextCompat.getMainExecutor(this), new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(@NonNull ImageProxy image) {
                // With the in-memory JPEG output, the first plane holds the whole compressed file,
                // so its remaining bytes are copied out.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                // Read before close, because the ImageProxy must not be used afterwards.
                int rotation = image.getImageInfo().getRotationDegrees();
                // Closing frees the buffer; an unclosed image keeps later captures from being
                // delivered.
                image.close();
                onPhotoTaken(data, rotation);
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                Toast.makeText(IdentifierActivity.this, "Could not take the photo", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Compresses the JPEG photo into scaled and sends it to be identified; the best match opens
     * its details.
     */
    public void onPhotoTaken(byte[] data, float rotation) {
        // The int rotation from takePhoto widens to float here; the compressed bitmap is stored
        // before the upload starts.
        scaled = CompressImage.compressImage(data, rotation);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Re-encoded at quality 90 of 100, so the smaller bitmap is sent rather than the original
        // capture.
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The media type labels the upload as JPEG.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray());
        // The part name and file name are set here because Retrofit takes a MultipartBody.Part as
        // it is, with no name in the @Part annotation.
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", "photo.jpg", body);

        // enqueue sends the request off the main thread; the callbacks come back on it, so the
        // toasts and startActivity below can run directly.
        RetrofitClient.getInstance().getMyApi().identifyPlant(image).enqueue(new Callback<PlantModel>() {
            @Override
            public void onResponse(Call<PlantModel> call, Response<PlantModel> response) {
                // body() is null for a non-2xx reply, so an error status also ends in the no-match
                // toast.
                PlantModel result = response.body();
                if (result == null || result.getPlants().isEmpty()) {
                    Toast.makeText(IdentifierActivity.this, "No plant matched the photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the first plant of the result is used.
                Plant plant = result.getPlants().get(0);
                Intent intent = new Intent(IdentifierActivity.this, DetailsPlantActivity.class);
                intent.putExtra("plantId", plant.get_id());
                // Gives "scan" when opened from the main page, or "scan" followed by "addPlant"
                // when opened from a space's add-plant dialog.
                intent.putExtra("addPlant", "scan" + addPlant);
                intent.putExtra("plantName", "");
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<PlantModel> call, Throwable t) {
                // Reached on a network error or a reply that cannot be parsed.
                Toast.makeText(IdentifierActivity.this, "Could not identify the plant", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
