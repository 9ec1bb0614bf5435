/*
 * Opens the web page of a tapped home banner, titled with the banner's title, using the list the
 * banner callback stored on the fragment.
 */
package cn.v6.voicechat.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.voicechat.activity.VoiceWebActivity;
import cn.v6.voicechat.bean.VoiceBannerBean;

/**
 * 点横幅：有链接的打开它的活动页，标题用横幅的标题。
 */
final class ItemClickHandler implements AdapterView.OnItemClickListener {

    private final VoiceChatHomeFragment fragment;

    ItemClickHandler(VoiceChatHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks that come before any banners have loaded, or at a position past the stored list,
        // are ignored.
        if (fragment.mVoiceBannerBean == null || position >= fragment.mVoiceBannerBean.size()) {
            return;
        }
        VoiceBannerBean banner = fragment.mVoiceBannerBean.get(position);
        // A banner whose url is null or empty does nothing when tapped.
        if (!TextUtils.isEmpty(banner.getUrl())) {
            VoiceWebActivity.startVoiceWebActivity(fragment.getActivity(), banner.getTitle(), banner.getUrl());
        }
    }
}
