/*
 * Gson model for a care schedule with keys water, fertilizer and cut. water binds to an Integer,
 * while fertilizer and cut are typed Object, so Gson stores whatever JSON shape arrives: a number
 * becomes a Double, an object a map. Each with method sets one field and returns this for
 * chaining.
 */
package com.dorlalor.plantidentifier.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CareSchedule {

    @SerializedName("water")
    @Expose
    private Integer water;
    @SerializedName("fertilizer")
    @Expose
    private Object fertilizer;
    @SerializedName("cut")
    @Expose
    private Object cut;

    public Integer getWater() {
        return water;
    }

    public void setWater(Integer water) {
        this.water = water;
    }

    public CareSchedule withWater(Integer water) {
        this.water = water;
        return this;
    }

    public Object getFertilizer() {
        return fertilizer;
    }

    public void setFertilizer(Object fertilizer) {
        this.fertilizer = fertilizer;
    }

    public CareSchedule withFertilizer(Object fertilizer) {
        this.fertilizer = fertilizer;
        return this;
    }

    public Object getCut() {
        return cut;
    }

    public void setCut(Object cut) {
        this.cut = cut;
    }

    public CareSchedule withCut(Object cut) {
        this.cut = cut;
        return this;
    }

}
