/*
 * Static wrappers that pass a tag and message straight to the matching android.util.Log level,
 * with no filtering or formatting added.
 */
package cn.v6.voicechat.jpush;

import android.util.Log;

public class Logger {

    public static void i(String TAG, String msg) {
        Log.i(TAG, msg);
    }
    
    public static void v(String TAG, String msg) {
        Log.v(TAG, msg);
    }
    
    public static void d(String TAG, String msg) {
        Log.d(TAG, msg);
    }
    
    public static void w(String TAG, String msg) {
        Log.w(TAG, msg);
    }
    
    public static void e(String TAG, String msg) {
        Log.e(TAG, msg);
    }
}
