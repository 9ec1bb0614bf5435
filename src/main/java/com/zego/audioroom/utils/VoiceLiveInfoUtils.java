/*
 * Saves and reads the user ID, user name, app ID and app key in shared preferences through one
 * lazily created instance. Each getter reads with a default and checks the stored type. A wrong
 * type is logged and answered with an empty string, -1 or null. The app key is stored as a string:
 * setAppKey converts the bytes with ZegoAppHelper, and getAppKey parses them back.
 */
package com.zego.audioroom.utils;

import android.text.TextUtils;
import android.util.Log;

import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import com.zego.audioroom.ZegoAppHelper;

public class VoiceLiveInfoUtils {
    private final String TAG = "VoiceLiveInfoUtils";
    private static VoiceLiveInfoUtils mInstance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static VoiceLiveInfoUtils getInstance() {
        if (mInstance == null) {
            synchronized (VoiceLiveInfoUtils.class) {
                if (mInstance == null) {
                    mInstance = new VoiceLiveInfoUtils();
                }
            }
        }
        return mInstance;
    }

    public String getUserID() {
        String userID;
        // A missing key yields the empty default, so callers get an empty string both when nothing
        // is saved and on a type mismatch.
        Object object = SharedPreferencesUtils.get(PREFERENCE_KEY_USER_ID,
                DEFAULT_PREFERENCE_KEY_USER_ID);
        if (object instanceof String) {
            userID = String.valueOf(object);
        } else {
            LogUtils.d(TAG, "getUserID error");
            userID = "";
        }
        return userID;
    }

    public void setUserID(String value) {
        SharedPreferencesUtils.put(PREFERENCE_KEY_USER_ID, value);
    }

    public String getUserName() {
        String userName;
        Object object = SharedPreferencesUtils.get(PREFERENCE_KEY_USER_NAME,
                DEFAULT_PREFERENCE_KEY_USER_NAME);
        if (object instanceof String) {
            userName = String.valueOf(object);
        } else {
            LogUtils.d(TAG, "getUserName error");
            userName = "";
        }
        return userName;
    }

    public void setUserName(String value) {
        SharedPreferencesUtils.put(PREFERENCE_KEY_USER_NAME, value);
    }

    public void setAppId(long value) {
        SharedPreferencesUtils.put(PREF_KEY_APP_ID, value);
    }

    public long getAppId() {
        long appId = -1;
        Object object = SharedPreferencesUtils.get(PREF_KEY_APP_ID, DEFAULT_PREF_KEY_APP_ID);
        if (object instanceof Long) {
            // The value is already a Long, so the string round trip keeps the number: 123L becomes
            // "123", then 123.
            appId = Long.valueOf(String.valueOf(object));
        } else {
            LogUtils.d(TAG, "getAppId error");
        }
        return appId;
    }

    public void setAppKey(byte[] value) {
        SharedPreferencesUtils.put(PREF_KEY_APP_KEY, ZegoAppHelper.convertSignKey2String(value));
    }

    public byte[] getAppKey() {
        byte[] appKey = null;
        Object object = SharedPreferencesUtils.get(PREF_KEY_APP_KEY, DEFAULT_PREF_KEY_APP_KEY);
        if (object instanceof String) {
            String value = String.valueOf(object);
            // An empty saved value skips parsing and returns null, as does a string the parser
            // rejects.
            if (!TextUtils.isEmpty(value)) {
                try {
                    appKey = ZegoAppHelper.parseSignKeyFromString(value);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "getAppKey : NumberFormatException");
                }
            }
        } else {
            LogUtils.d(TAG, "getAppKey error");
        }
        return appKey;
    }

    /**
     * Changing any key value orphans data already saved under the old key.
     */
    private final String PREFERENCE_KEY_USER_ID = "PREFERENCE_KEY_USER_ID";
    private final String DEFAULT_PREFERENCE_KEY_USER_ID = "";

    private final String PREFERENCE_KEY_USER_NAME = "PREFERENCE_KEY_USER_NAME";
    private final String DEFAULT_PREFERENCE_KEY_USER_NAME = "";

    private final String PREF_KEY_APP_ID = "zego_app_id";
    private final long DEFAULT_PREF_KEY_APP_ID = -1;

    private final String PREF_KEY_APP_KEY = "zego_app_key";
    private final String DEFAULT_PREF_KEY_APP_KEY = "";

}
