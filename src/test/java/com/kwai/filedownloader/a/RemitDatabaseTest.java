/*
 * Drives an instance of c and checks the results through a separate read-only connection to the
 * database file named d.DATABASE_NAME. Each test calls open, which writes its argument into
 * DK().bKz and then builds a new c, and then start. start sends a model with a file name and a
 * total of 1000, plus the given number of connections that each end at 999. The assertions then
 * query the download and connection tables through value.
 */
package com.kwai.filedownloader.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RemitDatabaseTest {

    private c remit;
    private SQLiteDatabase store;

    private void open(long delayMillis) {
        com.kwai.filedownloader.e.e.DK().bKz = delayMillis;
        remit = new c();
        // The read-only open needs the database file to exist, so it comes after the new c is
        // built.
        store = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath(d.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    @After
    public void close() {
        store.close();
    }

    private void start(int id, int connections) {
        com.kwai.filedownloader.c.c model = new com.kwai.filedownloader.c.c();
        model.id = id;
        model.filename = "film" + id + ".mp4";
        model.total = 1000;
        remit.b(model);
        for (int i = 0; i < connections; i++) {
            com.kwai.filedownloader.c.a_2 connection = new com.kwai.filedownloader.c.a_2();
            connection.id = id;
            connection.index = i;
            connection.endOffset = 999;
            remit.a(connection);
        }
        remit.cq(id);
    }

    /** The first column of the first row, or null if there is none. */
    private String value(String sql, int id) {
        try (Cursor cursor = store.rawQuery(sql, new String[]{String.valueOf(id)})) {
            // Every column is read as a string. moveToFirst is false on an empty result, which
            // gives null, while COUNT(*) always returns one row, so those queries give "0" rather
            // than null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void handsOverAfterTheDelayThenUpdatesReachTheStoreAndCompletionRemovesIt() throws Exception {
        open(10);
        start(1, 2);
        // not handed over yet: the connection update stays in memory, progress is not stored
        remit.a(1, 1, 700L);
        remit.d(1, 50);
        assertEquals(700L, remit.cs(1).get(1).currentOffset);
        assertNull(value("SELECT soFar FROM download WHERE id = ?", 1));

        // Each of up to 300 turns advances the main looper by 10 ms, sleeps 10 ms of real time and
        // calls d(1, 500) again, until the stored soFar reads "500". The wait thus covers both the
        // looper clock and real threads; if it runs out, the assertion below reports the failure.
        for (int i = 0; i < 300 && !"500".equals(value("SELECT soFar FROM download WHERE id = ?", 1)); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            remit.d(1, 500);
        }
        assertEquals("500", value("SELECT soFar FROM download WHERE id = ?", 1));
        assertEquals("film1.mp4", value("SELECT filename FROM download WHERE id = ?", 1));
        assertEquals("2", value("SELECT COUNT(*) FROM connection WHERE id = ?", 1));
        assertEquals("700", value("SELECT currentOffset FROM connection WHERE id = ? AND connectionIndex = 1", 1));

        remit.cv(1);
        assertNull(remit.cr(1));
        assertNull(value("SELECT id FROM download WHERE id = ?", 1));
        assertEquals("0", value("SELECT COUNT(*) FROM connection WHERE id = ?", 1));
    }

    @Test
    public void pauseAndErrorBeforeTheDelayStillLandTheData() {
        // With 60000 passed to open instead of 10, the rows checked here are expected without any
        // waiting or looper idling.
        open(60_000);
        start(2, 1);
        remit.e(2, 300);
        assertEquals("300", value("SELECT soFar FROM download WHERE id = ?", 2));
        // d.STATUS_PAUSED goes through String.valueOf because value returns the column as text.
        assertEquals(String.valueOf(d.STATUS_PAUSED), value("SELECT status FROM download WHERE id = ?", 2));
        assertEquals("1", value("SELECT COUNT(*) FROM connection WHERE id = ?", 2));

        start(3, 1);
        remit.a(3, new IOException("connection reset"), 40);
        assertEquals("40", value("SELECT soFar FROM download WHERE id = ?", 3));
        // errMsg only has to contain the exception's message, so other text around it is allowed.
        assertTrue(value("SELECT errMsg FROM download WHERE id = ?", 3).contains("connection reset"));
    }

    @Test
    public void clearEmptiesCacheAndStore() {
        open(60_000);
        start(4, 1);
        remit.e(4, 10);
        start(5, 1);
        remit.clear();
        assertNull(remit.cr(4));
        assertNull(remit.cr(5));
        assertEquals(0, remit.cs(5).size());
        // The condition id > 0 counts every row with a positive id, so the check covers 4, 5 and
        // any other row.
        assertEquals("0", value("SELECT COUNT(*) FROM download WHERE id > ?", 0));
        assertEquals("0", value("SELECT COUNT(*) FROM connection WHERE id > ?", 0));
    }
}
