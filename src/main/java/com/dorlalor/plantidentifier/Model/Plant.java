/*
 * Gson model for one plant record, nesting a Climate object along with lists of disease and image
 * entries. Fields start with non-null defaults ("", 0, false and the objects below), so an absent
 * key still leaves usable values; a key sent as JSON null replaces the default with null. Setters
 * and with methods assign the field directly, and the with methods return this for chaining.
 */
package com.dorlalor.plantidentifier.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Plant {

    /**
     * Starts as an empty Climate, so getClimate() is non-null unless null was parsed or set.
     */
    @SerializedName("climate")
    @Expose
    private Climate climate = new Climate();
    /**
     * Two separate identifiers: _id comes from the "_id" key as a string, and id from "id" as an
     * Integer; nothing links them.
     */
    @SerializedName("_id")
    @Expose
    private String _id = "";
    @SerializedName("id")
    @Expose
    private Integer id = 0;
    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("latin")
    @Expose
    private String latin = "";
    @SerializedName("invitation")
    @Expose
    private String invitation = "";
    /**
     * Initialized empty so iteration works when the key is absent; the getter returns the live
     * list, so changes to it change this Plant.
     */
    @SerializedName("common_diseases")
    @Expose
    private List<CommonDisease> commonDiseases = new ArrayList<>();
    /**
     * Boxed Boolean: unboxing getIsWeed() or getIsPoisonous() into a boolean throws
     * NullPointerException if null was parsed.
     */
    @SerializedName("is_weed")
    @Expose
    private Boolean isWeed = false;
    @SerializedName("is_poisonous")
    @Expose
    private Boolean isPoisonous = false;
    @SerializedName("images")
    @Expose
    private List<Image> images = new ArrayList<>();

    public Climate getClimate() {
        return climate;
    }

    public void setClimate(Climate climate) {
        this.climate = climate;
    }

    public Plant withClimate(Climate climate) {
        this.climate = climate;
        return this;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Returns the boxed Integer; it is 0 when no id was given.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Plant withId(Integer id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Plant withName(String name) {
        this.name = name;
        return this;
    }

    public String getLatin() {
        return latin;
    }

    public void setLatin(String latin) {
        this.latin = latin;
    }

    public Plant withLatin(String latin) {
        this.latin = latin;
        return this;
    }

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public Plant withInvitation(String invitation) {
        this.invitation = invitation;
        return this;
    }

    public List<CommonDisease> getCommonDiseases() {
        return commonDiseases;
    }

    public void setCommonDiseases(List<CommonDisease> commonDiseases) {
        this.commonDiseases = commonDiseases;
    }

    public Plant withCommonDiseases(List<CommonDisease> commonDiseases) {
        this.commonDiseases = commonDiseases;
        return this;
    }

    public Boolean getIsWeed() {
        return isWeed;
    }

    public void setIsWeed(Boolean isWeed) {
        this.isWeed = isWeed;
    }

    public Plant withIsWeed(Boolean isWeed) {
        this.isWeed = isWeed;
        return this;
    }

    public Boolean getIsPoisonous() {
        return isPoisonous;
    }

    public void setIsPoisonous(Boolean isPoisonous) {
        this.isPoisonous = isPoisonous;
    }

    public Plant withIsPoisonous(Boolean isPoisonous) {
        this.isPoisonous = isPoisonous;
        return this;
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * Stores the given list itself rather than a copy, so later edits by the caller show through
     * getImages().
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }

    public Plant withImages(List<Image> images) {
        this.images = images;
        return this;
    }

}
