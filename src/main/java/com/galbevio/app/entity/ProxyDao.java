/*
 * Maps Proxy onto the two-column PROXY table for greenDAO's AbstractDao. bindValues fills insert
 * and update statements, and updateKeyAfterInsert writes the new row id back into the entity.
 * readKey and readEntity build keys and entities from cursor rows starting at a given offset.
 * Property ordinals, bind indices (ordinal plus one) and cursor offsets must follow the column
 * order in createTable.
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
 * DAO for table "PROXY".
 */
public class ProxyDao extends AbstractDao<Proxy, Long> {

    public static final String TABLENAME = "PROXY";

    /**
     * Properties of entity Proxy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 means IsProxy is bound at index 2 and read at offset + 1.
         */
        public final static Property IsProxy = new Property(1, String.class, "isProxy", false, "IS_PROXY");
    }

    public ProxyDao(DaoConfig config) {
        super(config);
    }

    public ProxyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so creating an existing table is a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROXY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_PROXY\" TEXT" + // 1: isProxy
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROXY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Proxy entity) {
        // Clearing first makes sure a null isProxy ends up NULL rather than keeping a value bound
        // for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String isProxy = entity.getIsProxy();
        // Null strings are left unbound because bindString rejects null; the cleared parameter
        // then stores NULL.
        if (isProxy != null) {
            stmt.bindString(2, isProxy);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Proxy entity) {
        // Must bind exactly like the DatabaseStatement overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String isProxy = entity.getIsProxy();
        if (isProxy != null) {
            stmt.bindString(2, isProxy);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Proxy readEntity(Cursor cursor, int offset) {
        Proxy entity = new Proxy();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Proxy entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // isNull guards the TEXT column, so a NULL is read back as a null isProxy.
        entity.setIsProxy(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(Proxy entity, long rowId) {
        // rowId is SQLite's id for the new row, equal to _id because that column is the INTEGER
        // PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Proxy entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Proxy entity) {
        // True once the entity has an id from insert, readEntity or setId.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
