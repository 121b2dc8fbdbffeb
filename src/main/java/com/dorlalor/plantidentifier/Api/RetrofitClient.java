package com.dorlalor.plantidentifier.Api;

import android.os.Handler;
import android.os.Looper;

import com.dorlalor.plantidentifier.Handler.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazy singleton holding the Retrofit service of the plant data server at AppConfig.BASE_URL.
 * Answers are handed to the callers on the main thread, where they update their views.
 */
public class RetrofitClient {

    private static RetrofitClient instance;
    private final MyApi myApi;

    private RetrofitClient() {
        // Gson turns JSON bodies into the model classes, using the @SerializedName keys.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        // Built once and shared by every caller.
        myApi = retrofit.create(MyApi.class);
    }

    /**
     * Synchronized so that two first callers still build only one client.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public MyApi getMyApi() {
        return myApi;
    }
}
