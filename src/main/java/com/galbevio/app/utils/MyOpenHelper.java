package com.galbevio.app.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galbevio.app.entity.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * The app's database helper: an upgrade keeps the stored rows and adds the tables a newer
 * schema brings.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
