/*
 * Stores key-value data in SharedPreferences and objects in a memory map backed by files. Every
 * get and put overload ends in a private pair that picks the SharedPreferences method from the
 * runtime type of the default or value; a null context falls back to ContextHolder. putObject
 * fills OBJECT_CACHE and writes Serializable objects with Java serialization, and getObject reads
 * the file only on a cache miss. The async variants run the same calls on RxJava schedulers.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cn.v6.garnetro.v6library.ContextHolder;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 本地键值存储：基本类型存在 SharedPreferences（默认文件 garnetro_data），
 * 对象存在应用目录下的 kv_objects/ 中（可序列化的对象落盘，其余只留在内存）。
 * get 的返回值与默认值同类型。
 */
public class LocalKVDataStore {

    public static final String DEFAULT_SP_NAME = "garnetro_data";
    private static final String OBJECT_DIR = "kv_objects";

    private static final String KEY_SHILIU_DYNAMIC_SMALL_VIDEO_AB = "shiliu_dynamic_small_video_ab_test";
    private static final String KEY_NEW_DOUBLE_PK = "new_double_pk";
    private static final String KEY_SMALL_VIDEO_UNREAD_COUNT = "small_video_unread_count";
    private static final String KEY_FRIEND_PLAYED = "friendPlayed";
    private static final String KEY_CP_PLAYED = "cpPlayed";

    /**
     * Holds each object put or read since process start. ConcurrentHashMap accepts no null values,
     * which is why a null object removes its key instead.
     */
    private static final Map<String, Object> OBJECT_CACHE = new ConcurrentHashMap<>();

    private LocalKVDataStore() {
    }

    private static SharedPreferences sp(Context context, String spName) {
        // ContextHolder is used only when context is null.
        Context ctx = context != null ? context : ContextHolder.getContext();
        return ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defaultValue) {
        return get(null, DEFAULT_SP_NAME, key, defaultValue);
    }

    /**
     * mode 只为兼容调用方，统一存在默认文件中
     */
    public static Object get(int mode, String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return get(context, DEFAULT_SP_NAME, key, defaultValue);
    }

    /**
     * 从名为 spName 的文件中读取；mode 只为兼容调用方
     */
    public static Object get(Context context, String spName, int mode, String key, Object defaultValue) {
        return get(context, spName, key, defaultValue);
    }

