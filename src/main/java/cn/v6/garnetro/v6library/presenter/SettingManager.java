/*
 * Process-wide holder for the user's friend, chat, stranger, reminder, group-reminder and
 * voice/video price settings, plus some cached lists and counters. initData asks the server for
 * the settings through SettingRequest and overwrites the fields when that succeeds; it also reads
 * the private chat permission and two id lists from LocalKVDataStore. setFriend, setChat,
 * setStranger, uploadVoiceState and setPrice send a change to the server and update the local
 * field only in onSucceed. Their error callbacks are empty, so on failure the field keeps its old
 * value. Plain setters only change memory, while setChat and the two id-list setters also write to
 * LocalKVDataStore.
 */
package cn.v6.garnetro.v6library.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.bean.GroupReminderBean;
import cn.v6.garnetro.v6library.bean.ProxyUser;
import cn.v6.garnetro.v6library.bean.SettingStateBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.IMStrangerOrRechargeMsgEvent;
import cn.v6.garnetro.v6library.event.PrivateChatSettingEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.SettingRequest;
import cn.v6.garnetro.v6library.request.VoiceOperateRequest;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

import com.common.bus.V6RxBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingManager {

    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    public static SettingManager instance = new SettingManager();
    /**
     * Created lazily by whichever of initData, setFriend, setChat or setStranger runs first, then
     * reused by all of them.
     */
    public SettingRequest settingRequest;

    /**
     * These string defaults stay in effect until initData's request succeeds.
     */
    public String friendSettingOn = "1";
    public String chatSettingOn = "0";
    public String strangerSettingOn = "1";
    public String rechargeReminder = "1";
    public String chatRange = "0";
    public String pubchat = "0";
    public String defaultText = "";
    /**
     * Maps a group id to its reminder state string, where "2" counts as on in
     * isGroupReminderSettingOn.
     */
    public Map<String, String> groupReminderStates = new HashMap<>();
    //粉丝群id列表
    public List<String> fansGroupIdList = new ArrayList<>();
    //置顶私聊目标id列表
    public List<String> topIdList = new ArrayList<>();
    public int anchorLiving = 0;
    public int voiceAnswerTm;
    public int answerSwitch;
    public List<ProxyUser> proxyUseList;
    public int strangerProxyUnreadCount = 0;
    public int strangerCollectionUnreadCount = 0;
    public int voiceCoin6;
    public int[] voiceCoinAry;
    public int videoCoin6;
    public int[] videoCoinAry;
    public int voiceState;

    public static SettingManager getInstance() {
        return instance;
    }

    public void initData() {
        if (null == settingRequest) {
            settingRequest = new SettingRequest();
        }
        settingRequest.settingState(new ObserverCancelableImpl<SettingStateBean>(new RetrofitCallBack<SettingStateBean>() {
            @Override
            public void onSucceed(SettingStateBean data) {
                friendSettingOn = data.getFriend();
                chatSettingOn = data.getPrivChat();
                strangerSettingOn = data.getStranger();
                rechargeReminder = data.getRechargeReminder();
                chatRange = data.getChatRange();
                pubchat = data.getPubchat();

                voiceState = data.getVoiceState();
                voiceCoin6 = data.getVoiceCoin6();
                voiceCoinAry = data.getVoiceCoinAry();

                videoCoin6 = data.getVideoCoin6();
                videoCoinAry = data.getVideoCoinAry();

                voiceAnswerTm = data.getVoiceAnswerTm();
                answerSwitch = data.getAnswerSwitch();
                proxyUseList = data.getProxyUseList();

                setGroupReminderSettings(data.getReminder());
            }
            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String info, String code) {

            }
        }));
        // This runs as soon as the request has been issued, not inside onSucceed, so chatSettingOn
        // ends up with whichever of this stored value and the server value is written last.
        chatSettingOn = (String) LocalKVDataStore.get("private_chat_permission", "0");

        try {
            // Each setter writes the list it was given straight back to storage, so reading at
            // start-up also rewrites both keys. If the first read throws, the second list is not
            // loaded.
            setmFansGroupIdList((List<String>) LocalKVDataStore.getObject("fans_group_top_id_list"));
            setmTopIdList((List<String>) LocalKVDataStore.getObject("top_chat_targetid_list"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setFriend(final String friend) {
        if (null == settingRequest) {
            settingRequest = new SettingRequest();
        }
        settingRequest.setAddFriend(friend, new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                // The value sent is only copied into the field after the server accepts it.
                friendSettingOn = friend;
            }
            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String info, String code) {

            }
        }));
    }

    public void setChat(final String privateChat) {
        if (null == settingRequest) {
            settingRequest = new SettingRequest();
        }
        settingRequest.setPrivateChat(privateChat, new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                chatSettingOn = privateChat;
                // The same key initData reads, so an accepted value survives a restart; observers
                // are then notified through EventManager.
                LocalKVDataStore.put("private_chat_permission", privateChat);
                EventManager.getDefault().nodifyObservers(new PrivateChatSettingEvent(), "");

            }
            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String info, String code) {

            }
        }));
    }

    public String getFriendSettingOn() {
        return friendSettingOn;
    }

    public String getChatSettingOn() {
        return chatSettingOn;
    }

    public void setChatSettingOn(String chatSettingOn) {
        this.chatSettingOn = chatSettingOn;
    }

    public boolean isStrangerSettingOn() {
        return false;
    }

    public void setStranger(final String stranger) {
        if (null == settingRequest) {
            settingRequest = new SettingRequest();
        }
        settingRequest.setStranger(stranger, new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                strangerSettingOn = stranger;
                // Listeners on V6RxBus are told after the server accepts the change.
                V6RxBus.INSTANCE.postEvent(new IMStrangerOrRechargeMsgEvent());

            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String info, String code) {

            }
        }));
    }

    public String getStrangerSettingOn() {
        return strangerSettingOn;
    }

    public String getRechargeReminder() {
        return rechargeReminder;
    }

    public void setRechargeReminder(String reminder) {
        rechargeReminder = reminder;
    }

    public String getChatRange() {
        return chatRange;
    }

    public void setChatRange(String range) {
        chatRange = range;
    }

    /**
     * An empty map or an empty id makes the state default to "2", so this returns true. An id
     * missing from a non-empty map gives null, which returns false.
     */
    public boolean isGroupReminderSettingOn(String groupId) {
        return "2".equals(getGroupReminderState(groupId));
    }

    public final String getGroupReminderState(String groupId) {
        if (groupReminderStates == null || groupReminderStates.isEmpty() || TextUtils.isEmpty(groupId)) return "2";
        return groupReminderStates.get(groupId);
    }

    public String getPubchat() {
        return pubchat;
    }

    public void setPubchat(String pubchat) {
        this.pubchat = pubchat;
    }

    /**
     * A null or empty list keeps the previous states. Otherwise the map is fully replaced, and for
     * a repeated gid the last entry wins.
     */
    public void setGroupReminderSettings(@Nullable List<GroupReminderBean> list) {
        if (list == null || list.isEmpty())return;
        groupReminderStates.clear();
        for (GroupReminderBean bean : list) {
            groupReminderStates.put(bean.getGid(), bean.getState());
        }
    }

    /**
     * Flips only groups already in the map: "2" becomes "1", and any other value becomes "2"; for
     * example, "1" is not on, so it is set to "2".
     */
    public void updateGroupReminderSetting(String groupId) {
        if (groupReminderStates.containsKey(groupId)) {
            groupReminderStates.put(groupId, isGroupReminderSettingOn(groupId) ? "1" : "2");
        }
    }

    public void uploadVoiceState(final int state) {
        // A new request object is made on every call; state is sent as its decimal string, for
        // example 3 as "3".
        VoiceOperateRequest voiceOperateRequest = new VoiceOperateRequest();
        voiceOperateRequest.setRange(new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                voiceState = state;
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String info, String code) {

            }
        }), String.valueOf(state));

    }

    public int getVoiceState() {
        return voiceState;
    }

    public int getVoiceCoin6() {
        return voiceCoin6;
    }

    public int[] getVoiceCoinAry() {
        return voiceCoinAry;
    }

    /**
     * type and price are passed to the server unchanged.
     */
    public void setPrice(String type, final String price) {
        VoiceOperateRequest voiceOperateRequest = new VoiceOperateRequest();
        voiceOperateRequest.setPrice(new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                try {
                    // If price is not a number, voiceCoin6 keeps its old value even though the
                    // server call succeeded.
                    voiceCoin6 = Integer.parseInt(price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String info, String code) {

            }
        }), type, price);
    }

    public int getVideoCoin6() {
        return videoCoin6;
    }

    public int[] getVideoCoinAry() {
        return videoCoinAry;
    }

    public void setVoiceAnswerTm(int tm) {
        voiceAnswerTm = tm;
    }

    public int getVoiceAnswerTm() {
        return voiceAnswerTm;
    }

    public void setAnswerSwitch(int answerSwitch) {
        this.answerSwitch = answerSwitch;
    }

    public int getAnswerSwitch() {
        return answerSwitch;
    }

    public List<ProxyUser> getProxyUseList() {
        return proxyUseList;
    }


    /**
     * Reads storage again on every call: "1" gives true, and anything else, including the "0"
     * default, gives false. If the read throws, the last cached value is returned.
     */
    public boolean isImReplacePrivateChat() {
        try {
            imReplacePrivateChat = TextUtils.equals("1", (String) LocalKVDataStore.get("im_replace_private_chat", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imReplacePrivateChat;
    }

    public boolean imReplacePrivateChat = false;

    /**
     * The list given is stored as the field itself and persisted; a null from storage in initData
     * therefore leaves the field null.
     */
    public void setmFansGroupIdList(List<String> mFansAnchorIdList) {
        this.fansGroupIdList = mFansAnchorIdList;
        try {
            LocalKVDataStore.putObject("fans_group_top_id_list", mFansAnchorIdList);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<String> getmFansGroupIdList(){
        return fansGroupIdList;
    }

    /**
     * Works like setmFansGroupIdList, but uses the top-chat key that initData reads back.
     */
    public void setmTopIdList(List<String> mTopIdList) {
        this.topIdList = mTopIdList;
        try {
            LocalKVDataStore.putObject("top_chat_targetid_list", mTopIdList);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<String> getmTopIdList(){
        return topIdList;
    }

    public void setIsAnchorLiving(int living) {
        anchorLiving = living;
    }

    public int getIsAnchorLiving() {
        return anchorLiving;
    }

    public void setStrangerProxyUnreadCount(int strangerProxyUnreadCount) {
        this.strangerProxyUnreadCount = strangerProxyUnreadCount;
    }

    public int getStrangerProxyUnreadCount() {
        return strangerProxyUnreadCount;
    }


    public void setStrangerCollectionUnreadCount(int strangerCollectionUnreadCount) {
        this.strangerCollectionUnreadCount = strangerCollectionUnreadCount;
    }

    public int getStrangerCollectionUnreadCount() {
        return strangerCollectionUnreadCount;
    }
}
