/*
 * Holds one plant's detail record as Gson maps it from JSON, with each field tied to a fixed key
 * by @SerializedName. Nested objects start as fresh empty instances and strings start as empty
 * text, so a key missing from the JSON leaves a usable default rather than null. Each field has a
 * getter and a setter. All but the numeric id also have a chaining with-method that sets the field
 * and returns this same object, so several values can be set in one expression.
 */
package com.dorlalor.plantidentifier.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlantDetailModel {
    @SerializedName("image")
    @Expose
    private Image image = new Image();
    @SerializedName("care_schedule")
    @Expose
    private CareSchedule careSchedule = new CareSchedule();
    /**
     * The key "toTalId" is matched exactly, mixed case included, so JSON that spells it any other
     * way leaves the empty default here.
     */
    @SerializedName("toTalId")
    @Expose
    private String toTalId = "";
    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("latin")
    @Expose
    private String latin = "";
    @SerializedName("upcoming_cares")
    @Expose
    private UpcomingCares upcomingCares = new UpcomingCares();
    @SerializedName("season")
    @Expose
    private String season = "";
    /**
     * The names cross over: the JSON key "id" fills this int field _id, while the key "_id" fills
     * the String field id below. So getId returns the "_id" text and get_id returns the "id"
     * number.
     */
    @SerializedName("id")
    @Expose
    private int _id = 0;
    @SerializedName("_id")
    @Expose
    private String id = "";
    @SerializedName("blocked")
    @Expose
    private boolean blocked = false;
    @SerializedName("extra_requirements")
    @Expose
    private ExtraRequirements extraRequirements = new ExtraRequirements();

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * Setters and with-methods store whatever they are given, so passing null replaces the
     * non-null default and later getters return null.
     */
    public PlantDetailModel withImage(Image image) {
        this.image = image;
        return this;
    }

    public CareSchedule getCareSchedule() {
        return careSchedule;
    }

    public void setCareSchedule(CareSchedule careSchedule) {
        this.careSchedule = careSchedule;
    }

    public PlantDetailModel withCareSchedule(CareSchedule careSchedule) {
        this.careSchedule = careSchedule;
        return this;
    }

    public String getToTalId() {
        return toTalId;
    }

    public void setToTalId(String toTalId) {
        this.toTalId = toTalId;
    }

    public PlantDetailModel withToTalId(String toTalId) {
        this.toTalId = toTalId;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PlantDetailModel withName(String name) {
        this.name = name;
        return this;
    }

    public String getLatin() {
        return latin;
    }

    public void setLatin(String latin) {
        this.latin = latin;
    }

    public PlantDetailModel withLatin(String latin) {
        this.latin = latin;
        return this;
    }

    public UpcomingCares getUpcomingCares() {
        return upcomingCares;
    }

    public void setUpcomingCares(UpcomingCares upcomingCares) {
        this.upcomingCares = upcomingCares;
    }

    public PlantDetailModel withUpcomingCares(UpcomingCares upcomingCares) {
        this.upcomingCares = upcomingCares;
        return this;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public PlantDetailModel withSeason(String season) {
        this.season = season;
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the number read from the JSON key "id", or 0 when that key was absent.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Sets only the String id that comes from "_id"; the int _id has no chaining counterpart and
     * changes only through set_id.
     */
    public PlantDetailModel withId(String id) {
        this.id = id;
        return this;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public PlantDetailModel withBlocked(boolean blocked) {
        this.blocked = blocked;
        return this;
    }

    public ExtraRequirements getExtraRequirements() {
        return extraRequirements;
    }

    public void setExtraRequirements(ExtraRequirements extraRequirements) {
        this.extraRequirements = extraRequirements;
    }

    public PlantDetailModel withExtraRequirements(ExtraRequirements extraRequirements) {
        this.extraRequirements = extraRequirements;
        return this;
    }


}
