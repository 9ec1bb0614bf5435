/*
 * Publishes and reads a group's announcement through ImGroupAnnouncementApi on the GSON async
 * Retrofit for URL_MOBILE. Both requests put the padapi script, gid and login uid in the first
 * map, and only encpass in the second. Both deliver results on the Android main thread, so callers
 * can update the announcement views directly.
 */
package cn.v6.im6moudle.usecase;

import cn.v6.im6moudle.bean.GroupAnnouncementBean;
import cn.v6.im6moudle.requestApi.ImGroupAnnouncementApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class ImGroupAnnouncementUseCase extends BaseUseCase {

    //发布群公告
    public Observable<HttpContentBean<String>> publishGroupAnnouncement(String message, String groupId) {
        Map<String, String> mPostMap = new HashMap<>();
        mPostMap.put("padapi", "im-group-addNotice.php");
        mPostMap.put("gid", groupId);
        mPostMap.put("loginuid", UserInfoUtils.getLoginUID());
        // The message text is sent unchanged. This method checks neither its length nor whether it
        // is empty.
        mPostMap.put("msg", message);
        Map<String, String> mEncryMap = new HashMap<>();
        mEncryMap.put("encpass", Provider.readEncpass());
        Observable<HttpContentBean<String>> observable = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(ImGroupAnnouncementApi.class).publishAnnouncement(mPostMap, mEncryMap)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    //获取群公告信息
    public Observable<HttpContentBean<GroupAnnouncementBean>> getAnnouncementInfo(String groupId) {
        // Reads the current announcement for groupId into a GroupAnnouncementBean. It uses the
        // same map layout as publishGroupAnnouncement but the im-group-noticeInfo.php script.
        Map<String, String> mPostMap = new HashMap<>();
        mPostMap.put("padapi", "im-group-noticeInfo.php");
        mPostMap.put("gid", groupId);
        mPostMap.put("loginuid", UserInfoUtils.getLoginUID());
        Map<String, String> mEncryMap = new HashMap<>();
        mEncryMap.put("encpass", Provider.readEncpass());
        Observable<HttpContentBean<GroupAnnouncementBean>> observable = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(ImGroupAnnouncementApi.class).getAnnouncementInfo(mPostMap, mEncryMap)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
