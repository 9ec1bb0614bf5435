/*
 * Turns two kinds of room socket messages from TcpPipeBus into LiveData on the main thread:
 * main-mic changes go into chatMicLiveData and the public-chat state string goes into
 * pubChatState. The subscriptions are made in the constructor, so updates flow from the moment the
 * ViewModel exists.
 */
package com.v6.room.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;
import com.v6.room.bean.ChatMicBean;
import com.v6.room.bean.PubChatStateBean;

import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 房间 socket 推送的房间状态: 主麦上的用户和公聊是否开放
 */
public class RoomSocketViewModel extends BaseViewModel {

    /**
     * 主麦变化
     */
    public static final int TYPEID_CHAT_MIC = 1304;
    /**
     * 公聊开放/关闭, content 为 "1" 开放
     */
    public static final int TYPEID_PUB_CHAT = 114;

    private final MutableLiveData<ChatMicBean> chatMicLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> pubChatState = new MutableLiveData<>();

    public RoomSocketViewModel() {
        TcpPipeBus.getInstance().toObservable(TYPEID_CHAT_MIC, ChatMicBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<ChatMicBean>bindLifecycle())
                .subscribe(chatMicLiveData::setValue);
        // Only the bean's pubchat string is kept, not the whole bean.
        TcpPipeBus.getInstance().toObservable(TYPEID_PUB_CHAT, PubChatStateBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<PubChatStateBean>bindLifecycle())
                .subscribe(bean -> pubChatState.setValue(bean.getPubchat()));
    }

    public MutableLiveData<ChatMicBean> getChatMicLiveData() {
        return chatMicLiveData;
    }

    /**
     * Returned as MutableLiveData, so callers can also set the value, not only observe it.
     */
    public MutableLiveData<String> getPubChatState() {
        return pubChatState;
    }
}
