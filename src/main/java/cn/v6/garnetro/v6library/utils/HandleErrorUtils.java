/*
 * Turns request failures into feedback for the user. showSystemErrorByRetrofit splits by type: a
 * ServerException carries a code and goes to handleErrorResult. Anything else becomes a toast
 * through getSystemErrorMsgByRetrofit, which logs the stack trace to file and walks the cause
 * chain to tell network errors from parse errors. handleErrorResult logs out on invalid login,
 * shows dialogs for low balance and consume limit when the activity is alive, and otherwise falls
 * back to a toast. Without a usable activity, each dialog helper falls back to a toast or to the
 * login page.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.IOException;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;

/**
 * 接口错误的统一处理：按错误码提示、要求登录、登录失效时退出登录、余额不足去充值、消费限额提示
 */
public class HandleErrorUtils {

    private static final String TAG = "HandleErrorUtils";

    /** 网络请求失败 */
    public static final int NET_ERROR = 1006;
    /** 返回的数据无法解析 */
    public static final int JSON_ERROR = 1007;

    /** 登录失效（票据过期或在别处登录） */
    public static final String FLAG_LOGIN_INVALID = "203";
    /** 六币余额不足 */
    public static final String FLAG_COIN_NOT_ENOUGH = "105";
    /** 主播账号消费达到限额 */
    public static final String FLAG_CONSUME_LIMIT = "5000";

    /** 当前所在房间主播的 uid */
    public static String RUID = "";

    private HandleErrorUtils() {
    }

    public static String getErrorMsg(int errorCode) {
        switch (errorCode) {
            case NET_ERROR:
                return "网络连接失败，请检查网络设置";
            case JSON_ERROR:
                return "数据解析错误，请稍后再试";
            default:
                // An unknown code shows the number itself, so 500 gives the busy message ending in
                // (500).
                return "系统繁忙，请稍后再试（" + errorCode + "）";
        }
    }

    public static void showErrorToast(int errorCode) {
        ToastUtils.showToast(getErrorMsg(errorCode));
    }

    public static boolean isNetError(Throwable throwable) {
        // Walks the cause chain, so an IOException wrapped in a RuntimeException still counts as a
        // network error. A null throwable gives false.
        while (throwable != null) {
            if (throwable instanceof IOException) {
                return true;
            }
            throwable = throwable.getCause();
        }
        return false;
    }

    /**
     * 网络库抛出的异常转为提示文字：服务端返回的错误取其内容，网络异常提示检查网络
     */
    public static String getSystemErrorMsgByRetrofit(Throwable throwable, String tag) {
        LogUtils.eToFile(TAG, tag + ": " + LogUtils.getStackTraceString(throwable));
        // A ServerException with an empty message falls through to the network or parse message.
        if (throwable instanceof ServerException && !TextUtils.isEmpty(throwable.getMessage())) {
            return throwable.getMessage();
        }
        // A null throwable, or any non-IO failure, ends here with the parse-error message.
        return isNetError(throwable) ? getErrorMsg(NET_ERROR) : getErrorMsg(JSON_ERROR);
    }

    public static void showSystemErrorMsgToast(Throwable throwable, String tag) {
        ToastUtils.showToast(getSystemErrorMsgByRetrofit(throwable, tag));
    }

