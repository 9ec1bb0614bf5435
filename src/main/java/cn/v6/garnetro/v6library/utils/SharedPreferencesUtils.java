/*
 * Wraps SharedPreferences access for three files, choosing the typed getter or putter from the
 * runtime type of the default or the value. Reads return boxed values typed like the default, so
 * callers cast them. Writes use apply, which updates memory at once and disk later. A null context
 * falls back to ContextHolder's context. The map methods read and write integer beauty settings in
 * bulk, and getObject reads back a Java-serialized object stored as Base64.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Map;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * SharedPreferences 读写；get 的返回值与默认值同类型。默认文件 garnetro_sp，设置项在 settings，美颜参数在 beauty
 */
public class SharedPreferencesUtils {

    public static final String DEFAULT_SP_NAME = "garnetro_sp";
    private static final String SETTINGS_SP_NAME = "settings";
    private static final String BEAUTY_SP_NAME = "beauty";
    private static final String KEY_BC_HALL_ID = "bc_hall_id";

    private SharedPreferencesUtils() {
    }

    /**
     * Throws when both the given context and ContextHolder's context are null.
     */
    private static SharedPreferences sp(Context context, String spName, int mode) {
        Context ctx = context != null ? context : ContextHolder.getContext();
        return ctx.getSharedPreferences(spName, mode);
    }

    public static Object get(String key, Object defaultValue) {
        return get(null, DEFAULT_SP_NAME, Context.MODE_PRIVATE, key, defaultValue);
    }

    public static Object get(int mode, String key, Object defaultValue) {
        return get(null, DEFAULT_SP_NAME, mode, key, defaultValue);
    }

    public static Object get(String spName, int mode, String key, Object defaultValue) {
        return get(null, spName, mode, key, defaultValue);
    }

    public static Object get(Context context, String spName, int mode, String key, Object defaultValue) {
        SharedPreferences sp = sp(context, spName, mode);
        // The type comes from the default, so a key stored with another type makes
        // SharedPreferences throw ClassCastException; e.g. an int stored under a key that is read
        // with the default "0" fails.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, such as a Double, is read as a string using its text form, and a null
        // default makes a missing key return null.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(String key, Object value) {
        put(null, DEFAULT_SP_NAME, Context.MODE_PRIVATE, key, value);
    }

    public static void put(Context context, String spName, int mode, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, spName, mode).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value removes the key, so a later get returns the caller's default.
            editor.remove(key);
        } else {
            // Other types, Double included, are stored by toString and come back only as strings.
            editor.putString(key, value.toString());
        }
        // apply returns before the disk write, so a read right after sees the new value in memory.
        editor.apply();
    }

    /**
     * 用保存的美颜参数覆盖 map 中的默认值
     */
    public static void get(Map<String, Integer> map) {
        SharedPreferences sp = sp(null, BEAUTY_SP_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            // A null default counts as 0; each entry is overwritten in place, so the map must
            // support setValue.
            int defaultValue = entry.getValue() == null ? 0 : entry.getValue();
            entry.setValue(sp.getInt(entry.getKey(), defaultValue));
        }
    }

    public static void put(Map<String, Integer> map) {
        SharedPreferences.Editor editor = sp(null, BEAUTY_SP_NAME, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            // Entries with null values are skipped, leaving any previously stored value under that
            // key.
            if (entry.getValue() != null) {
                editor.putInt(entry.getKey(), entry.getValue());
            }
        }
        editor.apply();
    }

    public static void putHashInteger(Map<Integer, Integer> map) {
        SharedPreferences.Editor editor = sp(null, BEAUTY_SP_NAME, Context.MODE_PRIVATE).edit();
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                // Integer keys are stored as decimal text, e.g. key 3 under "3", which
                // get(Map<String, Integer>) reads back with the key "3".
                editor.putInt(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        editor.apply();
    }

    /**
     * 设置项（如硬解码、欢迎语开关），默认关
     */
    public static boolean getBooleanSettings(Context context, String key) {
        // Reads from the settings file, not the default one; a key never written reads as false.
        return sp(context, SETTINGS_SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * 上次停留的大厅 id
     */
    public static int getBCHallId(Context context) {
        // Reads from the default file; 0 when no hall id has been stored.
        return sp(context, DEFAULT_SP_NAME, Context.MODE_PRIVATE).getInt(KEY_BC_HALL_ID, 0);
    }

    /**
     * 小视频未读数，与 LocalKVDataStore 中的是同一个值
     */
    public static int getSmallVideoUnreadCount() {
        // Delegates to LocalKVDataStore, so the count is not read from these preference files.
        return LocalKVDataStore.getSmallVideoUnreadCount();
    }

    /**
     * 以序列化后的 Base64 保存的对象
     */
    public static Object getObject(String key) throws IOException, ClassNotFoundException {
        String base64 = sp(null, DEFAULT_SP_NAME, Context.MODE_PRIVATE).getString(key, null);
        // A missing or empty entry gives null without decoding.
        if (base64 == null || base64.length() == 0) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed text, which is not among the
        // declared exceptions.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)));
        try {
            return in.readObject();
        } finally {
            // The stream is closed even when readObject throws.
            in.close();
        }
    }
}
