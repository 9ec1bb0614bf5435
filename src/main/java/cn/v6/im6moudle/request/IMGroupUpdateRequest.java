/*
 * Changes one group's picture by sending a picture URL with the group id to
 * user-im-ImGroupUpdate.php. That script is named in the user-im style rather than the
 * im-group-*.php style of most calls here. The String reply is handed to the observer.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMGroupUpdateApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupUpdateRequest {
    public void updateGroupPic(@NonNull String groupId, @NonNull String picUrl, ObserverCancelableImpl<String> observer) {
        // With no UUID there is no request and no observer callback.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> paramHeadMap = new HashMap<>();
        paramHeadMap.put("padapi", "user-im-ImGroupUpdate.php");
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("encpass", Provider.readEncpass());
        paramMap.put("gid", groupId);
        // Only the URL string is sent, under the lowercase key picurl, with no image data, so any
        // upload has to happen before this call.
        paramMap.put("picurl", picUrl);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupUpdateApi.class)
                .updateGroupPic(paramHeadMap,paramMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
