/*
 * Runs on every dismissal of the popup it is attached to and sets the order view's pullIcon back
 * to the pull-down drawable.
 */
package cn.v6.voicechat.widget;

import android.widget.PopupWindow;

import cn.v6.voicechat.R;

/**
 * 技能列表收起：订单条的箭头转回朝下。
 */
final class SkillPopDismissListener implements PopupWindow.OnDismissListener {

    private final OrderStatusView view;

    SkillPopDismissListener(OrderStatusView view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.pullIcon.setImageResource(R.drawable.voice_order_pull_down);
    }
}
