/*
 * Maps CollectionVideo objects to rows of COLLECTION_VIDEO for greenDAO's AbstractDao. createTable
 * and dropTable manage the table, bindValues writes an entity into a prepared statement,
 * readEntity fills an entity from a cursor row, and the key methods tie the Long id to the _id
 * column. The column order in CREATE TABLE, the Property ordinals, the bind indexes (ordinal plus
 * one) and the cursor offsets must all agree; changing one without the others puts values into the
 * wrong columns.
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
 * DAO for table "COLLECTION_VIDEO".
 */
public class CollectionVideoDao extends AbstractDao<CollectionVideo, Long> {

    public static final String TABLENAME = "COLLECTION_VIDEO";

    /**
     * Properties of entity CollectionVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property is (ordinal, Java type, field name, primary key flag, column name). The
         * ordinal is the column's index in CREATE TABLE and in cursor reads, so _id at ordinal 0
         * is read at offset + 0 and bound at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VodId = new Property(1, int.class, "vodId", false, "VOD_ID");
        public final static Property VodName = new Property(2, String.class, "vodName", false, "VOD_NAME");
        public final static Property VodPic = new Property(3, String.class, "vodPic", false, "VOD_PIC");
        public final static Property VodScore = new Property(4, String.class, "vodScore", false, "VOD_SCORE");
        public final static Property TypeId = new Property(5, int.class, "typeId", false, "TYPE_ID");
        public final static Property VodTimeAdd = new Property(6, int.class, "vodTimeAdd", false, "VOD_TIME_ADD");
        public final static Property VodRemarks = new Property(7, String.class, "vodRemarks", false, "VOD_REMARKS");
        public final static Property VodTotalTime = new Property(8, int.class, "vodTotalTime", false, "VOD_TOTAL_TIME");
        public final static Property CurrentPosition = new Property(9, int.class, "currentPosition", false, "CURRENT_POSITION");
        public final static Property PlaySourcePosition = new Property(10, int.class, "playSourcePosition", false, "PLAY_SOURCE_POSITION");
        public final static Property VodCurrentTime = new Property(11, int.class, "vodCurrentTime", false, "VOD_CURRENT_TIME");
    }

    public CollectionVideoDao(DaoConfig config) {
        super(config);
    }

    public CollectionVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "COLLECTION_VIDEO" (...),
        // so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // int fields become INTEGER NOT NULL and String fields become nullable TEXT. AUTOINCREMENT
        // makes SQLite give ids larger than any used before, so the id of a deleted row is not
        // reused.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VOD_ID\" INTEGER NOT NULL," + // 1: vodId
                "\"VOD_NAME\" TEXT," + // 2: vodName
                "\"VOD_PIC\" TEXT," + // 3: vodPic
                "\"VOD_SCORE\" TEXT," + // 4: vodScore
                "\"TYPE_ID\" INTEGER NOT NULL," + // 5: typeId
                "\"VOD_TIME_ADD\" INTEGER NOT NULL," + // 6: vodTimeAdd
                "\"VOD_REMARKS\" TEXT," + // 7: vodRemarks
                "\"VOD_TOTAL_TIME\" INTEGER NOT NULL," + // 8: vodTotalTime
                "\"CURRENT_POSITION\" INTEGER NOT NULL," + // 9: currentPosition
                "\"PLAY_SOURCE_POSITION\" INTEGER NOT NULL," + // 10: playSourcePosition
                "\"VOD_CURRENT_TIME\" INTEGER NOT NULL" + // 11: vodCurrentTime
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an SQL error; true turns that into a
        // no-op. Either way every stored row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_VIDEO\"";
        db.execSQL(sql);
    }

    /**
     * Binds in CREATE TABLE order at indexes 1 to 12. A null id is left unbound and goes in as
     * NULL, so SQLite picks the next AUTOINCREMENT id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionVideo entity) {
        // Statements are reused between entities. Clearing first stops a previous entity's value
        // from staying in a slot this entity leaves unbound, such as a null vodName at index 3.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive int fields are always bound, with 0 for a field never set, which satisfies the
        // NOT NULL columns.
        stmt.bindLong(2, entity.getVodId());

        String vodName = entity.getVodName();
        if (vodName != null) {
            stmt.bindString(3, vodName);
        }

        String vodPic = entity.getVodPic();
        if (vodPic != null) {
            stmt.bindString(4, vodPic);
        }

        String vodScore = entity.getVodScore();
        if (vodScore != null) {
            stmt.bindString(5, vodScore);
        }
        stmt.bindLong(6, entity.getTypeId());
        stmt.bindLong(7, entity.getVodTimeAdd());

        String vodRemarks = entity.getVodRemarks();
        if (vodRemarks != null) {
            stmt.bindString(8, vodRemarks);
        }
        stmt.bindLong(9, entity.getVodTotalTime());
        stmt.bindLong(10, entity.getCurrentPosition());
        stmt.bindLong(11, entity.getPlaySourcePosition());
        stmt.bindLong(12, entity.getVodCurrentTime());
    }

    /**
     * Makes the same bindings as the overload above, for the platform's SQLiteStatement. The two
     * must change together, or rows written through each path will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionVideo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVodId());

        String vodName = entity.getVodName();
        if (vodName != null) {
            stmt.bindString(3, vodName);
        }

        String vodPic = entity.getVodPic();
        if (vodPic != null) {
            stmt.bindString(4, vodPic);
        }

        String vodScore = entity.getVodScore();
        if (vodScore != null) {
            stmt.bindString(5, vodScore);
        }
        stmt.bindLong(6, entity.getTypeId());
        stmt.bindLong(7, entity.getVodTimeAdd());

        String vodRemarks = entity.getVodRemarks();
        if (vodRemarks != null) {
            stmt.bindString(8, vodRemarks);
        }
        stmt.bindLong(9, entity.getVodTotalTime());
        stmt.bindLong(10, entity.getCurrentPosition());
        stmt.bindLong(11, entity.getPlaySourcePosition());
        stmt.bindLong(12, entity.getVodCurrentTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query on this
        // table, and _id is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollectionVideo readEntity(Cursor cursor, int offset) {
        CollectionVideo entity = new CollectionVideo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Fills an existing entity in place. _id and TEXT columns are checked with isNull so NULL
     * comes back as null; NOT NULL INTEGER columns are read straight into int fields.
     */
    @Override
    public void readEntity(Cursor cursor, CollectionVideo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVodId(cursor.getInt(offset + 1));
        entity.setVodName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVodPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVodScore(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTypeId(cursor.getInt(offset + 5));
        entity.setVodTimeAdd(cursor.getInt(offset + 6));
        entity.setVodRemarks(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVodTotalTime(cursor.getInt(offset + 8));
        entity.setCurrentPosition(cursor.getInt(offset + 9));
        entity.setPlaySourcePosition(cursor.getInt(offset + 10));
        entity.setVodCurrentTime(cursor.getInt(offset + 11));
    }

    /**
     * rowId is SQLite's row id of the new row, which equals _id for an INTEGER PRIMARY KEY column.
     * Storing it lets later updates and deletes find the row; for example, the first insert into
     * an empty table gets 1, and getId() then returns 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(CollectionVideo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectionVideo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns false while id is null, that is, before updateKeyAfterInsert or a setter has given
     * the entity a key.
     */
    @Override
    public boolean hasKey(CollectionVideo entity) {
        return entity.getId() != null;
    }

    /**
     * true lets the DAO set fields on CollectionVideo objects, as updateKeyAfterInsert does with
     * the id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
