/*
 * Holds the one Room database instance of the app, built on the first request and reused after.
 * Callers reach the tables only through repoDao().
 */
package com.dorlalor.plantidentifier.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dorlalor.plantidentifier.Model.Alarm;
import com.dorlalor.plantidentifier.Model.Journal;
import com.dorlalor.plantidentifier.Model.PlantForDb;
import com.dorlalor.plantidentifier.Model.SnapHistory;
import com.dorlalor.plantidentifier.Model.Space;

/**
 * The app's database: spaces, their plants, reminders, journal entries and the snap history.
 * Callers query it on the main thread.
 */
@Database(entities = {Space.class, PlantForDb.class, Alarm.class, Journal.class, SnapHistory.class},
        version = 1, exportSchema = false)
public abstract class RoomDb extends RoomDatabase {

    private static RoomDb database;

    // Synchronized so two threads asking at once cannot build two databases.
    public static synchronized RoomDb getInstance(Context context) {
        if (database == null) {
            // The application context keeps the database from holding an activity alive; without
            // allowMainThreadQueries Room throws on each query made from the UI thread.
            database = Room.databaseBuilder(context.getApplicationContext(), RoomDb.class, "plant_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return database;
    }

    public abstract RepoDao repoDao();
}
