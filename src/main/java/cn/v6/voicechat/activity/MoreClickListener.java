/*
 * Shows the activity's operatePop anchored to the clicked view, so the popup opens under the title
 * bar's more icon.
 */
package cn.v6.voicechat.activity;

import android.view.View;

/**
 * 会话页标题栏右侧的更多：在图标下弹出举报、拉黑。
 */
final class MoreClickListener implements View.OnClickListener {

    private final ConversationActivity activity;

    MoreClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.operatePop.show(v);
    }
}
