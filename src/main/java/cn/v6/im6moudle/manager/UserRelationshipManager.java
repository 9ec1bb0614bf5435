/*
 * Keeps in-memory copies of the current user's friends, followed users, blacklist and groups, plus
 * per-uid live status and VIP badge URLs, and answers relation lookups from them. Each refresh
 * method sends a network request. Its success callback clears the matching map, refills it from
 * the response, records an init status and posts an event through EventManager. Actions such as
 * cancelBlack, addBlacklist and cancelFocus send their request first and start one of those
 * refreshes only on success, so the maps change only after the server answers. getInstance lazily
 * creates one shared instance, and addBlacklist's callback refreshes through it.
 */
package cn.v6.im6moudle.manager;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.GroupListBean;
import cn.v6.im6moudle.bean.IMLiveStateBean;
import cn.v6.im6moudle.event.BlacklistEvent;
import cn.v6.im6moudle.event.CloseLoadingDialogEvent;
import cn.v6.im6moudle.event.FocusEvent;
import cn.v6.im6moudle.event.FriendRelationChangedEvent;
import cn.v6.im6moudle.event.GroupListEvent;
import cn.v6.im6moudle.listener.OperateListener;
import cn.v6.im6moudle.manger.GroupInfoManger;
import cn.v6.im6moudle.request.ContactListRequest;
import cn.v6.im6moudle.request.FocusRequest;
import cn.v6.im6moudle.request.IMGroupListRequest;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.VoiceOperateRequest;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description : 用户关系管理者
 */
public class UserRelationshipManager {
    /**
     * Relation codes returned by getRelation; isStrangerRelationship compares against the literal
     * "0", which equals STRANGER.
     */
    public final static String STRANGER = "0";
    public final static String FRIEND = "1";
    public final static String FOCUS = "2";
    public final static String GROUP = "3";
    /**
     * Each status stays NOT_INIT until its refresh callback first runs, then becomes INIT_SUCCESS
     * or INIT_FAILED; every later refresh overwrites it, and the public setters can reset it.
     */
    public ContactInitStatus friendInitStatus = ContactInitStatus.NOT_INIT;
    public ContactInitStatus focusInitStatus = ContactInitStatus.NOT_INIT;
    public ContactInitStatus blackInitStatus = ContactInitStatus.NOT_INIT;
    public ContactInitStatus groupInitStatus = ContactInitStatus.NOT_INIT;
    public static String TAG = "UserRelationshipManager";

    /**
     * The friend, focus and black maps are keyed by uid, while groupBeanMap is keyed by group id;
     * each is cleared and rebuilt wholesale by its refresh callback.
     */
    public Map<String, ContactBean.ContactUserBean> friendBeanMap = new HashMap<>();
    public Map<String, ContactBean.ContactUserBean> focusBeanMap = new HashMap<>();
    public Map<String, ContactBean.ContactUserBean> blackBeanMap = new HashMap<>();
    public Map<String, GroupInfoBean> groupBeanMap = new HashMap<>();
    /**
     * Live status and VIP URLs use ConcurrentHashMap and are only ever merged into, never rebuilt,
     * so stale entries stay until clearLiveStatusMap or an overwrite.
     */
    public final Map<String, Integer> liveStatusMap = new ConcurrentHashMap<>();
    public final Map<String, IMLiveStateBean.VipUrl> vipUrlMap = new ConcurrentHashMap<>();

    /**
     * volatile makes a fully constructed instance visible to other threads before they can skip
     * the lock in getInstance.
     */
    public static volatile UserRelationshipManager instance;

    public static String getTag() {
        return TAG;
    }

