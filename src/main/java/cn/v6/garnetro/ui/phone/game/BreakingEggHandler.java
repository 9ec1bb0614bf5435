/*
 * Posts to the main looper and holds the page only weakly, so a queued message does not keep the
 * page alive. Messages that arrive after the page is collected, or that carry another what, are
 * dropped.
 */
package cn.v6.garnetro.ui.phone.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 砸蛋页的主线程消息: 蛋碎的动画放完后(SHOW_RESULT)显示结果; 只弱引用页面
 */
final class BreakingEggHandler extends Handler {
    private final WeakReference<GameBreakingEggView> viewRef;

    BreakingEggHandler(GameBreakingEggView view) {
        // Bound to the main looper, so showResult runs on the UI thread no matter which thread
        // sends the message.
        super(Looper.getMainLooper());
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        GameBreakingEggView view = viewRef.get();
        if (view != null && msg.what == GameBreakingEggView.SHOW_RESULT) {
            view.showResult();
        }
    }
}
