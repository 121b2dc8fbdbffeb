/*
 * Describes one row of a Room table for a saved plant: its text and numeric plant ids, image and
 * page links, name, watering, fertilizing and lighting text, and the space it belongs to. Room
 * builds rows through the no-argument constructor and moves values through the getter and setter
 * pairs. Serializable lets a whole row be passed where Java serialization is used.
 */
package com.dorlalor.plantidentifier.Model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class PlantForDb implements Serializable {

    /**
     * Room generates this key on insert when it is left at 0, so new rows should keep 0 here.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String plantId = "";
    private String imgUrl = "";
    private String plantUrl = "";
    /**
     * A numeric plant id kept beside the text plantId; nothing in this class links the two values.
     */
    private int _plantId = 0;
    private String plantName = "";
    private String watering = "";
    private String fertilize = "";
    private String lighting = "";
    /**
     * Has no initializer, so it stays 0 until setSpaceId is called.
     */
    private int spaceId;

    public PlantForDb() {
    }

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

    public String getWatering() {
        return watering;
    }

    public void setWatering(String watering) {
        this.watering = watering;
    }

    public String getFertilize() {
        return fertilize;
    }

    public void setFertilize(String fertilize) {
        this.fertilize = fertilize;
    }

    public String getLighting() {
        return lighting;
    }

    public void setLighting(String lighting) {
        this.lighting = lighting;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public int get_plantId() {
        return _plantId;
    }

    public void set_plantId(int _plantId) {
        this._plantId = _plantId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPlantUrl() {
        return plantUrl;
    }

    public void setPlantUrl(String plantUrl) {
        this.plantUrl = plantUrl;
    }

    public int getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }
}
