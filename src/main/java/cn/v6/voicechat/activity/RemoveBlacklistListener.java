/*
 * Removes one user from the blacklist after the confirm dialog is accepted. The position is
 * captured when the dialog is created, so the positive button checks it against the current list
 * before reading. The server call goes through BlackListOperateEngine with an inline callback;
 * loading is shown before the request and hidden in each outcome.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.SimpleUserInfoBean;
import cn.v6.voicechat.engine.BlackListOperateEngine;
import cn.v6.voicechat.engine.CallBack;

/**
 * 确认移出黑名单：请求成功后从列表里去掉这一项。
 */
final class RemoveBlacklistListener implements DialogUtils.DialogListener {

    private final BlackListActivity activity;
    private final int position;

    RemoveBlacklistListener(BlackListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void positive(int id) {
        // Guards against a null list or a list that shrank while the dialog was open: with size 3
        // and position 3, nothing is sent.
        if (activity.blacklist == null || position >= activity.blacklist.size()) {
            return;
        }
        // The user object is kept instead of the index, so the callback removes this exact entry
        // even if positions have shifted in the meantime.
        final SimpleUserInfoBean user = activity.blacklist.get(position);
        activity.showLoading();
        new BlackListOperateEngine(new CallBack<ResponseBean>() {
            @Override
            public void handleInfo(ResponseBean bean) {
                activity.hideLoading();
                activity.blacklist.remove(user);
                activity.adapter.notifyDataSetChanged();
                // When the last entry is removed, the empty view replaces the blank list.
                if (activity.blacklist.isEmpty()) {
                    activity.ensureEmptyView();
                }
            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {
                activity.hideLoading();
                activity.showError(errCode, errMsg);
            }

            @Override
            public void error(int errMsgId) {
                activity.hideLoading();
                HandleErrorUtils.showErrorToast(errMsgId);
            }
        }).delete(UserInfoUtils.getLoginUID(), Provider.readEncpass(activity), user.getSid());
    }

    @Override
    public void negative(int id) {
    }
}
