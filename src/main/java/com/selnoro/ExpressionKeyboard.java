/*
 * Hosts a full-size ViewPager whose pages come from PhoneSmileyParser's grouped smiley lists, one
 * ExpressionGroup per list. The pages are built once in the constructor. They are rebuilt with new
 * groups whenever this view or an ancestor becomes visible.
 */
package com.selnoro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情键盘: 普通表情按页显示 (每页一个 ExpressionGroup), 左右翻页; 点击表情插入当前输入框
 */
public class ExpressionKeyboard extends FrameLayout {

    private final ViewPager viewPager;

    public ExpressionKeyboard(Context context) {
        this(context, null);
    }

    public ExpressionKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new ExpressionPagerAdapter(buildPages()));
    }

    /**
     * 每次显示时按最新的表情配置重建页面
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or any ancestor. Each change to VISIBLE discards the old
        // groups and builds new ones from the parser's current data.
        if (visibility == VISIBLE && viewPager != null && viewPager.getAdapter() instanceof ExpressionPagerAdapter) {
            ExpressionPagerAdapter adapter = (ExpressionPagerAdapter) viewPager.getAdapter();
            adapter.setExpressionViews(buildPages());
            adapter.notifyDataSetChanged();
        }
    }

    private ArrayList<PageSmily> buildPages() {
        ArrayList<PageSmily> pages = new ArrayList<>();
        // Each list from getdivisData(0) becomes one page. The groups are created empty, because
        // setData is not called here.
        for (List<SmileyVo> smilys : PhoneSmileyParser.getInstance().getdivisData(0)) {
            pages.add(new PageSmily(new ExpressionGroup(getContext()), smilys));
        }
        return pages;
    }

    /**
     * 一页表情: 页面视图和它的表情
     */
    public static class PageSmily {

        private final View view;

        private final List<SmileyVo> smilys;

        public PageSmily(View view, List<SmileyVo> smilys) {
            this.view = view;
            this.smilys = smilys;
        }

        public View getView() {
            return view;
        }

        public List<SmileyVo> getSmilys() {
            return smilys;
        }
    }
}
