/*
 * Provides the tab strip of the play-introduction page to a CommonNavigator. The number of tabs
 * comes from the fragments array and the tab texts come from titles, so titles needs at least as
 * many entries as fragments or titles[index] throws. Each title view moves the ViewPager to its
 * own index when clicked. The line indicator marks the selected tab in the same selected color
 * used for that tab's text.
 */
package cn.v6.voicechat.activity;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.voicechat.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 玩法介绍页的两个标签（玩法、主播）：点标签翻到对应的页，选中的标签下画一条线。
 */
final class PlayIntroductionNavigatorAdapter extends CommonNavigatorAdapter {

    private final Context context;
    /**
     * Only its length is read here, and that length sets how many tabs are built.
     */
    private final BaseFragment[] fragments;
    private final String[] titles;
    private final ViewPager viewPager;

    PlayIntroductionNavigatorAdapter(Context context, BaseFragment[] fragments, String[] titles, ViewPager viewPager) {
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(titles[index]);
        titleView.setTextSize(16);
        titleView.setNormalColor(ContextCompat.getColor(this.context, R.color.voice_play_intro_tab_normal));
        titleView.setSelectedColor(ContextCompat.getColor(this.context, R.color.voice_play_intro_tab_selected));
        // index is final, so the click listener captures the tab's position: clicking tab 1 calls
        // setCurrentItem(1) on the pager.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT makes the line as wide as the title text instead of the whole tab; its
        // height is 2dp converted to pixels for the screen density.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setColors(ContextCompat.getColor(this.context, R.color.voice_play_intro_tab_selected));
        return indicator;
    }
}
