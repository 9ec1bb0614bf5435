/*
 * Hides the home guide overlay when its close button is clicked, by setting the fragment's guide
 * view to GONE.
 */
package cn.v6.voicechat.fragment;

import android.view.View;

/**
 * 引导图的关闭按钮：收起引导图。
 */
final class GuideCloseListener implements View.OnClickListener {

    private final VoiceChatHomeFragment fragment;

    GuideCloseListener(VoiceChatHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.guideView.setVisibility(View.GONE);
    }
}
