/*
 * Declares the callbacks through which incoming call and room messages reach their consumer, one
 * method per message kind, each taking the already parsed bean, list or raw string for that
 * message. Nothing here holds state or fixes an order of calls; MultiCallMsgListenerImpl gives
 * every method an empty body so a consumer can override only the messages it handles.
 */
package cn.v6.multivideo.socket.listener;

import androidx.annotation.NonNull;

import cn.v6.multivideo.bean.GetSecretUidBean;
import cn.v6.multivideo.bean.LoverApplyBean;
import cn.v6.multivideo.bean.LoverApplyResultBean;
import cn.v6.multivideo.bean.MultVideoGameCountDownBean;
import cn.v6.multivideo.bean.MultiAuthVideoLoveWomenBean;
import cn.v6.multivideo.bean.MultiBalanceLackBean;
import cn.v6.multivideo.bean.MultiChangePrivateSuccessBean;
import cn.v6.multivideo.bean.MultiChargeOrFreeBean;
import cn.v6.multivideo.bean.MultiKickRoomBean;
import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.bean.MultiVideoLoveFundTipsBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import com.v6.room.bean.MultiCallConfigBean;

import java.util.List;

/**
 * socket 相关的回调接口处理
 */
public interface MultiCallMsgListener {

    /**
     * 开始连麦
     */
    void onReceiveStartCall(@NonNull MultiCallConfigBean configBean);

    //收到邀请

    void onReciveInviteMsg(MultiMatchUserBean bean);


    //拒绝邀请
    void onReciveRefusedInviteMsg(String msg);

    /**
     * Receives a MultiAuthVideoLoveWomenBean; being void, it gives nothing back to the caller, so
     * all handling lives inside the implementation.
     */
    void onReciveMultiVideoAuthLoveWomen(MultiAuthVideoLoveWomenBean bean);

    //余额不足

    void onReciveBalanceLackMsg(MultiBalanceLackBean bean);

    //游戏开始倒计时
    void onReciveMultVideoGameCountDownMsg(MultVideoGameCountDownBean bean);

    /**
     * 用户列表
     */
    void onReceiveMultiUsers(List<MultiUserBean> userBeans);

    /**
     * 下麦的用户列表
     */
    void onReceiveOfflineMultiUsers(List<MultiUserBean> userBeans);

    /**
     * 上麦的用户列表
     */
    void onReceiveOnlineMultiUsers(List<MultiUserBean> userBeans);

    /**
     * The room type arrives as a plain string rather than a bean, so implementers must interpret
     * its value themselves.
     */
    void onReceiveRoomType(String roomType);//获取房间类型

    void onReciveChangeOrFreeMsg(MultiChargeOrFreeBean bean);


    /**
     * 刷新房间
     */
    void onReciveRefreshRoomMsg(String msg);

    /**
     * 踢出房间
     */
    void onReciveKickRoomMsg(MultiKickRoomBean bean);

    /**
     * 获取加密 uid
     */
    void onReciveSecretUidMsg(GetSecretUidBean bean);

    /**
     * 情侣之间上麦请求
     */
    void onReceiveLoverApply(LoverApplyBean loverApply);

    /**
     * 情侣上麦请求结果
     */
    void onReceiveLoverApplyResult(LoverApplyResultBean loverApply);

    /**
     * 改变权限成功
     */
    void onReciveMultiChangePrivateSuccessMsg(MultiChangePrivateSuccessBean bean);


    /**
     * 收到基金值提示
     */
    void onReciveMultiVideoLoveFundTipsMsg(MultiVideoLoveFundTipsBean bean);
}
