/*
 * Runs after the keyboard is hidden to flip the skill popup flag and then show or dismiss the
 * popup. The flag is toggled before showSkillPop, which reads it. Nothing happens if the page is
 * finishing.
 */
package cn.v6.voicechat.activity;

import android.view.View;

/**
 * 键盘收起后切换技能弹窗：标记翻转后按标记显示或关闭。
 */
final class SkillPopShowTask implements Runnable {

    private final VoicePlaceAnOrderActivity activity;
    private final View anchor;

    SkillPopShowTask(VoicePlaceAnOrderActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.toggleSkillPop();
        VoicePlaceAnOrderActivity.showSkillPop(activity, anchor);
    }
}
