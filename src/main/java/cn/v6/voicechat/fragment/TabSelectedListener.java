/*
 * Keeps the home view pager and the stored tab index in step with the selected tab, using the tab
 * position directly as the page index.
 */
package cn.v6.voicechat.fragment;

import com.google.android.material.tabs.TabLayout;

/**
 * 推荐、排行两个标签：选中哪个就翻到哪一页并记下它。
 */
final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    private final VoiceChatHomeFragment fragment;

    TabSelectedListener(VoiceChatHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.tabIndex = tab.getPosition();
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unselecting or reselecting a tab needs no action.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
