/*
 * Hosts a web game full screen: onCreate reads the intent extras, then loads the game page into an
 * HFCommonWebView whose client is GameWebViewClient. That client sends WeChat and Alipay pay links
 * to outside apps. It opens or launches packages named by ".apk" links. It hands URLs with the
 * configured protocol to an installed app, and sends PDFs to an outside viewer. Every other URL
 * goes to the base client. parseEventUrl fills the protocol and targetPackage fields that the
 * client later reads. The urls map, shared with the async game-parameter callbacks, holds back
 * repeated launches while a request is pending.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cn.v6.api.recharge.AliPayUrlInterceptService;
import cn.v6.monitor.webview.WebViewLoadErrorStrategy;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.engine.GameParamsEngine;
import cn.v6.garnetro.hfbridge.SixWebViewCreateProvider;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppSclickManager;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.IRenderProcessGoneDetail;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.widgets.phone.HFCommonWebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 全屏h5中间页
 */
@Route(path = "/garnetro/fullscreen_h5_game_activity")
public class FullScreenH5GameActivity extends BaseFragmentActivity {

    /**
     * Created in initView and released in onDestroy; stays null when the URL is empty and the
     * activity finishes early.
     */
    private HFCommonWebView webView;
    /**
     * Comes from the "WebViewKeepScreenOn" extra, default false, and is applied to the inner web
     * view after the page load starts.
     */
    private boolean keepScreenOn;
    /**
     * Raw "eventurl" extra, possibly rewritten by parseEventUrl to drop its "&qqbrows" and
     * "&protocol=" markers before loading.
     */
    private String url;
    private AliPayUrlInterceptService payUrlInterceptor;
    /**
     * The activity itself, kept so the inner client class can launch intents and check finishing
     * state.
     */
    private Activity context;

    protected static final String WEIXIN = "com.tencent.mm";
    /**
     * Both stay empty unless the event URL carries "&qqbrows"; the protocol handoff in
     * shouldOverrideUrlLoading needs both non-empty.
     */
    private String protocol = "";
    private String targetPackage = "";

