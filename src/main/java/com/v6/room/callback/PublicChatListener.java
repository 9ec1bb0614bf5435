/*
 * Callbacks from the public chat list to the room page: clicks on names, shares and room links,
 * plus queries about the keyboard and the room mode. Only the last two queries have defaults, so
 * an implementer adds them only when it needs to.
 */
package com.v6.room.callback;

import com.v6.room.bean.H5VisibileEvent;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 公聊列表回调给房间页面
 */
public interface PublicChatListener {

    /**
     * 软键盘弹出时是否禁止刷新公聊列表
     */
    boolean isKeyboardDisallow();

    /**
     * 点击了公聊里可点击的分享
     */
    void onClickableShareItem();

    /**
     * 点击了公聊里的用户名
     *
     * @param isLongClick 长按时不为空
     */
    void onSetClickableSpan(UserInfoBean userInfoBean, String isLongClick);

    /**
     * 公聊里点击了进入其他房间
     */
    void onShowEnterRoomDialog(String rid, String uid);

    /**
     * 对某人私聊
     */
    void showPrivateDialog(UserInfoBean userInfoBean);

    /**
     * 对某人公聊
     */
    void showPublicDialog(UserInfoBean userInfoBean);

    boolean isNewRadio();

    boolean isRadio();

    /**
     * 当前 H5 浮层的显示状态, 没有浮层时为空
     */
    default H5VisibileEvent getH5VisibileEvent() {
        // Null is the default answer, so a caller must handle a room that reports no overlay
        // state.
        return null;
    }

    /**
     * Default false: a room that does not override this is treated as not multi-video.
     */
    default boolean isMultivideo() {
        return false;
    }
}
