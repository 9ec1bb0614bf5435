/*
 * Loads one page of group notices as a GroupNoticeBean through im-group-noticeList.php. It builds
 * the same credential parameters as the group list request, but isAll is fixed to "0", so callers
 * choose only the page. The reply reaches the observer through the shared scheduler transformer.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.GroupNoticeBean;
import cn.v6.im6moudle.requestApi.IMGroupNoticeListApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupNoticeListRequest {

    public void getGroupNotice(@NonNull String page, ObserverCancelableImpl<GroupNoticeBean> observer) {
        // Skips both the request and any observer callback when the UUID is empty.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> paramHeadMap = new HashMap<>();
        paramHeadMap.put("padapi", "im-group-noticeList.php");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("encpass", Provider.readEncpass());
        paramMap.put("page", page);
        // isAll is hard-coded to "0" here, unlike IMGroupListRequest, where the caller passes it.
        paramMap.put("isAll", "0");

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupNoticeListApi.class).getGroupNoticeList(paramHeadMap,paramMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
