/*
 * Handles an error reported by the chat socket. When run, it takes the fragment's current activity
 * and, if the fragment is still active there, passes the error flag and content to
 * HandleErrorUtils.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

/**
 * 聊天 socket 报的错: 页面还在时按错误码提示(未登录时弹登录框)
 */
final class ReceiveErrorRunnable implements Runnable {

    private final BaseRoomFragment fragment;
    private final ErrorBean errorBean;

    ReceiveErrorRunnable(BaseRoomFragment fragment, ErrorBean errorBean) {
        this.fragment = fragment;
        this.errorBean = errorBean;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (fragment.isFragmentActive(activity)) {
            HandleErrorUtils.handleErrorResult(errorBean.getFlag(), errorBean.getContent(), activity);
        }
    }
}
