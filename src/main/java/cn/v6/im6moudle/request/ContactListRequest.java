/*
 * Wraps the contact endpoints on the mobile base URL: friend and follow lists, applications,
 * blacklist, friend add and delete, user info, and the room kick and limit lists. Each method
 * builds a form map that starts with the login uid and the encpass, both read at call time. It
 * then creates a fresh Retrofit and ContactListApi, composes the shared scheduler transformer and
 * subscribes a callback. The friend, follow, apply and blacklist queries subscribe the four
 * callback fields, which must be set through the setters first. The other methods take their
 * callback as an argument.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.UserBean;
import cn.v6.im6moudle.requestApi.ContactListApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;
import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;

public class ContactListRequest {

    /**
     * Receives results from getContactListAll and getContactListByPage when act is exactly
     * "friend".
     */
    public ObserverCancelableImpl<ContactBean> friendsListCallback;  //好友列表
    /**
     * Receives results from those same two methods for every other act value.
     */
    public ObserverCancelableImpl<ContactBean> focusListCallback;    //关注列表
    /**
     * Shared by getBlackListAll and getBlackListByPage.
     */
    public ObserverCancelableImpl<ContactBean> blackListCallback;    //黑名单列表
    /**
     * Used only by getFriendsApplyList.
     */
    public ObserverCancelableImpl<ContactBean> applyListCallback;    //申请列表


    public void setContactFriendsListCallBack(ObserverCancelableImpl<ContactBean> friendsListCallback) {
        this.friendsListCallback = friendsListCallback;
    }

    public void setContactFocusListCallBack(ObserverCancelableImpl<ContactBean> focusListCallback) {
        this.focusListCallback = focusListCallback;
    }

    public void setContactBlackListCallBack(ObserverCancelableImpl<ContactBean> blackListCallback) {
        this.blackListCallback = blackListCallback;
    }

    public void setContactApplyListCallBack(ObserverCancelableImpl<ContactBean> applyListCallback) {
        this.applyListCallback = applyListCallback;
    }

    /**
     * 获取聊天列表
     * @param act  friend好友    care关注
     */
    public void getContactListAll(@NonNull String act) {
        // Returns early only when both list callbacks are unset; one set callback is enough to
        // send the request.
        if (friendsListCallback == null && focusListCallback == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("act", act);
        // all=1 marks the unpaged request; getContactListByPage sends page instead, and both hit
        // the same endpoint.
        map.put("all", "1");
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        ContactListApi contactListApi = asyncRetrofit.create(ContactListApi.class);
        // Routing is an exact, case-sensitive match: "friend" goes to friendsListCallback, while
        // "care" or any other value goes to focusListCallback.
        contactListApi.getContactList("im-rc-getFriend.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe("friend".equals(act)? friendsListCallback:focusListCallback);
    }

    /**
     * 分页获取关注、好友列表
     *
     * @param act
     * @param page
     */
    public void getContactListByPage(@NonNull String act, String page) {
        // Same guard and callback routing as getContactListAll; only the all flag is replaced by
        // the given page.
        if (friendsListCallback == null && focusListCallback == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("act", act);
        map.put("page", page);
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        ContactListApi contactListApi = asyncRetrofit.create(ContactListApi.class);
        contactListApi.getContactList("im-rc-getFriend.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe("friend".equals(act)? friendsListCallback:focusListCallback);
    }

    /**
     * 获取关注、好友申请列表
     */
    public void getFriendsApplyList(String page) {
        // Without applyListCallback nothing is sent.
        if (applyListCallback == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("page", page);
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        ContactListApi contactListApi = asyncRetrofit.create(ContactListApi.class);
        // Applications come back as ContactBean like the friend lists, but from a separate
        // endpoint.
        contactListApi.getContactList("im-rc-applyList.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(applyListCallback);
    }


    /**
     * 关注、添加好友同意或者拒绝
     * @param uid
     * @param act  agree同意     deny拒绝   del删除
     * @param callback
     */
    public void operatorApply(@NonNull String uid, @NonNull String act,
                              @NonNull ObserverCancelableImpl<String> callback) {
        // io.reactivex's @NonNull is only an annotation and does not reject null at runtime; this
        // check drops the request instead, as in the other callback-taking methods.
        if (callback == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        // The target user goes under key uid here, whereas addFriend and delFriend send it as
        // tuid.
        map.put("uid", uid);
        map.put("act", act);
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        ContactListApi contactListApi = asyncRetrofit.create(ContactListApi.class);
        contactListApi.operatorApply("im-rc-opeartorApply.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }

    /**
     * 清空好友申请列表
     *
     * @param callback
     */
    public void clearFriendsApplyList(@NonNull ObserverCancelableImpl<String> callback) {
        if (callback == null)
            return;
        Map<String, String> map = new HashMap<>();
        // Only the login uid and encpass are sent; no page or id narrows the request.
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        ContactListApi contactListApi = asyncRetrofit.create(ContactListApi.class);
        contactListApi.clearApplyList("im-rc-delApplyList.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }

    /**
     * 获取黑名单
     */
    public void getBlackListAll() {
        if (blackListCallback == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        // all=1 as in getContactListAll; getBlackListByPage sends page instead to the same
        // endpoint.
        map.put("all", "1");
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        ContactListApi contactListApi = asyncRetrofit.create(ContactListApi.class);
        contactListApi.getContactList("im-rc-blackList.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(blackListCallback);
    }

    /**
     *  分页获取黑名单
     * @param page
     */
    public void getBlackListByPage(String page) {
        if (blackListCallback == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("page", page);
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        ContactListApi contactListApi = asyncRetrofit.create(ContactListApi.class);
        contactListApi.getContactList("im-rc-blackList.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(blackListCallback);
    }


    /**
     * 添加好友
     *
     * @param uid
     * @param callback
     */
    public void addFriend(@NonNull String uid, @NonNull ObserverCancelableImpl<String> callback) {
        if (callback == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        // The target user is sent under key tuid.
        map.put("tuid", uid);
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        ContactListApi contactListApi = asyncRetrofit.create(ContactListApi.class);
        contactListApi.addFriend("im-rc-applyFriend.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }

    /**
     * 删除好友
     *
     * @param uid
     * @param callback
     */
    public void delFriend(@NonNull String uid, @NonNull ObserverCancelableImpl<String> callback) {
        if (callback == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("tuid", uid);
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        ContactListApi contactListApi = asyncRetrofit.create(ContactListApi.class);
        contactListApi.delFriend("im-rc-delFriend.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }

    /**
     * 添加黑名单
     *
     * @param uid
     * @param callback
     */
    public void addBlackList(@NonNull String uid, @NonNull ObserverCancelableImpl<String> callback) {
        // Delegates with act "add"; deleteBlackList passes "del" to the same method.
        updateBlackList(uid, "add", callback);
    }

    /**
     * 删除黑名单
     *
     * @param uid
     * @param callback
     */
    public void deleteBlackList(@NonNull String uid, @NonNull ObserverCancelableImpl<String> callback) {
        updateBlackList(uid, "del", callback);
    }

    /**
     * 加入/删除黑名单
     *
     * @param uid
     * @param act
     * @param callback
     */
    public final void updateBlackList(@NonNull String uid, @NonNull String act, @NonNull ObserverCancelableImpl<String> callback) {
        // Because the method is final, this body is what both addBlackList and deleteBlackList
        // run, even in a subclass.
        if (callback == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("uid", uid);
        map.put("act", act);
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        ContactListApi contactListApi = asyncRetrofit.create(ContactListApi.class);
        // Goes through the API's addFriend method, but the path argument points it at the
        // blacklist endpoint, so the path string, not the method name, decides the target.
        contactListApi.addFriend("im-rc-black.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }

    /**
     * 获取用户信息
     *
     * @param uid
     * @param callback
     */
    public void getUserInfo(@NonNull String uid, @NonNull ObserverCancelableImpl<UserBean> callback) {
        if (callback == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        // The requested user's id is sent under key rid.
        map.put("rid", uid);
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        ContactListApi contactListApi = asyncRetrofit.create(ContactListApi.class);
        contactListApi.getUserInfo("api-getUserInfo.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }

    /**
     * 踢出房间用户列表
     * @param page
     * @param callback
     */
    public void getRoomKickUserList(String page, @NonNull ObserverCancelableImpl<ContactBean> callback) {
        // There is no early return here, so the callback is subscribed exactly as it was passed.
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        // act=list reads the kick log; delRoomKickUser posts act=del with tuid to the same
        // endpoint.
        map.put("act", "list");
        map.put("page", page);
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        ContactListApi contactListApi = asyncRetrofit.create(ContactListApi.class);
        contactListApi.getContactList("im-rc-roomKickUserLog.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }

    /**
     * 删除房间踢出用户
     * @param callback
     * @param uid
     */
    public void delRoomKickUser(@NonNull ObserverCancelableImpl<String> callback,String uid) {
        if(callback == null){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("act", "del");
        map.put("tuid", uid);
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        ContactListApi contactListApi = asyncRetrofit.create(ContactListApi.class);
        contactListApi.delRoomKick("im-rc-roomKickUserLog.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }


    /**
     * Fetches one page of the room limit list into the given callback. It sends page but no act,
     * and like getRoomKickUserList it has no null check.
     */
    public void getRoomLimitUserList(String page,@NonNull ObserverCancelableImpl<ContactBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("page", page);
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        ContactListApi contactListApi = asyncRetrofit.create(ContactListApi.class);
        contactListApi.getContactList("im-rc-getUserRoomLimitList.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }

}
