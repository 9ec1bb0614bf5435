/*
 * Four-column grid that reports it cannot scroll vertically, so vertical drags go to the page that
 * contains it.
 */
package cn.v6.voicechat.activity;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 发布技能页的技能格子：每行 4 个，随页面一起滚动（自身不滚动）。
 */
final class SkillsGridLayoutManager extends GridLayoutManager {

    SkillsGridLayoutManager(Context context, PublishSkillsActivity activity) {
        super(context, 4);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
