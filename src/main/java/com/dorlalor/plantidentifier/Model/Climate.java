/*
 * Gson model for a plant's climate data, read through getters and filled by setters or by with
 * methods that return this. Every field starts at "" or 0, and Gson builds the object with the
 * no-argument constructor, so a key absent from the JSON keeps that default; a key sent as JSON
 * null still sets the field to null. @Expose only matters for a Gson built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.dorlalor.plantidentifier.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Climate {

    /**
     * Zone bounds are strings, not numbers, so no ordering or range check is applied to them here.
     */
    @SerializedName("zone_max")
    @Expose
    private String zoneMax = "";
    @SerializedName("zone_min")
    @Expose
    private String zoneMin = "";
    /**
     * Integer rather than int, so it can hold null after a JSON null; unboxing that value into an
     * int throws NullPointerException.
     */
    @SerializedName("absolute_min_temp")
    @Expose
    private Integer absoluteMinTemp = 0;
    @SerializedName("light")
    @Expose
    private String light = "";
    @SerializedName("light_secondary")
    @Expose
    private String lightSecondary = "";
    @SerializedName("humidity")
    @Expose
    private String humidity = "";
    @SerializedName("difficulty")
    @Expose
    private String difficulty = "";
    /**
     * Stored as free text; no mapping to a fixed set of poison types is done here.
     */
    @SerializedName("poison_type")
    @Expose
    private String poisonType = "";
    @SerializedName("dormancy")
    @Expose
    private String dormancy = "";
    /**
     * tempMax and tempMin are not checked against each other; a payload with min above max is
     * stored as given.
     */
    @SerializedName("temp_max")
    @Expose
    private Integer tempMax = 0;
    @SerializedName("temp_min")
    @Expose
    private Integer tempMin = 0;

    public String getZoneMax() {
        return zoneMax;
    }

    /**
     * Setters accept null, replacing the "" default; each with variant does the same assignment
     * and returns this for chaining.
     */
    public void setZoneMax(String zoneMax) {
        this.zoneMax = zoneMax;
    }

    public Climate withZoneMax(String zoneMax) {
        this.zoneMax = zoneMax;
        return this;
    }

    public String getZoneMin() {
        return zoneMin;
    }

    public void setZoneMin(String zoneMin) {
        this.zoneMin = zoneMin;
    }

    public Climate withZoneMin(String zoneMin) {
        this.zoneMin = zoneMin;
        return this;
    }

    public Integer getAbsoluteMinTemp() {
        return absoluteMinTemp;
    }

    public void setAbsoluteMinTemp(Integer absoluteMinTemp) {
        this.absoluteMinTemp = absoluteMinTemp;
    }

    public Climate withAbsoluteMinTemp(Integer absoluteMinTemp) {
        this.absoluteMinTemp = absoluteMinTemp;
        return this;
    }

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public Climate withLight(String light) {
        this.light = light;
        return this;
    }

    public String getLightSecondary() {
        return lightSecondary;
    }

    public void setLightSecondary(String lightSecondary) {
        this.lightSecondary = lightSecondary;
    }

    public Climate withLightSecondary(String lightSecondary) {
        this.lightSecondary = lightSecondary;
        return this;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public Climate withHumidity(String humidity) {
        this.humidity = humidity;
        return this;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public Climate withDifficulty(String difficulty) {
        this.difficulty = difficulty;
        return this;
    }

    public String getPoisonType() {
        return poisonType;
    }

    public void setPoisonType(String poisonType) {
        this.poisonType = poisonType;
    }

    public Climate withPoisonType(String poisonType) {
        this.poisonType = poisonType;
        return this;
    }

    public String getDormancy() {
        return dormancy;
    }

    public void setDormancy(String dormancy) {
        this.dormancy = dormancy;
    }

    public Climate withDormancy(String dormancy) {
        this.dormancy = dormancy;
        return this;
    }

    /**
     * Returns the Integer as stored; callers doing arithmetic unbox it and fail on null.
     */
    public Integer getTempMax() {
        return tempMax;
    }

    public void setTempMax(Integer tempMax) {
        this.tempMax = tempMax;
    }

    public Climate withTempMax(Integer tempMax) {
        this.tempMax = tempMax;
        return this;
    }

    public Integer getTempMin() {
        return tempMin;
    }

    public void setTempMin(Integer tempMin) {
        this.tempMin = tempMin;
    }

    public Climate withTempMin(Integer tempMin) {
        this.tempMin = tempMin;
        return this;
    }

}
