/*
 * Five-column grid that reports it cannot scroll vertically, so vertical drags go to the page that
 * contains it.
 */
package cn.v6.voicechat.activity;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 发布技能页的价格格子：每行 5 个，随页面一起滚动（自身不滚动）。
 */
final class SkillsPriceGridLayoutManager extends GridLayoutManager {

    SkillsPriceGridLayoutManager(Context context, PublishSkillsActivity activity) {
        super(context, 5);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
