/*
 * Exposes native app functions to H5 pages shown in a WebView. Each @JavascriptInterface method is
 * called by page script and either returns a string at once or posts work to the UI thread, where
 * it opens screens, dialogs or bus events through the ViewJsCallback. Every call is wrapped by
 * addMethodTrace and endMethodTrace, which report to MethodTaskManager under a key built from the
 * calling thread id, the start time and webViewKey, so both calls must receive the same captured
 * values. isActivityDestroyed guards the paths that touch the host activity. destroy() nulls
 * callback and the WebView reference; after that, guarded calls stop early and tracing does
 * nothing.
 */
package cn.v6.garnetro.v6library.base;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.jscommand.JsCommandDispatcher;
import cn.v6.garnetro.jscommand.JsCommandResultGenerator;
import cn.v6.garnetro.router.RouterDispatcher;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.AppPayDirectBean;
import cn.v6.garnetro.v6library.bean.JsAnalyticBean;
import cn.v6.garnetro.v6library.bean.OnLoginSuccessTask;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.H5Url;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.event.ShowLoginDialogEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.ActivityManagerUtils;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.LoginPageTag;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.v6router.service.LoginSuccessHandleService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.bus.V6RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hf.h5tonativeapmmodule.MethodTaskManager;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView与H5交互的JS接口，并记录每个js方法调用的开始与结束
 */
public class SixRoomWebViewJavascript {
    public static final String TAG = "SixRoomWebViewJavascript";

    /**
     * Placeholder returned to page script instead of an empty value by getClientVersion,
     * getLoginUid, getEncpass and appGetContext, so those four never hand the page an empty
     * string.
     */
    public static final String NULL = "(null)";

    /**
     * headless and normal are compared with the type query parameter of a next route in
     * executeNextRouter; others is what appGetContext reports as the webview type when no callback
     * is set.
     */
    public static final String WEB_VIEW_TYPE_HEADLESS = "headless";

    public static final String WEB_VIEW_TYPE_NORMAL = "normal";

    public static final String WEB_VIEW_TYPE_OTHERS = "others";

    /**
     * Host-side receiver for most page requests. destroy() sets it to null, and
     * isActivityDestroyed then reports true, so guarded methods return early.
     */
    public ViewJsCallback callback;

    /**
     * Message type ids last registered by the page. registerIMSocketMessage replaces the whole
     * list rather than adding to it.
     */
    public List<String> imSocketTypeIds = new ArrayList<>();

    /**
     * Names the WebView inside trace keys as parentId--viewId, or empty--viewId when the view has
     * no parent; stays null when the constructor gets no WebView.
     */
    public String webViewKey;

    /**
     * URL the WebView held at construction time. addMethodTrace reports this captured value, while
     * getWebViewUrl reads the current URL from the callback instead.
     */
    public String webViewUrl;

    /**
     * Holds the WebView weakly so this bridge doesn't keep it reachable. Tracing runs only while
     * this reference and its referent are both non-null.
     */
    public WeakReference<WebView> webViewRef = null;

    /**
     * With a null webView, webViewRef, webViewKey and webViewUrl all stay null, so no call on this
     * instance is ever traced. Example: a view with id 9 inside a parent with id 7 gets the key
     * "7--9"; without a parent it gets "empty--9".
     */
    public SixRoomWebViewJavascript(ViewJsCallback callback, WebView webView) {
        this.callback = callback;
        if (webView != null) {
            webViewRef = new WeakReference<>(webView);
            webViewKey = webViewRef.get().getParent() != null ? ((View) webViewRef.get().getParent()).getId() + "--" : "empty--";
            webViewKey += webViewRef.get().getId();
            webViewUrl = webView.getUrl();
        }
    }

    /**
     * Pattern shared by every bridge method: capture the start time and thread id on the calling
     * thread, open a trace, do the work, then close the trace on every exit path. The same
     * captured values must reach endMethodTrace, or the start and end entries get different keys.
     */
    @JavascriptInterface
    public String getClientVersion() {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "getClientVersion";
        addMethodTrace(threadId, startTime, className, methodName, null);
        // AppInfoUtils.getAppVersFion is read twice, once for the emptiness test and once for the
        // value; an empty result becomes NULL.
        String appVersion = TextUtils.isEmpty(AppInfoUtils.getAppVersFion()) ? NULL : AppInfoUtils.getAppVersFion();
        LogUtils.wToFile(TAG, "getClientVersion--->appVersion==" + appVersion);

        endMethodTrace(threadId, startTime, className, methodName);
        return appVersion;
    }

    /**
     * Answers synchronously with page context. Without a callback, playerBottom is "0", the
     * webview type is "others" and roomType is left unset.
     */
    @JavascriptInterface
    public String appGetContext() {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appGetContext";
        addMethodTrace(threadId, startTime, className, methodName, null);
        LogUtils.wToFile(TAG + "appGetContext--->");
        JsAnalyticBean analyticBean = new JsAnalyticBean();
        analyticBean.setPlayerBottom(callback == null ? "0" : callback.getPlayerBottom());
        analyticBean.setWebviewType(callback == null ? WEB_VIEW_TYPE_OTHERS : callback.getWebViewType());
        if (callback != null) {
            analyticBean.setRoomType(callback.getRoomType());
        }
        // The bean's string form is what the page receives; if that string is empty, NULL is sent
        // instead.
        String tJson = TextUtils.isEmpty(analyticBean.toString()) ? NULL : analyticBean.toString();
        LogUtils.wToFile(TAG + "appGetContext--->tJson==" + tJson);

        endMethodTrace(threadId, startTime, className, methodName);
        return tJson;
    }

