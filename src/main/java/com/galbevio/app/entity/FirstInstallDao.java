/*
 * Maps FirstInstall onto the one-column FIRST_INSTALL table through greenDAO's AbstractDao.
 * AbstractDao calls bindValues to fill insert and update statements, then updateKeyAfterInsert to
 * copy the new row id into the entity. Queries call readKey or readEntity with the cursor offset
 * where this entity's columns start. Column order in createTable, Property ordinals and the bind
 * and cursor indices must stay aligned.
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
 * DAO for table "FIRST_INSTALL".
 */
public class FirstInstallDao extends AbstractDao<FirstInstall, Long> {

    public static final String TABLENAME = "FIRST_INSTALL";

    /**
     * Properties of entity FirstInstall.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public FirstInstallDao(DaoConfig config) {
        super(config);
    }

    public FirstInstallDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this emits CREATE TABLE IF NOT EXISTS, so a second call on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FIRST_INSTALL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT " + // 0: id
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIRST_INSTALL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FirstInstall entity) {
        // Statements can be reused across entities, so old bindings are cleared; otherwise a
        // previous entity's id would stay bound when this one has none.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite AUTOINCREMENT assigns the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FirstInstall entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FirstInstall readEntity(Cursor cursor, int offset) {
        FirstInstall entity = new FirstInstall();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FirstInstall entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(FirstInstall entity, long rowId) {
        // rowId is the id SQLite assigned on insert, so the entity now carries its key and later
        // update or delete calls find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FirstInstall entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FirstInstall entity) {
        // True once the entity was inserted, read back or given an id through setId; a new
        // FirstInstall has a null id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
