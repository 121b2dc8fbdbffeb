/*
 * Room row recording one care action done for a plant, with the kind of care and the date and time
 * it was logged. Room maps each private field to a column through its getter and setter.
 */
package com.dorlalor.plantidentifier.Model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dorlalor.plantidentifier.AlarmType;

/**
 * A care action done for a plant, kept in its journal.
 */
@Entity
public class Journal {

    /**
     * Left at 0 on insert so SQLite assigns it; deleteJournal matches rows on it.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private AlarmType type;
    /**
     * getAllPlantJournal matches on this exact string, so it must equal the id used in the query.
     */
    private String plantId = "";
    private String date = "";
    private String time = "";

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
}
