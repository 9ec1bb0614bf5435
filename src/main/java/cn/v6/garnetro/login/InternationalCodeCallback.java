/*
 * Receives the international dialling-code list for the register activity and hands it straight to
 * the activity's country spinner on success. Numeric error types become a toast. Flagged server
 * errors go to the shared error handler with the activity as context.
 */
package cn.v6.garnetro.login;

import java.util.List;

import cn.v6.garnetro.v6library.bean.InternationalBean;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

/**
 * 国际区号列表取回后交给区号选择框
 */
class InternationalCodeCallback implements CallBack<List<InternationalBean>> {

    private final RegisterActivity activity;

    InternationalCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(List<InternationalBean> list) {
        activity.countrySpinner.setData(list);
    }

    @Override
    public void error(int type) {
        HandleErrorUtils.showErrorToast(type);
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        HandleErrorUtils.handleErrorResult(flag, content, activity);
    }
}
