/*
 * Drives a group welfare screen with two requests: loading the welfare configuration and creating
 * a welfare. Configuration results go to setGroupWelfareConfig through a single observer that is
 * created on first use, kept in a field and registered with the CallbacksManager. Each creation
 * builds a fresh observer that is not registered, and it reports success, failure, a consume limit
 * dialog or a general error to the view depending on the outcome. onDestroy cancels the registered
 * observer and then clears the view.
 */
package cn.v6.im6moudle.presenter;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.GroupWelfareConfigBean;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupWelfareView;
import cn.v6.im6moudle.request.IMGroupCreateWelfareRequest;
import cn.v6.im6moudle.request.IMGroupWelfareConfigRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

public class IM6GroupWelfarePresenter {

    public CallbacksManager callbacksManager;
    public ObserverCancelableImpl<GroupWelfareConfigBean> welfareConfigObserver;
    public IM6GroupWelfareView view;

    public IM6GroupWelfarePresenter(IM6GroupWelfareView view) {
        this.view = view;
        initCallbacks();
    }

    public final void initCallbacks() {
        if (callbacksManager == null) {
            callbacksManager = new CallbacksManager();
        }
    }

    /**
     * 创建福利
     * @param groupId
     * @param welName
     * @param welDesp
     * @param totalV
     */
    public void createWelfare(String groupId, String welName, String welDesp, String totalV) {
        // No argument is checked; all four strings go to the request unchanged, including null or
        // empty ones.
        IMGroupCreateWelfareRequest request = new IMGroupCreateWelfareRequest();
        ObserverCancelableImpl<String> observer = new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                if (view != null) {
                    view.createWelfareSuccess(s);
                }
            }

            // A thrown error and a server code of 504 both end in createWelfareFail.
            @Override
            public void error(Throwable e) {
                if (view != null) {
                    view.createWelfareFail();
                }
            }

            @Override
            public void handleErrorInfo(String errCode, String errDesc) {
                // Branches on errCode in order: 504 calls createWelfareFail, 5000 passes errDesc
                // to showConsumeLimitFailDialog, and any other code goes to showCommonFail with
                // both values. For example, code 5000 with a description shows that description in
                // the dialog. A null view skips all three.
                if (view != null && "504".equals(errCode)) {
                    view.createWelfareFail();
                } else if (view!=null&&TextUtils.equals("5000",errCode)){
                    view.showConsumeLimitFailDialog(errDesc);
                }else if (view != null) {
                    view.showCommonFail(errCode, errDesc);
                }
            }
        });

        request.toCreateWelfare(groupId,welName,welDesp,totalV,observer);
    }

    /**
     * 获取群设置的福利配置
     */
    public void getGroupWelfareConfig() {
        // Created once and reused, so repeated config loads share one registered observer instead
        // of adding a new one each time.
        if (welfareConfigObserver == null) {
            welfareConfigObserver = new ObserverCancelableImpl<GroupWelfareConfigBean>(new RetrofitCallBack<GroupWelfareConfigBean>() {
                @Override
                public void onSucceed(GroupWelfareConfigBean groupWelfareConfigBean) {
                    if (view != null) {
                        view.setGroupWelfareConfig(groupWelfareConfigBean);
                    }
                }

                // Config load failures are ignored, so the view gets neither a config nor a
                // message.
                @Override
                public void error(Throwable e) {

                }

                @Override
                public void handleErrorInfo(String errCode, String errDesc) {

                }
            });
            callbacksManager.addCallback(welfareConfigObserver);
        }
        IMGroupWelfareConfigRequest request = new IMGroupWelfareConfigRequest();
        request.toWelfareConfig(welfareConfigObserver);

    }

    /**
     * Only the config observer is in the manager, so cancelAll does not reach a createWelfare
     * observer; its callbacks rely on the view null check instead.
     */
    public void onDestroy() {
        callbacksManager.cancelAll();
        view = null;
    }
}