    public UserRelationshipManager() {
        if (focusBeanMap == null) {
            focusBeanMap = new HashMap<>();
        }

        if (friendBeanMap == null) {
            friendBeanMap = new HashMap<>();
        }

        if (blackBeanMap == null) {
            blackBeanMap = new HashMap<>();
        }

        if (groupBeanMap == null) {
            groupBeanMap = new HashMap<>();
        }
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps the common path lock-free, and
     * the second check inside the lock stops two racing threads from each creating an instance.
     */
    public static UserRelationshipManager getInstance() {
        if (instance == null) {
            synchronized (UserRelationshipManager.class) {
                if (instance == null) {
                    instance = new UserRelationshipManager();
                }
            }
        }

        return instance;
    }

    /**
     * 将uid删除黑名单
     */
    public void cancelBlack(@NonNull final Activity activity, @NonNull final String uid) {
        // On success only the black list is refetched; refreshBlackList's callback then posts
        // CloseLoadingDialogEvent, so on every path the caller's loading dialog is closed by some
        // callback here.
        ContactListRequest contactListRequest = new ContactListRequest();

        // The uid is sent to the server first; blackBeanMap is not touched locally, so isBlack
        // keeps returning true until the refresh completes.
        contactListRequest.deleteBlackList(uid, new ObserverCancelableImpl<>(
                new ShowRetrofitCallBack<String>() {

                    @Override
                    public Activity getShowActivity() {
                        return activity;
                    }

                    @Override
                    public void onSucceed(String result) {
                        refreshBlackList();
                    }

                    @Override
                    public void error(Throwable e) {
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);

                    }

                    @Override
                    public void handleErrorInfo(String type, String resultInfo) {
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);

                    }
                }));
    }

    /**
     * 将uid拉黑
     */
    public void addBlacklist(@NonNull final Activity activity, @NonNull final String uid) {
        // Blocking can affect several relation lists, so success triggers the full initContactList
        // instead of only refreshBlackList.
        ContactListRequest contactListRequest = new ContactListRequest();

        contactListRequest.addBlackList(uid, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void onSucceed(String result) {
                // Drops the private conversation with the blocked uid from RongIM, passing no
                // completion callback.
                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, uid, null);
                UserRelationshipManager.getInstance().initContactList();
            }

            @Override
            public void error(Throwable e) {
            }

            @Override
            public void handleErrorInfo(String type, String resultInfo) {

            }
        }));
    }

    /**
     * 加uid为好友
     */
    public void addNewFriend(@Nullable final Activity activity, @NonNull final String uid) {
        // Shows the server's result string as a toast on success; the friend map is not refreshed
        // here, so isFriend stays unchanged until a later refreshFriendList.
        ContactListRequest contactListRequest = new ContactListRequest();
        contactListRequest.addFriend(uid, new ObserverCancelableImpl<>(
                new ShowRetrofitCallBack<String>() {

                    @Override
                    public void onSucceed(String result) {
                        ToastUtils.showToast(result);
                    }

                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public Activity getShowActivity() {
                        return activity;
                    }

                    @Override
                    public void handleErrorInfo(String type, String resultInfo) {
                    }
                }));
    }

    /**
     * 加uid为好友
     */
    public void addNewFriendWithNoToast(@Nullable final Activity activity, @NonNull final String uid) {
        // Same request as addNewFriend, but every callback is empty, so the caller gets no
        // feedback and no local state changes.
        ContactListRequest contactListRequest = new ContactListRequest();
        contactListRequest.addFriend(uid, new ObserverCancelableImpl<>(
                new ShowRetrofitCallBack<String>() {
                    @Override
                    public Activity getShowActivity() {
                        return activity;
                    }

                    @Override
                    public void onSucceed(String result) {
                    }

                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void handleErrorInfo(String type, String resultInfo) {
                    }
                }));
    }


    /**
     * Single-uid write used by refreshFriendList for each friend; the value is read back by
     * getLiveStatus, which treats only 1 as live.
     */
    public void putLiveStatus(String uid, int isLive) {
        liveStatusMap.put(uid, isLive);
    }

    public void clearLiveStatusMap() {
        liveStatusMap.clear();
    }

    /**
     * putAll overwrites existing uids and keeps uids absent from urlMap, so the map only grows or
     * updates.
     */
    public void putVipUrl(Map<String, IMLiveStateBean.VipUrl> urlMap) {
        vipUrlMap.putAll(urlMap);
    }

    /**
     * The parameter shadows the field, which is why the field is reached through this; entries are
     * merged, not replaced.
     */
    public void putLiveStatus(Map<String, Integer> liveStatusMap) {
        this.liveStatusMap.putAll(liveStatusMap);
    }


    //取消对uid的关注
    public void cancelFocus(@NonNull final Activity activity, @NonNull final String uid) {
        // Mirrors cancelBlack: success refetches the focus list, whose callback posts
        // CloseLoadingDialogEvent, and failures post it directly.
        FocusRequest focusRequest = new FocusRequest();
        focusRequest.cancelFocus(uid, new ObserverCancelableImpl<>(
                new ShowRetrofitCallBack<String>() {

                    @Override
                    public void onSucceed(String result) {
                        refreshFocusList();
                    }

                    @Override
                    public void error(Throwable e) {
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);

                    }

                    @Override
                    public Activity getShowActivity() {
                        return activity;
                    }

                    @Override
                    public void handleErrorInfo(String type, String resultInfo) {
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                    }
                }));
    }

    /**
     * 从服务端刷新好友、关注、黑名单和群组列表
     */
    public void initContactList() {
        // Four independent requests start here with no ordering between their callbacks. The
        // friend, focus and black successes each call IMDataManager.initData, so one call can
        // trigger it up to three times.
        LogUtils.e(TAG, "initContactList===");
        refreshFriendList();
        refreshFocusList();
        refreshBlackList();
        refreshGroupList();
    }

    /**
     * Pushes the contact's uid, alias and avatar into RongIM's user info cache; a null picuser
     * gives a null avatar Uri rather than parsing null.
     */
    private void refreshUserCache(ContactBean.ContactUserBean contactUserBean) {
        if (contactUserBean == null) return;
        Uri uri = null;

        if (contactUserBean.getPicuser() != null) {
            uri = Uri.parse(contactUserBean.getPicuser());
        }
        RongIM.getInstance().refreshUserInfoCache(
                new UserInfo(contactUserBean.getUid(), contactUserBean.getAlias(), uri)
        );
    }

    /**
     * Builds a RongIM Group from the group bean and pushes it into RongIM's group info cache, with
     * the avatar Uri left null when gPic is null.
     */
    private void refreshGroupCache(GroupInfoBean groupInfoBean) {
        Uri uri = null;

        if (groupInfoBean.getGPic() != null) {
            uri = Uri.parse(groupInfoBean.getGPic());
        }
        String group_title = groupInfoBean.getGName();

        // 非"0"的群组标题后附加群组id
        if (!"0".equals(groupInfoBean.getGid())) {
            group_title = group_title + "&&%%" + groupInfoBean.getGid();
        }
        RongIM.getInstance().refreshGroupInfoCache(
                new Group(groupInfoBean.getGid(), group_title, uri)
        );
    }

    /**
     * A uid with no entry, or any stored value other than 1 (for example 0 or 2), gives false.
     */
    public Boolean getLiveStatus(String uid) {
        Integer integer = liveStatusMap.get(uid);
        return integer != null && integer == 1;
    }

    /**
     * original selects the normal Android URL, otherwise the gray one; an unknown uid gives an
     * empty string, not null.
     */
    public String getVipUrl(String uid, boolean original) {
        IMLiveStateBean.VipUrl vipUrl = vipUrlMap.get(uid);
        if (vipUrl != null) {
            return original ? vipUrl.getAndroid_url() : vipUrl.getAndroid_url_gray();
        }
        return "";
    }


    /**
     * Checks run in a fixed order, so a uid that is both friend and followed returns FRIEND ("1").
     * The group check compares the uid against group ids, and a blacklisted uid with no other
     * relation returns STRANGER.
     */
    public String getRelation(String uid) {
        if (friendBeanMap != null && friendBeanMap.containsKey(uid)) {
            return FRIEND;
        } else if (focusBeanMap != null && focusBeanMap.containsKey(uid)) {
            return FOCUS;
        } else if (groupBeanMap != null && groupBeanMap.containsKey(uid)) {
            return GROUP;
        } else {
            return STRANGER;
        }
    }

    /**
     * Only friend and focus membership count; a blacklisted or group-only id yields false.
     */
    public boolean isHasUserRelation(String uid) {
        boolean isFriend = isFriend(uid);
        boolean isFocus = isFocus(uid);
        boolean flag = isFriend || isFocus;
        LogUtils.d(RongYunManager.TAG, uid + " = uid   是否有用户关系: " + flag);
        return flag;
    }

    public boolean isFriend(String uid) {
        if (friendBeanMap == null) return false;
        return friendBeanMap.containsKey(uid);
    }

    public boolean isFocus(String uid) {
        if (focusBeanMap == null) return false;
        return focusBeanMap.containsKey(uid);
    }

    /**
     * Logs the lookup result on every call before returning it.
     */
    public boolean isGroup(String groupId) {
        if (groupBeanMap == null) {
            LogUtils.e(RongYunManager.TAG, "FriendConversationListFragment----shouldFilterConversation---contactGroupBeanMap==false");
            return false;
        }
        LogUtils.e(RongYunManager.TAG, "FriendConversationListFragment----shouldFilterConversation---contactGroupBeanMap==" + groupBeanMap.containsKey(groupId));
        return groupBeanMap.containsKey(groupId);
    }

    /**
     * Unlike the other lookups this one has no null check on its map, and it logs every result.
     */
    public boolean isBlack(String uid) {
        boolean flag = blackBeanMap.containsKey(uid);
        LogUtils.w(RongYunManager.TAG, uid + " = uid   黑名单中: " + flag);
        return flag;
    }

    @Nullable
    public ContactBean.ContactUserBean getFocusUserBeanByUid(String uid) {
        if (focusBeanMap == null) return null;
        return focusBeanMap.get(uid);
    }

    @Nullable
    public ContactBean.ContactUserBean getFriendUserBeanByUid(String uid) {
        if (friendBeanMap == null) return null;
        return friendBeanMap.get(uid);
    }

    @Nullable
    public GroupInfoBean getGroupBeanByUid(String uid) {
        if (groupBeanMap == null) return null;
        return groupBeanMap.get(uid);
    }

    /**
     * The four map getters return the live fields themselves, so anything a caller puts or removes
     * changes what the lookups see.
     */
    @Nullable
    public Map<String, GroupInfoBean> getContactGroupBeanMap() {
        return groupBeanMap;
    }

    @Nullable
    public Map<String, ContactBean.ContactUserBean> getContactFocusBeanMap() {
        return focusBeanMap;
    }

    @Nullable
    public Map<String, ContactBean.ContactUserBean> getContactFriendsBeanMap() {
        return friendBeanMap;
    }

    @Nullable
    public Map<String, ContactBean.ContactUserBean> getContactBlackListBeanMap() {
        return blackBeanMap;
    }


    /**
     * The callback is registered on the request object before getContactListAll("friend") sends
     * the request, and success results are delivered to that callback.
     */
    public void refreshFriendList() {
        ContactListRequest contactListRequest = new ContactListRequest();
        contactListRequest.setContactFriendsListCallBack(new ObserverCancelableImpl<>(
                new RetrofitCallBack<ContactBean>() {
                    @Override
                    public void onSucceed(ContactBean bean) {
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                        LogUtils.e(TAG, "refreshFriendList===onSucceed");
                        // Status is marked successful before the map is rebuilt, so a reader on
                        // another thread may briefly see INIT_SUCCESS with an empty or partial
                        // map.
                        friendInitStatus = ContactInitStatus.INIT_SUCCESS;

                        if (getContactFriendsBeanMap() != null) {
                            // Clearing before the refill removes friends the server no longer
                            // lists; a null or empty list leaves the map empty.
                            getContactFriendsBeanMap().clear();
                        }

                        List<ContactBean.ContactUserBean> dataList = bean.getList();
                        if (dataList != null && !dataList.isEmpty()) {
                            for (ContactBean.ContactUserBean contactUserBean :
                                    dataList) {
                                LogUtils.e(TAG, "refreshFriendList===contactUserBean.getUid()===" + contactUserBean.getUid());
                                getContactFriendsBeanMap().put(contactUserBean.getUid(), contactUserBean);
                                // Each friend's isLive value is also recorded, so getLiveStatus
                                // works for friends without a separate live-state fetch.
                                putLiveStatus(contactUserBean.getUid(), contactUserBean.getIsLive());
                                refreshUserCache(contactUserBean);
                            }
                        }
                        // Posted after every successful fetch, even when the list is unchanged or
                        // empty.
                        EventManager.getDefault().nodifyObservers(new FriendRelationChangedEvent("agree"), null);
                        IMDataManager.getInstance().initData();
                    }

                    @Override
                    public void error(Throwable e) {
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                        LogUtils.e(TAG, "refreshFriendList===error");

                        friendInitStatus = ContactInitStatus.INIT_FAILED;
                    }

                    @Override
                    public void handleErrorInfo(String type, String resultInfo) {
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                        LogUtils.e(TAG, "refreshFriendList===handleErrorInfo");

                        friendInitStatus = ContactInitStatus.INIT_FAILED;
                    }
                }));
        contactListRequest.getContactListAll("friend");
    }

    /**
     * Requests the list named "fans" and stores its entries in focusBeanMap, which isFocus and
     * getRelation then read; cached RongIM user info is not updated for these users.
     */
    public void refreshFocusList() {
        ContactListRequest contactListRequest = new ContactListRequest();
        contactListRequest.setContactFocusListCallBack(new ObserverCancelableImpl<>(
                new RetrofitCallBack<ContactBean>() {

                    @Override
                    public void onSucceed(ContactBean bean) {
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                        LogUtils.e(TAG, "refreshFocusList===onSucceed");
                        focusInitStatus = ContactInitStatus.INIT_SUCCESS;

                        if (getContactFocusBeanMap() != null) {
                            getContactFocusBeanMap().clear();
                        }

                        List<ContactBean.ContactUserBean> dataList = bean.getList();
                        if (dataList != null && !dataList.isEmpty()) {
                            for (ContactBean.ContactUserBean contactUserBean :
                                    dataList) {
                                getContactFocusBeanMap().put(contactUserBean.getUid(), contactUserBean);
                            }
                        }
                        // Listeners are told through FocusEvent, which is also how a cancelFocus
                        // caller learns the map has changed.
                        EventManager.getDefault().nodifyObservers(new FocusEvent(), null);
                        IMDataManager.getInstance().initData();
                    }

                    @Override
                    public void error(Throwable e) {
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                        LogUtils.e(TAG, "refreshFocusList===error");
                        focusInitStatus = ContactInitStatus.INIT_FAILED;
                    }

                    @Override
                    public void handleErrorInfo(String type, String resultInfo) {
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                        LogUtils.e(TAG, "refreshFocusList===handleErrorInfo");

                        focusInitStatus = ContactInitStatus.INIT_FAILED;
                    }
                }));
        contactListRequest.getContactListAll("fans");
    }

    /**
     * Uses getBlackListAll rather than getContactListAll, with the callback set beforehand through
     * setContactBlackListCallBack.
     */
    public void refreshBlackList() {
        ContactListRequest contactListRequest = new ContactListRequest();
        contactListRequest.setContactBlackListCallBack(new ObserverCancelableImpl<>(
                new RetrofitCallBack<ContactBean>() {

                    @Override
                    public void onSucceed(ContactBean bean) {
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                        LogUtils.e(TAG, "refreshBlackList===onSucceed");
                        blackInitStatus = ContactInitStatus.INIT_SUCCESS;

                        if (getContactBlackListBeanMap() != null) {
                            getContactBlackListBeanMap().clear();
                        }

                        List<ContactBean.ContactUserBean> dataList = bean.getList();
                        if (dataList != null && !dataList.isEmpty()) {
                            for (ContactBean.ContactUserBean contactUserBean :
                                    dataList) {
                                getContactBlackListBeanMap().put(contactUserBean.getUid(), contactUserBean);
                            }
                        }
                        // The event carries "add" on every success, including refreshes started by
                        // cancelBlack, so listeners cannot tell additions from removals by this
                        // value.
                        EventManager.getDefault().nodifyObservers(new BlacklistEvent("add"), "add");
                        IMDataManager.getInstance().initData();
                    }

                    @Override
                    public void error(Throwable e) {
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                        LogUtils.e(TAG, "refreshBlackList===error");

                        blackInitStatus = ContactInitStatus.INIT_FAILED;
                    }

                    @Override
                    public void handleErrorInfo(String type, String resultInfo) {
                        EventManager.getDefault().nodifyObservers(new CloseLoadingDialogEvent(), null);
                        LogUtils.e(TAG, "refreshBlackList===handleErrorInfo");

                        blackInitStatus = ContactInitStatus.INIT_FAILED;
                    }
                }));
        contactListRequest.getBlackListAll();
    }

    /**
     * Unlike the contact refreshes, this passes the callback directly with the request, posts no
     * CloseLoadingDialogEvent and does not call IMDataManager.initData.
     */
    public void refreshGroupList() {
        IMGroupListRequest imGroupListRequest = new IMGroupListRequest();
        imGroupListRequest.getGroupList("1", "1", new ObserverCancelableImpl<>(new RetrofitCallBack<GroupListBean>() {
            @Override
            public void onSucceed(GroupListBean groupListBean) {
                // With a null groupListBean the map is still cleared and the status set to
                // INIT_SUCCESS, but neither GroupInfoManger nor GroupListEvent listeners are told.
                groupInitStatus = ContactInitStatus.INIT_SUCCESS;

                if (getContactGroupBeanMap() != null) {
                    getContactGroupBeanMap().clear();
                }
                if (groupListBean != null) {
                    List<GroupInfoBean> groupInfoBeanList = groupListBean.getList();
                    if (groupInfoBeanList != null && !groupInfoBeanList.isEmpty()) {
                        for (GroupInfoBean groupInfoBean : groupInfoBeanList) {
                            // Keyed by gid, so getGroupBeanByUid and isGroup expect a group id
                            // despite their parameter names.
                            getContactGroupBeanMap().put(groupInfoBean.getGid(), groupInfoBean);
                            refreshGroupCache(groupInfoBean);
                        }
                    }

                    // Hands over the live map itself after the refill, then notifies listeners.
                    GroupInfoManger.getInstance().refreshGroupInfoList(getContactGroupBeanMap());
                    EventManager.getDefault().nodifyObservers(new GroupListEvent(), null);
                }
            }

            @Override
            public void error(Throwable e) {
                groupInitStatus = ContactInitStatus.INIT_FAILED;
            }

            @Override
            public void handleErrorInfo(String type, String resultInfo) {
                groupInitStatus = ContactInitStatus.INIT_FAILED;
            }
        }));
    }


    /**
     * The callback comes first and uid and isBlock follow it; a null listener is allowed, and the
     * listener receives true with a success message or false with a failure message.
     */
    public void voiceBlock(String uid, boolean isBlock, OperateListener operateListener) {
        VoiceOperateRequest request = new VoiceOperateRequest();
        request.block(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String retstate) {
                if (operateListener != null) {
                    operateListener.result(true, "操作成功");
                }
            }

            @Override
            public void error(Throwable e) {
                if (operateListener != null) {
                    operateListener.result(false, "操作失败");
                }
            }

            @Override
            public void handleErrorInfo(String type, String resultInfo) {
                if (operateListener != null) {
                    operateListener.result(false, "操作失败");
                }
            }
        }), uid, isBlock);
    }


    public ContactInitStatus getFriendInitStatus() {
        return friendInitStatus;
    }

    public void setContactFriendInitStatus(ContactInitStatus friendInitStatus) {
        this.friendInitStatus = friendInitStatus;
    }

    public ContactInitStatus getFocusInitStatus() {
        return focusInitStatus;
    }

    public void setContactFocusInitStatus(ContactInitStatus focusInitStatus) {
        this.focusInitStatus = focusInitStatus;
    }

    public ContactInitStatus getBlackInitStatus() {
        return blackInitStatus;
    }

    public void setContactBlackInitStatus(ContactInitStatus blackInitStatus) {
        this.blackInitStatus = blackInitStatus;
    }

    public ContactInitStatus getGroupInitStatus() {
        return groupInitStatus;
    }

    public void setContactGroupInitStatus(ContactInitStatus groupInitStatus) {
        this.groupInitStatus = groupInitStatus;
    }

    /**
     * Shared by all four lists to tell apart never loaded, last load failed and last load
     * succeeded.
     */
    public enum ContactInitStatus {
        NOT_INIT,       // 未初始化
        INIT_FAILED,    // 初使化失败
        INIT_SUCCESS;   // 初使化成功
    }

    /**
     * Derived from getRelation, so this is true only when the uid matches no friend, followed user
     * or group id.
     */
    public boolean isStrangerRelationship(String uid) {
        return getRelation(uid).equals("0");
    }
}
