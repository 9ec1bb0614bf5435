/*
 * Keeps watch history in a SQLite table created at version 1, with one row per insert. A lazily
 * created helper on the application context is shared by all calls, and each call asks it for the
 * writable database. delete removes every row for a room, so calling delete before add leaves one
 * row per room.
 */
package cn.v6.garnetro.utils.phone;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.v6.garnetro.pojo.HistroyWatch;

/**
 * 观看历史: 每看过一个房间一行 (房间号、主播头像、昵称、财富等级、离开时间、主播 uid)
 */
public class HistoryDbTool {

    private static final String DB_NAME = "history_watch.db";
    private static final String TABLE = "history_watch";

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            // The application context lets the static helper outlive the activity that first
            // opened it.
            super(context.getApplicationContext(), DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, rid TEXT, picuser TEXT,"
                    + " alias TEXT, wealthrank TEXT, time INTEGER, uid TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static Helper helper;

    /**
     * synchronized stops two threads from each creating a helper. Callers then share one
     * SQLiteOpenHelper, which keeps its opened database for later calls.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            helper = new Helper(context);
        }
        return helper.getWritableDatabase();
    }

    public static void add(Context context, HistroyWatch histroyWatch) {
        ContentValues values = new ContentValues();
        values.put("rid", histroyWatch.getRid());
        values.put("picuser", histroyWatch.getPicuser());
        values.put("alias", histroyWatch.getAlias());
        values.put("wealthrank", histroyWatch.getWealthrank());
        values.put("time", histroyWatch.getTime());
        values.put("uid", histroyWatch.getUid());
        // SQLiteDatabase.insert returns -1 on failure rather than throwing.
        db(context).insert(TABLE, null, values);
    }

    /**
     * 删掉这个房间的记录, 同一房间只留最新的一条
     */
    public static void delete(Context context, String rid) {
        // A null rid is matched as "", which removes only rows whose rid is the empty string. Rows
        // with a NULL rid are left, because = never matches NULL in SQL.
        db(context).delete(TABLE, "rid = ?", new String[]{rid == null ? "" : rid});
    }
}
