/*
 * Runs one quick-login flow, chosen by an int extra, and reports the outcome to the caller through
 * the activity result. onCreate attaches an event observer, reads the way, and calls
 * dispatchQuickLogin, which starts either third-party authorization or a vendor login in the base
 * class. Callbacks from that flow then end the page with RESULT_OK, RESULT_CANCELED, or
 * RESULT_ERROR; the error result carries errorCode, msg and type extras. The observer is attached
 * in onCreate and detached in onDestroy. The restarted flag and the inherited authorizeCompleted
 * flag let onResume treat a return from WeChat without authorization as a cancel.
 */
package cn.v6.garnetro.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.v6.garnetro.login.beans.GtParamsBean;
import cn.v6.garnetro.login.beans.LoginDatasBean;
import cn.v6.garnetro.login.event.FinishLoginActivityEvent;
import cn.v6.garnetro.login.event.FinishNewLoginActivityEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;


@Route(path = "/login/quick_login_activity")
public class QuickLoginActivity extends BaseLoginActivity {

    public static final String TAG = "QuickLoginActivity";
    /**
     * 是否经过onRestart
     */
    public boolean restarted = false;
    /**
     * Kept in a field because detach in unregisterEventObserver needs the same instance that was
     * attached.
     */
    public EventObserver observer;

    /**
     * 从键值对中取快捷登录那种方式并处理相关操作
     */
    public static final String KEY_QUICK_LOGIN_WAY = "key_quick_login_way";
    /**
     * 当前快捷登录方式，未传入时为-1
     */
    public int loginWay;
    /**
     * 微信登录
     */
    public static final int QUICK_LOGIN_WAY_WX = 1;
    /**
     * QQ登录
     */
    public static final int QUICK_LOGIN_WAY_QQ = 2;
    /**
     * 微博登录
     */
    public static final int QUICK_LOGIN_WAY_WEIBO = 3;
    /**
     * 极光登录
     */
    public static final int QUICK_LOGIN_WAY_JI_GUANG = 4;
    /**
     * 华为登录
     */
    public static final int QUICK_LOGIN_WAY_HUAWEI = 5;
    /**
     * 小米登录
     */
    public static final int QUICK_LOGIN_WAY_XIAOMI = 6; 
    /**
     * OPPO登录
     */
    public static final int QUICK_LOGIN_WAY_OPPO = 7;
    /**
     * 用户名登录
     */
    public static final int QUICK_LOGIN_WAY_USER_NAME = 8;
    /**
     * 手机号登录
     */
    public static final int QUICK_LOGIN_WAY_PHONE_NUM = 9;



    //授权错误
    public static final int ERROR_TYPE_AUTHORIZE_ERROR = 100;
    //处理未知错误
    public static final int ERROR_TYPE_HANDLE_ERROR = 101;
    //其他错误
    public static final int ERROR_TYPE_OTHER_ERROR = 102;
    /**
     * 处理错误，code和可显示文案
     */
    public static final int RESULT_ERROR = 1001;

