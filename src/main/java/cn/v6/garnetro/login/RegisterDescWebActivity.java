/*
 * Shows a web page, by default the registration agreement, in a WebView under a title bar with
 * back and close buttons. The intent's title and url extras replace the defaults only when both
 * are non-empty. Back navigation goes through navigateBackOrFinish, which steps back in the
 * WebView history first; when loading cannot start or an SSL error arrives, an error view appears,
 * and tapping it shows the progress layout and calls reload.
 */
package cn.v6.garnetro.login;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseWebviewActivity;
import cn.v6.garnetro.v6library.net.NetworkState;

public class RegisterDescWebActivity extends BaseWebviewActivity {

	/**
	 * These defaults stay in effect unless the intent supplies both a title and a url.
	 */
	private String pageTitle = "注册协议";
	private String pageUrl = "https://v.6.cn/about.php?ac=agreement";
	RelativeLayout progressLayout;
	View networkErrorView;
	TextView closeButton;
	private TextView titleView;

	/**
	 * Lets code holding the activity trigger the title bar's back behaviour: go back in history,
	 * or finish when there is none.
	 */
	static boolean goBackOrFinish(RegisterDescWebActivity activity) {
		return activity.navigateBackOrFinish(true);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		// If only one of the two extras is given, both defaults are kept.
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
			pageTitle = title;
			pageUrl = url;
		}
		setContentView(R.layout.phone_login_or_register_web);

		titleView = (TextView) findViewById(R.id.titlebar_title);
		closeButton = (TextView) findViewById(R.id.titlebar_close);
		mWebView = (WebView) findViewById(R.id.event_web);
		progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
		networkErrorView = findViewById(R.id.view_networkError);

		findViewById(R.id.titlebar_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateBackOrFinish(true);
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
			}
		});

		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDisplayZoomControls(false);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		if (!TextUtils.isEmpty(pageTitle)) {
			titleView.setText(pageTitle);
		}
		setWebViewAttribute();
		mWebView.setWebViewClient(new WebViewClient() {

			// On an SSL error the progress layout is hidden and the error view is shown in place
			// of the page.
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				progressLayout.setVisibility(View.GONE);
				networkErrorView.setVisibility(View.VISIBLE);
			}

			// Loads every link inside this WebView; returning true tells the WebView the
			// navigation was handled here.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

		});
		// The first load happens only when a network is present; otherwise the
		// error view shows at once.
		mWebView.setWebChromeClient(webChromeClient);
		if (NetworkState.checkNet(RegisterDescWebActivity.this)) {
			mWebView.loadUrl(pageUrl);
		} else {
			networkErrorView.setVisibility(View.VISIBLE);
		}

		networkErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressLayout.setVisibility(View.VISIBLE);
				networkErrorView.setVisibility(View.GONE);
				reload();
			}
		});
	}

	@Override
	protected void reload() {
		// An empty current URL means nothing has loaded yet, for example when the network was down
		// at start, so the starting page is loaded instead of reloading.
		if (mWebView != null) {
			if (TextUtils.isEmpty(mWebView.getUrl())) {
				mWebView.loadUrl(pageUrl);
			} else {
				mWebView.reload();
			}
		}
	}

	/*
	 * 回退一级网页
	 */
	final boolean navigateBackOrFinish(boolean isFinish) {
		// Returns true only when nothing was done: no WebView, or no history while isFinish is
		// false. With history it goes back one page and returns false; with none and isFinish true
		// it closes the activity.
		if (mWebView != null) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				return false;
			} else if (isFinish) {
				finish();
				overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
				return false;
			}

		}

		return true;
	}

	@Override
	public void onBackPressed() {

		// The back key passes false, so with no page history the default back handling runs
		// instead of the close animation path.
		if (navigateBackOrFinish(false)) {
			super.onBackPressed();
			overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
		}
	}

	@Override
	public void finish() {
		// Every exit path ends here; the window's views, the WebView among them, are removed
		// before the activity finishes.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();

		super.finish();
	}

}
