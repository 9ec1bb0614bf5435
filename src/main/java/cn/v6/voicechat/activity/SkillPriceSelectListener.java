/*
 * Marks the tapped price as the only selected one and stores it as selectedPrice.
 */
package cn.v6.voicechat.activity;

import cn.v6.voicechat.adapter.SkillsAdapter;
import cn.v6.voicechat.bean.SkillsParentBean;
import cn.v6.voicechat.bean.SkillsPriceBean;

/**
 * 选中一档价格：只有它被标为选中，成为要发布的单价。
 */
final class SkillPriceSelectListener implements SkillsAdapter.OnSkillsSelectedListener {

    private final PublishSkillsActivity activity;

    SkillPriceSelectListener(PublishSkillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(SkillsParentBean price, int position) {
        for (SkillsPriceBean bean : activity.skillPrices) {
            // Compares identity: exactly the tapped object is selected and every other entry is
            // cleared, even one with equal fields.
            bean.setSelect(bean == price);
        }
        // The cast requires the tapped item to be a SkillsPriceBean; any other SkillsParentBean
        // throws ClassCastException.
        activity.selectedPrice = (SkillsPriceBean) price;
        activity.skillPriceAdapter.notifyDataSetChanged();
    }
}
