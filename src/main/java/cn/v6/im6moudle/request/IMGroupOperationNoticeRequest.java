/*
 * Performs one operation on a group notice, identified by the act and type strings, the group id
 * and a target user id, and passes the String response to the observer. All four values go into
 * the parameter map next to the login uid and encpass. The header map names
 * im-group-operationNotice.php.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMGroupOperationNoticeApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupOperationNoticeRequest {
    public void operationGroupNotice(@NonNull String act,
                                     @NonNull String groupId,
                                     @NonNull String targetUid,
                                     @NonNull String type,
                                     ObserverCancelableImpl<String> observer) {
        // Without a UUID nothing is sent and the observer is left without any callback.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> paramHeadMap = new HashMap<>();
        paramHeadMap.put("padapi", "im-group-operationNotice.php");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("encpass", Provider.readEncpass());
        // act and type are forwarded verbatim; this method does not check them.
        paramMap.put("act", act);
        paramMap.put("gid", groupId);
        // The target user id is sent under the short key tuid, and the group id under gid.
        paramMap.put("tuid", targetUid);
        paramMap.put("type", type);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupOperationNoticeApi.class)
                .operationNoticeGroup(paramHeadMap,paramMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
