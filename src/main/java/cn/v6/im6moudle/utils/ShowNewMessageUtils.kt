/*
 * Builds NewMessageDisplayBean values for in-app prompts, either from a Rong message with an
 * optional friend request or from a GroupCallIMBean. The name and avatar fall back from the
 * request bean to RongUserInfoManager's cache and then to the raw uid.
 */
package cn.v6.im6moudle.utils

import cn.v6.im6moudle.bean.FriendApplyBean
import cn.v6.im6moudle.bean.NewMessageDisplayBean
import cn.v6.im6moudle.message.SystemCmdMsg
import com.hf.imhfmodule.bean.GroupCallIMBean
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * 把收到的消息或推送整理成新消息提示(弹窗、通知条)要显示的内容.
 */
object ShowNewMessageUtils {

    /** 提示的来源: 私聊、群聊、好友申请、公会主播通话 */
    enum class MessageType {
        PRIVATE, GROUP, FRIEND_APPLY, GROUP_CALL
    }

    /**
     * 好友申请: 标题是申请人的昵称, 点开进入与申请人的会话; 新消息(系统命令 116/1724): 标题是会话对方,
     * 内容是命令所带的文字
     */
    @JvmStatic
    fun getNewMessageDisplayBean(message: Message, friendApplyBean: FriendApplyBean?): NewMessageDisplayBean {
        // The applicant named in a friend request takes priority over the message's target.
        val uid = friendApplyBean?.uid ?: message.targetId
        val userInfo = RongUserInfoManager.getInstance().getUserInfo(uid)
        // The fallback order is request alias, then cached user name, then the uid, so uid 123
        // with nothing cached shows as 123.
        val alias = friendApplyBean?.alias ?: userInfo?.name ?: uid.orEmpty()
        // Group is checked first, so a friend request in a group conversation is still typed
        // GROUP.
        val type = if (message.conversationType == Conversation.ConversationType.GROUP) MessageType.GROUP
        else if (friendApplyBean != null) MessageType.FRIEND_APPLY else MessageType.PRIVATE
        val text = if (friendApplyBean != null) friendApplyBean.msg ?: "请求添加你为好友"
        else (message.content as? SystemCmdMsg)?.content.takeUnless { it.isNullOrEmpty() } ?: "发来一条新消息"
        return NewMessageDisplayBean(
            alias, alias, friendApplyBean?.picuser ?: userInfo?.portraitUri?.toString(), text, uid, type
        )
    }

    /** 公会主播通话: 点开进入 toRID 的房间 */
    @JvmStatic
    fun getNewMessageDisplayBean(bean: GroupCallIMBean): NewMessageDisplayBean {
        val alias = bean.alias.orEmpty()
        // The room id and uid go along as extras, so opening the prompt can reach that room.
        return NewMessageDisplayBean(alias, alias, bean.picuser, bean.msg, bean.toUID, MessageType.GROUP_CALL).apply {
            putExtra("rid", bean.toRID)
            putExtra("uid", bean.toUID)
        }
    }
}
