/*
 * Builds the form for sharing content into an IM chat and posts it through ShareToImApi, handing
 * the string reply to the observer after rxSchedulerToMain.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.ShareToImBean;
import cn.v6.im6moudle.requestApi.ShareToImApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 把直播间、主页、小视频或动态分享给一个用户或一个群(im-rc-shareToIm.php)
 */
public class ShareToImRequest {

    public void shareToIm(ShareToImBean bean, ObserverCancelableImpl<String> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // type comes from the share type's own code string; tuid is always sent, even when empty.
        params.put("type", bean.getShareType().getType());
        params.put("tuid", bean.getTuid());
        // The optional ids are sent only when non-empty, so a share carrying just a vid posts
        // logiuid, encpass, type, tuid and vid.
        putIfPresent(params, "shareUid", bean.getShareUid());
        putIfPresent(params, "vid", bean.getVid());
        putIfPresent(params, "msgId", bean.getMsgId());
        // Unlike the other requests in this package, the script name goes to ShareToImApi as a
        // plain argument rather than in a padapi map.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ShareToImApi.class)
                .shareToIm("im-rc-shareToIm.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * TextUtils.isEmpty skips both null and zero-length values.
     */
    private static void putIfPresent(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
