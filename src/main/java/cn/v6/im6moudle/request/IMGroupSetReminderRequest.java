/*
 * Sets the reminder state of one group through im-group-setreminder.php. It sends the caller's
 * state string and the group id with the login credentials and reports the String response to the
 * observer.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMGroupSetReminderApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupSetReminderRequest {
    public void setGroupRemind(@NonNull String groupId, @NonNull String state,ObserverCancelableImpl<String> observer) {
        // With no UUID the method returns immediately, so neither a request nor an observer
        // callback happens.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> paramHeadMap = new HashMap<>();
        paramHeadMap.put("padapi", "im-group-setreminder.php");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("encpass", Provider.readEncpass());
        // state is passed through unchanged; the order of the puts does not matter, since HashMap
        // keeps no insertion order.
        paramMap.put("state", state);
        paramMap.put("gid", groupId);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupSetReminderApi.class)
                .setGroupReminder(paramHeadMap,paramMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
