/*
 * Room row for one snap-history entry, keeping the plant's id, image URL and common and Latin
 * names as strings; Room reads and fills each field through its getter and setter.
 */
package com.dorlalor.plantidentifier.Model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A plant the user has looked at after a scan.
 */
@Entity
public class SnapHistory {

    /**
     * Assigned in increasing order on insert, which is what getAllSnapHistory sorts on to list the
     * latest first.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Empty strings by default, so a row saved with unset fields holds "" rather than null.
     */
    private String plantId = "";
    private String imgUrl = "";
    private String plantName = "";
    private String latinName = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlantId() {
        return plantId;
    }

    public void setPlantId(String plantId) {
        this.plantId = plantId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public String getLatinName() {
        return latinName;
    }

    public void setLatinName(String latinName) {
        this.latinName = latinName;
    }
}
