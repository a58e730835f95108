package com.mirino.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The apps the market returned, by package name
public class AppsDB extends SQLiteOpenHelper {

    public AppsDB(Context context) {
        super(context, "apps.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE apps (pkg TEXT PRIMARY KEY, name TEXT, img TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveApp(AppInfo ai) {
        ContentValues values = new ContentValues();
        values.put("pkg", ai.pkgName);
        values.put("name", ai.name);
        values.put("img", ai.imgURL);
        getWritableDatabase().insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // null when the package isn't stored
    public AppInfo getApp(String pkgName) {
        Cursor c = getReadableDatabase().query("apps", new String[] { "name", "img" }, "pkg = ?",
                new String[] { pkgName }, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            AppInfo ai = new AppInfo();
            ai.pkgName = pkgName;
            ai.name = c.getString(0);
            ai.imgURL = c.getString(1);
            return ai;
        } finally {
            c.close();
        }
    }

    // The next call opens the database again.
    public void closeAll() {
        close();
    }
}
