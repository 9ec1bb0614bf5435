package cn.v6.garnetro.db.IM;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 离线收到的私信未读数：每个发送者一行（uid, num），通知栏据此汇总；回到大厅或进私信列表后清空
 */
public class IMUnreadDbTool {

    private static final String DB_NAME = "im_unread.db";
    private static final String TABLE = "im_unread";

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context.getApplicationContext(), DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (uid TEXT PRIMARY KEY, num INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static Helper helper;

    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            helper = new Helper(context);
        }
        return helper.getWritableDatabase();
    }

    /**
     * 这个发送者的第一条未读
     */
    public static void insert(Context context, String uid) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("num", 1);
        db(context).insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 这个发送者又来一条未读
     */
    public static void updateMsgNum(Context context, String uid) {
        db(context).execSQL("UPDATE " + TABLE + " SET num = num + 1 WHERE uid = ?", new Object[]{uid});
    }

    /**
     * 这个发送者的未读数，没有记录时为 -1
     */
    public static int quaryUnreadMsgNum(Context context, String uid) {
        try (Cursor cursor = db(context).rawQuery("SELECT num FROM " + TABLE + " WHERE uid = ?", new String[]{uid})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    /**
     * 所有发送者的未读总数
     */
    public static int quaryUnreadMsgNum(Context context) {
        try (Cursor cursor = db(context).rawQuery("SELECT SUM(num) FROM " + TABLE, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * 有未读的发送者数
     */
    public static int quaryUnreadUserNum(Context context) {
        try (Cursor cursor = db(context).rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public static void deleteAll(Context context) {
        db(context).delete(TABLE, null, null);
    }
}
