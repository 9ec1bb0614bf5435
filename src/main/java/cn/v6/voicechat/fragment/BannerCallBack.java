/*
 * Receives the home banner list, stores it on the home fragment and fills the banner strip, while
 * server and network errors go to the shared error helpers.
 */
package cn.v6.voicechat.fragment;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;
import cn.v6.voicechat.bean.VoiceBannerBean;
import cn.v6.voicechat.engine.CallBack;

import java.util.List;

/**
 * 首页横幅：取到的横幅放进横幅条，点击交给首页的点击处理。
 */
final class BannerCallBack implements CallBack<List<VoiceBannerBean>> {

    private final VoiceChatHomeFragment fragment;

    BannerCallBack(VoiceChatHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleInfo(List<VoiceBannerBean> banners) {
        // The fragment's view may already be gone when the reply arrives, and then nothing is
        // stored or drawn.
        if (fragment.rootView == null) {
            return;
        }
        // Stored so the item click handler can look up the tapped banner by its position.
        fragment.mVoiceBannerBean = banners;
        HallCenterBannerLayout<VoiceBannerBean> banner = (HallCenterBannerLayout<VoiceBannerBean>) fragment.bannerLayout;
        banner.setOnItemClickListener(fragment.itemClickListener);
        banner.initBannerView(banners);
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        HandleErrorUtils.handleVoiceErrorResult(errCode, errMsg, fragment.getActivity());
    }

    @Override
    public void error(int errMsgId) {
        HandleErrorUtils.showErrorToast(errMsgId);
    }
}
