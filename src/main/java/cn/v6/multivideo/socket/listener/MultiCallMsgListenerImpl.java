/*
 * Implements every callback of MultiCallMsgListener with an empty body, so a class can extend it,
 * or an anonymous subclass can be made from it, and override only the messages it cares about
 * while the rest are dropped. It holds no fields.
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

public class MultiCallMsgListenerImpl implements MultiCallMsgListener {
    @Override
    public void onReceiveStartCall(@NonNull MultiCallConfigBean configBean) {

    }

    @Override
    public void onReciveInviteMsg(MultiMatchUserBean bean) {

    }

    @Override
    public void onReciveRefusedInviteMsg(String msg) {

    }

    @Override
    public void onReciveMultiVideoAuthLoveWomen(MultiAuthVideoLoveWomenBean bean) {

    }

    @Override
    public void onReciveBalanceLackMsg(MultiBalanceLackBean bean) {

    }

    @Override
    public void onReciveMultVideoGameCountDownMsg(MultVideoGameCountDownBean bean) {

    }

    /**
     * Each of the three user-list callbacks here ignores its list and keeps no reference to it, so
     * whatever the caller does with the list afterwards cannot affect this class.
     */
    @Override
    public void onReceiveMultiUsers(List<MultiUserBean> userBeans) {

    }

    @Override
    public void onReceiveOfflineMultiUsers(List<MultiUserBean> userBeans) {

    }

    @Override
    public void onReceiveOnlineMultiUsers(List<MultiUserBean> userBeans) {

    }

    @Override
    public void onReceiveRoomType(String roomType) {

    }

    @Override
    public void onReciveChangeOrFreeMsg(MultiChargeOrFreeBean bean) {

    }

    @Override
    public void onReciveRefreshRoomMsg(String msg) {

    }

    /**
     * Because this body is empty, a kick message has no effect unless a subclass overrides it.
     */
    @Override
    public void onReciveKickRoomMsg(MultiKickRoomBean bean) {

    }

    @Override
    public void onReciveSecretUidMsg(GetSecretUidBean bean) {

    }

    @Override
    public void onReceiveLoverApply(LoverApplyBean loverApply) {

    }

    @Override
    public void onReceiveLoverApplyResult(LoverApplyResultBean loverApply) {

    }

    @Override
    public void onReciveMultiChangePrivateSuccessMsg(MultiChangePrivateSuccessBean bean) {

    }

    @Override
    public void onReciveMultiVideoLoveFundTipsMsg(MultiVideoLoveFundTipsBean bean) {

    }
}
