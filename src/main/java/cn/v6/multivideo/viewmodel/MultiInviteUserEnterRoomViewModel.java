/*
 * Requests an invite and fetches the invite status through one lazily created
 * MultiInviteUserEnterRoomRequest, turning each network callback into a LiveData value. A
 * successful invite posts the server's string to the inherited toast holder, and a successful
 * status fetch posts its bean to inviteStatusData. In both calls a thrown failure goes to the
 * throwable holder, while a server error code and message are wrapped in a WrapErrorBean for the
 * error holder.
 */
package cn.v6.multivideo.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.multivideo.bean.MultiInviteStateBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.request.MultiInviteUserEnterRoomRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

public class MultiInviteUserEnterRoomViewModel extends MultiBaseViewModel {

    /**
     * Created by the first invite or status call and reused by both after that.
     */
    public MultiInviteUserEnterRoomRequest request;

    /**
     * 邀请状态
     */
    public MutableLiveData<MultiInviteStateBean> inviteStatusData;

    public MutableLiveData<MultiInviteStateBean> getInviteStatusData() {
        if (inviteStatusData == null) {
            inviteStatusData = new MutableLiveData<>();
        }
        return inviteStatusData;
    }

    public void invite() {
        if (request == null) {
            request = new MultiInviteUserEnterRoomRequest();
        }
        request.invite(new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                getToastResult().setValue(data);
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

    public void getInviteStatus() {
        if (request == null) {
            request = new MultiInviteUserEnterRoomRequest();
        }
        request.getInviteStatus(new ObserverCancelableImpl<MultiInviteStateBean>(new RetrofitCallBack<MultiInviteStateBean>() {
            @Override
            public void onSucceed(MultiInviteStateBean data) {
                // The callback may run before any observer has called getInviteStatusData, so the
                // holder is created here too; a later getter call returns this same instance with
                // the value already set.
                if (inviteStatusData == null) {
                    inviteStatusData = new MutableLiveData<>();
                }

                inviteStatusData.setValue(data);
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
