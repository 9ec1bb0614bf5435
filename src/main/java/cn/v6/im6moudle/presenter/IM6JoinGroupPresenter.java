/*
 * Sends a request to join a group and shows a toast when the server accepts it. The presenter has
 * no view and no fields. Each call builds its own request and observer, and the passed activity is
 * used only to answer getShowActivity.
 */
package cn.v6.im6moudle.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.im6moudle.request.IMGroupApplyRequest;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class IM6JoinGroupPresenter {

    /**
     * 群申请
     * @param activity
     * @param groupId
     */
    public void applyJoinGroup(final Activity activity, String groupId) {
        // An empty or null groupId returns with no request.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        IMGroupApplyRequest request = new IMGroupApplyRequest();

        ObserverCancelableImpl<String> observer = new ObserverCancelableImpl<String>(new ShowRetrofitCallBack<String>() {
            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void onSucceed(String s) {
                ToastUtils.showToast("申请成功！");
            }

            // Failures are ignored, so the user sees nothing when the application fails.
            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errCode, String errDesc) {

            }
        });

        request.appleJoinGroup(groupId,observer);

    }

}
