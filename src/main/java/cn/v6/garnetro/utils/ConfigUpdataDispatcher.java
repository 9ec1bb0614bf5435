/*
 * Keeps the local gift configuration in step with the server. updateGiftConfig sends the local
 * version (or an empty string) to coop-mobile-getGiftConfig.php as a raw-string request. The reply
 * is handled on an IO thread by saveConfig, which writes the content object to the gift config
 * file when the version differs. saveConfig then calls GiftJsonParser.refresh. The updating flag
 * lets only one request be in flight.
 */
package cn.v6.garnetro.utils;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.bitmap.SaveFileUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 礼物配置的更新：本地版本与服务端（coop-mobile-getGiftConfig.php）不同时把新配置写进礼物配置文件，
 * 再让 GiftJsonParser 重新读取。同一时间只有一次更新在进行
 */
public class ConfigUpdataDispatcher {

    private static final String TAG = "giftConfig";

    /**
     * Shared by every call; it is set by updateGiftConfig and cleared in both subscriber branches.
     */
    private static final AtomicBoolean updating = new AtomicBoolean(false);

    interface Api {
        @GET("index.php")
        Observable<String> getGiftConfig(@Query("padapi") String padapi, @Query("ver") String ver);
    }

    public static void updateGiftConfig() {
        // A call made while a request is in flight returns at once; it is not queued or repeated
        // later.
        if (!updating.compareAndSet(false, true)) {
            return;
        }
        String localVer = GiftJsonParser.getInstance().getVersion();
        RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getGiftConfig("coop-mobile-getGiftConfig.php", localVer == null ? "" : localVer)
                .observeOn(Schedulers.io())
                .subscribe(response -> {
                    // The flag is cleared before saving, so a new update can start while this
                    // reply is still being written.
                    updating.set(false);
                    saveConfig(response, localVer);
                }, throwable -> {
                    updating.set(false);
                    LogUtils.e(TAG, "updateGiftConfig : " + throwable);
                });
    }

    /**
     * 应答 {"flag":"001","content":{"ver":..., "gifts":[...]}}：版本变了才写文件
     */
    static void saveConfig(String response, String localVer) {
        try {
            JSONObject answer = new JSONObject(response);
            if (!"001".equals(answer.optString("flag"))) {
                LogUtils.e(TAG, "updateGiftConfig flag : " + answer.optString("flag"));
                return;
            }
            JSONObject content = answer.optJSONObject("content");
            // optString gives "" when ver is missing. Example: local "12" and server "12" return;
            // server "13", or a null local version, goes on to write.
            if (content == null || content.optString("ver").equals(localVer)) {
                return;
            }
            File file = new File(SaveFileUtils.getGiftConfigPath(), SaveFileUtils.getGiftConfigName());
            // Only the content object is written, not the whole reply with its flag.
            FileUtil.writeFile(file.getAbsolutePath(), content.toString());
            GiftJsonParser.getInstance().refresh();
            LogUtils.iToFile(TAG, "gift config updated to " + content.optString("ver"));
        } catch (Exception e) {
            LogUtils.e(TAG, "saveConfig : " + e);
        }
    }
}