    private static Object get(Context context, String spName, String key, Object defaultValue) {
        SharedPreferences sp = sp(context, spName);
        // The stored type must match: SharedPreferences throws ClassCastException when a key was
        // saved under another type.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Set) {
            return sp.getStringSet(key, castSet(defaultValue));
        }
        // Other defaults such as String or Double read a string, so get("k", 1.5d) returns the
        // String "1.5" when the key is absent; a null default gives null then.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(String key, Object value) {
        put(null, DEFAULT_SP_NAME, key, value);
    }

    public static void put(Context context, String key, Object value) {
        put(context, DEFAULT_SP_NAME, key, value);
    }

    /**
     * mode 只为兼容调用方，统一存在默认文件中
     */
    public static void put(int mode, String key, Object value) {
        put(key, value);
    }

    /**
     * 存到名为 spName 的文件中；mode 只为兼容调用方
     */
    public static void put(Context context, String spName, int mode, String key, Object value) {
        put(context, spName, key, value);
    }

    private static void put(Context context, String spName, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, spName).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, castSet(value));
        } else if (value == null) {
            // A null value removes the key rather than storing anything.
            editor.remove(key);
        } else {
            // Any other object is stored as its toString text and reads back as a String.
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes the file in the background, reporting no result.
        editor.apply();
    }

    public static void remove(String key) {
        remove(DEFAULT_SP_NAME, key);
    }

    public static void remove(String spName, String key) {
        sp(null, spName).edit().remove(key).apply();
    }

    /**
     * Sets must hold only strings; the cast does not check the elements.
     */
    @SuppressWarnings("unchecked")
    private static Set<String> castSet(Object value) {
        return (Set<String>) value;
    }

    /**
     * key 下保存的集合中是否有 value
     */
    public static boolean isHasValue(String value, String key) {
        Set<String> set = sp(null, DEFAULT_SP_NAME).getStringSet(key, null);
        return set != null && set.contains(value);
    }

    private static void addValue(String key, String value) {
        SharedPreferences sp = sp(null, DEFAULT_SP_NAME);
        // The set from getStringSet must not be modified, so it is copied into a new HashSet
        // before adding; a duplicate value leaves it unchanged.
        Set<String> set = new HashSet<>(sp.getStringSet(key, new HashSet<String>()));
        set.add(value);
        sp.edit().putStringSet(key, set).apply();
    }

    public static void savePlayedFriendVideoUid(String uid) {
        addValue(KEY_FRIEND_PLAYED, uid);
    }

    public static void savePlayedCPVideoUid(String uid) {
        addValue(KEY_CP_PLAYED, uid);
    }

    public static boolean getShiLiuDynamicSmallVedioABTest() {
        // The cast unboxes the Boolean that get returns for a Boolean default.
        return (boolean) get(KEY_SHILIU_DYNAMIC_SMALL_VIDEO_AB, false);
    }

    public static boolean isNewDoublePK() {
        return (boolean) get(KEY_NEW_DOUBLE_PK, false);
    }

    public static int getSmallVideoUnreadCount() {
        return (int) get(KEY_SMALL_VIDEO_UNREAD_COUNT, 0);
    }

    public static void setSmallVideoUnreadCount(int count) {
        put(KEY_SMALL_VIDEO_UNREAD_COUNT, count);
    }

    /**
     * 当天进入群聊次数的 key，按日期区分
     */
    public static String getEnterGroupChatCountTodayKey() {
        // Each distinct value from TimeUtils.getCurentTimeDT makes a separate key.
        return "enter_group_chat_count_" + TimeUtils.getCurentTimeDT();
    }

    /**
     * 读取保存的对象；读不出时记录并返回 null（异常声明是调用方按原接口捕获的）
     */
    public static Object getObject(String key) throws IOException, ClassNotFoundException {
        // A cached object wins over the file and is the same instance stored earlier, so changes
        // made to it show up in later reads.
        Object cached = OBJECT_CACHE.get(key);
        if (cached != null) {
            return cached;
        }
        File file = objectFile(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            Object object = in.readObject();
            if (object != null) {
                OBJECT_CACHE.put(key, object);
            }
            return object;
        } catch (IOException | ClassNotFoundException e) {
            LogUtils.e("LocalKVDataStore", "getObject " + key + ": " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(fileIn);
        }
    }

    public static void putObject(String key, Object object) throws IOException {
        File file = objectFile(key);
        // Null clears both the cache entry and the file.
        if (object == null) {
            OBJECT_CACHE.remove(key);
            file.delete();
            return;
        }
        OBJECT_CACHE.put(key, object);
        // Non-serializable objects stay only in the cache and are gone once the process ends.
        if (!(object instanceof Serializable)) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            // Creates kv_objects on first use.
            file.getParentFile().mkdirs();
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
        } catch (IOException e) {
            LogUtils.e("LocalKVDataStore", "putObject " + key + ": " + e.getMessage());
            // A failed write deletes the partial file; the cache still holds the object.
            file.delete();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 在 io 线程读取；没有保存的对象时不发射数据，直接完成
     */
    public static Observable<Object> getObjectAsync(final String key) {
        // Nothing is read until subscription; the work then runs on the io scheduler.
        return Observable.create(emitter -> {
            // getObject already turns read errors into null, so the stream completes with no items
            // rather than failing.
            Object object = getObject(key);
            if (object != null) {
                emitter.onNext(object);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    public static void putObjectAsync(final String key, final Object object) {
        // The single scheduler runs tasks one at a time in order, so the last put for a key wins;
        // the cache changes only when the task runs, so a getObject right after this call may
        // still see the old value.
        Schedulers.single().scheduleDirect(() -> {
            try {
                putObject(key, object);
            } catch (IOException e) {
                LogUtils.e("LocalKVDataStore", "putObject " + key + ": " + e.getMessage());
            }
        });
    }

    private static File objectFile(String key) {
        // The key is used directly as the file name under the app's files directory.
        return new File(new File(ContextHolder.getContext().getFilesDir(), OBJECT_DIR), key);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // Errors on close are ignored.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
