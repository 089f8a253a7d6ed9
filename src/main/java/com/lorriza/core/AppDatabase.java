/*
 * Builds a Room database stored in the file projects.db with Project as its one entity, and
 * returns that same object on every later call. projectDao gives access to its table.
 */
package com.lorriza.core;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.paint.core.Project;
import app.paint.core.ProjectDao;

/**
 * The app's Room database. Callers reach the one instance through Companion.getAppDatabase, and
 * its queries run on the calling thread.
 */
@Database(entities = {Project.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion();

    private static AppDatabase instance;

    public abstract ProjectDao projectDao();

    public static final class Companion {

        private Companion() {
        }

        /**
         * Synchronized on the Companion, so two threads that ask at the same time build only one
         * database.
         */
        public synchronized AppDatabase getAppDatabase(Context context) {
            if (instance == null) {
                // The application context keeps the instance from holding an activity.
                // allowMainThreadQueries lets callers on the UI thread run queries without Room
                // refusing them.
                instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                        "projects.db").allowMainThreadQueries().build();
            }
            return instance;
        }
    }
}
