package com.dorlalor.plantidentifier.Model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A named space (room, balcony, garden) that holds plants.
 */
@Entity
public class Space {

    /**
     * 0 before insert; Room assigns ids from 1, so GardenActivity's fallback spaceId 0 matches no
     * space.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
