/*
 * Lays out the function buttons on a user info card. buildFunctionLayout picks which FuncItem
 * entries go into up to three rows, and addHorizontalEqualViews spreads one row of views across a
 * ConstraintLayout at equal widths. decideArmyOrDynamic picks the one optional extra slot, and
 * hasThirdLine decides whether honor gets its own row. Both take the same flags, so their answers
 * always agree.
 */
package cn.v6.infocard.view

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import cn.v6.garnetro.v6library.utils.DensityUtil

/**
 * @des: 功能按钮布局
 */

/**
 * 添加view并约束view的布局规则
 * 主要针对view在ConstraintLayout中均匀分布的改造
 */
internal fun ConstraintLayout.addHorizontalEqualViews(views: List<View>) {
    // An empty list adds nothing and leaves the layout untouched.
    if (views.isEmpty()) {
        return
    }
    // 5dp converted to pixels. It is used as the start margin between neighbouring views.
    val gap = DensityUtil.dip2px(5f)

    // 添加view
    views.forEach {
        // IDs are assigned in a first pass because the second pass links each view to its
        // neighbours' IDs, so those IDs must already exist. A view that already has an ID keeps
        // it.
        it.id = if (it.id == View.NO_ID) View.generateViewId() else it.id
        addView(it)
    }

    // 设置相邻关系
    views.forEachIndexed { index: Int, view: View ->
        val layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            // Zero width with equal weight makes the views in the chain share the width left after
            // the gaps equally.
            horizontalWeight = 1f
        }
        when {
            // A lone view is pinned to both parent edges and fills the row.
            views.size == 1 -> {
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            // With two or more views, the end views attach to the parent and each view attaches to
            // its neighbours, forming a two-way chain. For example, with three views: view 0 spans
            // parent to view 1, view 1 spans view 0 to view 2, and view 2 spans view 1 to parent.
            index == 0 -> {
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToStart = views[index + 1].id
            }
            index == views.lastIndex -> {
                layoutParams.startToEnd = views[index - 1].id
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            else -> {
                layoutParams.startToEnd = views[index - 1].id
                layoutParams.endToStart = views[index + 1].id
            }
        }
        // 设置左间距
        if (index > 0) {
            // Only views after the first get the gap, so n views have n−1 gaps and no outer
            // padding.
            layoutParams.marginStart = gap
        }
        // Replaces the params addView gave the view.
        view.layoutParams = layoutParams
    }
}

/**
 * 根据输入条件构造功能列表布局
 *
 * @param isAnchor 当前正在个人主页的用户是否为主播
 * @param inRoom 当前是否在直播间内
 * @param hasArmy 当前正在个人主页的用户是否存在军团信息
 * @param dynamicCount 当前正在个人主页的用户的动态数量
 * @param matchHonorShow 当前正在个人主页的用户是否存在赛事荣誉
 *
 * @return FunctionLayout 构造的结果
 */
internal fun buildFunctionLayout(isAnchor: Boolean,
                                 inRoom: Boolean,
                                 hasArmy: Boolean,
                                 dynamicCount: Int,
                                 matchHonorShow: Boolean): FunctionLayout {
    // item is the optional extra slot: army, dynamic or honor. hasThirdLine is true only when that
    // slot is army or dynamic and honor must also show. So honor either fills the slot or sits
    // alone on row three, never both.
    val item = decideArmyOrDynamic(isAnchor, hasArmy, dynamicCount, matchHonorShow)
    val hasThirdLine = hasThirdLine(isAnchor, hasArmy, dynamicCount, matchHonorShow)

    // Anchors with an extra item get rows of 3, 3 and optional honor. Without one, relation drops
    // to row two, giving rows of 2 and 3.
    return if (isAnchor) {
        // 主播
        if (item != null) {
            FunctionLayout(listOf(FuncItem.FANS_GROUP, FuncItem.GUARD, FuncItem.RELATION),
                           listOfNotNull(FuncItem.ENERGY, FuncItem.BADGE, item),
                           if (hasThirdLine) listOf(FuncItem.HONOR) else emptyList())
        } else {
            FunctionLayout(listOf(FuncItem.FANS_GROUP, FuncItem.GUARD),
                           listOfNotNull(FuncItem.RELATION, FuncItem.ENERGY, FuncItem.BADGE),
                           emptyList())
        }
    } else {
        // Non-anchors inside a room keep fans group and guard on the first row. Outside a room,
        // the first row is empty.
        if (inRoom) {
            // 直播间中
            // 第一行放 粉丝团 和守护
            val firstLine = listOf(FuncItem.FANS_GROUP, FuncItem.GUARD)
            if (item != null) {
                FunctionLayout(firstLine,
                               listOf(FuncItem.RELATION, FuncItem.BADGE, item),
                               if (hasThirdLine) listOf(FuncItem.HONOR) else emptyList())
            } else {
                FunctionLayout(firstLine,
                               listOf(FuncItem.RELATION, FuncItem.BADGE),
                               emptyList())
            }
        } else {
            // 直播间外
            FunctionLayout(emptyList(),
                           listOfNotNull(FuncItem.RELATION, FuncItem.BADGE, item),
                           if (hasThirdLine) listOf(FuncItem.HONOR) else emptyList())
        }
    }
}

/**
 * 决定显示动态还是军团
 *
 * 如果有军团放军团
 * 如果没军团，
 *   主播放动态
 */
internal fun decideArmyOrDynamic(isAnchor: Boolean,
                                 hasArmy: Boolean,
                                 dynamicCount: Int,
                                 matchHonorShow: Boolean): FuncItem? {
    // Priority is army, then dynamic for anchors with at least one post, then honor. For example,
    // a non-anchor with no army, 5 posts and honor gets HONOR, because dynamic requires isAnchor.
    return when {
        hasArmy -> {
            FuncItem.ARMY
        }
        isAnchor && dynamicCount > 0 -> {
            FuncItem.DYNAMIC
        }
        matchHonorShow -> { // 游戏荣耀永远无论如何填充，都是最后一位
            FuncItem.HONOR
        }
        else -> null
    }
}

/**
 * 决定是第二行还是第三行显示
 */
internal fun hasThirdLine(isAnchor: Boolean,
                          hasArmy: Boolean,
                          dynamicCount: Int,
                          matchHonorShow: Boolean): Boolean {
    // For example, an anchor with no army, 3 posts and honor gives true. The same anchor with 0
    // posts gives false, and honor takes the slot instead.
    return (hasArmy || (isAnchor && dynamicCount > 0)) && matchHonorShow
}
