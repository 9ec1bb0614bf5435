/*
 * Shows each SkillsBean on a recommend card as a newly inflated normal tag item that carries the
 * skill's name.
 */
package cn.v6.voicechat.adapter;

import android.view.View;
import android.widget.TextView;

import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.voicechat.widget.flowlayout.FlowLayout;
import cn.v6.voicechat.widget.flowlayout.TagAdapter;

import java.util.List;

/**
 * 推荐卡片上的技能名。
 */
final class RecommendSkillTagAdapter extends TagAdapter<SkillsBean> {

    RecommendSkillTagAdapter(VoiceRecommendAdapter adapter, List<SkillsBean> skills) {
        super(skills);
    }

    @Override
    public View getView(FlowLayout parent, int position, SkillsBean skill) {
        TextView textView = (TextView) View.inflate(parent.getContext(), R.layout.voice_layout_tag_item_normal, null);
        // Only the name is shown; the item layout is the same one the rank and guild host tag
        // adapters use.
        textView.setText(skill.getName());
        return textView;
    }
}