    /**
     * 获取用户信息成功后结束页面
     */
    @Override
    public void onGetUserInfoSuccess() {
        super.onGetUserInfoSuccess();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public long getWeChatLoginFrom() {
        return 4L;
    }

    public final void registerEventObserver() {
        // One lambda is attached to all three event types, so handleEvent tells them apart by the
        // event's runtime class.
        observer = (obj, msg) -> handleEvent(obj, msg);
        EventManager.getDefault().attach(observer, FinishLoginActivityEvent.class);
        EventManager.getDefault().attach(observer, FinishNewLoginActivityEvent.class);
        EventManager.getDefault().attach(observer, LogoutEvent.class);
    }

    private void handleEvent(Object obj, String msg) {
        if (obj instanceof FinishLoginActivityEvent
                || obj instanceof FinishNewLoginActivityEvent) {// 根据结束页面的事件进行处理
            // Skipped when the page is already finishing, so a result set by another finish path
            // is not replaced.
            if (!isFinishing()) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }else if(obj instanceof  LogoutEvent){
            // The loading dialog is hidden even while finishing, and no result is set, so the
            // caller gets any earlier result or the default RESULT_CANCELED.
            hideLoadingDialog();
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventObserver();
        // A missing extra gives -1, which reaches the default branch of dispatchQuickLogin: it
        // only logs, and the page stays open with no login started.
        loginWay = getIntent().getIntExtra(KEY_QUICK_LOGIN_WAY, -1);
        //跳转到QuickLoginActivity，直接通过loginWay调取相应的方法授权
        int quickLoginWay = loginWay;
        // Dispatch runs on every onCreate, including recreation with saved state, because
        // savedInstanceState is not checked.
        dispatchQuickLogin(quickLoginWay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventObserver();
    }

    /**
     * 分发一键登录的方法
     *
     * @param loginWay 快捷登录方式
     */
    public final void dispatchQuickLogin(int loginWay) {
        // Ways 1 to 4 go to handleThirdLogin and ways 5 to 7 go to loginThirdCooperate with a
        // vendor string. Ways 8 and 9 have no case here, so they are logged through the default
        // branch just like -1.
        switch (loginWay) {
            case QUICK_LOGIN_WAY_WX:
                handleThirdLogin(ThirdPartWay.WEIXIN);
                break;
            case QUICK_LOGIN_WAY_QQ:
                handleThirdLogin(ThirdPartWay.QQ);
                break;
            case QUICK_LOGIN_WAY_WEIBO:
                handleThirdLogin(ThirdPartWay.WEIBO);
                break;
            case QUICK_LOGIN_WAY_JI_GUANG:
                handleThirdLogin(ThirdPartWay.JIGUANG);
                break;
            case QUICK_LOGIN_WAY_HUAWEI:
                loginThirdCooperate("huawei");
                break;
            case QUICK_LOGIN_WAY_XIAOMI:
                loginThirdCooperate("xiaomi");
                break;
            case QUICK_LOGIN_WAY_OPPO:
                loginThirdCooperate("oppo");
                break;
            default:
                LogUtils.eToFile(TAG, "！！！！！快捷登录方式传入的参数不对，loginWay = " + loginWay +
                        "; 请查阅QuickLoginActivity的使用 ！！！！！");
                break;
        }
    }

    public final void unregisterEventObserver() {
        EventManager.getDefault().detach(observer, FinishLoginActivityEvent.class);
        EventManager.getDefault().detach(observer, FinishNewLoginActivityEvent.class);
        EventManager.getDefault().detach(observer, LogoutEvent.class);
    }

    @Override
    public void onRestart() {
        LogUtils.d("QuickLoginDialog", "QuickLoginActivityv onRestart");
        super.onRestart();
        // Set only when the page comes back from the stopped state, for example after another app
        // such as WeChat was in front.
        restarted = true;
    }

    @Override
    public void onStart() {
        LogUtils.d("QuickLoginDialog", "QuickLoginActivityv onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        LogUtils.d("QuickLoginDialog", "QuickLoginActivityv onResume authorizeCompleted = " + authorizeCompleted + "; isRestart = " + restarted);
        super.onResume();
        //微信授权后返回且未完成授权，视为取消
        if(restarted && loginWay == QUICK_LOGIN_WAY_WX && !authorizeCompleted){
            finishWithCancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("QuickLoginDialog", "QuickLoginActivityv onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("QuickLoginDialog", "QuickLoginActivityv onStop");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtils.d("QuickLoginDialog", "QuickLoginActivityv onActivityResult resultCode = " + resultCode);
        // A cancelled child result is passed on with its data. The base class still receives the
        // callback after finish().
        if(resultCode == Activity.RESULT_CANCELED){
            setResult(resultCode, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void authorizeCancel() {
        finishWithCancel();
    }

    @Override
    public void authorizeComplete(LoginDatasBean loginDatas) {
        super.authorizeComplete(loginDatas);
        LogUtils.d("QuickLoginDialog", "authorizeComplete");
    }

    @Override
    public void authorizeError(String msg) {
        // The error code is -1 because this callback supplies only a message.
        finishWithError(-1, msg, ERROR_TYPE_AUTHORIZE_ERROR);
    }

    @Override
    public void error(int id) {
        // The id becomes errorCode and msg is left empty.
        finishWithError(id, "", ERROR_TYPE_OTHER_ERROR);
    }

    @Override
    public void getTicketSuccess(String ticket, String entrypt) {
        super.getTicketSuccess(ticket, entrypt);
    }

    @Override
    public void getTicketError(String errorMsg) {
        hideLoadingDialog();
        // The page is not finished directly here; both buttons of the error dialog end it with
        // RESULT_CANCELED.
        showErrorDialog(errorMsg);
    }

    @Override
    public void handleInfo() {
        super.handleInfo();
    }

    @Override
    public void loginOtherPlace(String errMsg) {
        hideLoadingDialog();
        // finishWithCancel is passed to remoteLogin as its callback.
        remoteLogin(errMsg, this::finishWithCancel);
    }

    @Override
    public void loginClientSuccess(String uid, String loginType, String loginFrom) {
        super.loginClientSuccess(uid, loginType, loginFrom);
    }

    @Override
    public void perLoginError(String msg) {
        hideLoadingDialog();
        showErrorDialog(msg);
    }

    @Override
    public void perLoginSuccess(int code, GtParamsBean gtParamsBean) {
        super.perLoginSuccess(code, gtParamsBean);
    }

    @Override
    public void showLoading(int resTxt) {
        super.showLoading(resTxt);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void handleErrorInfo(String errorCode, String errMsg) {
        String msg = errorCode + " " + errMsg;
        // For code "203", a dialog shows the combined text, for example "203 message". Any other
        // code ends the page with RESULT_ERROR and the raw errMsg. A non-numeric code such as
        // "abc" fails to parse and is sent as 0 with type 101.
        if ("203".equals(errorCode)) {
            hideLoadingDialog();
            showErrorDialog(msg);
        }else {
            int error = 0;
            try {
                error = Integer.parseInt(errorCode);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            finishWithError(error, errMsg, ERROR_TYPE_HANDLE_ERROR);
        }
    }

    public final void finishWithCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Error result contract: result code 1001, errorCode as an int, msg as a string, and type set
     * to 100, 101 or 102.
     */
    public final void finishWithError(int error, String errMsg, int type) {
        Intent intent = new Intent();
        intent.putExtra("errorCode", error);
        intent.putExtra("msg", errMsg);
        intent.putExtra("type", type);
        setResult(RESULT_ERROR, intent);
        finish();
    }

    /**
     * 展示错误信息的弹框，点击弹框结束页面
     * @param msg 错误信息
     */
    public final void showErrorDialog(String msg){
        // Both buttons end the page with RESULT_CANCELED, not RESULT_ERROR. Back is left to
        // the listener's default.
        showTipDialog(msg, new DialogUtils.DialogListener() {
            @Override
            public void onBackPressed() {
                DialogUtils.DialogListener.super.onBackPressed();
            }
            @Override
            public void positive(int what) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
            @Override
            public void negative(int what) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }


}
