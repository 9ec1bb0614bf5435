/*
 * Schedules three hint bubbles at fixed times after construction (30 s, 60 s and 90 s). Each is
 * handed to the listener as a RoomBubbleBean carrying a message and a statistics name. All tasks
 * run on one main-looper Handler: showing a bubble restarts a shared 5 s dismiss timer, and
 * dismiss reports to the listener. The refresh methods cancel one pending hint before it fires,
 * and release drops everything still queued.
 */
package cn.v6.garnetro.manager;

import android.os.Handler;
import android.os.Looper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RoomBubbleBean;
import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 房间底部的提示气泡：进房一段时间后依次提示加入粉丝团、和主播聊天、快捷发言；
 * 用户已经做过的（关注、聊过、快捷发言过）就不再提示。每个气泡显示一会儿后自动收起。
 */
public class RoomBubbleManager {

    public interface OnBubbleShowListener {
        void onBubbleShow(RoomBubbleBean roomBubbleBean);

        void onBubbleDismiss();
    }

    public static final String STATISIC_FOLLOW = "charge_follow_pop";
    public static final String STATISIC_CHAT = "charge_chat_pop";
    public static final String STATISIC_QUICK_SPEAK = "charge_quick_speak_pop";

    private static final long FOLLOW_DELAY = 30_000L;
    private static final long CHAT_DELAY = 60_000L;
    private static final long QUICK_SPEAK_DELAY = 90_000L;
    private static final long SHOW_DURATION = 5_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnBubbleShowListener listener;
    /**
     * Kept as one instance so removeCallbacks can match the posted runnable; a new method
     * reference each time would not match.
     */
    private final Runnable dismissTask = this::dismiss;
    /**
     * Stored as fields so each hint can later be cancelled by identity.
     */
    private final Runnable followTask;
    private final Runnable chatTask;
    private final Runnable quickSpeakTask;

    public RoomBubbleManager(OnBubbleShowListener listener) {
        this.listener = listener;
        followTask = () -> show(R.string.room_bubble_follow, STATISIC_FOLLOW);
        chatTask = () -> show(R.string.room_bubble_chat, STATISIC_CHAT);
        quickSpeakTask = () -> show(R.string.room_bubble_quick_speak, STATISIC_QUICK_SPEAK);
        handler.postDelayed(followTask, FOLLOW_DELAY);
        handler.postDelayed(chatTask, CHAT_DELAY);
        handler.postDelayed(quickSpeakTask, QUICK_SPEAK_DELAY);
    }

    private void show(int msgRes, String statisicName) {
        RoomBubbleBean bean = new RoomBubbleBean();
        bean.setMsg(ContextHolder.getContext().getString(msgRes));
        bean.setStatisicName(statisicName);
        // If a bubble is still showing, its dismiss is cancelled so the new one gets the full 5 s;
        // a bubble shown at 60 s hides at 65 s.
        handler.removeCallbacks(dismissTask);
        listener.onBubbleShow(bean);
        handler.postDelayed(dismissTask, SHOW_DURATION);
    }

    private void dismiss() {
        handler.removeCallbacks(dismissTask);
        listener.onBubbleDismiss();
    }

    /**
     * 用户关注了主播，不再提示关注
     */
    public void refreshAttentionState() {
        // Only cancels a hint that has not fired; a follow bubble already on screen stays until
        // its timer ends.
        handler.removeCallbacks(followTask);
    }

    /**
     * 用户发过言，不再提示聊天
     */
    public void refreshChatState() {
        handler.removeCallbacks(chatTask);
    }

    /**
     * 用户用过快捷发言，不再提示
     */
    public void refreshQuickSpeckState() {
        handler.removeCallbacks(quickSpeakTask);
    }

    /**
     * 点了气泡：收起当前气泡
     */
    public void stopCountDown() {
        dismiss();
    }

    public void release() {
        // Removes pending hints and the dismiss timer without calling onBubbleDismiss, so the
        // listener is not told about a bubble still on screen.
        handler.removeCallbacksAndMessages(null);
    }
}
