/*
 * Looks up messaging user info by room id, user id or both, and delivers a list of UserBean to the
 * observer. The two get methods only fill one id, pass null for the other and delegate to
 * fetchUserInfo.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.v6.im6moudle.bean.UserBean;
import cn.v6.im6moudle.requestApi.GetUserInfoForImApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetUserInfoForImRequest {

    /**
     * Returns without sending anything when observer is null. Unlike the group requests in this
     * package, it does not check the UUID.
     */
    public final void fetchUserInfo(@Nullable String rid, @Nullable String uid, @NonNull ObserverCancelableImpl<List<UserBean>> observer) {
        if (observer == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // Null or empty ids are left out of the map rather than sent blank, so with both empty the
        // request carries only the login UID and encpass.
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", rid);
        }
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(GetUserInfoForImApi.class)
                .getUserInfoForIm("im-rc-search.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    public void getUserInfoByRid(@NonNull String rid, @NonNull ObserverCancelableImpl<List<UserBean>> observer) {
        // Passing null for uid means only rid is sent; an empty rid leaves neither id in the
        // request.
        fetchUserInfo(rid, null, observer);
    }

    public void getUserInfoByUid(@NonNull String uid, @NonNull ObserverCancelableImpl<List<UserBean>> observer) {
        fetchUserInfo(null, uid, observer);
    }

}