    /**
     * 跳转用户信息
     *
     * @param pUid 用户id
     */
    @JavascriptInterface
    public void appEnterUserInfo(final String pUid) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appEnterUserInfo";
        addMethodTrace(threadId, startTime, className, methodName, pUid);
        // Navigation has to run on the UI thread. The values captured above are final locals used
        // inside the task, so the trace that closes here matches the one opened on the bridge
        // thread.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "appEnterUserInfo--->pUid==" + pUid);
                if (isActivityDestroyed()) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                // Opens the personal page for pUid with "h5" as the final argument;
                // appEnterMultiPage makes the same call but passes null there.
                IntentUtils.gotoPersonalActivity(callback.getActivity(), -1, pUid, null, false, "h5");
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * 跳转用户信息
     *
     * @param pUid 用户id
     */
    @JavascriptInterface
    public void appEnterMultiPage(final String pUid) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appEnterMultiPage";
        addMethodTrace(threadId, startTime, className, methodName, pUid);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "appEnterMultiPage--->pUid==" + pUid);
                if (isActivityDestroyed()) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                IntentUtils.gotoPersonalActivity(callback.getActivity(), -1, pUid, null, false, null);
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }


    /**
     * 登录接口
     *
     * @param jsonData 数据
     */
    @JavascriptInterface
    public void appLogin2(final String jsonData) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appLogin2";
        addMethodTrace(threadId, startTime, className, methodName, jsonData);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                // The order matters. An already logged-in user only gets a toast. A destroyed
                // activity or an app in the background stops the flow. Only then is loginPreHandle
                // run and a login shown.
                LogUtils.wToFile(TAG, "appLogin2--->jsonData==" + jsonData);
                if (UserInfoUtils.isLogin()) {
                    ToastUtils.showToast("已登录");
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                if (isActivityDestroyed()) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                if (!ActivityManagerUtils.isAppForeground()) {
                    //在后台时不做登录操作
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                IntentUtils.loginPreHandle();
                // An empty payload, or one that is not JSON, falls back to the plain flow: inside
                // a room a ShowLoginDialogEvent is posted, otherwise the full login page is opened
                // with no next route.
                if (TextUtils.isEmpty(jsonData)) {
                    if (callback.isShowInRoom()) {
                        V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                    } else {
                        gotoLogin("");
                    }
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                boolean isJson = JsonParseUtils.isJson(jsonData);
                if (!isJson) {
                    LogUtils.wToFile(TAG, "appLogin2--->参数jsonData不是JSONObject==" + jsonData);
                    //js发过来的数据格式错误  走之前登陆逻辑。
                    if (callback.isShowInRoom()) {
                        V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                    } else {
                        gotoLogin("");
                    }
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                try {
                    // If the JSON has neither an analytic nor a next key, nothing further happens
                    // and no login is shown. The analytic module is recorded before any login is
                    // triggered.
                    JSONObject jsonObject = new JSONObject(jsonData);
                    if (jsonObject.has("analytic")) {
                        JsAnalyticBean analyticBean = JsonParseUtils.json2Obj(jsonObject.getString("analytic"), JsAnalyticBean.class);
                        if (analyticBean != null) {
                            trackCurrentModule(analyticBean);
                        }
                    }
                    if (jsonObject.has("next")) {
                        // isHalfScreen is true only when ui is exactly "drawer". Example:
                        // {"next":"r","ui":"drawer"} inside a room posts the login dialog event
                        // and queues r as a post-login task, while ui "full" or no ui opens the
                        // login page with r.
                        String nextRouter = jsonObject.getString("next");
                        boolean isHalfScreen = false;
                        if (jsonObject.has("ui")) {
                            String ui = jsonObject.optString("ui");
                            //drawer表示抽屉式展示，没有或者有其他值全屏展示
                            isHalfScreen = TextUtils.equals(ui, "drawer");
                            if (!TextUtils.isEmpty(ui)) {
                                LogUtils.d("appLogin2Tag", "----appLogin2----" + ui);
                            }
                        }
                        //走登陆，并在需要时添加登陆后任务
                        executeNextRouter(nextRouter, isHalfScreen);
                    }
                } catch (Exception e) {
                    // Any parse or routing failure is only logged to file; the trace is still
                    // closed below.
                    LogUtils.dToFile(TAG, "appLogin2--->e==" + e);
                }
                endMethodTrace(threadId, startTime, className, methodName);
            }

        });
    }

    /**
     * Opens the phone-binding screen on the UI thread once the activity is confirmed alive.
     */
    @JavascriptInterface
    public void appToBindPhoneView() {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appToBindPhoneView";
        addMethodTrace(threadId, startTime, className, methodName, null);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "appToBindPhoneView--->");
                if (isActivityDestroyed()) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                IntentUtils.gotoBindingPhone(callback.getActivity());
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * 完成动画
     */
    @JavascriptInterface
    public void animComplete(String pGid, long pDuration, long pRuningDuration) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "animComplete";
        // Runs directly on the bridge thread, not on the UI thread. The trace parameters are built
        // as a JSON string with Gson; if that throws, no start entry is recorded, but
        // endMethodTrace is still called on each path below.
        try {
            Gson gson = new Gson();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("pGid", pGid);
            jsonObject.addProperty("pDuration", pDuration);
            jsonObject.addProperty("pRuningDuration", pRuningDuration);
            String jsonData = gson.toJson(jsonObject);
            addMethodTrace(threadId, startTime, className, methodName, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.wToFile(TAG, "animComplete--->pGid==" + pGid + ",pDuration==" + pDuration + ",pRuningDuration==" + pRuningDuration);
        if (isActivityDestroyed()) {
            endMethodTrace(threadId, startTime, className, methodName);
            return;
        }
        // The callback receives the raw animation values unchanged.
        callback.animComplete(pGid, pDuration, pRuningDuration);
        endMethodTrace(threadId, startTime, className, methodName);
    }

    /**
     * 跳转购买页面
     *
     * @param pCate 商品类别
     */
    @JavascriptInterface
    public void appToStoreView(final String pCate) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appToStoreView";
        addMethodTrace(threadId, startTime, className, methodName, pCate);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "appToStoreView--->pCate==" + pCate);
                if (isActivityDestroyed()) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                // pCate is translated into the shop's card style before the call, for example
                // "vip" becomes "gvip".
                IntentUtils.goToShopActivity(callback.getActivity(), toCardStyle(pCate));
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * 获取登录uid
     *
     * @return loginUid
     */
    @JavascriptInterface
    public String getLoginUid() {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "getLoginUid";
        addMethodTrace(threadId, startTime, className, methodName, null);
        String loginUid = TextUtils.isEmpty(UserInfoUtils.getLoginUID()) ? NULL : UserInfoUtils.getLoginUID();
        LogUtils.wToFile(TAG, "getLoginUid--->loginUid==" + loginUid);

        endMethodTrace(threadId, startTime, className, methodName);
        return loginUid;
    }

    /**
     * 获取encrpass验证
     *
     * @return ticket
     */
    @JavascriptInterface
    public String getEncpass() {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "getEncpass";
        addMethodTrace(threadId, startTime, className, methodName, null);
        String ticket = TextUtils.isEmpty(Provider.readEncpass()) ? NULL : Provider.readEncpass();
        // Only whether the ticket is empty goes to the log; the ticket value itself is returned to
        // the page but not written out.
        LogUtils.wToFile(TAG, "getEncpass--->ticketEmpty==" + NULL.equals(ticket));

        endMethodTrace(threadId, startTime, className, methodName);
        return ticket;
    }

    /**
     * 跳转购买钻石页面
     *
     * @param jsonData 数据
     */
    @JavascriptInterface
    public void appPayNew(final String jsonData) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appPayNew";
        addMethodTrace(threadId, startTime, className, methodName, jsonData);
        // Logged on the calling thread before the hop, so the log shows which thread the bridge
        // call came in on.
        LogUtils.wToFile(TAG, "appPayNew--->Thread==" + Thread.currentThread().getName());
        LogUtils.wToFile("JavascriptRouter", "appPayNew--->jsonData==" + jsonData);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "--->appPayNew---doOnUIThread");
                // All validation, the login check and the dialog call happen inside
                // openRechargeDialog, which returns silently on bad input. This trace is closed
                // here in every case.
                openRechargeDialog(jsonData);
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * 直接跳转到充值页面
     *
     * @param jsonData 数据
     */
    @JavascriptInterface
    public void appPayDirect(final String jsonData) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appPayDirect";
        addMethodTrace(threadId, startTime, className, methodName, jsonData);
        LogUtils.wToFile(TAG, "appPayDirect--->jsonData==" + jsonData);
        LogUtils.wToFile("JavascriptRouter", "appPayDirect--->jsonData==" + jsonData);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "appPayDirect--doOnUIThread--->---jsonData==" + jsonData);
                if (isActivityDestroyed()) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                // json2Obj can yield null, as the check below allows. The null bean is still
                // passed to callback.appPayDirect.
                AppPayDirectBean appPayDirectBean = JsonParseUtils.json2Obj(jsonData, AppPayDirectBean.class);
                if (appPayDirectBean != null && appPayDirectBean.getAnalytic() != null) {
                    // The parsed analytic gets page and pageid defaults, and its string form is
                    // stored in StatisticValue before the callback runs.
                    JsAnalyticBean jsAnalyticBean = appPayDirectBean.parseAnalytic();
                    fillAnalyticDefaults(jsAnalyticBean);
                }
                LogUtils.wToFile(TAG, "appPayDirect--doOnUIThread--->AppPayDirectBean==" + appPayDirectBean);
                callback.appPayDirect(appPayDirectBean);
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * 拍摄身份证
     *
     * @param jsonData 数据
     */
    @JavascriptInterface
    public void appShootIDCard(final String jsonData) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appShootIDCard";
        addMethodTrace(threadId, startTime, className, methodName, jsonData);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "appShootIDCard--->JsonData=====" + jsonData);
                if (isActivityDestroyed()) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                try {
                    // Reads the side field and hands it to the callback. Payloads that are not
                    // JSON throw in the JSONObject constructor and are only logged.
                    String side = JsonParseUtils.getString(new JSONObject(jsonData), "side");
                    callback.appShootIDCard(side);
                } catch (Exception e) {
                    LogUtils.dToFile(TAG, "appShootIDCard--->e==" + e);
                }
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * 展示Toast
     *
     * @param pToast 提示文字
     */
    @JavascriptInterface
    public void appShowToastAlertWithText(final String pToast) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appShowToastAlertWithText";
        addMethodTrace(threadId, startTime, className, methodName, pToast);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "appShowToastAlertWithText--->pToast==" + pToast);
                // An empty or null text shows no toast, but the trace is still closed.
                if (TextUtils.isEmpty(pToast)) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                ToastUtils.showToast(pToast);
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * 跳转个人信息
     */
    @JavascriptInterface
    public void appToLoadUserInfo() {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appToLoadUserInfo";
        addMethodTrace(threadId, startTime, className, methodName, null);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "appToLoadUserInfo--->");
                if (isActivityDestroyed()) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                // No navigation happens here; the callback alone decides what loading user info
                // means.
                callback.appToLoadUserInfo();
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * 跳转我的道具
     */
    @JavascriptInterface
    public void appToMyPropView() {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appToMyPropView";
        addMethodTrace(threadId, startTime, className, methodName, null);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "appToMyPropView--->");
                if (isActivityDestroyed()) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                IntentUtils.goToMyPropActivity(callback.getActivity());
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * 领取礼物界面
     */
    @JavascriptInterface
    public void appToPickUpGiftView() {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appToPickUpGiftView";
        addMethodTrace(threadId, startTime, className, methodName, null);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "appToPickUpGiftView--->");
                if (isActivityDestroyed()) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                // Opens the gift page as an H5 event screen; the URL comes from H5UrlUtil and the
                // title from string resources of the host activity.
                IntentUtils.gotoEventWithTitle(callback.getActivity(), H5UrlUtil.generateH5Url(H5Url.H5_RECEIVE_GIFTS), callback.getActivity().getResources().getString(R.string.gain_gift));
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * 注册需要监听的IM socket消息类型，多个以逗号分隔
     */
    @JavascriptInterface
    public void registerIMSocketMessage(String typeId) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "registerIMSocketMessage";
        addMethodTrace(threadId, startTime, className, methodName, typeId);
        LogUtils.wToFile("JavascriptRouter", "registerIMSocketMessage--->typeID==" + typeId);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "registerIMSocketMessage--->Thread==" + Thread.currentThread());
                LogUtils.wToFile(TAG + "registerIMSocketMessage--->doOnUIThread---typeID==" + typeId);
                // Splits on commas with no trimming. Example: "101,102" becomes ["101","102"],
                // while "101, 102" keeps the leading space in " 102". Arrays.asList returns a
                // fixed-size list, so holders of getImSocketTypeIds can read it but cannot add or
                // remove entries.
                imSocketTypeIds = Arrays.asList(typeId.split(","));
                LogUtils.wToFile(TAG, "registerIMSocketMessage--->---doOnUIThread==mImSocketTypeIds" + imSocketTypeIds);

                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * Tells the host first, then drops both references. UI tasks still pending after this find
     * isActivityDestroyed true and return early, and every later trace call does nothing because
     * webViewRef is null. A second call does nothing.
     */
    public void destroy() {
        if (callback != null) {
            callback.onDestroy();
            callback = null;
        }
        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }
    }

    /**
     * 获取未读消息数
     */
    @JavascriptInterface
    public String getUnreadImMessageCount() {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "getUnreadImMessageCount";
        addMethodTrace(threadId, startTime, className, methodName, null);
        LogUtils.wToFile(TAG + "getUnreadImMessageCount--->");
        // The callback is queried twice, once for the log and once for the return value. Without a
        // callback the page gets "0".
        if (callback != null) {
            LogUtils.wToFile(TAG + "getUnreadImMessageCount--->getUnreadImMessageCount==" + callback.getUnreadImMessageCount());
            endMethodTrace(threadId, startTime, className, methodName);
            return callback.getUnreadImMessageCount();
        }
        endMethodTrace(threadId, startTime, className, methodName);
        return "0";
    }

    /**
     * 交给JsCommandDispatcher执行的通用入口，附带当前webView的额外信息
     */
    @JavascriptInterface
    public String jsEntry(String jsonData) {
        // Answers synchronously on the bridge thread. The page always gets a string: an
        // activity-finished result, the dispatcher's result, or an exception result built from the
        // raw input.
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "jsEntry";
        addMethodTrace(threadId, startTime, className, methodName, jsonData);
        LogUtils.dToFile("JavascriptRouter", "jsEntry--->jsonData==" + jsonData);
        String jsEntryResult;
        if (isActivityDestroyed()) {
            jsEntryResult = JsCommandResultGenerator.generateActivityFinishRoute();
        } else {
            try {
                // The payload is enriched by appendExtraData before dispatch, so commands can read
                // the webview context under extra.
                jsEntryResult = JsCommandDispatcher.getInstance().executeJsEntry(callback.getActivity(), appendExtraData(jsonData));
            } catch (Exception e) {
                LogUtils.dToFile("JavascriptRouter", "jsEntry--->exception==" + jsonData + "解析异常" + e);
                jsEntryResult = JsCommandResultGenerator.generateException(jsonData, e);
            }
        }
        LogUtils.dToFile("JavascriptRouter", "jsEntry--->jsEntryResult==" + jsEntryResult);
        endMethodTrace(threadId, startTime, className, methodName);
        return jsEntryResult;
    }

    /**
     * 在js数据中加入extra字段，解析失败时原样返回
     */
    public final String appendExtraData(String jsonData) {
        // Adds an extra object to the page's JSON and returns its text; input that JSONObject
        // cannot parse is returned unchanged. Example: {"cmd":"a"} becomes
        // {"cmd":"a","extra":{"playerBottom":…,"webViewType":…,…}}.
        try {
            LogUtils.wToFile("JavascriptRouter", "appendExtraData--->jsonData==" + jsonData);
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject extra = new JSONObject();
            // When the activity is gone, extra is still added but stays empty. adsPosition is
            // added only when the callback returns a non-null value.
            if (!isActivityDestroyed()) {
                extra.put("playerBottom", callback.getPlayerBottom());
                extra.put("webViewType", callback.getWebViewType());
                extra.put("webViewId", callback.getWebViewId());
                if (callback.getAdsPosition() != null) {
                    extra.put("adsPosition", callback.getAdsPosition());
                }
                extra.put("roomType", callback.getRoomType());
                extra.put("webViewVisibilityState", callback.getWebViewVisibilityState());
            }
            // put replaces any extra key the page already sent.
            jsonObject.put("extra", extra);
            String jsonResult = jsonObject.toString();
            LogUtils.wToFile("JavascriptRouter", "appendExtraData--->jsonResult==" + jsonResult);
            return jsonResult;
        } catch (Exception e) {
            LogUtils.dToFile("JavascriptRouter", "appendExtraData--->e==" + e);
            LogUtils.wToFile("JavascriptRouter", "appendExtraData--->jsonData==" + jsonData);
            return jsonData;
        }
    }

    /**
     * 跳转显示IM列表
     */
    @JavascriptInterface
    public void openIM() {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "openIM";
        addMethodTrace(threadId, startTime, className, methodName, null);
        LogUtils.wToFile(TAG + "--->openIM==");
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                if (!isActivityDestroyed()) {
                    // The IM screen receives the current WebView URL in URL-encoded form;
                    // getWebViewUrl gives "" if the activity has gone in the meantime.
                    IntentUtils.gotoIM6Main(SixRoomWebViewJavascript.this.getWebViewUrl());
                }
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * IM 打开跟用户的会话
     */
    @JavascriptInterface
    public void openIMConversationView(final String jsonData) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "openIMConversationView";
        addMethodTrace(threadId, startTime, className, methodName, jsonData);
        LogUtils.wToFile(TAG, "openIMConversationView--->jsonData==" + jsonData);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                if (isActivityDestroyed()) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }

                boolean isJson = JsonParseUtils.isJson(jsonData);
                if (!isJson) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }

                // Each key stays null when absent; optString gives its string form when present.
                // The callback then receives both values, null or not.
                String uid = null;
                String alias = null;
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    if (jsonObject.has("uid")) {
                        uid = jsonObject.optString("uid");
                    }
                    if (jsonObject.has("alias")) {
                        alias = jsonObject.optString("alias");
                    }
                    LogUtils.wToFile(TAG, "openIMConversationView---doOnUIThread-->uid==" + uid + ";alias==" + alias);
                    callback.openIMConversationView(uid, alias);
                } catch (JSONException e) {
                    LogUtils.dToFile(TAG, "openIMConversationView--->e==" + e);
                }
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * 打开用户资料卡
     */
    @JavascriptInterface
    public void openProfileCard(String jsonData) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "openProfileCard";
        addMethodTrace(threadId, startTime, className, methodName, jsonData);
        LogUtils.wToFile(TAG + "openProfileCard--->jsonData==" + jsonData);
        // Runs on the bridge thread with no activity check. A valid JSON payload is forwarded
        // unchanged as a bus event, and subscribers do the rest.
        if (!JsonParseUtils.isJson(jsonData)) {
            endMethodTrace(threadId, startTime, className, methodName);
            return;
        }
        V6RxBus.INSTANCE.postEvent(new JavascriptEvent("method_open_profile_card", jsonData));
        endMethodTrace(threadId, startTime, className, methodName);
    }


    /**
     * 注册需要接收的socket消息类型
     */
    @JavascriptInterface
    public void appRegisterSocketMessage(final String typeID) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appRegisterSocketMessage";
        // Runs on the bridge thread. Any Throwable, not only Exception, is caught, printed and
        // uploaded through the callback, so a failure never reaches page script.
        try {
            addMethodTrace(threadId, startTime, className, methodName, typeID);
            LogUtils.wToFile("JavascriptRouter", "appRegisterSocketMessage--->typeID==" + typeID);
            if (isActivityDestroyed()) {
                endMethodTrace(threadId, startTime, className, methodName);
                return;
            }
            if (callback != null) {
                // The boolean true is passed along with the raw type id string; this method does
                // not split it.
                callback.appRegisterSocketMessage(typeID, true);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (callback != null) {
                callback.uploadException(throwable);
            }
        }
        endMethodTrace(threadId, startTime, className, methodName);
    }

    /**
     * 发送socket消息
     */
    @JavascriptInterface
    public void appSendSocketNew(final String jsonData) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appSendSocketNew";
        addMethodTrace(threadId, startTime, className, methodName, jsonData);
        LogUtils.wToFile(TAG, "appSendSocketNew--->jsonConfig==" + jsonData);
        LogUtils.wToFile("JavascriptRouter", "appSendSocketNew--->jsonConfig==" + jsonData);
        if (isActivityDestroyed()) {
            endMethodTrace(threadId, startTime, className, methodName);
            return;
        }
        // Runs on the bridge thread and forwards the raw JSON to the callback without parsing it.
        callback.appSendSocketNew(jsonData);
        endMethodTrace(threadId, startTime, className, methodName);
    }

    /**
     * 执行H5请求的路由
     */
    @JavascriptInterface
    public String requestRoute(String jsonData) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "requestRoute";
        addMethodTrace(threadId, startTime, className, methodName, jsonData);
        LogUtils.dToFile("JavascriptRouter", "requestRoute--->jsonData==" + jsonData);
        String jsResult;
        if (isActivityDestroyed()) {
            jsResult = JsCommandResultGenerator.generateActivityFinishRoute();
        } else {
            try {
                // optString gives "" when route is missing, so the dispatcher may get an empty
                // route. Only a JSONException from parsing becomes an exception result; anything
                // else thrown by the dispatcher goes back to the bridge.
                String router = new JSONObject(jsonData).optString("route");
                LogUtils.dToFile("JavascriptRouter", "requestRoute--->router==" + router);
                jsResult = RouterDispatcher.getInstance().executeRouter(callback.getActivity(), router);
            } catch (JSONException e) {
                LogUtils.dToFile("JavascriptRouter", "requestRoute--->exception==" + e);
                jsResult = JsCommandResultGenerator.generateException(jsonData, e);
            }
        }
        LogUtils.dToFile("JavascriptRouter", "requestRoute--->jsResult==" + jsResult);
        endMethodTrace(threadId, startTime, className, methodName);
        return jsResult;
    }

    /**
     * 根据next路由走登录：抽屉式时弹出登录框并添加登录后任务，否则跳转登录页
     */
    public final void executeNextRouter(String nextRouter, boolean isHalfScreen) {

        // Requires a live callback, because every branch reads callback.isShowInRoom; its only
        // caller in this class, appLogin2, checks isActivityDestroyed first.
        LogUtils.dToFile(TAG, "executeNextRouter--->nextRouter==" + nextRouter + "----isHalfScreen---" + isHalfScreen);

        if (!TextUtils.isEmpty(nextRouter)) {
            // The type parameter picks a branch, but headless, normal and any other value all make
            // the same choice: inside a room with a half-screen request, post the login dialog
            // event and queue the route; otherwise open the login page with the route.
            String type = Uri.parse(nextRouter).getQueryParameter("type");
            LogUtils.dToFile(TAG, "executeNextRouter--->type==" + type);
            if (TextUtils.equals(type, WEB_VIEW_TYPE_HEADLESS)) {
                if (callback.isShowInRoom() && isHalfScreen) {
                    //将登录成功后的动作添加到任务中
                    V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                    addLoginSuccessTask(nextRouter);
                } else {
                    gotoLogin(nextRouter);
                }
            } else if (TextUtils.equals(type, WEB_VIEW_TYPE_NORMAL)) {
                if (callback.isShowInRoom() && isHalfScreen) {
                    //将登录成功后的动作添加到任务中
                    V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                    addLoginSuccessTask(nextRouter);
                } else {
                    gotoLogin(nextRouter);
                }
            } else {
                if (callback.isShowInRoom() && isHalfScreen) {
                    //将登录成功后的动作添加到任务中
                    V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                    addLoginSuccessTask(nextRouter);
                } else {
                    gotoLogin(nextRouter);
                }
            }
        } else {
            // With an empty route the dialog branch queues nothing, because addLoginSuccessTask
            // ignores empty URLs, and the page branch passes "".
            if (callback.isShowInRoom() && isHalfScreen) {
                //将登录成功后的动作添加到任务中
                V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                addLoginSuccessTask(nextRouter);
            } else {
                gotoLogin("");
            }
        }
    }

    @JavascriptInterface
    public void openGuardShopOverlay(String json) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "openGuardShopOverlay";
        addMethodTrace(threadId, startTime, className, methodName, json);
        LogUtils.wToFile(TAG, "openGuardShopOverlay--->Json==" + json);
        if (isActivityDestroyed()) {
            endMethodTrace(threadId, startTime, className, methodName);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            String guardId = JsonParseUtils.getString(jsonObject, "id");
            RouterDispatcher.getInstance().executeRouter(callback.getActivity(),
                    "router://ad/acivity/module/room_open_guard?guardId=" + guardId);
        } catch (Exception e) {
            LogUtils.dToFile(TAG, "openGuardShopOverlay--->e==" + e);
        }

        endMethodTrace(threadId, startTime, className, methodName);
    }

    /**
     * Opens the login page only when neither a login page nor a login dialog is flagged as already
     * shown, so repeated calls don't open a second one. Needs a non-null callback.
     */
    public final void gotoLogin(String nextRouter) {
        if (!LoginPageTag.haveShowLoginPage && !LoginPageTag.haveShowLoginDialog) {
            IntentUtils.gotoLogin(callback.getActivity(), nextRouter);
        }
    }

    /**
     * 展示分享Dialog
     *
     * @param shareJson
     */
    @JavascriptInterface
    public void showShareDialog(final String shareJson) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "showShareDialog";
        addMethodTrace(threadId, startTime, className, methodName, shareJson);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "showShareDialog--->shareJson==" + shareJson);
                if (isActivityDestroyed()) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                // The raw share JSON is passed on; parsing and display are left to the callback.
                callback.showShareDialog(shareJson);
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * 刷新用户信息
     */
    public final void refreshUserInfo() {
        // Does nothing when logged out. On success the fetched user replaces the stored one, and a
        // JavascriptEvent is posted so listeners can react to the refresh.
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        UserInfoEngine engine = new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void handleInfo(UserBean userBean) {
                UserInfoUtils.setUserBean(userBean);
                V6RxBus.INSTANCE.postEvent(new JavascriptEvent("method_report_ticket_issue_refresh_ticket_error", ""));
            }

            @Override
            public void handleErrorInfo(String errCode, String msg) {
                // Server error codes go to HandleErrorUtils with the host activity; this needs
                // callback to still be set when the response arrives.
                HandleErrorUtils.handleErrorResult(errCode, msg, callback.getActivity());
            }

            // Numeric transport errors are ignored here.
            @Override
            public void error(int errorCode) {
            }
        });
        // The stored encpass is the credential for the fetch; the second argument is passed as "".
        engine.getUserInfo(Provider.readEncpass(), "");
    }


    /**
     * web端用于ticket与app不一致时上报使用
     *
     * @param jsonData
     */
    @JavascriptInterface
    public void reportTicketIssue(String jsonData) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "reportTicketIssue";
        try {
            addMethodTrace(threadId, startTime, className, methodName, jsonData);
            LogUtils.wToFile(TAG + "reportTicketIssue--->");
            // The page reports a possible ticket mismatch. Non-JSON input and a destroyed activity
            // return before any comparison.
            boolean isJson = JsonParseUtils.isJson(jsonData);
            if (!isJson) {
                endMethodTrace(threadId, startTime, className, methodName);
                return;
            }
            if (isActivityDestroyed()) {
                endMethodTrace(threadId, startTime, className, methodName);
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            String uid = JsonParseUtils.getString(jsonObject, "uid");
            String ticket = JsonParseUtils.getString(jsonObject, "ticket");
            // Mismatches are only logged, and the ticket value is never logged. The refresh below
            // runs whether or not anything differed.
            if (!TextUtils.equals(uid, UserInfoUtils.getLoginUID())) {
                LogUtils.wToFile(TAG + "reportTicketIssue--->H5和APP端登录uid不一致==uid==" + uid);
            }
            if (!TextUtils.equals(ticket, Provider.readEncpass())) {
                LogUtils.wToFile(TAG + "reportTicketIssue--->H5和APP端票不一致");
            }
            refreshUserInfo();
        } catch (Exception e) {
            // Parse failures and any other exception are logged and uploaded through the callback
            // if it is still set; the trace is closed afterwards either way.
            LogUtils.dToFile(TAG, "reportTicketIssue--->e==" + e);
            if (callback != null) {
                callback.uploadException(e);
            }
        }

        endMethodTrace(threadId, startTime, className, methodName);
    }


    /**
     * 获取包名
     */
    @JavascriptInterface
    public String getPackageName() {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "getPackageName";

        addMethodTrace(threadId, startTime, className, methodName, null);
        // Returned as given, without the NULL substitution the other getters apply.
        String packageName = AppInfoUtils.getPackageName();
        LogUtils.wToFile(TAG + "--->getPackageName==" + packageName);

        endMethodTrace(threadId, startTime, className, methodName);
        return packageName;
    }

    /**
     * 通过事件转发房间游戏数据
     *
     * @param jsonGameData
     */
    @JavascriptInterface
    public void appOpenRoomGame(final String jsonGameData) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appOpenRoomGame";
        addMethodTrace(threadId, startTime, className, methodName, jsonGameData);
        LogUtils.wToFile(TAG, "appOpenRoomGame--->jsonGameData==" + jsonGameData);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "appOpenRoomGame--->doOnUIThread----jsonGameData==" + jsonGameData);
                // Runs on the UI thread with no activity check; the game payload is forwarded
                // untouched under the name appOpenRoomGame.
                JavascriptEvent event = new JavascriptEvent("appOpenRoomGame", jsonGameData);
                V6RxBus.INSTANCE.postEvent(event);
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }


    /**
     * 打开全屏H5页面，横屏或竖屏
     *
     * @param jsonData
     */
    @JavascriptInterface
    public void appOpenFullScreenUrl(final String jsonData) {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "appOpenFullScreenUrl";
        addMethodTrace(threadId, startTime, className, methodName, jsonData);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                LogUtils.wToFile(TAG, "appOpenFullScreenUrl--->JsonData==" + jsonData);
                if (isActivityDestroyed()) {
                    endMethodTrace(threadId, startTime, className, methodName);
                    return;
                }
                try {
                    // A missing or empty url shows a toast and stops. Otherwise "landscape" opens
                    // the fullscreen game route with the screen kept on, "portrait" opens a normal
                    // event page, and any other orientation, including none, opens nothing.
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String url = JsonParseUtils.getString(jsonObject, "url");
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.showToast("url为空！");
                        endMethodTrace(threadId, startTime, className, methodName);
                        return;
                    }
                    String orientation = JsonParseUtils.getString(jsonObject, "orientation");
                    if(TextUtils.equals("landscape",orientation)){
                        ARouter.getInstance().build("/garnetro/fullscreen_h5_game_activity")
                                .withString("eventurl", url)
                                .withBoolean("WebViewKeepScreenOn", true)
                                .navigation();
                    } else if (TextUtils.equals("portrait", orientation)){
                        IntentUtils.gotoEvent(callback.getActivity(),url);
                    }
                } catch (Exception e) {
                    LogUtils.dToFile(TAG, "appOpenFullScreenUrl--->e==" + e);
                }
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });
    }

    /**
     * Fills only empty fields: page from the current page and pageid from the recharge page id,
     * both taken from StatisticValue. Example: a bean with page "p1" and no pageid keeps "p1" and
     * gets the recharge page id. The filled bean's string form then replaces the stored datamini
     * extras.
     */
    public final void fillAnalyticDefaults(@NonNull JsAnalyticBean analyticBean) {
        String page = analyticBean.getPage();
        if (TextUtils.isEmpty(page)) {
            analyticBean.setPage(StatisticValue.getInstance().getCurrentPage());
        }

        String pageid = analyticBean.getPageid();
        if (TextUtils.isEmpty(pageid)) {
            analyticBean.setPageid(StatisticValue.getInstance().getRechargePageId());
        }
        //更新下
        StatisticValue.getInstance().setDatamini_extras(analyticBean.toString());
    }

    /**
     * An empty module leaves the tracked module unchanged.
     */
    public final void trackCurrentModule(@NonNull JsAnalyticBean analyticBean) {
        String module = analyticBean.getModule();
        if (!TextUtils.isEmpty(module)) {
            //设置module
            StatiscProxy.setEventTrackOfRegisterCurrentModule(module);
        }
    }

    /**
     * 打开充值弹窗
     *
     * @param jsonData
     */
    public final void openRechargeDialog(String jsonData) {

        LogUtils.wToFile(TAG, "openRechargeDialog--->analyticJsonData" + jsonData);
        // Each guard returns silently: empty input, non-JSON input and a destroyed activity. A
        // logged-out user gets a login dialog event in place of the recharge dialog.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }

        boolean isJson = JsonParseUtils.isJson(jsonData);
        if (!isJson) {
            LogUtils.wToFile(TAG, "openRechargeDialog--->参数jsonData不是JSONObject==" + jsonData);
            return;
        }

        if (isActivityDestroyed()) {
            return;
        }

        LogUtils.wToFile(TAG, "openRechargeDialog--->pJsonData==" + jsonData);
        boolean isLogin = UserInfoUtils.isLogin();
        if (!isLogin) {
            //未登录发送事件，弹出登录
            V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
            return;
        }
        try {

            JSONObject jsonObject = new JSONObject(jsonData);
            // amount defaults to 0. A value that JSONObject cannot read as an int throws, and no
            // dialog opens.
            int amount = 0;
            String rechargeCurrentModule = null;
            if (jsonObject.has("amount")) {
                amount = jsonObject.getInt("amount");
            }
            if (jsonObject.has("analytic")) {
                String analyticStr = jsonObject.getString("analytic");
                JsAnalyticBean analyticBean = JsonParseUtils.json2Obj(analyticStr, JsAnalyticBean.class);
                if (analyticBean != null) {
                    rechargeCurrentModule = analyticBean.getModule();
                    //赋上初始上报值，防止漏传导致上报丢失
                    fillAnalyticDefaults(analyticBean);
                }
            }

            // The recharge module in StatisticValue is replaced only when the analytic supplied a
            // non-empty module.
            if (!TextUtils.isEmpty(rechargeCurrentModule)) {
                StatisticValue.getInstance().setRechargeCurrentModule(rechargeCurrentModule);
            }

            // Example: {"amount":100} with no other keys calls callback.appPayNew(100, null, "0",
            // "充值"), since coinType defaults to "0" and an empty or missing title falls back to
            // the default text.
            String coinType = "0";
            String title = null;
            if (jsonObject.has("coinType")) {
                coinType = jsonObject.getString("coinType");
            }
            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }

            title = TextUtils.isEmpty(title) ? "充值" : title;
            callback.appPayNew(amount, rechargeCurrentModule, coinType, title);
        } catch (Exception e) {
            LogUtils.dToFile(TAG, "openRechargeDialog--->e==" + e);
        }
    }

    /**
     * 添加当前的登录后动作，在登录成功后执行
     *
     * @param url
     */
    public final void addLoginSuccessTask(String url) {
        // The login-success service is looked up through ARouter. If the lookup gives anything
        // other than a LoginSuccessHandleService, including null, no task is queued. The task
        // keeps the URL and the current activity to run after login.
        if (!TextUtils.isEmpty(url)) {
            Object service = ARouter.getInstance().build("/login/login_success_handle_service").navigation();
            if (service instanceof LoginSuccessHandleService) {
                LoginSuccessHandleService successHandleService = (LoginSuccessHandleService) service;
                successHandleService.addTask(new OnLoginSuccessTask(url, callback.getActivity()));
            }
        }
    }

    /**
     * 记录js方法调用结束
     */
    public final synchronized void endMethodTrace(long threadId, long startTime, String className, String methodName) {
        // Synchronized on this instance like addMethodTrace. Example key: thread 2, start time
        // 1000 and webViewKey "7--9" give "2--1000--7--9", which must equal the key built when the
        // call started.
        if (webViewRef != null && webViewRef.get() != null) {
            String taskKey = threadId + "--" + startTime + "--" + webViewKey;
            MethodTaskManager.getInstance().endMethod(taskKey, className, methodName);
        }
    }


    /**
     * 记录js方法调用开始
     */
    public final synchronized void addMethodTrace(long threadId, long startTime, String className, String methodName, String params) {
        // Skipped once the WebView is cleared or collected, so calls made after destroy() leave no
        // trace entries. The URL reported is the one captured in the constructor.
        if (webViewRef != null && webViewRef.get() != null) {
            String taskKey = threadId + "--" + startTime + "--" + webViewKey;
            MethodTaskManager.getInstance().addMethod(taskKey, webViewUrl, className, methodName, params);
        }
    }

    /**
     * Maps page category names to shop card styles. "black-card" and any unlisted category both
     * give "black"; for example "platinum-card" gives "white" and "svip" gives "pvip".
     */
    public final String toCardStyle(String pCate) {
        String tCardStyle = "";
        switch (pCate) {
            case "car":
                tCardStyle = "car";
                break;
            case "svip":
                tCardStyle = "pvip";
                break;
            case "vip":
                tCardStyle = "gvip";
                break;
            case "green-card":
                tCardStyle = "gcard";
                break;
            case "yellow-card":
                tCardStyle = "ycard";
                break;
            case "platinum-card":
                tCardStyle = "white";
                break;
            case "crystal-card":
                tCardStyle = "crystal";
                break;
            case "black-card":
            default:
                tCardStyle = "black";
                break;
        }
        return tCardStyle;
    }

    /**
     * True when the callback is gone, its activity is null, or the activity is finishing. A false
     * result means callback and its activity may be used right after. The log lines only record
     * which condition applied.
     */
    public final boolean isActivityDestroyed() {
        LogUtils.wToFile(TAG, "isActivityDestroy--->null == mViewJsCallback======" + (callback == null));
        if (callback != null) {
            LogUtils.wToFile(TAG, "isActivityDestroy--->null == getActivity()======" + (callback.getActivity() == null));
        }
        if (callback != null && callback.getActivity() != null) {
            LogUtils.wToFile(TAG, "isActivityDestroy--->isFinishing()======" + callback.getActivity());
            LogUtils.wToFile(TAG, "isActivityDestroy--->isFinishing()======" + callback.getActivity().isFinishing());
        }
        return callback == null || callback.getActivity() == null || callback.getActivity().isFinishing();
    }

    public final String getWebViewUrl() {
        if (isActivityDestroyed()) {
            return "";
        }
        // This local shadows the field and reads the current URL from the callback's WebView. It
        // is encoded as UTF-8 form data, for example "a?b=1" becomes "a%3Fb%3D1", and the raw URL
        // is used if encoding throws.
        String webViewUrl = callback.getWebView().getUrl();
        LogUtils.wToFile(TAG, "getWebViewUrl--->webViewUrl : " + webViewUrl);
        String encodeUrl = null;
        try {
            encodeUrl = URLEncoder.encode(webViewUrl, "utf-8");
        } catch (Exception e) {
            LogUtils.dToFile(TAG, "getWebViewUrl--->e==" + e);
            encodeUrl = webViewUrl;
        }
        return encodeUrl;
    }

    /**
     * Returns the list itself, which registerIMSocketMessage may later replace with a new one.
     */
    public List<String> getImSocketTypeIds() {
        return imSocketTypeIds;
    }

    /**
     * 与app同步用户状态
     */
    @JavascriptInterface
    public void reportUserStateChanged() {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "reportUserStateChanged";
        addMethodTrace(threadId, startTime, className, methodName, null);
        LogUtils.wToFile(TAG + "reportUserStateChanged--->");
        // A destroyed activity ends the trace at once. Otherwise the trace is closed on the UI
        // thread, and no other work is done.
        if (isActivityDestroyed()) {
            endMethodTrace(threadId, startTime, className, methodName);
            return;
        }
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                endMethodTrace(threadId, startTime, className, methodName);
            }
        });

    }

    @JavascriptInterface
    public void requestNotificationPermission() {
        long startTime = System.currentTimeMillis();
        long threadId = Thread.currentThread().getId();
        String className = getClass().getName();
        String methodName = "requestNotificationPermission";
        addMethodTrace(threadId, startTime, className, methodName, null);
        LogUtils.wToFile(TAG, "--->requestNotificationPermission");
        // The lambda passes the captured trace values to grantNotificationPermission, which closes
        // the trace on the UI thread.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> grantNotificationPermission(threadId, startTime, className));
    }

    /**
     * Opens the notification settings only while the activity is alive. The method name passed to
     * endMethodTrace must match the one used when the trace was opened.
     */
    private void grantNotificationPermission(long threadId, long startTime, String className) {
        if (!isActivityDestroyed()) {
            callback.openNotificationSetting();
        }
        endMethodTrace(threadId, startTime, className, "requestNotificationPermission");
    }
}
