/*
 * Opens a web page under a title bar. startActivity packs the title and URL into extras. onCreate
 * puts the title in the bar, wires the back icon to finish, and loads the URL in a WebView with
 * JavaScript on.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

/**
 * 在线客服：标题栏下打开客服的网页
 */
public class OnlineServiceWebActivity extends BaseFragmentActivity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, OnlineServiceWebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context. Without it the call throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service_web);
        // Only the back icon and the title are set. The right side of the bar stays empty.
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getIntent().getStringExtra(KEY_TITLE), v -> finish(), null);
        WebView webView = findViewById(R.id.online_service_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
