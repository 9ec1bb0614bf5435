/*
 * Routes between modules without compile-time links. The routeActivity overloads and
 * routeActivityForResult build an intent from an Action string, pin it to this app's package and
 * start it. getModuleInstance loads a class by name and calls its static NewInstance-annotated
 * method through reflection. Every failure there is turned into NoInstanceException.
 */
package cn.v6.garnetro.v6library.routers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 模块间跳转：页面按 Action 隐式启动（限本应用内），模块实例按类名反射取得
 */
public class Routers {

    private static final String TAG = "Routers";

    /**
     * 页面的 Action；页面在清单中以同名 intent-filter（category DEFAULT）声明
     */
    public static class Action {
        /**
         * Every action is this prefix plus a name; for example, ACTION_ROOM_ACTIVITY is
         * cn.v6.garnetro.action.ROOM.
         */
        private static final String PREFIX = "cn.v6.garnetro.action.";
        public static final String ACTION_ROOM_ACTIVITY = PREFIX + "ROOM";
        public static final String ACTION_PERSONAL_ACTIVITY = PREFIX + "PERSONAL";
        public static final String ACTION_EVENT_ACTIVITY = PREFIX + "EVENT";
        public static final String ACTION_LOGIN_ACTIVITY = PREFIX + "LOGIN";
        public static final String ACTION_MSGVERIFY_ACTIVITY = PREFIX + "MSGVERIFY";
        public static final String ACTION_RESET_PASSWORD_ACTIVITY = PREFIX + "RESET_PASSWORD";
        public static final String ACTION_RECHARGE_ACTIVITY = PREFIX + "RECHARGE";
        public static final String ACTION_REPORT_ACTIVITY = PREFIX + "REPORT";
        public static final String ACTION_BACKPACK_ACTIVITY = PREFIX + "BACKPACK";
        public static final String ACTION_BILL_ACTIVITY = PREFIX + "BILL";
        public static final String ACTION_COIN_CATEGORY_ACTIVITY = PREFIX + "COIN_CATEGORY";
        public static final String ACTION_BEAN_CATEGORY_ACTIVITY = PREFIX + "BEAN_CATEGORY";
        public static final String ACTION_BEAN_WITHDRAWAL_ACTIVITY = PREFIX + "BEAN_WITHDRAWAL";
    }

    /**
     * Static methods only, so no instances are created.
     */
    private Routers() {
    }

    public static void routeActivity(Context context, Intent intent) {
        // Setting the package limits matching to components of this app, so another app that
        // declares the same action cannot be chosen.
        intent.setPackage(context.getPackageName());
        // Starting an activity from a non-activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "no activity for " + intent.getAction());
        }
    }

    public static void routeActivity(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        routeActivity(context, intent);
    }

    public static void routeActivityForResult(Activity activity, String action, int requestCode, Bundle bundle) {
        Intent intent = new Intent(action);
        // Same package pinning as routeActivity, but here ActivityNotFoundException is not caught
        // and reaches the caller.
        intent.setPackage(activity.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 调用类中标了 NewInstance 的静态方法取得模块实例
     */
    public static Object getModuleInstance(String className, Object[] args) throws NoInstanceException {
        try {
            Class<?> clazz = Class.forName(className);
            // getDeclaredMethods covers private methods but not inherited ones, and its order is
            // unspecified. With several annotated static methods, any one of them may be picked,
            // and non-static annotated methods are skipped.
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(NewInstance.class) && Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    // setAccessible allows a private factory method. Null args become an empty
                    // array, so the method must then take no parameters. A wrong argument count or
                    // type throws IllegalArgumentException, which is wrapped below, and a null
                    // return is passed on as it is.
                    return method.invoke(null, args == null ? new Object[0] : args);
                }
            }
            // Thrown inside the try but not caught below, because NoInstanceException is not a
            // ReflectiveOperationException, so it leaves the method with a null cause.
            throw new NoInstanceException("no @NewInstance method in " + className, null);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new NoInstanceException("cannot get instance of " + className, e);
        }
    }
}
