package com.dorlalor.plantidentifier.Api;

import com.dorlalor.plantidentifier.Model.Plant;
import com.dorlalor.plantidentifier.Model.PlantDetailModel;
import com.dorlalor.plantidentifier.Model.PlantModel;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Requests of the plant data server.
 */
public interface MyApi {

    // url is the language's list path, e.g. "plant/plants" or "fr/plant/plants"
    @GET
    Call<List<Plant>> getPlants(@Url String url, @Query("skip") int skip, @Query("limit") int limit);

    /**
     * Paths have no leading slash, so they are appended to the path of BASE_URL, which must end in
     * "/".
     */
    @GET("plant/plant/{id}")
    Call<Plant> getPlant(@Path("id") String _id);

    /**
     * Takes a numeric id, while getPlant takes the string id carried in plant extras.
     */
    @GET("plant/detail/{id}")
    Call<PlantDetailModel> getPlantDetail(@Path("id") int id);

    // the photo goes as the part "image"
    @Multipart
    @POST("plant/identify")
    Call<PlantModel> identifyPlant(@Part MultipartBody.Part image);
}
