/*
 * Marks the tapped skill as the only selected one and stores it as selectedSkill.
 */
package cn.v6.voicechat.activity;

import cn.v6.voicechat.adapter.SkillsAdapter;
import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.voicechat.bean.SkillsParentBean;

/**
 * 选中一项技能：只有它被标为选中，成为要发布的技能。
 */
final class SkillSelectListener implements SkillsAdapter.OnSkillsSelectedListener {

    private final PublishSkillsActivity activity;

    SkillSelectListener(PublishSkillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(SkillsParentBean skill, int position) {
        for (SkillsBean bean : activity.skills) {
            // Compares identity, so only the tapped object stays selected and every other skill is
            // cleared.
            bean.setSelect(bean == skill);
        }
        // The cast requires the tapped item to be a SkillsBean; any other type throws
        // ClassCastException.
        activity.selectedSkill = (SkillsBean) skill;
        activity.skillsAdapter.notifyDataSetChanged();
    }
}
