/*
 * Hosts one embedded web view inside a FrameLayout. The web view is an X5 or system implementation
 * picked once at construction, and it is also held as an ISixWebView for URL loading and
 * JavaScript calls. The constructors subscribe this view to several V6RxBus event types under
 * holderId. Most handlers react only when the event's web view id equals the web view's hashCode,
 * and they answer the page by calling a JavaScript callback or the attached SixRoomJsCallbackImpl.
 * URL loading, reload and callback wiring are posted to the UI thread. onDestroy removes the
 * subscriptions, the callback and the web view, then detaches this view from its parent.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.v6.garnetro.event.AdsHeightChangeEvent;
import cn.v6.garnetro.event.GetWechatCodeEvent;
import cn.v6.garnetro.event.JsCloseEvent;
import cn.v6.garnetro.event.JsWebLoadSuccessEvent;
import cn.v6.garnetro.event.PopTipEvent;
import cn.v6.garnetro.event.WithDrawToWechatEvent;
import cn.v6.garnetro.jscommand.jsparam.PopTipParam;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.login.manager.SdkLoginManager;
import cn.v6.garnetro.v6library.event.AliPaySignEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.event.WeiXinLoginEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MD5Utils;
import cn.v6.garnetro.v6library.webviewproxy.WebViewConfigProxy;
import cn.v6.garnetro.v6library.widget.ICommonWebView;
import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.webfunction.WebFunctionAssembler;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.autodispose.CommonObserver;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;
import com.common.sonic.SonicSessionClientImpl;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class CommonWebView extends FrameLayout implements ICommonWebView {
    public static final String logTag = CommonWebView.class.getSimpleName();
    /**
     * Set only by initWebView. After construction, mSixWebView refers to this same object through
     * a cast, so both fields are non-null or both are null.
     */
    public IWebView mWebView;
    public ISixWebView mSixWebView;
    public String mUrl;
    public SixRoomJsCallbackImpl mSixRoomJsCallback;
    /**
     * A field initializer runs before any constructor body, so this is already set when
     * initWebView calls registerRxBus. It keys this view's bus subscriptions, while event routing
     * compares against mWebView.hashCode().
     */
    public final String holderId = String.valueOf(hashCode());
    /**
     * Created in initWebView and passed to bindLifecycle, so the WeChat-code subscriptions follow
     * this view's lifecycle.
     */
    public AutoDisposeViewProvider autoDisposeProvider;

    @Override
    public void onDestroy() {
        // Tears down in a fixed order: bus subscriptions, the JS callback, the web view, the
        // statistic extras, and finally this view's place in its parent.
        LogUtils.dToFile(logTag, "onDestroy--->holderId==" + holderId);
        if (!TextUtils.isEmpty(holderId)) {
            // Removes every subscription that subscribeEvent registered under holderId. Those
            // subscriptions are released here, not through a stored Disposable.
            V6RxBus.INSTANCE.clearObservableByHolderId(holderId);
        }
        if (mSixRoomJsCallback != null) {
            // The callback is destroyed and its reference cleared, so event handlers that still
            // run return early at their null check.
            mSixRoomJsCallback.onDestroy();
            mSixRoomJsCallback = null;
            LogUtils.d("CommonWebView", "===onDestroy");
        }

        if (mWebView != null) {
            // Detaches the web view child from this layout before the web view itself is destroyed
            // and its cookies are cleared.
            removeAllViews();
            mWebView.onDestroy();
            mWebView.clearCookies();
        }
        // Resets the global statistic extras to an empty string whenever a web view is destroyed.
        StatisticValue.getInstance().setDatamini_extras("");
        // Removes this container from its parent, so the caller does not need a separate
        // removeView.
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public void refreshUrl() {
        // The reload runs on the UI thread, and it does nothing when no web view was created.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
			@Override
			public void doOnUIThread() {
                if (mWebView == null) {
                    return;
                }
                mWebView.reload();
			}
		});
    }

    public void setCacheMode(int mode) {
        if (mWebView != null) {
            mWebView.getWebSettings().setCacheMode(mode);
        }
    }

    public void setLoadFinishRequestFocus(boolean isFocus) {
        if (mWebView != null) {
            mSixWebView.setLoadFinishRequestFocus(isFocus);
        }
    }

    public void setSixRoomJsCallback(final SixRoomJsCallbackImpl sixRoomJsCallback) {
        // The wiring runs on the UI thread. If either web view field is null, it logs and leaves
        // the current callback unchanged.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<SixRoomJsCallbackImpl>() {
			@Override
			public void doOnUIThread() {
                if (mWebView == null || mSixWebView == null) {
                    LogUtils.eToFile(logTag, "setSixRoomJsCallback mSixWebView = " + mSixWebView + "; mWebView = " + mWebView);
                    return;
                }
                // Passing null is allowed. It clears the callback here and on mSixWebView, and
                // later events then stop at their null checks.
                mSixRoomJsCallback = sixRoomJsCallback;
                LogUtils.dToFile(logTag, "setSixRoomJsCallback--->SixRoomJsCallback==" + mSixRoomJsCallback);
                if (mSixRoomJsCallback != null) {
                    // The callback receives both interfaces of the same web view object, so it can
                    // load URLs and reach the raw view.
                    mSixRoomJsCallback.setISixWebView(mSixWebView);
                    mSixRoomJsCallback.setWebView(mWebView);
                }
                mSixWebView.setSixRoomJsCallback(mSixRoomJsCallback);

            }

			
		});
    }

    public void setSonicSessionClient(SonicSessionClientImpl sonicSessionClient) {
        if (mWebView != null) {
            mSixWebView.setSonicSessionClient(sonicSessionClient);
        }
    }

    /**
     * Posts the load to the UI thread. An empty URL or a missing web view is logged and ignored.
     * Unlike the deprecated overload, this one leaves mUrl unchanged.
     */
    @Override
    public void showUrl(final String pUrl) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
			@Override
			public void doOnUIThread() {
                if (TextUtils.isEmpty(pUrl) || mWebView == null) {
                    LogUtils.eToFile(logTag, "showUrl pUrl = " + pUrl + "; mWebView = " + mWebView);
                    return;
                }
                // The web view is attached lazily, only on the first load while this layout has no
                // children, so repeated calls do not add it twice.
                if (getChildCount() == 0) {
                    addView(mWebView.getWebView());
                }
                mSixWebView.setUrl(pUrl);
                if (mSixRoomJsCallback != null) {
                    // The callback is told after setUrl, so its URL-related work runs once the new
                    // address is set.
                    mSixRoomJsCallback.generateUrl();
                }
                LogUtils.dToFile(logTag, "showUrl--->pUrl==" + pUrl);
			}

		});
    }

    // 已废弃，可用showUrl(String pUrl)代替；
    @Deprecated
    public void showUrl(final String pUrl, final String pEncpass, final String pForcePro) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
			@Override
			public void doOnUIThread() {
                if (TextUtils.isEmpty(pUrl) || mWebView == null) {
                    LogUtils.eToFile(logTag, "showUrl pUrl = " + pUrl + "; mWebView = " + mWebView);
                    return;
                }
                if (getChildCount() == 0) {
                    addView(mWebView.getWebView());
                }
                // Builds the final address from the base URL and the two extra values, stores it
                // in mUrl, and loads that address instead of pUrl.
                mUrl = H5UrlUtil.generateUrl(pUrl, pEncpass, pForcePro);
                mSixWebView.setUrl(mUrl);
                if (mSixRoomJsCallback != null) {
                    mSixRoomJsCallback.generateUrl();
                }
			}

		});
    }

    /**
     * This FrameLayout itself is the view to add to a hierarchy, and the web view is a child of
     * it.
     */
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public SixRoomJsCallbackImpl getSixRoomJsCallback() {
        return mSixRoomJsCallback;
    }

    public IWebView getSixRoomWebView() {
        return mWebView;
    }

    public ISixWebView getSixWebView() {
        return mSixWebView;
    }

    /**
     * Returns null when no web view exists, so callers must check the result.
     */
    public IWebSettings getWebSettings() {
        return mWebView != null ? mWebView.getWebSettings() : null;
    }

    /**
     * Every constructor finishes by calling initWebView, so the web view and the bus subscriptions
     * exist as soon as construction returns.
     */
    public CommonWebView(@NonNull Context context) {
        super(context);
        initWebView();
    }

    public CommonWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public CommonWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommonWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebView();
    }

    /**
     * Picks the web view implementation, then sets its layout params, creates the lifecycle
     * provider and registers the bus handlers. Two paths do this: the normal path and a catch
     * path.
     */
    public final void initWebView() {
        try {
            // Called from the constructors, where the field is still null, so the choice below
            // runs once per instance.
            if (mWebView == null) {
                if (WebViewConfigProxy.isSupportX5WebView(this.getContext())) {
                    this.mWebView = new SixX5WebView(getContext());
                } else {
                    this.mWebView = new SixSystemWebView(getContext());
                }
            }

        } catch (Throwable e) {
            // If creating either implementation throws, it falls back to the system web view. If
            // that fallback also throws, the finally block still runs with mWebView null, and the
            // throwable propagates out of initWebView.
            try {
                e.printStackTrace();
                this.mWebView = new SixSystemWebView(getContext());
            } finally {
                if (mWebView != null) {
                    // This repeats the normal path's setup so the fallback view gets the same
                    // cast, layout and bus registration.
                    mSixWebView = (ISixWebView) mWebView;
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                    //靠右下角显示
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                    mWebView.setLayoutParams(layoutParams);
                    autoDisposeProvider = new AutoDisposeViewProvider(this);
                    registerRxBus();
                }
            }
            // Returns here so the fallback path does not run the setup below a second time.
            return;
        }
        // Without a web view, no layout params, lifecycle provider or subscriptions are created.
        if (this.mWebView == null) {
            return;
        }
        // Both concrete classes are cast to ISixWebView, which is why mSixWebView always mirrors
        // mWebView.
        mSixWebView = (ISixWebView) mWebView;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        //靠右下角显示
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        mWebView.setLayoutParams(layoutParams);
        autoDisposeProvider = new AutoDisposeViewProvider(this);
        registerRxBus();
    }

    /**
     * Registers one handler per event type through subscribeEvent. Every handler runs on the main
     * thread, and any exception it throws is caught and logged.
     */
    public final void registerRxBus() {
        // Shows or hides a popup on the room bottom panel through the callback, using the text,
        // colours and direction carried by the event.
        subscribeEvent(PopTipEvent.class, event -> {
            if (mWebView == null) {
                return;
            }
            LogUtils.dToFile(logTag, "registerRxBus--->SixRoomJsCallback==" + mSixRoomJsCallback);
            LogUtils.dToFile(logTag, "registerRxBus--->mWebView.getOriginalUrl()==" + mWebView.getOriginalUrl());
            LogUtils.dToFile(logTag, "registerRxBus--->jsCloseEvent.getWebViewId()==" + event.getWebViewId());

            // Routing rule used by most handlers: if mWebView.hashCode() is 12345, only events
            // whose getWebViewId() is "12345" are handled, and the rest are ignored.
            if (mWebView != null && TextUtils.equals(event.getWebViewId(), String.valueOf(mWebView.hashCode()))) {
                if (mSixRoomJsCallback == null) {
                    return;
                }

                if (event.isShow()) {
                    PopTipParam popTip = event.getParam();
                    mSixRoomJsCallback.showPopOfRoomBottomPanel(popTip.getText(), popTip.getTextColor(), popTip.getBackgroundColor(),
                            popTip.getDirection());
                } else {
                    mSixRoomJsCallback.hidePopOfRoomBottomPanel();
                }
            }
        });
        // A matching close event asks the callback to finish, and the callback decides what
        // closing means.
        subscribeEvent(JsCloseEvent.class, event -> {
            if (mWebView == null) {
                return;
            }
            LogUtils.dToFile(logTag, "registerRxBus--->SixRoomJsCallback==" + mSixRoomJsCallback);
            LogUtils.dToFile(logTag, "registerRxBus--->mWebView.getOriginalUrl()==" + mWebView.getOriginalUrl());
            LogUtils.dToFile(logTag, "registerRxBus--->jsCloseEvent.getWebViewId()==" + event.getWebViewId());

            if (mWebView != null && TextUtils.equals(event.getWebViewId(), String.valueOf(mWebView.hashCode()))) {
                if (mSixRoomJsCallback == null) {
                    return;
                }
                mSixRoomJsCallback.finish();
            }
        });
        // Has no web view id check, so every live instance tells its page
        // visibilityChange("hidden") when the app goes to the background.
        subscribeEvent(ToAppBackgroundEvent.class, event -> {
            LogUtils.dToFile(logTag, "registerRxBus--->toAppBackgroundEvent==" + String.valueOf(event));
            if (mSixWebView != null) {
                mSixWebView.exeJavascript(WebFunctionAssembler.assembleFunction("visibilityChange", "hidden"));
            }
        });
        // Same as the background case, but sends visibilityChange("visible") to every instance
        // when the app returns to the foreground.
        subscribeEvent(ToAppForegroundEvent.class, event -> {
            LogUtils.dToFile(logTag, "registerRxBus--->toAppForegroundEvent==" + String.valueOf(event));
            if (mSixWebView != null) {
                mSixWebView.exeJavascript(WebFunctionAssembler.assembleFunction("visibilityChange", "visible"));
            }
        });
        // Starts a WeChat code request and answers the page's named JavaScript callback with the
        // code and a signed payload. The request is bound to this view's lifecycle.
        subscribeEvent(GetWechatCodeEvent.class, event -> {
            LogUtils.dToFile(logTag, "registerRxBus--->getWechatCodeEvent==" + String.valueOf(event));
            if (mWebView != null && TextUtils.equals(event.getWebViewId(), String.valueOf(mWebView.hashCode()))) {
                if (mSixRoomJsCallback == null) {
                    return;
                }
                /*
                 * 获取jScallback方法名
                 */
                String jSCallback = event.get__callback();
                /*
                 * 请求微信登录code
                 */
                requestWechatCode(jSCallback).as(RxLifecycleUtilsKt.bindLifecycle(autoDisposeProvider)).subscribe(resp -> {
                                                if (null == resp) {
                                                    return;
                                                }
                                                if (mSixWebView != null) {
                                                    // This payload always carries every field, even when
                                                    // the code is empty, unlike the withdraw handler
                                                    // below.
                                                    JsonObject jsonObject = new JsonObject();
                                                    String weChatCode = resp.getWeChatCode();
                                                    String errorCode = resp.getWeChatErrorCode();
                                                    java.util.Map<String, String> wxDataMap = new HashMap<>();
                                                    jsonObject.addProperty("code", weChatCode);
                                                    jsonObject.addProperty("errorCode", errorCode);
                                                    // A fixed state string is sent with every reply from
                                                    // this handler.
                                                    jsonObject.addProperty("state", "wechat_sdk_demo_test");
                                                    long time = System.currentTimeMillis();
                                                    jsonObject.addProperty("time", String.valueOf(time));
                                                    // The flag is the MD5 of code, time and login key
                                                    // joined as strings. For code "abc" and time 1000,
                                                    // that is the MD5 of "abc1000" followed by the key.
                                                    jsonObject.addProperty("flag", MD5Utils
                                                                                       .getMD5Str(weChatCode + String.valueOf(time) + PackageConfigUtils.getLoginKey("wx")));
                                                    jsonObject.addProperty("coop", "wx");
                                                    jsonObject.addProperty("clientver", PackageConfigUtils.getClientver("wx"));
                                                    String jsonString = jsonObject.toString();
                                                    LogUtils.d("WXEntryActivity-SL", "CommonWebView---getWechatCodeEvent---exeJavascript---");
                                                    mSixWebView.exeJavascript(WebFunctionAssembler
                                                                                     .assembleFunction(jSCallback, jsonString));
                                                }
                                            },
                            e -> e.printStackTrace());
            }
        });
        // Uses the same WeChat code request as above, but builds a different reply for the page's
        // callback.
        subscribeEvent(WithDrawToWechatEvent.class, event -> {
            LogUtils.dToFile(logTag, "registerRxBus--->with==" + String.valueOf(event));
            if (mWebView != null && TextUtils.equals(event.getWebViewId(), String.valueOf(mWebView.hashCode()))) {
                if (mSixRoomJsCallback == null) {
                    return;
                }
                /*
                 * 获取jScallback方法名
                 */
                String jSCallback = event.get__callback();
                /*
                 * 请求微信登录code
                 */
                requestWechatCode(jSCallback)
                        .as(RxLifecycleUtilsKt.bindLifecycle(autoDisposeProvider))
                        .subscribe(resp -> {
                            if (mSixWebView == null) {
                                return;
                            }
                            if (null == resp) {
                                return;
                            }
                            JsonObject jsonObject = new JsonObject();
                            String weChatCode = resp.getWeChatCode();
                            String errorCode = resp.getWeChatErrorCode();
                            jsonObject.addProperty("code", weChatCode);
                            jsonObject.addProperty("errorCode", errorCode);
                            // The encpass, time, flag, coop and clientver fields are added only
                            // when a code was returned. When the code is empty, only code and
                            // errorCode reach the page.
                            if (!TextUtils.isEmpty(weChatCode)) {
                                jsonObject.addProperty("encpass", Provider.readEncpass());
                                long time = System.currentTimeMillis();
                                jsonObject.addProperty("time", String.valueOf(time));
                                jsonObject.addProperty("flag", MD5Utils
                                                                   .getMD5Str(weChatCode + String.valueOf(time) + PackageConfigUtils.getLoginKey("wx")));
                                jsonObject.addProperty("coop", "wx");
                                jsonObject.addProperty("clientver", PackageConfigUtils.getClientver("wx"));
                            }
                            String jsonString = jsonObject.toString();
                            LogUtils.d("WXEntryActivity-SL", "CommonWebView---withDrawToWechatEvent---exeJavascript---");
                            mSixWebView.exeJavascript(WebFunctionAssembler
                                                              .assembleFunction(jSCallback, jsonString));
                        },
                                e -> e.printStackTrace());
            }
        });
        // A matching load-success event is passed on to the callback, and no reply goes to the
        // page.
        subscribeEvent(JsWebLoadSuccessEvent.class, event -> {
            if (mWebView != null && TextUtils.equals(event.getWebViewId(), String.valueOf(mWebView.hashCode()))) {
                if (mSixRoomJsCallback == null) {
                    return;
                }
                LogUtils.dToFile("SixSystemWebView", "webLoadSuccess url = " + mWebView.getUrl());
                mSixRoomJsCallback.webLoadSuccess();
            }
        });
        // Returns the payment resultStatus to the JavaScript callback named in the event.
        subscribeEvent(AliPaySignEvent.class, event -> {
            if (mWebView != null && TextUtils.equals(event.getWebViewId(), String.valueOf(mWebView.hashCode()))) {
                if (mSixRoomJsCallback == null) {
                    return;
                }
                String jSCallback = event.get__callback();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("resultStatus", event.getResultStatus());
                mSixWebView.exeJavascript(WebFunctionAssembler
                        .assembleFunction(jSCallback, jsonObject.toString()));
            }
        });
        // Parses the reported height, tells the callback, and acknowledges the page with flag 1.
        subscribeEvent(AdsHeightChangeEvent.class, event -> {
            if (mWebView != null && TextUtils.equals(event.getWebViewId(), String.valueOf(mWebView.hashCode()))) {
                if (mSixRoomJsCallback == null) {
                    return;
                }
                String heightValue = event.getHeight();
                // Stays 0 if parsing fails. For example, "120.5" becomes 120.5, while "abc" is
                // logged and becomes 0.
                double height = 0;
                try {
                    height = Double.parseDouble(heightValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mSixRoomJsCallback != null) {
                    mSixRoomJsCallback.onHeightChange(height);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("flag", 1);
                    mSixWebView.exeJavascript(WebFunctionAssembler
                            .assembleFunction(event.get__callback(), jsonObject.toString()));
                }
            }
        });
    }

    /**
     * Hold the id of the current WeChat code request and the bus holder key made from it. Each new
     * request replaces both.
     */
    public long weChatWebViewId;
    public String weChatHolderId;

    /**
     * Opens a one-request channel on V6RxBus, then asks the callback to fetch a code for that id.
     * The caller subscribes to the returned stream. Both event handlers check that
     * mSixRoomJsCallback is non-null before calling this.
     */
    public final Observable<WeiXinLoginEvent> requestWechatCode(String jSCallback) {
        // The id is derived from the current time plus 5. For example, a clock of 1000 gives id
        // 1005 and holder key "1005".
        weChatWebViewId = System.currentTimeMillis() + 5;
        LogUtils.d("WXEntryActivity-SL", "CommonWebView---getWechatCode---wechatViewId = " + weChatWebViewId);
        // Clears the previous request's bus subscriptions, so at most one request's listeners stay
        // registered.
        if (!TextUtils.isEmpty(weChatHolderId)) {
            V6RxBus.INSTANCE.clearObservableByHolderId(weChatHolderId);
        }
        weChatHolderId = String.valueOf(weChatWebViewId);
        // Listens for login events under the request's own holder key, and delivers the ones that
        // pass the filter on the main thread.
        Observable<WeiXinLoginEvent> obWeixinLogin = V6RxBus.INSTANCE.
                                                             toObservable(weChatHolderId, WeiXinLoginEvent.class)
                                                     .flatMap((Function<WeiXinLoginEvent, Observable<WeiXinLoginEvent>>) event -> {
                                                         LogUtils.d("WXEntryActivity-SL", "CommonWebView---WeiXinLoginEvent---weChatLoginFrom---" + SdkLoginManager.weChatLoginFrom);
                                                         LogUtils.d("WXEntryActivity-SL", "CommonWebView---WeiXinLoginEvent---wechatViewId---" + weChatWebViewId);
                                                         // Drops a login event unless
                                                         // SdkLoginManager.weChatLoginFrom equals this
                                                         // request's id, so a reply meant for another request
                                                         // is discarded.
                                                         if (SdkLoginManager.weChatLoginFrom !=
                                                                     weChatWebViewId) {
                                                             return Observable.empty();
                                                         }
                                                         return Observable.just(event);
                                                     })
                                                     .observeOn(AndroidSchedulers.mainThread());
        // Triggers the actual code request with the same id that the filter above expects back.
        mSixRoomJsCallback.getWechatCode(weChatWebViewId);

        return obWeixinLogin;
    }

    /**
     * Subscribes a consumer to one event type under holderId and delivers events on the main
     * thread. If holderId is empty, nothing is registered.
     */
    public final <T extends BaseEvent> void subscribeEvent(Class<T> eventType,
                                                            final Consumer<T> consumer) {
        LogUtils.dToFile(logTag, "toObservable--->holderId==" + holderId);
        if (TextUtils.isEmpty(holderId)) {
            return;
        }
        // The returned subscription is not stored. It ends when onDestroy clears holderId on the
        // bus.
        V6RxBus.INSTANCE.toObservable(holderId, eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtils.i(logTag, "doOnDispose");
                    }
                })
                .subscribe(new CommonObserver<T>() {
 
                               @Override
                               public void onComplete() {
                                   LogUtils.i(logTag, "onComplete");
                                   super.onComplete();
                               }
                               
                               @Override
                               public void onError(@NotNull Throwable e) {

                                   super.onError(e);
                               }
                               
                               @Override
                               public void onSubscribe(@NotNull Disposable d) {

                                   super.onSubscribe(d);

                               }
                               
                               @Override
                               public void onNext(@NonNull T event) {
                                   super.onNext(event);
                                   // An exception thrown by the consumer is caught and logged
                                   // here, so it never reaches the stream and later events are
                                   // still delivered.
                                   try {
                                       consumer.accept(event);
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                       LogUtils.d(logTag, "toObservableEvent---" + e.toString());
                                   }
                               }

                           }
                );
    }

}
