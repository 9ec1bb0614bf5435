/*
 * On someone else's page, tapping a skill replays the order button's click through the activity's
 * onClick with the orderTv view, so both paths run the same checks.
 */
package cn.v6.voicechat.activity;

import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.SkillsListAdapter;
import cn.v6.voicechat.bean.SkillsBean;

/**
 * 别人的主页：点技能就和点“下单”一样（先查登录和资料）。
 */
final class SkillsReadOnlyListener implements SkillsListAdapter.OnClickEditListener {

    private final VoiceActorActivity activity;

    SkillsReadOnlyListener(VoiceActorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickEdit(SkillsBean bean) {
        activity.onClick(activity.findViewById(R.id.orderTv));
    }
}
