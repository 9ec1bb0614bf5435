package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK's entry point, written for this program. QQ sharing and sign-in are not
 * part of this build: a share without the QQ app on the device answers onError, and no QQ screen
 * is ever started, so no activity result belongs to it.
 */
public class Tencent {

    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isQQInstalled() {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    private void share(IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (isQQInstalled()) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
        }
    }

    /**
     * QQ sign-in: as with sharing, QQ's screen is not part of this build, so no account is signed
     * in; without QQ on the device the listener hears that it is not installed, else a cancel.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        share(listener);
        return 0;
    }

    /**
     * Hands a QQ screen's result to the listener; none is ever started here, so no result is QQ's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
