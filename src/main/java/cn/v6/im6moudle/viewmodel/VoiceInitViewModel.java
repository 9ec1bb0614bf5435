/*
 * Sends the voice launch request for a room and hands the resulting VoiceInfoBean to observers of
 * liveData.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.bean.VoiceInfoBean;
import cn.v6.im6moudle.usecase.VoiceInitUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

/**
 * 语音初始化请求 im-voice-launch.php
 */
public class VoiceInitViewModel extends BaseViewModel {
    public V6SingleLiveEvent<VoiceInfoBean> liveData = new V6SingleLiveEvent<>();
    public VoiceInitUsecase voiceInitUseCase = obtainUseCase(VoiceInitUsecase.class);

    /**
     * rid, openstatus and opensn go straight to the use case, and this method adds no checks of
     * its own.
     */
    public void loadData(String rid, String openstatus, String opensn) {
        voiceInitUseCase.load(rid, openstatus, opensn)
                .as(bindLifecycle())
                .subscribe((HttpContentBean httpContentBean) -> {
                    // Only the flag "001" delivers content. Any other flag shows a toast with that
                    // flag and leaves liveData unchanged.
                    if ("001".equals(httpContentBean.getFlag())) {
                        VoiceInfoBean info = (VoiceInfoBean) httpContentBean.getContent();
                        liveData.setValue(info);
                    } else {
                        ToastUtils.showToast("网络异常：" + httpContentBean.getFlag());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    LogUtils.e("VoiceInitViewModel", "im-voice-launch.php error : " + throwable);
                    // On error a bean is built with isCanLaunch set to 0 and the error text as its
                    // message, so observers still receive a value.
                    VoiceInfoBean info = new VoiceInfoBean();
                    info.setIsCanLaunch(0);
                    info.setMsg(throwable.getMessage());
                    liveData.setValue(info);
                });
    }
}
