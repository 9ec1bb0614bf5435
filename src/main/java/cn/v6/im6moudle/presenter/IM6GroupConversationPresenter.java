/*
 * Serves a group chat screen with four independent requests: finding the master, loading initial
 * data, opening welfare info and signing in. Each builds a fresh callback, wraps it in
 * ObserverCancelableImpl and sends it, and successes go to the view or a toast. Error handling
 * differs per request: some forward to the view, some toast, some only log and some do nothing.
 * The view is checked before every use because onDestroy clears it while responses may still
 * arrive.
 */
package cn.v6.im6moudle.presenter;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.GroupSignBean;
import cn.v6.im6moudle.bean.GroupWelfareInfoBean;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupConversationIView;
import cn.v6.im6moudle.request.IMFindMasterRequest;
import cn.v6.im6moudle.request.IMGroupInitRequest;
import cn.v6.im6moudle.request.IMGroupSignRequest;
import cn.v6.im6moudle.request.IMGroupWelfareInfoRequest;
import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class IM6GroupConversationPresenter {
    /**
     * Nulled by onDestroy; every callback that touches it checks for null first.
     */
    private IM6GroupConversationIView view;

    public IM6GroupConversationPresenter(IM6GroupConversationIView view) {
        this.view = view;
    }

    /**
     * 请求 findMaster 接口，成功后提示返回内容
     *
     * @param groupId
     */
    public void findMsater(String groupId) {
        // Unlike the other requests, the id is not checked, so an empty id is still sent.
        RetrofitCallBack<String> callBack = new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {

                // The server's reply string is shown as-is, without going through the view.
                ToastUtils.showToast(data);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                // Error code and message are handed to the view unchanged.
                if (view != null) {
                    view.handleErrorInfo(code, msg);
                }
            }

            @Override
            public void error(Throwable e) {
                if (view != null) {
                    view.error(e);
                }
            }

        };
        ObserverCancelableImpl<String> mHttpCallBack = new ObserverCancelableImpl<>(callBack);
        new IMFindMasterRequest().findMaster(groupId, mHttpCallBack);
    }


    /**
     * 获取初始化数据
     */
    public void getGroupInitData(String groupId) {
        if (TextUtils.isEmpty(groupId)){
            return;
        }
        RetrofitCallBack<GroupInitBean> callBack = new RetrofitCallBack<GroupInitBean>() {
            @Override
            public void onSucceed(GroupInitBean data) {
                // A null body is still passed to the view; the log only marks it.
                LogUtils.d("IM6GroupConversationPresenter", data == null ? "返回数据为空" : data.toString());
                if (view != null) {
                    view.setGroupInItData(data);
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                // Failures of this request are only logged; the view is never told.
                LogUtils.w("IM6GroupConversationPresenter", "flag: " + code + " content: " + msg);
            }

            @Override
            public void error(Throwable e) {
                LogUtils.w("IM6GroupConversationPresenter", HandleErrorUtils.getSystemErrorMsgByRetrofit(e,"IMGroupInitRequest"));
            }

        };
        ObserverCancelableImpl<GroupInitBean> mHttpCallBack = new ObserverCancelableImpl<>(callBack);
        new IMGroupInitRequest().initGroup(groupId, mHttpCallBack);
    }


    /**
     * 点击福利信息
     *
     * @param groupId
     */
    public void toClickMessage(final String groupId) {
        // Id "0" is treated like an empty id, so no welfare request is sent.
        if (TextUtils.isEmpty(groupId) || "0".equals(groupId)) {
            return;
        }
        RetrofitCallBack<GroupWelfareInfoBean> callBack = new RetrofitCallBack<GroupWelfareInfoBean>() {
            @Override
            public void onSucceed(GroupWelfareInfoBean data) {
                if (view != null) {
                    view.showWelfareInfoDialog(groupId, data);
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                // Empty messages are dropped so no blank toast appears.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }
            }

            // Network failures here show nothing to the user.
            @Override
            public void error(Throwable e) {

            }

        };
        ObserverCancelableImpl<GroupWelfareInfoBean> mHttpCallBack = new ObserverCancelableImpl<>(callBack);
        new IMGroupWelfareInfoRequest().toCreateWelfare(groupId, mHttpCallBack);
    }

    /**
     * 群签到
     *
     * @param groupId
     */
    public void toGroupSign(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        RetrofitCallBack<GroupSignBean> callBack = new RetrofitCallBack<GroupSignBean>() {
            @Override
            public void onSucceed(GroupSignBean data) {
                if (view != null) {
                    view.setGroupSignData(data);
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                // The message is toasted without an empty check, unlike the welfare request.
                ToastUtils.showToast(msg);

            }

            @Override
            public void error(Throwable e) {
                // Network failures go to the view, while server errors stay in the toast above.
                if (view != null) {
                    view.error(e);
                }
            }

        };
        ObserverCancelableImpl<GroupSignBean> mHttpCallBack = new ObserverCancelableImpl<>(callBack);
        new IMGroupSignRequest().signGroup(groupId, mHttpCallBack);
    }

    /**
     * Requests in flight are not cancelled; later responses just skip the view.
     */
    public void onDestroy() {
        view = null;
    }
}
