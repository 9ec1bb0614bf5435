/*
 * Checks whether a newer app build exists. checkAppUpdate posts encpass, the current app code,
 * from and scene to the update script on an io thread. When the reply names an app code, it posts
 * an AppUpdateEvent on V6RxBus. loaderAppUpdateInfo is the startup shortcut with fixed arguments,
 * and errors are only logged.
 */
package cn.v6.garnetro.v6library.request.usecase;

import cn.v6.garnetro.v6library.bean.AppUpdateBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.AppUpdateEvent;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.model.usecase.BaseUseCase;
import com.common.bus.V6RxBus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 检查新版本：服务端有新版本时在总线上发出 AppUpdateEvent（大厅据此弹出升级框）
 */
public class AppUpdateUseCase extends BaseUseCase {

    private static final String TAG = "AppUpdateUseCase";

    /**
     * index.php with padapi selecting the script; the content is parsed into AppUpdateBean.
     */
    interface AppUpdateApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<AppUpdateBean>> check(@Query("padapi") String padapi,
                                                         @FieldMap Map<String, String> fields);
    }

    /**
     * 启动时的检查
     */
    public void loaderAppUpdateInfo() {
        checkAppUpdate("", "1");
    }

    /**
     * @param from  发起检查的页面，可为 ""
     * @param scene 检查的时机（1 启动，3 切换账号）
     */
    public void checkAppUpdate(String from, String scene) {
        Map<String, String> fields = new HashMap<>();
        fields.put("encpass", Provider.readEncpass());
        // The installed app code is sent in its string form.
        fields.put("appcode", String.valueOf(AppInfoUtils.getAppCode()));
        fields.put("from", from);
        fields.put("scene", scene);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(AppUpdateApi.class)
                .check("coop-mobile-checkAppUpdate.php", fields)
                // 不随本 UseCase 的关闭取消：大厅发起检查后随即关闭它，结果经总线送到大厅
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    // No observeOn is applied, so this lambda, including the bus post, is not
                    // moved to the main thread.
                    AppUpdateBean update = bean.getContent();
                    // A missing content or a null app code sends no event. Any other reply posts
                    // one, whatever its flag.
                    if (update != null && update.getAppCode() != null) {
                        V6RxBus.INSTANCE.postEvent(new AppUpdateEvent(update));
                    }
                }, e -> LogUtils.e(TAG, "checkAppUpdate : " + e));
    }
}
