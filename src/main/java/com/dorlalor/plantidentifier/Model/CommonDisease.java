/*
 * Gson model of a common disease, read from the "name" and "image_url" keys; a missing key leaves
 * the empty string.
 */
package com.dorlalor.plantidentifier.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonDisease {

    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("image_url")
    @Expose
    private String imageUrl = "";

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
