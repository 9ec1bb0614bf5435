/*
 * Holds three live results for actions on public-chat pat messages, each carrying the
 * PatMsgHandleBean of the message that was acted on.
 */
package cn.v6.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.chat.bean.PatMsgHandleBean
import com.common.base.viewmodel.BaseViewModel

/**
 * 公聊里拍一拍消息上的操作结果: 拍回去、回关、拍一拍关注主播; 公聊列表据此刷新那一条消息
 */
class PublicChatPatViewModel : BaseViewModel() {

    val patBackResult = MutableLiveData<PatMsgHandleBean>()

    val followBackResult = MutableLiveData<PatMsgHandleBean>()

    val customPatAnchorResult = MutableLiveData<PatMsgHandleBean>()
}
