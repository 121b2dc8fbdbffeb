/*
 * Room data-access interface for the app's five tables: inserts, deletes and lookups by space or
 * plant. Room generates the implementation, reached through RoomDb.repoDao(), and each call runs
 * synchronously on the calling thread.
 */
package com.dorlalor.plantidentifier.Database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.dorlalor.plantidentifier.Model.Alarm;
import com.dorlalor.plantidentifier.Model.Journal;
import com.dorlalor.plantidentifier.Model.PlantForDb;
import com.dorlalor.plantidentifier.Model.SnapHistory;
import com.dorlalor.plantidentifier.Model.Space;

import java.util.List;

@Dao
public interface RepoDao {

    // spaces
    @Insert
    void insertSpace(Space space);

    @Query("SELECT * FROM Space")
    List<Space> getAll();

    /**
     * Returns null when no space has that id.
     */
    @Query("SELECT name FROM Space WHERE id = :id")
    String getSpaceName(int id);

    /**
     * Renames in place; an unknown id changes no row.
     */
    @Query("UPDATE Space SET name = :name WHERE id = :id")
    void update(String name, int id);

    // reminders
    @Insert
    void insertAlarm(Alarm alarm);

    /**
     * Deletes by primary key, so the Alarm passed in must carry the id it was stored with.
     */
    @Delete
    void deleteAlarm(Alarm alarm);

    @Query("SELECT * FROM Alarm")
    List<Alarm> getAllAlarms();

    /**
     * An empty list, not null, when nothing matches.
     */
    @Query("SELECT * FROM Alarm WHERE plantId = :plantId")
    List<Alarm> getAllPlantAlarm(String plantId);

    @Query("SELECT * FROM Alarm WHERE spaceId = :spaceId")
    List<Alarm> getAllSpaceAlarms(int spaceId);

    // journal
    @Insert
    void insertJournal(Journal journal);

    /**
     * Matched on the primary key in the same way as deleteAlarm.
     */
    @Delete
    void deleteJournal(Journal journal);

    @Query("SELECT * FROM Journal WHERE plantId = :plantId")
    List<Journal> getAllPlantJournal(String plantId);

    // plants of spaces
    @Insert
    void insertPlantInSpace(PlantForDb plant);

    @Query("SELECT * FROM PlantForDb WHERE spaceId = :spaceId")
    List<PlantForDb> getPlantsOfSpace(int spaceId);

    // snap history, newest first
    @Insert
    void insertSnapHistory(SnapHistory snapHistory);

    @Query("SELECT * FROM SnapHistory ORDER BY id DESC")
    List<SnapHistory> getAllSnapHistory();
}
