/*
 * Maps DownLoadVideo objects to rows of DOWN_LOAD_VIDEO for greenDAO's AbstractDao. createTable
 * and dropTable manage the table, the two bindValues overloads write an entity into a prepared
 * statement, readEntity fills one from a cursor row, and the key methods link the Long id to _id.
 * The List<String> field passes through parsingAddressConverter in both directions. Column order
 * in CREATE TABLE, Property ordinals, bind indexes (ordinal plus one) and cursor offsets must stay
 * in step; a shift in one puts every later value in the wrong column.
 */
package com.galbevio.app.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galbevio.app.converter.GreenDaoConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_VIDEO".
 */
public class DownLoadVideoDao extends AbstractDao<DownLoadVideo, Long> {

    public static final String TABLENAME = "DOWN_LOAD_VIDEO";

    /**
     * Properties of entity DownLoadVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property is (ordinal, Java type, field name, primary key flag, column name). These
         * constants are what QueryBuilder conditions use, for example Properties.VodId.eq(…).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VodId = new Property(1, int.class, "vodId", false, "VOD_ID");
        public final static Property VodName = new Property(2, String.class, "vodName", false, "VOD_NAME");
        public final static Property VodPic = new Property(3, String.class, "vodPic", false, "VOD_PIC");
        public final static Property TypeId = new Property(4, int.class, "typeId", false, "TYPE_ID");
        public final static Property Position = new Property(5, int.class, "position", false, "POSITION");
        public final static Property PlaySourcePosition = new Property(6, int.class, "playSourcePosition", false, "PLAY_SOURCE_POSITION");
        /**
         * Declared as String although the field is a List, because the column holds the
         * converter's String form. Queries on this property compare against that stored text.
         */
        public final static Property ParsingAddress = new Property(7, String.class, "parsingAddress", false, "PARSING_ADDRESS");
        public final static Property PlayAddress = new Property(8, String.class, "playAddress", false, "PLAY_ADDRESS");
        public final static Property UserAgent = new Property(9, String.class, "userAgent", false, "USER_AGENT");
        public final static Property ParsingDownloadAddress = new Property(10, String.class, "parsingDownloadAddress", false, "PARSING_DOWNLOAD_ADDRESS");
        public final static Property DownLoadStatus = new Property(11, int.class, "downLoadStatus", false, "DOWN_LOAD_STATUS");
        public final static Property LocalVideoPath = new Property(12, String.class, "localVideoPath", false, "LOCAL_VIDEO_PATH");
        public final static Property LocalVideoSize = new Property(13, String.class, "localVideoSize", false, "LOCAL_VIDEO_SIZE");
        public final static Property VodCurrentTime = new Property(14, int.class, "vodCurrentTime", false, "VOD_CURRENT_TIME");
    }

    /**
     * One converter per DAO, reused for every bind and every read.
     */
    private final GreenDaoConverter parsingAddressConverter = new GreenDaoConverter();

    public DownLoadVideoDao(DaoConfig config) {
        super(config);
    }

    public DownLoadVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "DOWN_LOAD_VIDEO" (...),
        // so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Fifteen columns, in Property ordinal order. int fields map to INTEGER NOT NULL; String
        // fields and the converted list map to nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VOD_ID\" INTEGER NOT NULL," + // 1: vodId
                "\"VOD_NAME\" TEXT," + // 2: vodName
                "\"VOD_PIC\" TEXT," + // 3: vodPic
                "\"TYPE_ID\" INTEGER NOT NULL," + // 4: typeId
                "\"POSITION\" INTEGER NOT NULL," + // 5: position
                "\"PLAY_SOURCE_POSITION\" INTEGER NOT NULL," + // 6: playSourcePosition
                "\"PARSING_ADDRESS\" TEXT," + // 7: parsingAddress
                "\"PLAY_ADDRESS\" TEXT," + // 8: playAddress
                "\"USER_AGENT\" TEXT," + // 9: userAgent
                "\"PARSING_DOWNLOAD_ADDRESS\" TEXT," + // 10: parsingDownloadAddress
                "\"DOWN_LOAD_STATUS\" INTEGER NOT NULL," + // 11: downLoadStatus
                "\"LOCAL_VIDEO_PATH\" TEXT," + // 12: localVideoPath
                "\"LOCAL_VIDEO_SIZE\" TEXT," + // 13: localVideoSize
                "\"VOD_CURRENT_TIME\" INTEGER NOT NULL" + // 14: vodCurrentTime
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an SQL error. Dropping loses every
        // stored download row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_VIDEO\"";
        db.execSQL(sql);
    }

    /**
     * Binds in CREATE TABLE order at indexes 1 to 15, each being ordinal plus one. A null id stays
     * unbound and goes in as NULL, so SQLite assigns the next AUTOINCREMENT id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadVideo entity) {
        // The statement is reused, so clearing first stops an earlier entity's values from staying
        // in slots this entity leaves unbound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // int fields are always bound, with 0 for anything never set, so the NOT NULL columns
        // never receive NULL.
        stmt.bindLong(2, entity.getVodId());

        String vodName = entity.getVodName();
        if (vodName != null) {
            stmt.bindString(3, vodName);
        }

        String vodPic = entity.getVodPic();
        if (vodPic != null) {
            stmt.bindString(4, vodPic);
        }
        stmt.bindLong(5, entity.getTypeId());
        stmt.bindLong(6, entity.getPosition());
        stmt.bindLong(7, entity.getPlaySourcePosition());

        // The list is converted before binding. Only a non-null String is bound at index 8, so a
        // null result leaves PARSING_ADDRESS NULL.
        String parsingAddress = parsingAddressConverter.convertToDatabaseValue(entity.getParsingAddress());
        if (parsingAddress != null) {
            stmt.bindString(8, parsingAddress);
        }

        String playAddress = entity.getPlayAddress();
        if (playAddress != null) {
            stmt.bindString(9, playAddress);
        }

        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(10, userAgent);
        }

        String parsingDownloadAddress = entity.getParsingDownloadAddress();
        if (parsingDownloadAddress != null) {
            stmt.bindString(11, parsingDownloadAddress);
        }
        // Index 12 is ordinal 11, DOWN_LOAD_STATUS. Binding at the wrong index would write the
        // status into a neighbouring column.
        stmt.bindLong(12, entity.getDownLoadStatus());

        String localVideoPath = entity.getLocalVideoPath();
        if (localVideoPath != null) {
            stmt.bindString(13, localVideoPath);
        }

        String localVideoSize = entity.getLocalVideoSize();
        if (localVideoSize != null) {
            stmt.bindString(14, localVideoSize);
        }
        stmt.bindLong(15, entity.getVodCurrentTime());
    }

    /**
     * Makes the same bindings as the overload above, for the platform's SQLiteStatement. Both must
     * change together so rows look the same whichever statement type greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadVideo entity) {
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
        stmt.bindLong(5, entity.getTypeId());
        stmt.bindLong(6, entity.getPosition());
        stmt.bindLong(7, entity.getPlaySourcePosition());

        String parsingAddress = parsingAddressConverter.convertToDatabaseValue(entity.getParsingAddress());
        if (parsingAddress != null) {
            stmt.bindString(8, parsingAddress);
        }

        String playAddress = entity.getPlayAddress();
        if (playAddress != null) {
            stmt.bindString(9, playAddress);
        }

        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(10, userAgent);
        }

        String parsingDownloadAddress = entity.getParsingDownloadAddress();
        if (parsingDownloadAddress != null) {
            stmt.bindString(11, parsingDownloadAddress);
        }
        stmt.bindLong(12, entity.getDownLoadStatus());

        String localVideoPath = entity.getLocalVideoPath();
        if (localVideoPath != null) {
            stmt.bindString(13, localVideoPath);
        }

        String localVideoSize = entity.getLocalVideoSize();
        if (localVideoSize != null) {
            stmt.bindString(14, localVideoSize);
        }
        stmt.bindLong(15, entity.getVodCurrentTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query, so _id
        // is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownLoadVideo readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and delegates to the in-place reader, so both read paths share one
        // mapping.
        DownLoadVideo entity = new DownLoadVideo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Reads the columns in ordinal order starting at offset. Nullable columns are checked with
     * isNull so NULL becomes null, and NOT NULL INTEGER columns go straight into int fields.
     */
    @Override
    public void readEntity(Cursor cursor, DownLoadVideo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVodId(cursor.getInt(offset + 1));
        entity.setVodName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVodPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTypeId(cursor.getInt(offset + 4));
        entity.setPosition(cursor.getInt(offset + 5));
        entity.setPlaySourcePosition(cursor.getInt(offset + 6));
        // The converter is called only for a non-null column, so a NULL PARSING_ADDRESS always
        // yields a null list.
        entity.setParsingAddress(cursor.isNull(offset + 7) ? null : parsingAddressConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setPlayAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserAgent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setParsingDownloadAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDownLoadStatus(cursor.getInt(offset + 11));
        entity.setLocalVideoPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocalVideoSize(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVodCurrentTime(cursor.getInt(offset + 14));
    }

    /**
     * rowId is SQLite's row id of the new row, equal to _id for an INTEGER PRIMARY KEY column. For
     * example, inserting into a table whose largest id ever used is 4 gives rowId 5, and getId()
     * then returns 5.
     */
    @Override
    protected final Long updateKeyAfterInsert(DownLoadVideo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownLoadVideo entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns false while id is null, that is, before the entity has been inserted or given a key.
     */
    @Override
    public boolean hasKey(DownLoadVideo entity) {
        return entity.getId() != null;
    }

    /**
     * true lets the DAO write into DownLoadVideo objects, as updateKeyAfterInsert does with the
     * id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
