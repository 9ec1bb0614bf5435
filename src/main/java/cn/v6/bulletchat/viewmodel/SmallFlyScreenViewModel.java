package cn.v6.bulletchat.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.v6.garnetro.bean.SmallFlyTextBean;

/**
 * 房间的小飞屏: 收到的小飞屏文字交给 smallFlyLiveData 的观察者 (SmallFlyScreenHandleImpl)。
 * 代码里没有小飞屏的 socket 消息类型, 没有谁往里放
 */
public class SmallFlyScreenViewModel extends ViewModel {
    public final MutableLiveData<SmallFlyTextBean> smallFlyLiveData = new MutableLiveData<>();
}
