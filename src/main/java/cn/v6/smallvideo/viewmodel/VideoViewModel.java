/*
 * Holds two LiveData fields: a video id and a push payload. The getters return the mutable objects
 * themselves, so any holder of the model can both post values and observe them.
 */
package cn.v6.smallvideo.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.v6library.bean.PushBean;

import com.common.base.viewmodel.BaseViewModel;

/**
 * 大厅与小视频页共享：推送点开的视频 id 和推送内容，小视频页据此定位到那条视频
 */
public class VideoViewModel extends BaseViewModel {

    private final MutableLiveData<String> pushVideoId = new MutableLiveData<>();
    private final MutableLiveData<PushBean> pushValue = new MutableLiveData<>();

    public MutableLiveData<String> getPushVideoId() {
        return pushVideoId;
    }

    public MutableLiveData<PushBean> getPushValue() {
        return pushValue;
    }
}