    /**
     * Rebuilt only when the clicked ".apk" URL differs from gameParamsUrl, so repeated clicks on
     * one URL reuse a single engine and its callback.
     */
    private GameParamsEngine gameParamsEngine = null;
    /**
     * Click guard keyed by URL: 1 means the URL may be handled, 0 means a game-parameter request
     * for it is still pending and further clicks are swallowed.
     */
    private final Map<String, Integer> urls = new HashMap<>();
    private String gameParamsUrl = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Must run before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        setFullScreenWindow();
        setContentView(R.layout.activity_fullscreen_h5_game);
        context = this;
        // Reads extras before initView, which finishes the activity at once if no URL was
        // supplied.
        readIntentExtras();
        initView();
    }
    /**
     * view
     * */
    private void initView(){
        if(TextUtils.isEmpty(url)){
            ToastUtils.showToast("游戏地址不能为空！");
            finish();
            return;
        }
        webView = findViewById(R.id.common_webview);
        // The provider has to be set before getSixRoomWebView is asked for, so the inner view is
        // built with this JS callback and the "others" type.
        webView.setWebViewCreateProvider(
                new SixWebViewCreateProvider(getLifecycle(), false, new SixRoomJsCallbackImpl(this) {
                    @Override
                    public String getWebViewType() {
                        return "others";
                    }
                })
        );
        // set webview
        IWebView sixWebView = webView.getSixRoomWebView();
        if(sixWebView!=null){
            sixWebView.setWebViewClient(new GameWebViewClient());
            // The client is installed first so that redirects from the very first load already
            // pass through GameWebViewClient.
            webView.showUrl(H5UrlUtil.generateH5Url(url));
            sixWebView.setKeepScreenOn(keepScreenOn);
        }
    }
    /**
     * FLAG_FULLSCREEN hides the status bar, and FEATURE_NO_TITLE removes the title bar.
     */
    private void setFullScreenWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returning true from shouldOverrideUrlLoading stops the web view from loading the URL.
     * Falling through to super keeps default handling.
     */
    private class GameWebViewClient extends SixWebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(IWebView view, String url) {

            if(!TextUtils.isEmpty(url) ){
                if(payUrlInterceptor!=null && payUrlInterceptor.isIntercepted(context, url, view)){
                    return true;
                }
                // If WeChat is missing, or the launch throws, a toast is shown and the URL falls
                // through to the later checks.
                if(url.startsWith("weixin://wap/pay?")){
                    boolean hasWeChat = PackageInfoUtils.isAppInstalled(context, WEIXIN);
                    if(hasWeChat){
                        // 唤起微信去支付
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            // Returning true only after a successful startActivity leaves failed
                            // launches to the rest of the method.
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            ToastUtils.showToast("请安装微信最新版！");
                        }
                    }else{
                        ToastUtils.showToast("请安装微信！");
                    }
                }else if(url.startsWith("alipays://platformapi/startapp?")){
                    // Sent to whichever app handles the alipays scheme. A launch failure shows a
                    // toast and falls through instead of returning.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri
                                .parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        ToastUtils.showToast("请安装支付宝！");
                    }
                }
            }


            // 防止游戏点Url多次点击 只响应一次
            if(urls !=null){
                // A URL seen for the first time is recorded as 1, and a URL marked 0 is ignored
                // until a callback resets it to 1.
                if(urls.containsKey(url)){
                    if(urls.get(url)==0){
                        return true;
                    }
                }else{
                    //做游戏处理
                    urls.put(url,1);
                }
            }

            if(url.contains(".apk")){
                String[] definedUrls = url.split("#");
                String[] urlParts = definedUrls[0].split("\\?");
                String downloadUrl = urlParts[0];
                String[] params = new String[0];
                // With no query part, params stays empty and all three values stay null.
                if(urlParts.length > 1) {
                    params = urlParts[1].split("&");
                }
                String gameType = null;
                String gameId = null;
                String gameClassName = null;
                for(String parm:params) {
                    if(parm.startsWith("type=")) {
                        gameType = parm.replace("type=", "").trim();
                    }else if(parm.startsWith("classname=")){
                        gameClassName = parm.replace("classname=", "").trim();
                    }else if(parm.startsWith("gid=")) {
                        gameId = parm.replace("gid=", "").trim();
                    }
                }
                // With no "#package" part, or when that package is not installed, control goes to
                // the download branch below.
                if(definedUrls.length > 1 && PackageInfoUtils.isAppInstalled(context, definedUrls[1])) {
                    // Any type other than "1" just starts the package's launcher activity, and
                    // still returns true if it has none.
                    if(!"1".equals(gameType)) {
                        PackageManager packageManager = context.getPackageManager();
                        Intent intent = packageManager.getLaunchIntentForPackage(definedUrls[1]);
                        if(intent != null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        return true;
                    }else {
                        // Links that point back at this app are swallowed so it does not relaunch
                        // itself.
                        if(definedUrls[1].trim().equals(context.getPackageName())) {
                            return true;
                        }
                        // Slots hold readEncpass, the user id (empty string when blank) and the
                        // gid, in that order, for getGameParams.
                        String[] gameParams = new String[3];
                        gameParams[0]= Provider.readEncpass();
                        UserBean userInfo = UserInfoUtils.getUserBean();
                        // Without a user bean or readEncpass value, showLoginDialog is called and
                        // the URL is consumed.
                        if (userInfo == null) {
                            HandleErrorUtils.showLoginDialog(context);
                            return true;
                        }else {
                            if(gameParams[0]!=null) {

                            }else {
                                HandleErrorUtils.showLoginDialog(context);
                                return true;
                            }
                        }
                        if(!TextUtils.isEmpty(userInfo.getId())) {
                            gameParams[1] = userInfo.getId();
                        }else {
                            gameParams[1] = "";
                        }
                        if(gameParams[1]!=null) {

                        }else {
                            HandleErrorUtils.showLoginDialog(context);
                            return true;
                        }
                        gameParams[2] = gameId;
                        GameCenterBean game = new GameCenterBean();
                        game.setPackagename(definedUrls[1]);
                        game.setClassname(gameClassName);
                        // Tracks the URL the engine was built for, because its callback captures
                        // that URL.
                        if(gameParamsEngine == null || !url.equals(gameParamsUrl)) {
                            gameParamsUrl = url;
                            gameParamsEngine = new GameParamsEngine(new GameParamsEngine.CallBack() {
                                @Override
                                public void onGetParams(GameCenterBean bean, String key, String value) {
                                    // Resets the guard to 1 so the game can be launched again from
                                    // this link.
                                    urls.put(url,1);
                                    String action = bean.getAction();
                                    Intent mIntent = new Intent();
                                    // A bean action gives an implicit launch. Otherwise the
                                    // package and class from the link build an explicit component.
                                    if(!TextUtils.isEmpty(action)) {
                                        mIntent.setAction(action);
                                    }else {
                                        mIntent.setComponent(new ComponentName(bean.getPackagename(),bean.getClassname()));
                                    }
                                    // The extra is added only when a value came back, so for
                                    // example key "token" with an empty value launches with no
                                    // extra.
                                    if(!TextUtils.isEmpty(value)) {
                                        mIntent.putExtra(key, value);
                                    }
                                    mIntent.setSelector(null);
                                    mIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                    context.startActivity(mIntent);
                                }

                                @Override
                                public void onGetFail(String message) {
                                    // Failure also clears the guard. The toast is skipped once the
                                    // activity is finishing.
                                    urls.put(url,1);
                                    if(!context.isFinishing()){
                                        ToastUtils.showToast(message);
                                    }
                                }
                            });
                        }
                        gameParamsEngine.getGameParams(game,gameParams);
                        // Marks the URL pending, so clicks until a callback arrives hit the 0
                        // check above and are dropped.
                        urls.put(url,0);
                    }
                }else {
                    // Opens only the part before "?" and "#" so a browser or downloader can fetch
                    // the APK.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(downloadUrl);
                    intent.setData(content_url);
                    context.startActivity(intent);
                    return true;
                }
            }
            // A URL containing the protocol parsed from the event URL is passed to the system
            // while targetPackage is installed, and this page then closes.
            if(!TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(targetPackage) && url.contains(protocol) && PackageInfoUtils.isAppInstalled(context, targetPackage)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                context.finish();
                return true;
            }
            // PDFs are opened by an outside viewer rather than inside the game page.
            if(!TextUtils.isEmpty(url) && url.endsWith(".pdf")){
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
        @Override
        public boolean onRenderProcessGone(IWebView view, IRenderProcessGoneDetail detailInter) {
            // The URL stays empty when no view is given, and is reported as both page and failing
            // URL.
            String url = "";
            if (view != null) {
                url = view.getUrl();
            }
            boolean didCrash = false;
            // The crash flag is read only on Android O or later, where the render-gone detail
            // exists. On older versions it is reported as false.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                didCrash = detailInter!=null && detailInter.didCrash();
            }
            WebViewLoadErrorStrategy.uploadWebViewLoadError(
                    url, url, "onRenderProcessGone{didCrash:" + didCrash + "}", true, "error");
            // The base client's return value decides whether the app survives the lost renderer.
            return super.onRenderProcessGone(view,detailInter);
        }
    }
    /**
     * handle params
     * */
    private void readIntentExtras(){
        Intent intent = getIntent();
        if(intent !=null){
            // A missing extra leaves url null, which parseEventUrl skips and initView turns into a
            // toast and finish.
            url = intent.getStringExtra("eventurl");
            parseEventUrl(url);
            // The banner click statistic is sent only when the caller set IS_NEED_SEND.
            if(intent.getBooleanExtra("IS_NEED_SEND", false)) {
                AppSclickManager.getInstance().send(AppSclickManager.Page.INDEX, AppSclickManager.Area.BANANER, AppSclickManager.Mod.BANANER, url);//点击统计 索引页-banner
            }
            keepScreenOn = intent.getBooleanExtra("WebViewKeepScreenOn",false);
        }
    }
    private void parseEventUrl(String eventurl) {
        if(!TextUtils.isEmpty(eventurl)) {
            if(eventurl.contains("&qqbrows")) {
                try {
                    String[] definedUrls = eventurl.split("#");
                    if(definedUrls!=null && definedUrls.length > 0) {
                        // The text after "#" is taken as the package to check before a protocol
                        // handoff.
                        if(definedUrls.length > 1) {
                            targetPackage = definedUrls[1];
                        }
                        // Without "&protocol=", url is left untouched and keeps its "&qqbrows" and
                        // fragment.
                        if(definedUrls[0].contains("&protocol=")) {
                            protocol = definedUrls[0].substring(
                                    definedUrls[0].indexOf("&protocol=") + "&protocol=".length());
                            // Trims the protocol at the next parameter, so "mqq&b=2" becomes
                            // "mqq".
                            if(protocol.contains("&")) {
                                protocol = protocol.substring(0, protocol.indexOf("&"));
                            }
                            // The rebuilt URL drops the "#package" part along with both markers.
                            url = definedUrls[0].replace("&qqbrows", "")
                                    .replace("&protocol=" + protocol, "");
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when initView finished early before the view was looked up.
        if(webView!=null){
            webView.onDestroy();
        }
    }
}
