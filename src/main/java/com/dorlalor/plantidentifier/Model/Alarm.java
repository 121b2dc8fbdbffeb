/*
 * Room row for one care reminder: the care kind, the plant and space it belongs to, when it is due
 * and a text. Room maps each private field to a column and reads and fills it through the matching
 * getter and setter.
 */
package com.dorlalor.plantidentifier.Model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dorlalor.plantidentifier.AlarmType;

/**
 * A care reminder of one plant in a space, at a "yyyy-MM-dd" date and "HH:mm" time.
 */
@Entity
public class Alarm {

    /**
     * Left at 0 on insert so SQLite assigns the next id; deleteAlarm later matches rows on it.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * No default, so it stays null until setType is called.
     */
    private AlarmType type;
    /**
     * Starts empty rather than null, so a fresh Alarm can be read without null checks.
     */
    private String plantId = "";
    private int spaceId;
    /**
     * Stored as plain text and not checked when set.
     */
    private String date = "";
    private String time = "";
    private String description = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public AlarmType getType() {
        return type;
    }

    public void setType(AlarmType type) {
        this.type = type;
    }

    public String getPlantId() {
        return plantId;
    }

    public void setPlantId(String plantId) {
        this.plantId = plantId;
    }

    public int getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
