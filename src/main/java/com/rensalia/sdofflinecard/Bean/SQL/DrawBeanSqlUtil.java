/*
 * SQLite store for DrawBean rows in draw.db, with one table created on first open. getInstance
 * hands out one helper per application context. add, searchAllRange, delByID and delAll each open
 * the database on demand and run one statement. Rows come back in insertion order because the
 * autoincrement id only grows.
 */
package com.rensalia.sdofflinecard.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rensalia.sdofflinecard.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

public class DrawBeanSqlUtil extends SQLiteOpenHelper {

    private static final String TABLE = "draw_bean";
    private static DrawBeanSqlUtil sInstance;
    private final Context mContext;

    private DrawBeanSqlUtil(Context context) {
        super(context, "draw.db", null, 1);
        mContext = context;
    }

    public static synchronized DrawBeanSqlUtil getInstance() {
        // The helper is rebuilt whenever MyApp's context differs from the one it was made with, so
        // it does not stay bound to an earlier Application object.
        if (sInstance == null || sInstance.mContext != MyApp.getContext()) {
            sInstance = new DrawBeanSqlUtil(MyApp.getContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, drawID TEXT, imgPath TEXT, srcPath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(DrawBean drawBean) {
        ContentValues values = new ContentValues();
        values.put("drawID", drawBean.getDrawID());
        values.put("imgPath", drawBean.getImgPath());
        values.put("srcPath", drawBean.getSrcPath());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public List<DrawBean> searchAllRange() {
        List<DrawBean> list = new ArrayList<>();
        // Null columns select all four in table order, which the index-based reads below depend
        // on: 0 id, 1 drawID, 2 imgPath, 3 srcPath.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id ASC");
        while (cursor.moveToNext()) {
            list.add(new DrawBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return list;
    }

    public void delByID(Long id) {
        // Deletes nothing when no row has that id.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public void delAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
