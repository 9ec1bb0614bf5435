/*
 * Checks a mic request in order: a handle with no activity, already on the mic, already queued,
 * then record permission. The seat request leaves as a bus event only after permission is granted.
 * onDestroy clears all three references. After that, checkRecordPermission returns at once, and a
 * grant that arrives once the owner is cleared or destroyed is dropped.
 */
package cn.v6.multivideo.iprovider.impl;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.common.base.model.usecase.UseCaseFlyweightFactory;
import com.common.base.model.usecase.UseCaseHolder;
import com.common.bus.V6RxBus;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.event.RadioSendTcpEvent;
import cn.v6.multivideo.iprovider.RadioMaiHandle;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;

/**
 * 语音房的上麦: 已经在麦上或在排麦时提示; 否则要录音权限, 给了就发出上麦申请 (RadioSendTcpEvent, 房间页发命令)
 */
public class RadioMaiHandleImpl implements RadioMaiHandle {

    private LifecycleOwner lifecycleOwner;
    private UseCaseHolder useCaseHolder;
    private Activity activity;

    public RadioMaiHandleImpl(LifecycleOwner lifecycleOwner, UseCaseHolder useCaseHolder, Activity activity) {
        this.lifecycleOwner = lifecycleOwner;
        this.useCaseHolder = useCaseHolder;
        this.activity = activity;
    }

    @Override
    public void checkRecordPermission(String seat, boolean isLoveStep) {
        // After onDestroy the activity is null, so a late tap does nothing.
        if (activity == null) {
            return;
        }
        // The use case is obtained from the holder on each call, so the on-mic and applying checks
        // read the state at tap time.
        RoomRadioMicUseCase micUseCase = UseCaseFlyweightFactory.obtainUseCase(useCaseHolder, RoomRadioMicUseCase.class);
        if (micUseCase.isMyselfOnMic()) {
            ToastUtils.showToast("您已经在麦上了");
            return;
        }
        if (micUseCase.mySelfIsApplying()) {
            ToastUtils.showToast("您已经在排麦了");
            return;
        }
        PermissionManager.checkRecordPermission(activity, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                // 页面已经销毁时不再申请
                if (lifecycleOwner == null || lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
                // The sex is sent only in the love step; a videoLoveSex of 2 becomes "2".
                // Otherwise an empty string goes with the seat.
                V6RxBus.INSTANCE.postEvent(new RadioSendTcpEvent(isLoveStep ? loginUserSex() : "", seat));
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast("需要录音权限才能上麦");
            }
        });
    }

    private static String loginUserSex() {
        UserBean userBean = UserInfoUtils.getUserBean();
        // With no user bean the sex is empty, the same as outside the love step.
        return userBean == null ? "" : String.valueOf(userBean.getVideoLoveSex());
    }

    @Override
    public void onDestroy() {
        // Cleared so the handle keeps no page after destruction; later calls and grants then
        // return early.
        lifecycleOwner = null;
        useCaseHolder = null;
        activity = null;
    }
}
