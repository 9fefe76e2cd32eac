/*
 * SQLiteOpenHelper runs onCreate once, when districts.db does not exist yet, and fills it from the
 * asset. Callers call openDatabase, then read through getDatabase, then call closeDatabase.
 */
package com.velveria.android.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The region database of the district picker: tables provinces (id, name), cities (id, name,
 * province_id) and districts (id, name, city_id). It is built on first use from the statements
 * in the asset districts.sql, one statement per line.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    Context context;
    SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        // Version 1 and an empty onUpgrade mean an existing file is never rebuilt, so changes to
        // the asset only reach new installs.
        super(context, "districts.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("districts.sql"), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Blank lines are skipped; every other line has to be one complete SQL
                    // statement.
                    if (line.trim().length() > 0) {
                        // A failing statement throws SQLException, which aborts onCreate just like
                        // a read error does.
                        db.execSQL(line);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // Rethrown unchecked because onCreate cannot throw IOException; the open fails instead
            // of leaving a half-filled database.
            throw new IllegalStateException("districts.sql", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDatabase() {
        // The first call creates and fills the database on the calling thread, so it can take a
        // while.
        database = getReadableDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void closeDatabase() {
        // Closes the helper's database; getDatabase still returns the closed object afterwards.
        close();
    }
}
