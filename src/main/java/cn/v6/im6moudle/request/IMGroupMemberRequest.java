/*
 * Fetches the member list of one group and delivers it as a GroupMemberBean. The flow matches the
 * other request classes: a UUID check, a header map naming im-group-userList.php, and a parameter
 * map with login uid, encpass and gid, then subscription through the shared scheduler transformer.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.requestApi.IMGroupMemberApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupMemberRequest {
    public void getGroupMemberList(@NonNull String groupId, ObserverCancelableImpl<GroupMemberBean> observer) {
        // No UUID means no network call and no observer callback, so a caller waiting for a result
        // must not rely on one.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> paramHeadMap = new HashMap<>();
        paramHeadMap.put("padapi", "im-group-userList.php");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("encpass", Provider.readEncpass());
        // The group id goes out under the key gid.
        paramMap.put("gid", groupId);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupMemberApi.class)
                .getGroupMemberList(paramHeadMap,paramMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
