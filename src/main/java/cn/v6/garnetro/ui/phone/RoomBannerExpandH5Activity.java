/*
 * Shows a web page in an HFCommonWebView, taking the URL from the "eventurl" intent extra.
 * parseEventUrl first removes any "&qqbrows" and "&protocol=" markers and stores what they carried
 * in the protocol and appPackage fields. onCreate runs initBundle before setContentView and
 * initUI, so eventUrl is final by the time initUI loads it or shows the network error view. Every
 * navigation inside the page passes through UrlInterceptingWebViewClient. It sends .apk links,
 * links matching the stored protocol, PDF links and two payment schemes to other apps through
 * intents, and uses urlClickCounts to drop repeat taps while a game-parameter request is pending.
 */
package cn.v6.garnetro.ui.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.engine.GameParamsEngine;
import cn.v6.garnetro.hfbridge.SixWebViewCreateProvider;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.widgets.phone.HFCommonWebView;

import com.bytedance.applog.tracker.Tracker;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class RoomBannerExpandH5Activity extends Activity {

    /**
     * 微信包名
     */
    protected static final String WEIXIN = "com.tencent.mm";
    // Holds the raw extra at first; parseEventUrl replaces it with the cleaned URL only when both
    // "&qqbrows" and "&protocol=" are present.
    public String eventUrl;
    public HFCommonWebView webView;
    public RelativeLayout progressBar;
    public View networkErrorView;
    public ImageView closeButton;
    // protocol and appPackage stay empty unless parseEventUrl fills them, and the protocol
    // redirect in shouldOverrideUrlLoading runs only when both are non-empty.
    public String protocol = "";
    public String appPackage = "";
    // Reused only while the intercepted URL equals gameParamsEngineUrl; a different URL gets a new
    // engine whose callbacks hold that URL.
    public GameParamsEngine gameParamsEngine = null;
    // Maps a URL to 1 when it may be handled, or to 0 while its game-parameter request is pending;
    // a URL mapped to 0 is swallowed until a callback sets it back to 1.
    public final Map urlClickCounts = new HashMap<>();
    private String gameParamsEngineUrl = null;

    // Must run before initUI, because initUI loads eventUrl as this method leaves it.
    public void initBundle() {
        if (getIntent() != null) {
            eventUrl = getIntent().getStringExtra("eventurl");
            parseEventUrl(eventUrl);
        }
    }

    @SuppressLint("NewApi")
    public void initUI() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                goBackInWebView();
            }
        });
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });
        webView = findViewById(R.id.common_webview);
        progressBar = findViewById(R.id.rl_progressBar);
        // The client is set on the inner web view, so every page navigation is routed through the
        // interception rules below.
        webView.getSixRoomWebView().setWebViewClient(new UrlInterceptingWebViewClient());

        // The JS callback reports the web view type as "others" to the bridge provider.
        webView.setWebViewCreateProvider(new SixWebViewCreateProvider(null, false, new SixRoomJsCallbackImpl(this) {
            @Override
            public String getWebViewType() {
                return "others";
            }
        }));
        networkErrorView = findViewById(R.id.view_networkError);
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Tapping the error view opens the system wireless settings; nothing reloads the
                // page afterwards.
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });

        // Connectivity is checked only once; when offline, the page is never loaded from here.
        if (NetWorkUtil.isNetworkConnected()) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask() {
                @Override
                public void doOnUIThread() {
                    webView.showUrl(eventUrl);
                }
            });
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 解析协议
     */
    public final void parseEventUrl(String eventUrl) {
        if (!TextUtils.isEmpty(eventUrl) && eventUrl.contains("&qqbrows")) {
            try {
                String[] arr = eventUrl.split("#");
                if (arr.length > 0) {
                    appPackage = arr.length > 1 ? arr[1] : "";//App包名
                    if (eventUrl.contains("&protocol=")) {
                        String tempUrl = eventUrl.substring(eventUrl.indexOf("&protocol=") + 10).split("#")[0];
                        int protocolEnd = tempUrl.indexOf("&");
                        protocol = protocolEnd >= 0 ? tempUrl.substring(0, protocolEnd) : tempUrl;
                        this.eventUrl = arr[0].replace("&qqbrows", "").replace("&protocol=" + protocol, "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    // Steps back only when the page has history; with no history it does nothing and does not
    // close the screen.
    public final void goBackInWebView() {
        if (webView != null && webView.getSixRoomWebView() != null) {
            if (webView.getSixRoomWebView().canGoBack()) {
                webView.getSixRoomWebView().goBack();
            }
        }
    }

    /**
     * 拦截url网页跳转
     */
    public class UrlInterceptingWebViewClient extends SixWebViewClient {
        public UrlInterceptingWebViewClient() {
        }

        /**
         * Returns true when the URL was handed to another app or deliberately dropped. It returns
         * false for a null URL or an unhandled payment link, and otherwise defers to the base
         * client.
         */
        @Override
        public boolean shouldOverrideUrlLoading(IWebView view, final String url) {

            // The close button becomes visible on the first intercepted navigation.
            if (closeButton.getVisibility() == View.GONE) {
                closeButton.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(url) && !url.startsWith("weixin://wap/pay?") && !url.startsWith("alipays://platformapi/startapp?")) {
                // A URL seen for the first time is recorded as 1; one already at 0 is ignored so a
                // pending game launch is not started twice.
                if (urlClickCounts.containsKey(url)) {
                    if ((Integer) urlClickCounts.get(url) == 0)
                        return true;
                } else
                    urlClickCounts.put(url, 1);

                if (url.contains(".apk")) {
                    String[] apkArr = url.split("#");
                    String beforeApkUrl = apkArr[0];//资源地址

                    String[] beforApkArr = beforeApkUrl.split("\\?");
                    String apkUrl = beforeApkUrl.split("\\?")[0];//资源地址
                    String[] queryArr = new String[]{};
                    String type = null;//为1时获取游戏参数后拉起，否则直接拉起
                    String gid = null;
                    String classname = null;//类名
                    if (beforApkArr.length > 1) {
                        String apkQueryString = beforeApkUrl.split("\\?")[1];//资源参数
                        queryArr = apkQueryString.split("&");
                    }
                    for (String temp : queryArr) {
                        if (temp.startsWith("type=")) {
                            type = temp.replace("type=", "").trim();
                        } else if (temp.startsWith("classname=")) {
                            classname = temp.replace("classname=", "").trim();
                        } else if (temp.startsWith("gid=")) {
                            gid = temp.replace("gid=", "").trim();
                        }
                    }
                    // When no package follows "#" or the package is not installed, the else branch
                    // opens apkUrl with ACTION_VIEW, with the query and fragment removed.
                    if (apkArr.length > 1 && PackageInfoUtils.isAppInstalled(RoomBannerExpandH5Activity.this, apkArr[1])) {
                        // For type "1", launch parameters are requested first; any other type
                        // launches the installed app's default launch intent directly.
                        if ("1".equals(type)) {
                            // params are ordered encpass, user id, gid; a null user or encpass
                            // shows the login dialog and consumes the URL.
                            String[] params = new String[]{Provider.readEncpass(), "", gid};
                            UserBean userBean = UserInfoUtils.getUserBean();
                            if (userBean == null || params[0] == null) {
                                HandleErrorUtils.showLoginDialog();
                                return true;
                            }

                            if (!TextUtils.isEmpty(userBean.getId())) {
                                params[1] = userBean.getId();
                            } else {
                                params[1] = "";
                            }

                            if (params[1] == null) {
                                HandleErrorUtils.showLoginDialog();
                                return true;
                            }
                            GameCenterBean gameCenterBean = new GameCenterBean();
                            gameCenterBean.setPackagename(apkArr[1]);
                            gameCenterBean.setClassname(classname);
                            // Rebuilt when the URL changes so the callbacks update the count for
                            // the URL that started the request.
                            if (gameParamsEngine == null || !url.equals(gameParamsEngineUrl)) {
                                gameParamsEngineUrl = url;
                                gameParamsEngine = new GameParamsEngine(new GameParamsEngine.CallBack() {
                                    @Override
                                    public void onGetFail(String errorMsg) {
                                        urlClickCounts.put(url, 1);
                                        if (!isFinishing()) ToastUtils.showToast(errorMsg);
                                    }

                                    @Override
                                    public void onGetParams(GameCenterBean bean, String key, String value) {
                                        urlClickCounts.put(url, 1);
                                        String gameAction = bean.getAction();
                                        Intent intent = new Intent();
                                        if (!TextUtils.isEmpty(gameAction))
                                            intent.setAction(gameAction);
                                        else
                                            intent.setComponent(new ComponentName(bean.getPackagename(), bean.getClassname()));
                                        if (!TextUtils.isEmpty(value)) {
                                            intent.putExtra(key, value);
                                        }
                                        intent.setSelector(null);
                                        intent.addCategory("android.intent.category.DEFAULT");
                                        startActivity(intent);
                                    }
                                });
                            }
                            gameParamsEngine.getGameParams(gameCenterBean, params);
                            // Set to 0 after the request is issued, so taps on the same URL are
                            // swallowed until onGetFail or onGetParams sets it back to 1.
                            urlClickCounts.put(url, 0);
                        } else {
                            Intent intent = getPackageManager().getLaunchIntentForPackage(apkArr[1]);
                            if (intent != null) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                            return true;
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(apkUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    }


                }

                // A URL containing the stored protocol opens the app from appPackage when it is
                // installed, and this screen then finishes.
                if (!TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(appPackage)) {
                    if (url.contains(protocol) && PackageInfoUtils.isAppInstalled(RoomBannerExpandH5Activity.this, appPackage)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        finish();
                        return true;
                    }
                }

                // PDF links are handed to an external viewer instead of loading in the web view.
                if (!TextUtils.isEmpty(url) && url.endsWith(".pdf")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            } else {
                // A null URL is left to the web view. Each payment scheme is opened through
                // ACTION_VIEW, and the URL is consumed only when startActivity succeeds.
                if (url == null) {
                    return false;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // If the package in WEIXIN is missing, a toast is shown and the method falls
                    // through to return false.
                    if (!PackageInfoUtils.isAppInstalled(RoomBannerExpandH5Activity.this, WEIXIN)) {
                        ToastUtils.showToast("请安装微信！");
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            ToastUtils.showToast("请安装微信最新版！");
                        }
                    }
                } else if (url.startsWith("alipays://platformapi/startapp?")) {
                    // If startActivity throws, for example because no app handles the alipays
                    // scheme, a toast is shown and the method returns false.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        ToastUtils.showToast("请安装支付宝！");
                    }
                }
                return false;
            }


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
        setContentView(R.layout.activity_h5_dialog);
        initUI();
        webView.getSixRoomWebView().getWebSettings().setLoadsImagesAutomatically(true);


    }

    @Override
    public void onDestroy() {
        // The web view wrapper is destroyed only if initUI assigned it.
        super.onDestroy();
        if (webView != null)
            webView.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is reported to Tracker before normal dispatch.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