    /**
     * 服务端的错误（带错误码）按错误码处理，其余提示文字
     */
    public static void showSystemErrorByRetrofit(Throwable throwable, Activity activity, String tag) {
        if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            // This branch skips the stack trace logging that the toast branch does.
            handleErrorResult(serverException.getErrorCode(), serverException.getMessage(), activity);
        } else {
            showSystemErrorMsgToast(throwable, tag);
        }
    }

    /**
     * 按错误码处理：登录失效时退出并提示重新登录，余额不足时提示充值，消费限额时提示，其余提示文字
     */
    public static void handleErrorResult(String flag, String msg, Activity activity) {
        LogUtils.dToFile(TAG, "handleErrorResult flag: " + flag + " msg: " + msg);
        // Logout runs whether or not a dialog can be shown, so the session is cleared even when
        // the activity is gone.
        if (FLAG_LOGIN_INVALID.equals(flag)) {
            logout();
            if (isAlive(activity)) {
                showLoginDialog(activity, msg);
            } else {
                ToastUtils.showToast(msg);
            }
        } else if (FLAG_COIN_NOT_ENOUGH.equals(flag) && isAlive(activity)) {
            show6CoinNotEnoughDialog(msg, activity);
        } else if (FLAG_CONSUME_LIMIT.equals(flag) && isAlive(activity)) {
            showAnchorConsumeLimitPrompt(msg, activity);
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        } else {
            // With no message, the code is parsed to an int for getErrorMsg. For "105" with an
            // empty msg and a dead activity, the toast ends in (105).
            ToastUtils.showToast(getErrorMsg(CharacterUtils.convertToInt(flag)));
        }
    }

    /**
     * 语音陪聊的错误，与 handleErrorResult 同样处理
     */
    public static void handleVoiceErrorResult(String flag, String msg, Activity activity) {
        handleErrorResult(flag, msg, activity);
    }

    private static boolean isAlive(Activity activity) {
        // An activity that is finishing or destroyed cannot host a dialog, so callers fall back to
        // a toast or to the login page.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 退出登录：清除票据与登录用户，通知各页面
     */
    public static void logout() {
        // Stored credentials are cleared first and the in-memory user second, so both are gone
        // before the LogoutEvent is sent to observers.
        Provider.clearLoginInfo(ContextHolder.getContext());
        UserInfoUtils.clearUserBean();
        EventManager.getDefault().nodifyObservers(new LogoutEvent(), "logout");
    }

    public static void showLoginDialog() {
        // Goes straight to the login page without asking.
        IntentUtils.gotoLogin();
    }

    /**
     * 提示登录，确定后去登录页
     */
    public static void showLoginDialog(Context context) {
        showLoginDialog(context, "请先登录");
    }

    private static void showLoginDialog(final Context context, String msg) {
        // A context that is not an activity, such as the application context, cannot show this
        // dialog, so the user is sent to login directly.
        if (!(context instanceof Activity) || !isAlive((Activity) context)) {
            IntentUtils.gotoLogin();
            return;
        }
        new DialogUtils(context).createConfirmDialog(0, "提示", TextUtils.isEmpty(msg) ? "请先登录" : msg, "取消", "去登录",
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int id) {
                        // The cast holds because of the instanceof check above.
                        IntentUtils.gotoLogin((Activity) context);
                    }

                    @Override
                    public void negative(int id) {
                    }
                }).show();
    }

    /**
     * 账号在别处登录：退出登录，确定后去登录页
     */
    public static void showLogoutDialog(Context context) {
        // Logs out before the prompt, so the user stays logged out even after pressing cancel.
        logout();
        showLoginDialog(context, "您的账号已在其他设备登录，请重新登录");
    }

    /**
     * 未绑定手机：确定后去绑定
     */
    public static void showNotBoundMobileDialog(String msg, final Activity activity) {
        if (!isAlive(activity)) {
            ToastUtils.showToast(msg);
            return;
        }
        new DialogUtils(activity).createConfirmDialog(0, "提示", msg, "取消", "去绑定", new DialogUtils.DialogListener() {
            @Override
            public void positive(int id) {
                // Opens the binding page from the activity that showed the dialog.
                IntentUtils.gotoBindingPhone(activity);
            }

            @Override
            public void negative(int id) {
            }
        }).show();
    }

    /**
     * 六币不足：确定后去充值
     */
    public static void show6CoinNotEnoughDialog(String msg, final Activity activity) {
        if (!isAlive(activity)) {
            ToastUtils.showToast(msg);
            return;
        }
        new DialogUtils(activity).createConfirmDialog(0, "提示", TextUtils.isEmpty(msg) ? "您的六币不足" : msg, "取消", "去充值",
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int id) {
                        // Opens the recharge page through the router, passing no extras.
                        Routers.routeActivity(activity, Routers.Action.ACTION_RECHARGE_ACTIVITY, null);
                    }

                    @Override
                    public void negative(int id) {
                    }
                }).show();
    }

    /**
     * 主播账号消费限额的提示
     */
    public static void showAnchorConsumeLimitPrompt(String msg, Context context) {
        if (context instanceof Activity && isAlive((Activity) context)) {
            // createDiaglog shows a message-only dialog with a title and no follow-up action.
            new DialogUtils(context).createDiaglog(msg, "提示").show();
        } else {
            ToastUtils.showToast(msg);
        }
    }

    /**
     * 消费限额：可切换账号继续使用
     */
    public static void showConsumeLimitSwitchAccDialog(String msg, Context context, final Activity activity, boolean cancelable) {
        // Only activity is checked for liveness; context builds the dialog and activity is used to
        // open the account switch page.
        if (!isAlive(activity)) {
            ToastUtils.showToast(msg);
            return;
        }
        Dialog dialog = new DialogUtils(context).createConfirmDialog(0, "提示", msg, "取消", "切换账号",
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int id) {
                        ARouter.getInstance().build("/login/switch_account_activity").navigation(activity);
                    }

                    @Override
                    public void negative(int id) {
                    }
                });
        // cancelable decides whether the back key can close the dialog without choosing an option.
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * 送礼消费超过设定的提醒额度
     */
    public static void showGiftConsumeNoticeDialog(String moneyLimit, Activity activity) {
        // For moneyLimit "1000" the message ends with （1000六币）; an empty limit leaves the bracket
        // out.
        String msg = "您今日的送礼消费已超过设定的提醒额度" + (TextUtils.isEmpty(moneyLimit) ? "" : "（" + moneyLimit + "六币）");
        if (!isAlive(activity)) {
            ToastUtils.showToast(msg);
            return;
        }
        new DialogUtils(activity).createDiaglog(msg, "消费提醒").show();
    }
}
