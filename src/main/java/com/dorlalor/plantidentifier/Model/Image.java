package com.dorlalor.plantidentifier.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One image of a plant; the path is relative to the image host.
 */
public class Image {

    /**
     * Read from the JSON key "path". A missing key leaves it empty rather than null.
     */
    @SerializedName("path")
    @Expose
    private String imagePath = "";

    public String getImagePath() {
        return imagePath;
    }
}
