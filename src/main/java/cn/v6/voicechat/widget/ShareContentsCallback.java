/*
 * Writes VoiceSharePage's shareTitle and shareSummary fields directly, and ShareImageLoadListener
 * reads them when it sends.
 */
package cn.v6.voicechat.widget;

import cn.v6.garnetro.v6library.bean.ShareContentsBean;
import cn.v6.garnetro.v6library.engine.ShareContentsEngine;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 分享文案到了就记下标题和摘要；出错或被服务器拒绝时只提示，点分享时会再取一次。
 */
final class ShareContentsCallback implements ShareContentsEngine.CallBack {

    private final VoiceSharePage page;

    ShareContentsCallback(VoiceSharePage page) {
        this.page = page;
    }

    @Override
    public void result(ShareContentsBean obj) {
        // A null result leaves any earlier title and summary in place.
        if (obj != null) {
            page.shareTitle = obj.getTitle();
            page.shareSummary = obj.getContents();
        }
    }

    @Override
    public void error(int errCode) {
        // The shared helper turns the error code into a toast, and the page fields stay as they
        // were.
        HandleErrorUtils.showErrorToast(errCode);
    }

    @Override
    public void handleErrorInfo(String pub, String prv) {
        // Only the second message is shown.
        ToastUtils.showToast(prv);
    }
}
