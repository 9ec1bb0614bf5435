/*
 * Updates the home page's order and message red dots from unread-count events, and hides the apply
 * icon when an apply-pass message arrives. Each event is handed to the UI thread and is dropped if
 * the activity is gone beforehand or the root view is gone afterwards.
 */
package cn.v6.voicechat.fragment;

import android.app.Activity;
import android.view.View;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.voicechat.event.UnReadMsgEvent;
import cn.v6.voicechat.rongcloud.message.ApplyPassMsg;

/**
 * 首页的未读数和入驻审核：未读订单、未读消息各亮自己的红点（按事件带的类型），审核通过后收起申请图标。
 * 事件可能来自 IM 的线程，界面在主线程上改。
 */
final class VoiceChatHomeEventObserver implements EventObserver {

    private final VoiceChatHomeFragment fragment;

    VoiceChatHomeEventObserver(VoiceChatHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventChange(final Object event, final String tag) {
        Activity activity = fragment.getActivity();
        // With no activity there is no UI thread to post to, so the event is dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (fragment.rootView == null) {
                return;
            }
            if (event instanceof UnReadMsgEvent) {
                UnReadMsgEvent count = (UnReadMsgEvent) event;
                // The tag picks which dot to refresh, and TYPE_ALL refreshes both. A count of zero
                // or less hides the dot.
                if (UnReadMsgEvent.TYPE_ORDER.equals(tag) || UnReadMsgEvent.TYPE_ALL.equals(tag)) {
                    fragment.indentRedDot.setVisibility(count.getOrderCount() > 0 ? View.VISIBLE : View.GONE);
                }
                if (UnReadMsgEvent.TYPE_MSG.equals(tag) || UnReadMsgEvent.TYPE_ALL.equals(tag)) {
                    fragment.messageRedDot.setVisibility(count.getMsgCount() > 0 ? View.VISIBLE : View.GONE);
                }
            } else if (event instanceof ApplyPassMsg) {
                fragment.hideApplyIcon();
            }
        });
    }
}
