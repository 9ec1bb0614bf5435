/*
 * Each socket callback switches to the main thread with runOnUiThread before touching the room
 * page. Most of them null-check the presenter or dialog they use, since either can be null. Golden
 * leaves are the exception: the count is parsed on the calling thread and handed to
 * dispatchOnMainThread.
 */
package cn.v6.voicechat.activity;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.BaseAuthKeyBean;
import cn.v6.garnetro.v6library.bean.ContentMessageBean;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.voicechat.bean.LiveStateBean;
import cn.v6.voicechat.bean.MICListBean;
import cn.v6.voicechat.bean.VoiceCollectGoldenLeavesBean;
import cn.v6.voicechat.bean.VoiceMoneyBean;
import cn.v6.voicechat.bean.VolumeListBean;
import cn.v6.voicechat.socket.VoiceSocketCallBack;

import java.util.List;

/**
 * 公会房间 socket 的消息（在 socket 线程收到）交给房间页面，在主线程处理：麦序、音量、公聊、礼物动画、
 * 直播流、金叶子、权限与出错。
 */
final class SocketCallBack implements VoiceSocketCallBack {

    private final SessionActivity activity;

    SocketCallBack(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMICListChange(final ContentMessageBean<List<MICListBean>> body) {
        activity.runOnUiThread(() -> {
            if (activity.micListPresenter != null) {
                activity.micListPresenter.updateMICList(body);
            }
        });
    }

    @Override
    public void onVolumeListChange(final ContentMessageBean<List<VolumeListBean>> volumelist) {
        activity.runOnUiThread(() -> {
            if (activity.micListPresenter != null) {
                activity.micListPresenter.updateVolumeList(volumelist);
            }
        });
    }

    @Override
    public void onShowError(final ErrorBean errorBean) {
        // A socket error ends the room through showErrorAndFinish, while onShowResponse below only
        // passes the error to handleSocketError.
        activity.runOnUiThread(() -> activity.showErrorAndFinish(errorBean));
    }

    @Override
    public void onShowResponse(final ErrorBean errorBean) {
        activity.runOnUiThread(() -> activity.handleSocketError(errorBean));
    }

    @Override
    public void onNotifyPublicDataSetChanged(final RoommsgBean roommsg) {
        activity.runOnUiThread(() -> {
            // Every public message goes to the chat, null included; the null check below only
            // guards the entrance animation.
            activity.addChatMessage(roommsg);
            // 贡献榜前七的用户进房时播放登场动画
            if (roommsg != null && "123".equals(roommsg.getTypeID()) && activity.isTopRank(roommsg.getRid())) {
                activity.animControl.addAnimScene(roommsg.getFrom(), activity.enterFactory);
            }
        });
    }

    @Override
    public void onReconnectChatSocket() {
        activity.runOnUiThread(activity::restartSocket);
    }

    @Override
    public void onUpdateGoldenLeaves(VoiceCollectGoldenLeavesBean leaves) {
        // A missing or empty count is dropped. A non-numeric one such as "12a" throws
        // NumberFormatException, which is printed, and the update is skipped.
        if (leaves != null && !TextUtils.isEmpty(leaves.getNum())) {
            try {
                activity.dispatchOnMainThread(Integer.parseInt(leaves.getNum()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveGift(final Gift body) {
        activity.runOnUiThread(() -> {
            // Each gift is queued twice, once with the default scene and once with poseFactory, so
            // one gift can play two animations.
            activity.animControl.addAnimScene(body);
            activity.animControl.addAnimScene(body, activity.poseFactory);
        });
    }

    @Override
    public void onLiveStateChange(final LiveStateBean body) {
        activity.runOnUiThread(() -> {
            // The stream update needs both a body and an existing presenter, even though it calls
            // the activity and not the presenter.
            if (body != null && activity.micListPresenter != null) {
                activity.updateLivePlayer(body.getContent());
            }
        });
    }

    @Override
    public void onUpdateCoinWealth(VoiceMoneyBean voiceMoneyBean) {
        activity.runOnUiThread(() -> {
            // The gift box balance is refreshed only while that dialog exists; the bean's contents
            // are not read here.
            if (activity.giftBoxDialog != null) {
                activity.giftBoxDialog.refreshMoney();
            }
        });
    }

    @Override
    public void onReceivePriv(final BaseAuthKeyBean authkey) {
        activity.runOnUiThread(() -> {
            // The key is stored on the activity first, so it is kept even when the presenter and
            // the user dialog do not exist yet.
            activity.authBean = authkey;
            if (activity.micListPresenter != null) {
                activity.micListPresenter.updatePriv(authkey);
            }
            if (activity.userInfoDialog != null) {
                activity.userInfoDialog.updatePriv(authkey.getUserIdentity());
            }
        });
    }
}
