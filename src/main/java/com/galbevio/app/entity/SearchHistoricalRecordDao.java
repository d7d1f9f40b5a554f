/*
 * Maps SearchHistoricalRecord onto the one-column SEARCH_HISTORICAL_RECORD table for greenDAO's
 * AbstractDao. The only column is _id, so bindValues binds at most the id and readEntity restores
 * only the id. updateKeyAfterInsert hands the id SQLite generated back to the entity. A column
 * added later must keep the same order across createTable, Properties, both bindValues overloads
 * and readEntity.
 */
package com.galbevio.app.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORICAL_RECORD".
 */
public class SearchHistoricalRecordDao extends AbstractDao<SearchHistoricalRecord, Long> {

    public static final String TABLENAME = "SEARCH_HISTORICAL_RECORD";

    /**
     * Properties of entity SearchHistoricalRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public SearchHistoricalRecordDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoricalRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has just the AUTOINCREMENT key, so an insert with a null id still creates a
        // row with a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORICAL_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT " + // 0: id
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORICAL_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoricalRecord entity) {
        // Clears any id left bound from an earlier entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // With a null id, index 1 stays NULL and SQLite picks the next id; with a set id the
        // statement uses that exact id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoricalRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, else the id as a Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchHistoricalRecord readEntity(Cursor cursor, int offset) {
        SearchHistoricalRecord entity = new SearchHistoricalRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoricalRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchHistoricalRecord entity, long rowId) {
        // Writes SQLite's new row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistoricalRecord entity) {
        if (entity != null) {
            // A null entity gives a null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistoricalRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
