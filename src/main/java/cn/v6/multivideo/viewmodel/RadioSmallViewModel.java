/*
 * Wraps one leave-room request: closeView sends ruid and isActive, then routes the reply to
 * leaveResult, a network failure to getThrowableResult, and a server refusal with its code and
 * message to getErrorResult.
 */
package cn.v6.multivideo.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.im6moudle.bean.QuitPrivateRoomBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.request.MultiCommonRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

/**
 * 语音房小窗关闭（大厅里点关闭、退出登录、被踢）或退出房间时，告诉服务器离开了房间
 */
public class RadioSmallViewModel extends MultiBaseViewModel {

    private MultiCommonRequest request;

    /** 服务器对离开房间的回答 */
    public final MutableLiveData<QuitPrivateRoomBean> leaveResult = new MutableLiveData<>();

    /**
     * @param isActive 是否是用户自己关的（服务器据此区分主动离开）
     */
    public void closeView(String ruid, boolean isActive) {
        // Created on first use and reused for later calls.
        if (request == null) {
            request = new MultiCommonRequest();
        }
        request.onUserLeaveRoom(ruid, isActive, new ObserverCancelableImpl<QuitPrivateRoomBean>(new RetrofitCallBack<QuitPrivateRoomBean>() {
            @Override
            public void onSucceed(QuitPrivateRoomBean data) {
                // LiveData.setValue must run on the main thread, so this callback is expected
                // there.
                leaveResult.setValue(data);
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
