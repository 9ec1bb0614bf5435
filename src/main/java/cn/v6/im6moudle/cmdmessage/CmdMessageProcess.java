package cn.v6.im6moudle.cmdmessage;

import android.net.Uri;
import android.text.TextUtils;

import cn.v6.im6moudle.bean.AddFriendBean;
import cn.v6.im6moudle.bean.BlackUserBean;
import cn.v6.im6moudle.bean.CancelFocusBean;
import cn.v6.im6moudle.bean.CollectionUserInfo;
import cn.v6.im6moudle.bean.DelFriendBean;
import cn.v6.im6moudle.bean.FocusBean;
import cn.v6.im6moudle.bean.FriendApplyBean;
import cn.v6.im6moudle.bean.GiftFlowerBean;
import cn.v6.im6moudle.bean.GroupAdminOperaBean;
import cn.v6.im6moudle.bean.GroupCallIMBean;
import cn.v6.im6moudle.bean.GroupLiveRemindBean;
import cn.v6.im6moudle.bean.GroupMuteStatusBean;
import cn.v6.im6moudle.bean.GroupUpdateBean;
import cn.v6.im6moudle.bean.GroupWelfarePrizeBean;
import cn.v6.im6moudle.bean.MultiChangePrivateBean;
import cn.v6.im6moudle.bean.NewMessageDisplayBean;
import cn.v6.im6moudle.bean.OnlineUidsBean;
import cn.v6.im6moudle.bean.PrivateIntimacyLevelBean;
import cn.v6.im6moudle.bean.UnlockSendMessageBean;
import cn.v6.im6moudle.event.BackGroundCallEvent;
import cn.v6.im6moudle.event.GroupAdminOperaEvent;
import cn.v6.im6moudle.event.GroupCallEvent;
import cn.v6.im6moudle.event.GroupLiveRemindEvent;
import cn.v6.im6moudle.event.GroupMuteEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.event.GroupWelfareEvent;
import cn.v6.im6moudle.event.IMAddFriendSuccessEvent;
import cn.v6.im6moudle.event.LoveRoomGroupNoticeEvent;
import cn.v6.im6moudle.event.NewMessageNoticeShowEvent;
import cn.v6.im6moudle.event.NewMessageShowEvent;
import cn.v6.im6moudle.event.ObtainFlowerEvent;
import cn.v6.im6moudle.event.PrivateChatIntimacyLevelEvent;
import cn.v6.im6moudle.event.ReceiveChangePrivateMsgEvent;
import cn.v6.im6moudle.event.RefreshImInitEvent;
import cn.v6.im6moudle.event.SendGiftEvent;
import cn.v6.im6moudle.event.UnlockSendMessageEvent;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.manager.UserOnlineUidsManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.message.SystemCmdMsg;
import cn.v6.im6moudle.request.IMGroupGetInfoRequest;
import cn.v6.im6moudle.utils.ShowNewMessageUtils;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupReminderBean;
import cn.v6.garnetro.v6library.bean.SendGiftTipBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.IMRefreshConversationListEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.utils.ActivityManagerUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

import com.common.bus.V6RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 消息的处理类
 */
public class CmdMessageProcess {
    public static volatile CmdMessageProcess instance;
    
    public static CmdMessageProcess getInstance() {
        if (instance == null) {
            synchronized (CmdMessageProcess.class) {
                if (instance == null) {
                    instance = new CmdMessageProcess();
                }
            }
        }
        return instance;
    }
    
