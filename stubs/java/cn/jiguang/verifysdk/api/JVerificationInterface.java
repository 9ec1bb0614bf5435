package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

/**
 * Stand-in for JVerification (one-tap sign-in with the SIM's number), written for this program.
 * The operators' sign-in service is not part of this build: pre-fetching the number and one-tap
 * login always answer with their failure codes, so no account is signed in this way.
 */
public class JVerificationInterface {

    public static final int PRE_LOGIN_FAILED = 7001;
    public static final int LOGIN_FAILED = 6001;
    private static boolean initSuccess;

    public static void init(Context context) {
        initSuccess = context != null;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Whether the device has a ready SIM, which one-tap sign-in needs.
     */
    public static boolean checkVerifyEnable(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onResult(PRE_LOGIN_FAILED, "预取号失败：本机号码认证不可用", "", "", null));
    }

    public static void loginAuth(Context context, int timeout, final VerifyListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onResult(LOGIN_FAILED, "一键登录失败：本机号码认证不可用", "", null));
    }
}
