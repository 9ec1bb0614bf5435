/*
 * Deletes the skill being edited through the presenter, using its sid; if no skill is selected,
 * the click does nothing.
 */
package cn.v6.voicechat.activity;

import android.view.View;

/**
 * 标题栏的“删除”：删除正在编辑的技能。
 */
final class SkillDeleteClickListener implements View.OnClickListener {

    private final PublishSkillsActivity activity;

    SkillDeleteClickListener(PublishSkillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedSkill != null) {
            activity.skillsPresenter.delSkills(activity.selectedSkill.getSid());
        }
    }
}