    public void processCmd(Message message) {
        SystemCmdMsg systemCmdMsg = (SystemCmdMsg) message.getContent();
        int typeId = systemCmdMsg.getTypeID();
        String content = systemCmdMsg.getContent();
        
        switch (typeId) {
            // 添加好友
            case 104:
                AddFriendBean addFriendBean = fromJson(content, AddFriendBean.class);
                if (addFriendBean != null && "1".equals(addFriendBean.getIsnew())) {
                    //刷新关系列表
                    UserRelationshipManager.getInstance().refreshFriendList();
                    UnreadCountManager.getInstance().getCollectionStrangerMap().put(addFriendBean.getUid(),
                            "0");
                    LocalKVDataStore.put("stranger_is_fold_uid_" + addFriendBean.getUid(), "0");
                    // an open chat stops offering to add the new friend
                    V6RxBus.INSTANCE.postEvent(new IMAddFriendSuccessEvent());
                }
                break;
            // 删除好友
            case 105:
                DelFriendBean delFriendBean = fromJson(content, DelFriendBean.class);
                if (delFriendBean != null && "1".equals(delFriendBean.getIsdel())) {
                    //刷新关系列表
                    UserRelationshipManager.getInstance().refreshFriendList();
                }
                break;
            // 收到好友申请
            case 107:
                FriendApplyBean friendApplyBean = fromJson(content, FriendApplyBean.class);
                dispatchNewMessage(message, friendApplyBean);
            break;
            //拉黑用户
            case 313:
                UserRelationshipManager.getInstance().initContactList();
                BlackUserBean blackUserBean = fromJson(content, BlackUserBean.class);
                if (blackUserBean != null) {
                    if ("add".equals(blackUserBean.getType())) {
                        //将缓存中的未读数找出来修改为0，避免有的人本身是有未读数被拉黑
                        UnreadCountManager.getInstance().getCollectionStrangerMap().put(blackUserBean.getUid(),
                                "0");
                        LocalKVDataStore.put("stranger_is_fold_uid_" + blackUserBean.getUid(), "0");
                        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, blackUserBean.getUid(), new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                //清除未读后刷新未读数
                                UnreadCountManager.getInstance().refreshUnReadCount();

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                }
                break;
            // 取消关注
            case 113:
                CancelFocusBean cancelFocusBean = fromJson(content, CancelFocusBean.class);
                if (cancelFocusBean != null) {
                    if ("1".equals(cancelFocusBean.getIsdel())) {
                        //关注列表刷新
                        UserRelationshipManager.getInstance().refreshFocusList();
                    }

                }
                break;

            // 添加关注
            case 110:
                FocusBean focusBean = fromJson(content, FocusBean.class);
                if (focusBean != null) {
                    if ("1".equals(focusBean.getIsnew())) {
                        //关注列表刷新
                        UserRelationshipManager.getInstance().refreshFocusList();
                        UnreadCountManager.getInstance().getCollectionStrangerMap().put(focusBean.getUid(),
                                "0");
                        LocalKVDataStore.put("stranger_is_fold_uid_" + focusBean.getUid(), "0");
                    }
                }
                break;
            //显示新消息
            case 1724:
            case 116:
                dispatchNewMessage(message, null);
                break;
            // 群通知推送
            case 317:
                GroupUpdateBean groupUpdateBean = fromJson(content, GroupUpdateBean.class);
                if (groupUpdateBean != null) {
                    if ("delGroup".equals(groupUpdateBean.getEvent())
                            || "activeExit".equals(groupUpdateBean.getEvent())
                            || "beingKicked".equals(groupUpdateBean.getEvent())) {
                        //群解散、主动退群、被踢出群时，在最近会话中将此群会话状态清空
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP,
                                groupUpdateBean.getGid(), new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP,
                                                groupUpdateBean.getGid(), null);
                                        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP,
                                                groupUpdateBean.getGid(), null);
                                        //会话移除成功，未读刷新
                                        UnreadCountManager.getInstance().refreshUnReadCount();
                                    }
    
                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                    }
                                });
                    }
                    //群头像和群名称更新需要重新获取群信息并更新
                    if ("updatePic".equals(groupUpdateBean.getEvent()) || "updateName".equals(groupUpdateBean.getEvent())) {
                        refreshGroupInfo(groupUpdateBean.getGid());
                    }
                    EventManager.getDefault().nodifyObservers(new GroupNoticeEvent(), groupUpdateBean.getEvent());
                    if ("agree".equals(groupUpdateBean.getEvent()) || "refuse".equals(groupUpdateBean.getEvent())) {
                        V6RxBus.INSTANCE.postEvent(new LoveRoomGroupNoticeEvent(groupUpdateBean.getEvent()));

                    }
                }
                UserRelationshipManager.getInstance().refreshGroupList();
                break;
            //群临时屏蔽推送提醒
            case 318:
                SettingManager.getInstance().setGroupReminderSettings(parseGroupReminders(content));
                break;
            //告知用户切换私聊
            case 338:
                MultiChangePrivateBean changePrivateBean = fromJson(content, MultiChangePrivateBean.class);
                V6RxBus.INSTANCE.postEvent(new ReceiveChangePrivateMsgEvent(changePrivateBean));
                break;
            //私聊亲密度等级变化消息
            case 339:
                PrivateIntimacyLevelBean intimacyLevelBean = fromJson(content, PrivateIntimacyLevelBean.class);
                V6RxBus.INSTANCE.postEvent(new PrivateChatIntimacyLevelEvent(intimacyLevelBean));
                break;
            case 209:
                // 重新登录融云
                RongYunManager.getInstance().logOutRongyun();
                RongYunManager.getInstance().loginRongYun();
                break;
            // 群组中用户在线列表刷新
            case 315:
                OnlineUidsBean onlineUidsBean = fromJson(content, OnlineUidsBean.class);
                if (onlineUidsBean != null) {
                    UserOnlineUidsManager.getInstance().refreshUidsList(onlineUidsBean);
                }
                break;
            case 343:
                CollectionUserInfo collectionUserInfo = fromJson(content, CollectionUserInfo.class);
                if (collectionUserInfo != null) {
                    //将该用户的未读数置为0
                    UnreadCountManager.getInstance().getCollectionStrangerMap().put(collectionUserInfo.getUid(),
                            "0");
                    LocalKVDataStore.put("stranger_is_fold_uid_" + collectionUserInfo.getUid(), "0");
                }
                V6RxBus.INSTANCE.postEvent(new IMRefreshConversationListEvent());
                //刷新未读数
                UnreadCountManager.getInstance().refreshUnReadCount();
                break;
            // 开始禁言
            case 320:
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> postMuteGroup(content));
                break;
            //禁言个人
            case 321:
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> postMuteUser(content));
                break;
            // 发布福袋
            case 322:
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> postWelfareOpen(content));
                break;
            //摇奖推送
            case 323:
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> postWelfarePrize(content));
                break;
            // 群管理
            case 325:
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> postAdminOpera(content));
                break;
            //摇中福袋
            case 326:
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> postWelfareOver(content));
                break;
            //直播提醒
            case 327:
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> postLiveRemind(content));
                break;
            //群公会主播通话推送
            case 328:
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> postGroupCall(content));
                break;
            //送礼提示
            case 333:
            case 334:
                V6RxBus.INSTANCE.postEvent(new SendGiftEvent(typeId, fromJson(content, SendGiftTipBean.class)));
                break;
            //收花提醒
            case 335:
                V6RxBus.INSTANCE.postEvent(new ObtainFlowerEvent(fromJson(content, GiftFlowerBean.class)));
                break;
            //解锁发消息
            case 336:
                V6RxBus.INSTANCE.postEvent(new UnlockSendMessageEvent(fromJson(content, UnlockSendMessageBean.class)));
                break;
            case 2000:
            case 1805:
            case 1806:
                V6RxBus.INSTANCE.postEvent(new RefreshImInitEvent());
                break;
            default:
                break;
        }
    }
    
    /**
     * 收到好友申请，收到的系统消息，增加消息到底层
     *
     * @param message
     */
    public final void dispatchNewMessage(Message message, FriendApplyBean friendApplyBean) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> showNewMessage(message, friendApplyBean));
    }
    
    //显示新消息的小红点和消息内容
    public static void showNewMessage(Message message, FriendApplyBean friendApplyBean) {
        NewMessageDisplayBean newMessageDisplayBean = ShowNewMessageUtils.getNewMessageDisplayBean(message, friendApplyBean);
        if (!ActivityManagerUtils.isAppForeground()) {  //if app not foreground
            EventManager.getDefault().nodifyObservers(new NewMessageNoticeShowEvent(newMessageDisplayBean), null);
        } else {
            EventManager.getDefault().nodifyObservers(new NewMessageShowEvent(newMessageDisplayBean), null);
        }
    }
    
    //开始禁言
    private void postMuteGroup(String content) {
        GroupMuteStatusBean groupMuteStatusBean = fromJson(content, GroupMuteStatusBean.class);
        EventManager.getDefault().nodifyObservers(new GroupMuteEvent(groupMuteStatusBean), "mute_group");
    }
    
    //禁言个人
    private void postMuteUser(String content) {
        GroupMuteStatusBean groupMuteStatusBean = fromJson(content, GroupMuteStatusBean.class);
        EventManager.getDefault().nodifyObservers(new GroupMuteEvent(groupMuteStatusBean), "mute_user");
    }
    
    //发福袋
    private void postWelfareOpen(String content) {
        GroupWelfarePrizeBean groupWelfarePrizeBean = fromJson(content, GroupWelfarePrizeBean.class);
        EventManager.getDefault().nodifyObservers(new GroupWelfareEvent(groupWelfarePrizeBean), "welfare_message_open");
    }
    
    //摇奖推送
    private void postWelfarePrize(String content) {
        GroupWelfarePrizeBean groupWelfarePrizeBean = fromJson(content, GroupWelfarePrizeBean.class);
        EventManager.getDefault().nodifyObservers(new GroupWelfareEvent(groupWelfarePrizeBean), "welfare_message_prize");
    }
    
    //群加管理
    private void postAdminOpera(String content) {
        GroupAdminOperaBean groupAdminOperaBean = fromJson(content, GroupAdminOperaBean.class);
        EventManager.getDefault().nodifyObservers(new GroupAdminOperaEvent(groupAdminOperaBean), "");
    }
    
    //摇中推送
    private void postWelfareOver(String content) {
        GroupWelfarePrizeBean groupWelfarePrizeBean = fromJson(content, GroupWelfarePrizeBean.class);
        EventManager.getDefault().nodifyObservers(new GroupWelfareEvent(groupWelfarePrizeBean), "welfare_message_over");
    }
    
    //直播提醒
    private void postLiveRemind(String content) {
        GroupLiveRemindBean groupLiveRemindBean = fromJson(content, GroupLiveRemindBean.class);
        EventManager.getDefault().nodifyObservers(new GroupLiveRemindEvent(groupLiveRemindBean), "");
    }
    
    //群公会主播通话推送
    private void postGroupCall(String content) {
        if (!ActivityManagerUtils.isAppForeground()) {  //if app not foreground
            V6RxBus.INSTANCE.postEvent(new BackGroundCallEvent(fromJson(content, GroupCallIMBean.class)));
        } else {
            V6RxBus.INSTANCE.postEvent(new GroupCallEvent(fromJson(content, GroupCallIMBean.class)));
        }
    }
    
    /**
     * 解析群组提醒设置列表
     *
     * @param content
     *
     * @return
     */
    public final List<GroupReminderBean> parseGroupReminders(String content) {
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            try {
                Type type = new TypeToken<List<GroupReminderBean>>() {
                }.getType();
                return gson.fromJson(content, type);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
        return null;
    }
    
    /**
     * json转换成bean类，手动捕获异常
     *
     * @param content
     * @param clazz
     * @param <T>
     *
     * @return
     */
    public final <T> T fromJson(String content, Class<T> clazz) {
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(content, clazz);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
        return null;
    }
    
    /**
     * 修改群聊会话信息
     *
     * @param groupId
     */
    public final void refreshGroupInfo(String groupId) {
        IMGroupGetInfoRequest imGroupGetInfoRequest = new IMGroupGetInfoRequest();
        imGroupGetInfoRequest.getGroupInfo(groupId, new ObserverCancelableImpl<>(
                new RetrofitCallBack<GroupInfoBean>() {
                    
                    @Override
                    public void onSucceed(GroupInfoBean groupInfoBean) {
                        if (groupInfoBean != null) {
                            RongIM.getInstance().refreshGroupInfoCache(new Group(groupInfoBean.getGid(), groupInfoBean.getGName(), Uri.parse(groupInfoBean.getGPic())));
                        }
                    }
                    
                    @Override
                    public void error(Throwable throwable) {
                    
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {

                    }
                }));
    
    }
}
