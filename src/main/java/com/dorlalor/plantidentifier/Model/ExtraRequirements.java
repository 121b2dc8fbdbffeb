/*
 * Gson model that repeats the Climate keys and adds a nested location object and a hemisphere
 * string. Unlike Climate, its fields have no initializers: a missing string, location or dormancy
 * key leaves null, while the three temperatures are primitive ints that read as 0 when missing.
 * Gson skips JSON null for primitive fields, so a null temperature also stays 0 and cannot be told
 * apart from a real 0. Each with method assigns one field and returns this.
 */
package com.dorlalor.plantidentifier.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraRequirements {

    @SerializedName("zone_max")
    @Expose
    private String zoneMax;
    @SerializedName("zone_min")
    @Expose
    private String zoneMin;
    /**
     * int, not Integer, so the getter never returns null and callers need no unboxing check.
     */
    @SerializedName("absolute_min_temp")
    @Expose
    private int absoluteMinTemp;
    @SerializedName("light")
    @Expose
    private String light;
    @SerializedName("light_secondary")
    @Expose
    private String lightSecondary;
    @SerializedName("humidity")
    @Expose
    private String humidity;
    @SerializedName("difficulty")
    @Expose
    private String difficulty;
    @SerializedName("poison_type")
    @Expose
    private String poisonType;
    /**
     * Typed Object, so Gson fills it by JSON shape: a string stays a String, a number becomes a
     * Double, an object a map, and an array a list; callers must check the type before casting.
     */
    @SerializedName("dormancy")
    @Expose
    private Object dormancy;
    /**
     * No check keeps tempMin at or below tempMax; both are stored exactly as parsed.
     */
    @SerializedName("temp_max")
    @Expose
    private int tempMax;
    @SerializedName("temp_min")
    @Expose
    private int tempMin;
    /**
     * Parsed into a Location object when present; null when the key is absent.
     */
    @SerializedName("location")
    @Expose
    private Location location;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    @SerializedName("hemisphere")
    @Expose
    private String hemisphere;

    public String getZoneMax() {
        return zoneMax;
    }

    public void setZoneMax(String zoneMax) {
        this.zoneMax = zoneMax;
    }

    public ExtraRequirements withZoneMax(String zoneMax) {
        this.zoneMax = zoneMax;
        return this;
    }

    public String getZoneMin() {
        return zoneMin;
    }

    public void setZoneMin(String zoneMin) {
        this.zoneMin = zoneMin;
    }

    public ExtraRequirements withZoneMin(String zoneMin) {
        this.zoneMin = zoneMin;
        return this;
    }

    public int getAbsoluteMinTemp() {
        return absoluteMinTemp;
    }

    /**
     * Stores the value as is; any int, including a negative one, is accepted.
     */
    public void setAbsoluteMinTemp(int absoluteMinTemp) {
        this.absoluteMinTemp = absoluteMinTemp;
    }

    public ExtraRequirements withAbsoluteMinTemp(int absoluteMinTemp) {
        this.absoluteMinTemp = absoluteMinTemp;
        return this;
    }

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public ExtraRequirements withLight(String light) {
        this.light = light;
        return this;
    }

    public String getLightSecondary() {
        return lightSecondary;
    }

    public void setLightSecondary(String lightSecondary) {
        this.lightSecondary = lightSecondary;
    }

    public ExtraRequirements withLightSecondary(String lightSecondary) {
        this.lightSecondary = lightSecondary;
        return this;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public ExtraRequirements withHumidity(String humidity) {
        this.humidity = humidity;
        return this;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public ExtraRequirements withDifficulty(String difficulty) {
        this.difficulty = difficulty;
        return this;
    }

    public String getPoisonType() {
        return poisonType;
    }

    public void setPoisonType(String poisonType) {
        this.poisonType = poisonType;
    }

    public ExtraRequirements withPoisonType(String poisonType) {
        this.poisonType = poisonType;
        return this;
    }

    public Object getDormancy() {
        return dormancy;
    }

    public void setDormancy(Object dormancy) {
        this.dormancy = dormancy;
    }

    public ExtraRequirements withDormancy(Object dormancy) {
        this.dormancy = dormancy;
        return this;
    }

    /**
     * Returns 0 both for a sent 0 and for an absent or null key.
     */
    public int getTempMax() {
        return tempMax;
    }

    public void setTempMax(int tempMax) {
        this.tempMax = tempMax;
    }

    public ExtraRequirements withTempMax(int tempMax) {
        this.tempMax = tempMax;
        return this;
    }

    public int getTempMin() {
        return tempMin;
    }

    public void setTempMin(int tempMin) {
        this.tempMin = tempMin;
    }

    public ExtraRequirements withTempMin(int tempMin) {
        this.tempMin = tempMin;
        return this;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Setters accept null and replace the nested object as a whole.
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    public ExtraRequirements withLocation(Location location) {
        this.location = location;
        return this;
    }

    public String getHemisphere() {
        return hemisphere;
    }

    public void setHemisphere(String hemisphere) {
        this.hemisphere = hemisphere;
    }

    public ExtraRequirements withHemisphere(String hemisphere) {
        this.hemisphere = hemisphere;
        return this;
    }

}
