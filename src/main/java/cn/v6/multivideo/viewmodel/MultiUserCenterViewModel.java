/*
 * Loads a user's multi-video profile for the user center and publishes it through userBean.
 * requestUserBean creates its MultiUserInfoRequest once and sends nothing while nobody is logged
 * in, so no holder changes in that case. A non-null result goes to userBean, and thrown failures
 * and server errors go to the inherited throwable and error holders.
 */
package cn.v6.multivideo.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class MultiUserCenterViewModel extends MultiBaseViewModel {

    public MultiUserInfoRequest userInfoRequest;
    public MutableLiveData<MultiUserBean> userBean;

    public MutableLiveData<MultiUserBean> getUserBean() {
        if (userBean == null) {
            userBean = new MutableLiveData<>();
        }
        return userBean;
    }

    public void requestUserBean(String uid) {
        if (userInfoRequest == null) {
            userInfoRequest = new MultiUserInfoRequest();
        }
        if (UserInfoUtils.isLogin()) {
            // The uid to look up is passed through unchanged; a null result leaves the last
            // published user in place.
            userInfoRequest.getMutilInfo(true, uid, new ObserverCancelableImpl<MultiUserBean>(new RetrofitCallBack<MultiUserBean>() {
                @Override
                public void onSucceed(MultiUserBean data) {
                    if (data != null) {
                        getUserBean().setValue(data);
                    }
                }

                @Override
                public void error(Throwable e) {
                    getThrowableResult().setValue(e);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    getErrorResult().setValue(new WrapErrorBean(code, msg));
                }
            }));
        }
    }


}
