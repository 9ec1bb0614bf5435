/*
 * Holds the shared state of a multi-user video room as lazily created LiveData and
 * V6SingleLiveEvent fields, and runs the room's network actions that feed them. Each getter
 * creates its holder on first use, so observers and request callbacks end up on the same instance.
 * Requests go either through a lazily created MultiCommonRequest with RetrofitCallBack results, or
 * through MultiRoomDataUseCase streams bound to the view model's lifecycle. Results land in the
 * toast, throwable, error, leave-room or charm holders, while clear-charm and hide-video results
 * are toasted directly. The boolean checks compare the current mic list and video switch map
 * against the logged-in uid.
 */
package cn.v6.multivideo.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.v6.im6moudle.bean.QuitPrivateRoomBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.request.MultiCommonRequest;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.usecase.MultiRoomDataUseCase;
import cn.v6.garnetro.user.bean.FollowUsersBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;
import com.v6.room.bean.MultiCallBean;
import com.v6.room.bean.MultiMicCharmBean;
import com.v6.room.bean.WrapRoomInfo;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class MultiRoomDataViewModel extends BaseViewModel {

    /**
     * 麦上用户列表
     */
    public MutableLiveData<List<MultiCallBean>> callBeanList;
    /**
     * 点亲密度榜时，向房间派发的类型,连麦
     */
    public V6SingleLiveEvent<String> clickAdoreRankUid;
    /**
     * 点亲密度榜时，向房间派发的类型,关注
     */
    public V6SingleLiveEvent<String> clickAttentionUid;
    /**
     * 是否需要释放
     */
    public V6SingleLiveEvent<Boolean> isNeedRelease;
    /**
     * 上一个房间的类型
     */
    public V6SingleLiveEvent<String> lastRoomType;
    /**
     * 是否是房管或房主
     */
    public V6SingleLiveEvent<Boolean> isRoomMangerOrOwner;
    /**
     * 是否是私密房间
     */
    public V6SingleLiveEvent<Boolean> isPrivateRoom;
    /**
     * 关注列表
     */
    public V6SingleLiveEvent<FollowUsersBean> followList;
    /**
     * 调用离开房间接口获取的数据
     */
    public V6SingleLiveEvent<QuitPrivateRoomBean> leaveRoomData;
    /**
     * 麦上魅力值
     */
    public V6SingleLiveEvent<MultiMicCharmBean> micCharmBean;
    /**
     * 吐司消息
     */
    public V6SingleLiveEvent<String> toastResult;
    /**
     * 异常信息
     */
    public V6SingleLiveEvent<Throwable> throwableResult;
    /*
         错误信息
     */
    public V6SingleLiveEvent<WrapErrorBean> errorResult;
    /**
     * 房间信息
     */
    public V6SingleLiveEvent<WrapRoomInfo> wrapRoomInfo;
    /**
     * uid -> 视频开关状态，"0" 关 ,"1" 开
     */
    public MutableLiveData<Map<String, String>> videoSwitchData;

    /**
     * 长链对象
     */
    public V6SingleLiveEvent<MultiVideoSocket> chatSocket;


    /**
     * Created by whichever of onClickAgreeAppointment, onUserLeaveRoom or sendLoverApplyResult
     * runs first, then shared by all three.
     */
    public MultiCommonRequest commonRequest;
    /**
     * Obtained through obtainUseCase on the first charm, clear-charm or hide-video call and reused
     * for the rest.
     */
    public MultiRoomDataUseCase multiRoomDataUseCase;

    /**
     * isMyselfMic and isMyselfOnHost read the field directly, so until this holder exists and has
     * a value they both answer false.
     */
    public MutableLiveData<List<MultiCallBean>> getCallBeanList() {
        if (callBeanList == null) {
            callBeanList = new MutableLiveData<>();
        }
        return callBeanList;
    }

    /**
     * onClickAdoreRank also creates this holder itself, so either path yields the one instance.
     */
    public V6SingleLiveEvent<String> getClickAdoreRankUid() {
        if (clickAdoreRankUid == null) {
            clickAdoreRankUid = new V6SingleLiveEvent<>();
        }
        return clickAdoreRankUid;
    }

    public V6SingleLiveEvent<String> getClickAttentionUid() {
        if (clickAttentionUid == null) {
            clickAttentionUid = new V6SingleLiveEvent<>();
        }
        return clickAttentionUid;
    }

    public V6SingleLiveEvent<Boolean> getIsNeedRelease() {
        if (isNeedRelease == null) {
            isNeedRelease = new V6SingleLiveEvent<>();
        }
        return isNeedRelease;
    }

    public V6SingleLiveEvent<String> getLastRoomType() {
        if (lastRoomType == null) {
            lastRoomType = new V6SingleLiveEvent<>();
        }
        return lastRoomType;
    }

    public V6SingleLiveEvent<Boolean> getIsRoomMangerOrOwner() {
        if (isRoomMangerOrOwner == null) {
            isRoomMangerOrOwner = new V6SingleLiveEvent<>();
        }
        return isRoomMangerOrOwner;
    }

    /**
     * Unlike the other holders, this one starts with false, so it reports a non-private room until
     * something sets otherwise.
     */
    public V6SingleLiveEvent<Boolean> getIsPrivateRoom() {
        if (isPrivateRoom == null) {
            isPrivateRoom = new V6SingleLiveEvent<>();
            isPrivateRoom.setValue(false);
        }
        return isPrivateRoom;
    }

    public V6SingleLiveEvent<FollowUsersBean> getFollowList() {
        if (followList == null) {
            followList = new V6SingleLiveEvent<>();
        }
        return followList;
    }

    public V6SingleLiveEvent<QuitPrivateRoomBean> getLeaveRoomData() {
        if (leaveRoomData == null) {
            leaveRoomData = new V6SingleLiveEvent<>();
        }
        return leaveRoomData;
    }

    public V6SingleLiveEvent<MultiMicCharmBean> getMicCharmBean() {
        if (micCharmBean == null) {
            micCharmBean = new V6SingleLiveEvent<>();
        }
        return micCharmBean;
    }

    /**
     * Receives the server's success string from the agree-appointment and lover-apply requests.
     */
    public V6SingleLiveEvent<String> getToastResult() {
        if (toastResult == null) {
            toastResult = new V6SingleLiveEvent<>();
        }
        return toastResult;
    }

    public V6SingleLiveEvent<Throwable> getThrowableResult() {
        if (throwableResult == null) {
            throwableResult = new V6SingleLiveEvent<>();
        }
        return throwableResult;
    }

    /**
     * Receives server error code and message pairs wrapped in WrapErrorBean.
     */
    public V6SingleLiveEvent<WrapErrorBean> getErrorResult() {
        if (errorResult == null) {
            errorResult = new V6SingleLiveEvent<>();
        }
        return errorResult;
    }

    public V6SingleLiveEvent<WrapRoomInfo> getWrapRoomInfo() {
        if (wrapRoomInfo == null) {
            wrapRoomInfo = new V6SingleLiveEvent<>();
        }
        return wrapRoomInfo;
    }

    /**
     * Keys are user ids and values are "0" or "1"; isVideoOpen reads this map directly.
     */
    public MutableLiveData<Map<String, String>> getVideoSwitcData() {
        if (videoSwitchData == null) {
            videoSwitchData = new MutableLiveData<>();
        }
        return videoSwitchData;
    }

    /**
     * The socket is published through this holder for observers; nothing in this class sets it.
     */
    public V6SingleLiveEvent<MultiVideoSocket> getChatSocket() {
        if (chatSocket == null) {
            chatSocket = new V6SingleLiveEvent<>();
        }
        return chatSocket;
    }

    /**
     * 判断自己是否在麦上
     */
    public boolean isMyselfMic() {
        // Returns false when the holder is missing, has no value or holds an empty list; entries
        // that are null or lack a user bean are skipped.
        if (callBeanList != null && callBeanList.getValue() != null && callBeanList.getValue().size() > 0) {
            for (MultiCallBean callBean : callBeanList.getValue()) {
                if (callBean != null && callBean.getMultiUserBean() != null) {
                    // Matches on uid only, so any seat counts.
                    if (UserInfoUtils.getLoginUID().equals(callBean.getMultiUserBean().getUid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断自己是否在麦上，并且是在主位置上
     */
    public boolean isMyselfOnHost() {
        if (callBeanList != null && callBeanList.getValue() != null && callBeanList.getValue().size() > 0) {
            for (MultiCallBean callBean : callBeanList.getValue()) {
                if (callBean != null && callBean.getMultiUserBean() != null) {
                    // Both conditions must hold on the same entry: with the login uid on seat "2"
                    // this returns false, and only seat "1" returns true.
                    if (UserInfoUtils.getLoginUID().equals(callBean.getMultiUserBean().getUid()) &&
                            "1".equals(callBean.getMultiUserBean().getSeat())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断自己的摄像头是否是开启状态
     */
    public boolean isVideoOpen() {
        // Defaults to open: with no map, an empty map, or no entry for the login uid, the answer
        // is true.
        if (videoSwitchData != null && videoSwitchData.getValue() != null && videoSwitchData.getValue().size() > 0) {
            if (videoSwitchData.getValue().containsKey(UserInfoUtils.getLoginUID())) {
                // For example, a map of {login uid: "0"} gives false, and so does any value other
                // than "1".
                return "1".equals(videoSwitchData.getValue().get(UserInfoUtils.getLoginUID()));
            }
        }
        return true;
    }

    /**
     * 点击亲密度榜
     */
    public void onClickAdoreRank(String uid) {
        if (clickAdoreRankUid == null) {
            clickAdoreRankUid = new V6SingleLiveEvent<>();
        }
        // Only publishes the clicked uid for the room to act on; nothing else happens here.
        clickAdoreRankUid.setValue(uid);
    }

    /**
     * 同意上麦
     */
    public void onClickAgreeAppointment(String uid) {
        if (commonRequest == null) {
            commonRequest = new MultiCommonRequest();
        }
        // Sends the uid of the user being agreed to; the server's returned string is shown as a
        // toast.
        commonRequest.onClickAgreeAppointment(uid, new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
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

    /**
     * 调用离开房间接口，失败时也派发一个空的离开房间数据
     */
    public void onUserLeaveRoom(String type, boolean isKicked) {
        if (commonRequest == null) {
            commonRequest = new MultiCommonRequest();
        }
        // Unlike the other requests here, failures never reach the throwable or error holders; the
        // leave-room holder is the single channel for every outcome.
        commonRequest.onUserLeaveRoom(type, isKicked, new ObserverCancelableImpl<QuitPrivateRoomBean>(new RetrofitCallBack<QuitPrivateRoomBean>() {
            @Override
            public void onSucceed(QuitPrivateRoomBean data) {
                getLeaveRoomData().setValue(data);
            }

            @Override
            public void error(Throwable e) {
                getLeaveRoomData().setValue(new QuitPrivateRoomBean());
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                getLeaveRoomData().setValue(new QuitPrivateRoomBean());
            }
        }));
    }

    /**
     * 获取魅力值
     */
    public void getCharmNum(String id) {
        if (multiRoomDataUseCase == null) {
            multiRoomDataUseCase = obtainUseCase(MultiRoomDataUseCase.class);
        }
        // bindLifecycle ties the subscription to this view model's lifecycle. Only the response
        // content is posted, not its wrapper, and failures go to the throwable holder.
        multiRoomDataUseCase.getCharmNum(id)
                .as(bindLifecycle())
                .subscribe(new Consumer<HttpContentBean<MultiMicCharmBean>>() {
                    @Override
                    public void accept(HttpContentBean<MultiMicCharmBean> multiMicCharmBeanHttpContentBean) throws Exception {
                        getMicCharmBean().setValue(multiMicCharmBeanHttpContentBean.getContent());
                    }
                }, throwable -> getThrowableResult().setValue(throwable));
    }

    /**
     * 清空魅力值
     */
    public void sendClearCharm(String uid) {
        if (multiRoomDataUseCase == null) {
            multiRoomDataUseCase = obtainUseCase(MultiRoomDataUseCase.class);
        }
        // Results are not stored in any holder; the static helpers below show the server text or
        // the failure message straight as a toast.
        multiRoomDataUseCase.sendClearCharm(uid)
                .as(bindLifecycle())
                .subscribe(httpContentBean -> showClearCharmToast(httpContentBean), throwable -> showClearCharmError(throwable));
    }

    /**
     * Shows nothing when the response is null or its content is null or empty; otherwise the
     * content, read as text, becomes the toast.
     */
    public static void showClearCharmToast(HttpContentBean httpContentBean) throws Exception {
        if (!(httpContentBean == null || TextUtils.isEmpty((CharSequence) httpContentBean.getContent()))){
            ToastUtils.showToast((String) httpContentBean.getContent());
        }
    }

    /**
     * Shows nothing for a null throwable or for a null or empty message.
     */
    public static void showClearCharmError(Throwable throwable) throws Exception {
        if (!(throwable == null || TextUtils.isEmpty(throwable.getMessage()))){
            ToastUtils.showToast(throwable.getMessage());
        }
    }

    /**
     * 隐藏视频
     */
    public void sendHideVideo(String type, String uid) {
        if (multiRoomDataUseCase == null) {
            multiRoomDataUseCase = obtainUseCase(MultiRoomDataUseCase.class);
        }
        // Follows the same pattern as sendClearCharm: the type and uid go to the use case, and
        // results are toasted through the helpers below rather than posted.
        multiRoomDataUseCase.sendHideVideo(type, uid)
                .as(bindLifecycle())
                .subscribe(httpContentBean -> showHideVideoToast(httpContentBean), throwable -> showHideVideoError(throwable));
    }

    /**
     * Uses the same check as showClearCharmToast: a null response or empty content shows no toast.
     */
    public static void showHideVideoToast(HttpContentBean httpContentBean) throws Exception {
        if (!(httpContentBean == null || TextUtils.isEmpty((CharSequence) httpContentBean.getContent()))){
            ToastUtils.showToast((String) httpContentBean.getContent());
        }
    }

    /**
     * Toasts the failure message only when one exists.
     */
    public static void showHideVideoError(Throwable throwable) throws Exception {
        if (!(throwable == null || TextUtils.isEmpty(throwable.getMessage()))){
            ToastUtils.showToast(throwable.getMessage());
        }
    }

    /**
     * 发送情侣申请结果
     */
    public void sendLoverApplyResult(String uid, String modType, String beauty) {
        if (commonRequest == null) {
            commonRequest = new MultiCommonRequest();
        }
        // Sends uid, modType and beauty through commonRequest.requestWeekData; the success text
        // goes to the toast holder.
        commonRequest.requestWeekData(uid, modType, beauty, new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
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
}
