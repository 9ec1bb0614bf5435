/*
 * Holds three flags as LiveData that start as false, so observers see false until some writer sets
 * a value; nothing here loads or changes them.
 */
package cn.v6.multivideo.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;

/**
 * 语音房 (按 Activity 共享) 登录用户的身份: 是否在麦上, 是否是房间的主播本人, 是否是房间的主持(进房认证的身份)
 */
public class RadioActivityViewModel extends BaseViewModel {

    public final MutableLiveData<Boolean> isGetMic = new MutableLiveData<>(false);

    public final MutableLiveData<Boolean> isOwner = new MutableLiveData<>(false);

    public final MutableLiveData<Boolean> isRoomMaster = new MutableLiveData<>(false);
}
