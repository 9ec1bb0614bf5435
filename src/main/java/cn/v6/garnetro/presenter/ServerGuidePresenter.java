/*
 * Queues room guide tips and shows them one at a time as a popup over the gift or more entry, each
 * for three seconds. IM guides go out through the callback so the page can hand them back via
 * enterGuideQueue. showNext does nothing until startGuideQueue has set the activity, or while a
 * popup is up. A delayed task then dismisses the popup and advances, and onDestroy cancels that
 * task and clears all state.
 */
package cn.v6.garnetro.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.LinkedList;

import cn.v6.garnetro.bean.GuideBean;
import cn.v6.garnetro.bean.im.ImGuideBean;
import cn.v6.garnetro.popupwindow.ChartletTipsPopup;

/**
 * 服务端下发的房间引导：排队，一次只在对应入口（礼物按钮、更多按钮）上方显示一条，显示一会儿后换下一条
 */
public class ServerGuidePresenter {

    public interface ServerGuideCallback {
        /**
         * 收到一条要显示的引导（可能在非主线程），由页面放回队列
         */
        void onUpdateGuide(GuideBean guideBean);
    }

    public static final String TYPE_GIFT = "gift";
    public static final String TYPE_MORE = "more";
    /**
     * Milliseconds each tip stays up before the next one is tried.
     */
    private static final long SHOW_DURATION = 3000L;

    /**
     * Bound to the main looper, so the dismiss-and-advance task always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<GuideBean> queue = new LinkedList<>();
    private View giftView;
    private View moreView;
    private FragmentActivity activity;
    private ServerGuideCallback callback;
    private ChartletTipsPopup showingPop;

    /**
     * 引导指向的两个入口
     */
    public void initLocationView(View giftView, View moreView) {
        this.giftView = giftView;
        this.moreView = moreView;
    }

    /**
     * 房间准备好了，开始显示排着的引导
     */
    public void startGuideQueue(FragmentActivity activity, ServerGuideCallback callback) {
        this.activity = activity;
        this.callback = callback;
        showNext();
    }

    /**
     * IM 下发的引导交给页面排队
     */
    public void checkServerGuideQueue(ImGuideBean imGuideBean) {
        // Dropped when the guide has no text, and until startGuideQueue has set a callback.
        if (imGuideBean == null || TextUtils.isEmpty(imGuideBean.getContent()) || callback == null) {
            return;
        }
        GuideBean guideBean = new GuideBean();
        guideBean.setType(imGuideBean.getType());
        guideBean.setContent(imGuideBean.getContent());
        callback.onUpdateGuide(guideBean);
    }

    /**
     * 加入队列（主线程）
     */
    public void enterGuideQueue(GuideBean guideBean) {
        if (guideBean == null || TextUtils.isEmpty(guideBean.getContent())) {
            return;
        }
        queue.add(guideBean);
        showNext();
    }

    private void showNext() {
        // Guides queued while a popup is up wait for its timeout, which calls back in here.
        if (activity == null || activity.isFinishing() || showingPop != null || queue.isEmpty()) {
            return;
        }
        GuideBean guideBean = queue.poll();
        // Any type other than "more", including null, anchors to the gift entry.
        View anchor = TYPE_MORE.equals(guideBean.getType()) ? moreView : giftView;
        // A guide whose anchor is missing or not attached to a window is discarded and the next
        // one is tried; the recursion ends when the queue is empty.
        if (anchor == null || anchor.getWindowToken() == null) {
            showNext();
            return;
        }
        showingPop = new ChartletTipsPopup(activity, guideBean.getContent());
        // Shifts the popup up by two anchor heights from its drop-down position, e.g. 80px for a
        // 40px anchor.
        showingPop.showAsDropDown(anchor, 0, -anchor.getHeight() * 2);
        handler.postDelayed(() -> {
            dismissShowing();
            showNext();
        }, SHOW_DURATION);
    }

    private void dismissShowing() {
        if (showingPop != null && showingPop.isShowing()) {
            showingPop.dismiss();
        }
        showingPop = null;
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        queue.clear();
        dismissShowing();
        activity = null;
        callback = null;
    }
}
