/*
 * Holds an identification result as Gson maps it from JSON: a list of matched plants and a score
 * kept as text. Each starts empty, so absent keys leave no nulls.
 */
package com.dorlalor.plantidentifier.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlantModel {
    /**
     * This public field reads the JSON key "a" and has no getter or setter.
     */
    @SerializedName("a")
    @Expose
    public String info = "";

    @SerializedName("plants")
    @Expose
    private List<Plant> plants = new ArrayList<>();
    @SerializedName("score")
    @Expose
    private String score = "";

    public List<Plant> getPlants() {
        return plants;
    }

    public void setPlants(List<Plant> plants) {
        this.plants = plants;
    }


    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
