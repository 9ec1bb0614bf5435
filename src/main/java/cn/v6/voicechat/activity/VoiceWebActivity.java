/*
 * Shows a web page in a WebView under a title bar. The title and URL come from Intent extras
 * written by the two static starters. onCreate wires the title bar, a JavaScript bridge named
 * "appAndroid" and the WebView client, and loads the URL only when the network check passes.
 * Otherwise it shows an error view that opens wireless settings. Back first walks the WebView
 * history. The bridge's toNative call closes this screen and may open the apply screen.
 */
package cn.v6.voicechat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseWebviewActivity;
import cn.v6.garnetro.v6library.base.DefaultWebviewJavascript;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.voicechat.R;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;

public class VoiceWebActivity extends BaseWebviewActivity implements View.OnClickListener, DefaultWebviewJavascript.OnWebviewUrlListener {

    static final String TAG = VoiceWebActivity.class.getSimpleName();
    public static final String TITLE_NAME = "title_name";
    public static final String VOICE_URL = "vocie_url";
    View progressBarLayout;
    private View networkErrorView;
    private VLTitleBar titleBar;
    TextView closeTextView;
    /**
     * Defaults to empty, but a bundle without TITLE_NAME makes getString return null, which
     * replaces this default.
     */
    private String titleName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vocie_web_activity);
        getIntent();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            titleName = bundle.getString(TITLE_NAME);
            // eventUrl and mWebView are fields of the base class. getWebviewUrl and the load below
            // both read eventUrl.
            eventUrl = bundle.getString(VOICE_URL);
        }


        titleBar = findViewById(R.id.lv_titlebar);
        mWebView = findViewById(R.id.voice_web);
        progressBarLayout = findViewById(R.id.rl_progressBar);
        networkErrorView = findViewById(R.id.view_networkError);

        VoiceTitleBar.init(titleBar,titleName);
        FrameLayout frameLayout = (FrameLayout) VoiceTitleBar.setLeftIconText(titleBar, "关闭", R.drawable.title_goback_default, 16, new LeftIconClickListener(this),new LeftTextClickListener(this));
        // Reaches into the title bar's left area, a FrameLayout whose first child is a
        // LinearLayout whose second child is the text view, and makes that text visible. Each
        // check skips the step if the layout has fewer children.
        if (frameLayout!=null && frameLayout.getChildCount()>0){
            LinearLayout linearLayout = (LinearLayout) frameLayout.getChildAt(0);
            if (linearLayout != null && linearLayout.getChildCount()>1){
                closeTextView = (TextView) linearLayout.getChildAt(1);
                if (closeTextView!=null){
                    closeTextView.setVisibility(View.VISIBLE);
                }
            }
        }

        hideProgressBar();
        networkErrorView.setOnClickListener(this);
        setWebViewAttribute();
        // Pages call native code as window.appAndroid; only methods marked @JavascriptInterface,
        // such as toNative, are reachable.
        mWebView.addJavascriptInterface(new AppJavascriptInterface(this), "appAndroid");
        mWebView.setWebViewClient(new DetailShowWebviewClient(this));

        // Offline, neither the chrome client nor the URL is set, so the page stays blank behind
        // the error view.
        if (NetworkState.checkNet(this)) {
            mWebView.setWebChromeClient(webChromeClient);
            mWebView.loadUrl(eventUrl);
        } else {
            showNetworkError();
        }

    }


    public static void startVoiceWebActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, VoiceWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_NAME, title);
        bundle.putString(VOICE_URL, url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }



    /**
     * The caller gets the result in onActivityResult under the request code rc.
     */
    public static void startVoiceWebActivityForResult(Activity context, String title, String url, int rc) {
        Intent intent = new Intent(context, VoiceWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_NAME, title);
        bundle.putString(VOICE_URL, url);
        intent.putExtras(bundle);
        context.startActivityForResult(intent,rc);
    }

    /**
     * Supplies the current URL to DefaultWebviewJavascript through the OnWebviewUrlListener
     * contract.
     */
    @Override
    public String getWebviewUrl() {
        return eventUrl;
    }

    @Override
    protected void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }



    /**
     * Returns true only when the caller should fall through to the default back behaviour. With
     * history, it goes back one page and returns false. Without history, a main page finishes and
     * returns false, while a non-main page returns true. It also returns true when mWebView is
     * null.
     */
    final boolean handleBackPress(boolean isMainPage) {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return false;
            } else {
                if (isMainPage) {
                    finish();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_networkError) {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }

    }


    final void hideProgressBar() {
        progressBarLayout.setVisibility(View.GONE);
    }

    final void showNetworkError() {
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Passing false means pressing back with no web history falls to the default handling,
        // which closes the activity.
        if (handleBackPress(false)) {
            super.onBackPressed();
        }


    }


    /******************** JavaScript接口 ********************/
    private final class AppJavascriptInterface extends DefaultWebviewJavascript {

        private Activity activity;

        public AppJavascriptInterface(Activity activity) {
            super(activity, VoiceWebActivity.this);
            this.activity = activity;
        }


        /**
         * Called from page JavaScript with a type and a params string. The activity is finished
         * first on every call, whatever the type.
         */
        @JavascriptInterface
        public final void toNative(String type, String params) {
            activity.finish();

            // The apply screen opens, with params passed through, only when type equals
            // "yuliao.openpage.seiyuuapply". Any other type just closes this screen.
            if(!"yuliao.openpage.seiyuuapplysuccess".equals(type) && "yuliao.openpage.seiyuuapply".equals(type)){
                EditProfileActivity.startApplyActivity(activity,params);
            }
        }

    }




}
