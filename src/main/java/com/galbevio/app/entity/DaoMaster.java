/*
 * Entry point to the greenDAO schema: the constructors register six DAO classes against one
 * database at schema version 5, newSession builds a DaoSession sharing that database and the
 * registered configs, and the static helpers create or drop all six tables in the same order.
 * OpenHelper creates the tables on first open, and DevOpenHelper handles an upgrade by dropping
 * every table and recreating it, so stored rows are lost.
 */
package com.galbevio.app.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both helper super constructors; raising it sends an existing database at a lower
     * version through onUpgrade, which in DevOpenHelper erases all data.
     */
    public static final int SCHEMA_VERSION = 5;

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface so both constructors
        // share one registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        //注册实体和数据库的管理对象
        registerDaoClass(CollectionVideoDao.class);
        // Every DAO must be registered here, because the DaoSession constructor looks each class
        // up in daoConfigMap and clones the result, which throws NullPointerException for a
        // missing entry.
        registerDaoClass(DownLoadVideoDao.class);
        registerDaoClass(FirstInstallDao.class);
        registerDaoClass(HistoryPlayerDao.class);
        registerDaoClass(ProxyDao.class);
        registerDaoClass(SearchHistoricalRecordDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default Session identity scope caches entities loaded by key, so loading the same
        // row twice in one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means plain CREATE TABLE, which fails if a table already exists; that is
            // acceptable here because onCreate runs only when the database has no schema yet.
            createAllTables(db, false);
        }
    }
    /**
     * 创建所有表
     * @param db
     * @param ifNotExists
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CollectionVideoDao.createTable(db, ifNotExists);
        DownLoadVideoDao.createTable(db, ifNotExists);
        FirstInstallDao.createTable(db, ifNotExists);
        HistoryPlayerDao.createTable(db, ifNotExists);
        ProxyDao.createTable(db, ifNotExists);
        SearchHistoricalRecordDao.createTable(db, ifNotExists);
    }
    /**
     * 删除所有表
     * @param db
     * @param ifExists
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables that are absent are skipped instead of raising an error,
        // which DevOpenHelper.onUpgrade relies on.
        CollectionVideoDao.dropTable(db, ifExists);
        DownLoadVideoDao.dropTable(db, ifExists);
        FirstInstallDao.dropTable(db, ifExists);
        HistoryPlayerDao.dropTable(db, ifExists);
        ProxyDao.dropTable(db, ifExists);
        SearchHistoricalRecordDao.dropTable(db, ifExists);
    }

    /**
     * 创建数据库操作
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     * 使用开发帮助类
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening through DevOpenHelper means a file at an older schema version is wiped here
        // before the session is returned.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * 升级数据库更新表时使用开发帮助类
     * Drops all tables on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables must be dropped before onCreate, since onCreate creates them without IF NOT
            // EXISTS and would fail on tables that still exist.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
