/*
 * Backs friend invitations. One method pages through the user's friend list, and the other sends
 * an invitation to a set of uids. Both build a form with the logiuid and encpass fields, pass a
 * fixed script name to IMInviteFriendApi and subscribe the caller's observer.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.IMInviteFriendsListBean;
import cn.v6.im6moudle.requestApi.IMInviteFriendApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class IMInviteFriendRequest {


    public IMInviteFriendRequest() {
    }

    /**
     * page is sent as its decimal string, so page 2 becomes "2"; all=1 and act=friend are fixed
     * values.
     */
    public void getSendFriendsList(int page,@NonNull ObserverCancelableImpl<IMInviteFriendsListBean> observer ) {
        // A null observer returns early, because there would be nothing to subscribe.
        if(observer==null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("all", "1");
        params.put("act", "friend");
        params.put("page", String.valueOf(page));
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(IMInviteFriendApi.class)
                .getMyFrineds("im-rc-getFriend.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * uids is sent as a single string exactly as given; it is not joined or checked here.
     */
    public void sendMsgToFriends(String content,String uids,@NonNull ObserverCancelableImpl<String> observer) {
        if(observer==null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("uids", uids);
        // The rid field carries content, and null or empty content is sent as an empty string
        // rather than left out.
        params.put("rid", TextUtils.isEmpty(content)?"":content);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(IMInviteFriendApi.class)
                .sendMsgToFriend("videoLove-invitationFriends.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
