/*
 * Clears the home fragment's filter and makes the recommend list reload with no filtering.
 */
package cn.v6.voicechat.fragment;

import cn.v6.voicechat.bean.VoiceFilterShowBean;

/**
 * 清空筛选：忘掉筛选条件，推荐列表按不筛选重新取。
 */
final class FilterListener implements VoiceChatRecommendFragment.OnFilterListener {

    private final VoiceChatHomeFragment fragment;

    FilterListener(VoiceChatHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCleanFilter() {
        fragment.filterData = null;
        // A fresh bean with all four filter fields set to empty strings stands for unfiltered
        // results.
        VoiceFilterShowBean none = new VoiceFilterShowBean();
        none.setGender("");
        none.setSid("");
        none.setTagId("");
        none.setCity("");
        fragment.recommendFragment.updateType(none);
    }
}
