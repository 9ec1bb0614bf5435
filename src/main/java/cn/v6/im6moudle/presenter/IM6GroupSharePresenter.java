/*
 * Handles a group share screen: it loads a group's info into the view and lets the user apply to
 * join the group. Each call builds a new request and a new observer. The info load passes a
 * GroupInfoBean to setGroupInfoData, while a successful application shows a toast and finishes the
 * passed activity. Both success paths first check the view field, which onDestroy sets to null,
 * and all failures are ignored.
 */
package cn.v6.im6moudle.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.im6moudle.presenter.interfaces.IM6GroupShareIView;
import cn.v6.im6moudle.request.IMGroupApplyRequest;
import cn.v6.im6moudle.request.IMGroupGetInfoRequest;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class IM6GroupSharePresenter {

    public IM6GroupShareIView view;

    public IM6GroupSharePresenter(IM6GroupShareIView view) {
        this.view = view;
    }

    /**
     *  申请入群
     * @param activity
     * @param groupId
     */
    public void applyGroup(final Activity activity, String groupId) {
        // Returns with no request when groupId is empty.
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
                // The toast shows on every success, but the activity is finished only while the
                // view is still set, so after onDestroy it stays open.
                ToastUtils.showToast("申请成功！");
                if (view != null) {
                    activity.finish();
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errCode, String errDesc) {

            }
        });

        request.appleJoinGroup(groupId,observer);
    }

    /**
     * 获取群信息数据
     * @param groupId
     */
    public void getGroupInfoData(String groupId) {
        // An empty groupId skips the load, so setGroupInfoData is not called.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        IMGroupGetInfoRequest request = new IMGroupGetInfoRequest();
        ObserverCancelableImpl<GroupInfoBean> observer = new ObserverCancelableImpl<GroupInfoBean>(new RetrofitCallBack<GroupInfoBean>() {
            @Override
            public void onSucceed(GroupInfoBean groupInfoBean) {
                if (view != null) {
                    view.setGroupInfoData(groupInfoBean);
                }
            }

            // Errors are ignored, and the view keeps whatever group info it already had.
            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errCode, String errDesc) {

            }
        });
        request.getGroupInfo(groupId,observer);
    }

    /**
     * Only drops the view; requests already sent still complete and then hit the null checks.
     */
    public void onDestroy() {
        view = null;
    }
}
