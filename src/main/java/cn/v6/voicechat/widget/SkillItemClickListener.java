/*
 * Passes only the chosen bean to the order view's bindSkill, which handles the redisplay.
 */
package cn.v6.voicechat.widget;

import cn.v6.voicechat.bean.SkillsBean;

/**
 * 在技能列表里选了一项：订单条改为显示这项技能（名称、单价、介绍）。
 */
final class SkillItemClickListener implements VoiceSkillPop.OnItemClickListener {

    private final OrderStatusView view;

    SkillItemClickListener(OrderStatusView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(SkillsBean bean, int position) {
        view.bindSkill(bean);
    }
}
