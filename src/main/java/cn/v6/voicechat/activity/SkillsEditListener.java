/*
 * On the actor's own page, tapping a skill opens the publish page with that skill bean so it can
 * be edited.
 */
package cn.v6.voicechat.activity;

import cn.v6.voicechat.adapter.SkillsListAdapter;
import cn.v6.voicechat.bean.SkillsBean;

/**
 * 自己的主页：点技能去修改它。
 */
final class SkillsEditListener implements SkillsListAdapter.OnClickEditListener {

    private final VoiceActorActivity activity;

    SkillsEditListener(VoiceActorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickEdit(SkillsBean bean) {
        PublishSkillsActivity.startSelf(activity, bean);
    }
}
