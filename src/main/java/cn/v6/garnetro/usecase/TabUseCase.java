/*
 * Provides the hall's bottom tab config. onOpen first loads the config saved by an earlier run
 * into config. It then fetches the current config as a raw string and stores its content JSON for
 * the next onOpen, without changing config during this run. getConfig therefore returns what was
 * saved before this open, or null if nothing was saved.
 */
package cn.v6.garnetro.usecase;

import android.text.TextUtils;

import cn.v6.garnetro.bean.TabConfigBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.model.usecase.BaseUseCase;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 大厅底部按钮的配置（文字、动画、颜色）：用上次取到并存在本地的配置，同时取服务端（coop-mobile-getTabConfig.php）
 * 的新配置留给下次启动
 */
public class TabUseCase extends BaseUseCase {

    private static final String TAG = "TabUseCase";
    /**
     * Holds the content object of the last accepted answer, stored as a JSON string.
     */
    public static final String KEY_CONFIG = "hall_tab_config";

    interface Api {
        @GET("index.php")
        Observable<String> getTabConfig(@Query("padapi") String padapi);
    }

    private TabConfigBean config;

    @Override
    public void onOpen() {
        super.onOpen();
        String saved = (String) LocalKVDataStore.get(KEY_CONFIG, "");
        if (!TextUtils.isEmpty(saved)) {
            // Parsed once per onOpen, so a newly stored config is picked up only on a later open.
            config = JsonParseUtils.json2Obj(saved, TabConfigBean.class);
        }
        RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getTabConfig("coop-mobile-getTabConfig.php")
                .observeOn(Schedulers.io())
                .as(bindLifecycle())
                .subscribe(this::saveConfig, throwable -> LogUtils.e(TAG, "getTabConfig : " + throwable));
    }

    private void saveConfig(String response) {
        try {
            JSONObject answer = new JSONObject(response);
            JSONObject content = answer.optJSONObject("content");
            // Stores only accepted answers whose content is an object; anything else keeps the
            // earlier saved config.
            if ("001".equals(answer.optString("flag")) && content != null) {
                LocalKVDataStore.put(KEY_CONFIG, content.toString());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "saveConfig : " + e);
        }
    }

    /**
     * 上次保存的配置，没有时为 null（用默认按钮）
     */
    public TabConfigBean getConfig() {
        return config;
    }
}
