/*
 * Persists download state to SQLite through one writable connection opened when the instance is
 * created. b writes whole models as insert-or-replace, while each status method updates only the
 * columns it names in the download row matched by id, so the row must already exist for them to
 * change anything. Connection rows have no key; a appends them, and ct removes all of a download's
 * rows together. cu and clear delete from both tables.
 */
package com.kwai.filedownloader.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.galbevio.app.base.BaseApplication;

import java.util.List;

/**
 * Download state kept in SQLite: table download (one row a model) and table connection (one row
 * a connection model).
 */
public class d {

    static final String DATABASE_NAME = "filedownloader.db";

    /**
     * The update methods below write these codes into the status column, while b stores the
     * model's own status unchanged.
     */
    static final int STATUS_CONNECTED = 1;
    static final int STATUS_PROGRESS = 2;
    static final int STATUS_RETRY = 3;
    static final int STATUS_PAUSED = 4;
    static final int STATUS_ERROR = 5;

    /**
     * Opened in the field initializer, so creating a d opens the database, and creates it on first
     * use, on the constructing thread.
     */
    private final SQLiteDatabase db = new OpenHelper(BaseApplication.context).getWritableDatabase();

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            // Version 1 with no cursor factory; onUpgrade is empty, so raising this number would
            // change no tables.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // In download, id is the primary key, which lets b replace a row with the same id.
            // Connection has no key, so each insert adds a row even for an id and index already
            // stored.
            db.execSQL("CREATE TABLE download (id INTEGER PRIMARY KEY, status INTEGER, soFar INTEGER,"
                    + " total INTEGER, errMsg TEXT, eTag TEXT, connectionCount INTEGER, filename TEXT)");
            db.execSQL("CREATE TABLE connection (id INTEGER, connectionIndex INTEGER,"
                    + " startOffset INTEGER, currentOffset INTEGER, endOffset INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The check of the stored downloads, over the models and connections held in memory. */
    public class a_2 implements com.kwai.filedownloader.a.a_2.a_3 {

        final SparseArray<com.kwai.filedownloader.c.c> models;

        final SparseArray<List<com.kwai.filedownloader.c.a_2>> connections;

        public a_2(SparseArray<com.kwai.filedownloader.c.c> models,
                   SparseArray<List<com.kwai.filedownloader.c.a_2>> connections) {
            // The arrays are kept by reference, so the caller's later changes show through.
            this.models = models;
            this.connections = connections;
        }
    }

    private static String[] args(int id) {
        return new String[]{String.valueOf(id)};
    }

    private void update(int id, ContentValues values) {
        db.update("download", values, "id = ?", args(id));
    }

    /**
     * Starts a values set holding only the status; each caller adds its own columns.
     */
    private static ContentValues status(int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        return values;
    }

    /** Stores the model, replacing the row with its id; null is ignored. */
    public void b(com.kwai.filedownloader.c.c model) {
        if (model == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", model.id);
        values.put("status", model.status);
        values.put("soFar", model.soFar);
        values.put("total", model.total);
        values.put("errMsg", model.errMsg);
        values.put("eTag", model.eTag);
        values.put("connectionCount", model.connectionCount);
        values.put("filename", model.filename);
        // CONFLICT_REPLACE deletes any row with the same id and inserts this one, so every column
        // is rewritten from the model, including a null errMsg or eTag.
        db.insertWithOnConflict("download", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void a(com.kwai.filedownloader.c.a_2 connection) {
        ContentValues values = new ContentValues();
        values.put("id", connection.id);
        values.put("connectionIndex", connection.index);
        values.put("startOffset", connection.startOffset);
        values.put("currentOffset", connection.currentOffset);
        values.put("endOffset", connection.endOffset);
        db.insert("connection", null, values);
    }

    public void ct(int id) {
        db.delete("connection", "id = ?", args(id));
    }

    /** Removes the download and its connections; true if its row was there. */
    public boolean cu(int id) {
        // Connections are deleted first, even when no download row exists; the result reflects
        // only the download table.
        ct(id);
        return db.delete("download", "id = ?", args(id)) > 0;
    }

    public void clear() {
        db.delete("download", null, null);
        db.delete("connection", null, null);
    }

    public void G(int id, int connectionCount) {
        ContentValues values = new ContentValues();
        values.put("connectionCount", connectionCount);
        // Touches connectionCount only; status and progress are kept.
        update(id, values);
    }

    public void d(int id, long soFar) {
        ContentValues values = status(STATUS_PROGRESS);
        values.put("soFar", soFar);
        update(id, values);
    }

    public void e(int id, long soFar) {
        ContentValues values = status(STATUS_PAUSED);
        values.put("soFar", soFar);
        update(id, values);
    }

    public void a(int id, Throwable throwable) {
        ContentValues values = status(STATUS_RETRY);
        // throwable.toString() stores the class name, plus the message if there is one.
        values.put("errMsg", throwable.toString());
        update(id, values);
    }

    public void a(int id, Throwable throwable, long soFar) {
        ContentValues values = status(STATUS_ERROR);
        values.put("errMsg", throwable.toString());
        values.put("soFar", soFar);
        update(id, values);
    }

    /**
     * Resets the size data and connection count but leaves status as it was.
     */
    public void a(int id, String newEtag, long soFar, long total, int connectionCount) {
        ContentValues values = new ContentValues();
        values.put("eTag", newEtag);
        values.put("soFar", soFar);
        values.put("total", total);
        values.put("connectionCount", connectionCount);
        update(id, values);
    }

    public void a(int id, int index, long currentOffset) {
        ContentValues values = new ContentValues();
        values.put("currentOffset", currentOffset);
        // Matches on both columns; if the same id and index were inserted twice, both rows get the
        // new offset.
        db.update("connection", values, "id = ? AND connectionIndex = ?",
                new String[]{String.valueOf(id), String.valueOf(index)});
    }

    /**
     * Sets STATUS_CONNECTED together with total, eTag and filename in one update.
     */
    public void a(int id, long total, String eTag, String filename) {
        ContentValues values = status(STATUS_CONNECTED);
        values.put("total", total);
        values.put("eTag", eTag);
        values.put("filename", filename);
        update(id, values);
    }
}
