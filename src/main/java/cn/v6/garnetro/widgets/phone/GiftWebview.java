/*
 * Shows one line of text for a gift as an HTML page, and stays hidden until a gift is loaded. Each
 * load restarts a three-second timer. When the timer ends, it clears the page, hides the view and
 * tells the callback, so the caller can start the next gift.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.webkit.WebView;

import cn.v6.garnetro.v6library.bean.Gift;

/**
 * H5 礼物动画的页面: 一次放一个礼物, 放完(三秒)后收起并告诉回调, 队列再放下一个.
 * 动画的 H5 资源不在程序里, 页面只写出送礼的一行字.
 */
public class GiftWebview extends WebView {

    public interface Callback {
        /**
         * 一个礼物的动画放完
         */
        void onGiftAnimEnd();
    }

    private static final long ANIM_MS = 3000;

    private Callback callback;

    private final Runnable end = () -> {
        cleanLoadGiftAnimation();
        if (callback != null) {
            callback.onGiftAnimEnd();
        }
    };

    public GiftWebview(Context context) {
        super(context);
        init();
    }

    public GiftWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        setVisibility(GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void loadGiftAnimation(Gift gift) {
        // The sender, receiver, count and title are HTML-escaped before going into the markup, so
        // names with < or & show as text.
        String line = Html.escapeHtml(gift.getFrom() + " 送 " + gift.getTo() + " " + gift.getNum() + "个" + gift.getTitle());
        loadDataWithBaseURL(null, "<html><body style=\"color:#FFD700;text-align:center;margin-top:40%\">" + line + "</body></html>",
                "text/html", "utf-8", null);
        setVisibility(VISIBLE);
        // The pending end is removed first, so a second gift within three seconds restarts the
        // timer and the first gift's end is never reported.
        removeCallbacks(end);
        postDelayed(end, ANIM_MS);
    }

    /**
     * 停掉正在放的动画
     */
    public void cleanLoadGiftAnimation() {
        // A manual stop cancels the timer, so onGiftAnimEnd is not called for it; only the timer's
        // end reports to the callback.
        removeCallbacks(end);
        loadUrl("about:blank");
        setVisibility(GONE);
    }
}
