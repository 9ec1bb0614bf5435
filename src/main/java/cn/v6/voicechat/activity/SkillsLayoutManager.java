/*
 * Vertical, non-reversed list that reports it cannot scroll vertically, so the skill list moves
 * with the page header.
 */
package cn.v6.voicechat.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 技能列表在主页头部里，全部展开，不自己滚动。
 */
final class SkillsLayoutManager extends LinearLayoutManager {

    SkillsLayoutManager(Context context, VoiceActorActivity activity) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
