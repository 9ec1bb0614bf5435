/*
 * Keeps the badge and colorful-nickname configuration as two id-keyed maps, filled from one
 * network request. getInstance starts that request whenever none is in flight and none has
 * succeeded. Until a request succeeds, each access may trigger another fetch, because a failure
 * clears the flag and the next getInstance retries. Each map is replaced whole after parsing, so a
 * reader sees either the old map or the complete new one, never a half-filled map.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.v6.garnetro.v6library.bean.Badge;
import cn.v6.garnetro.v6library.bean.ColorNickNameConfigBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.PropConfigBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 道具配置: 勋章(腰牌)与炫彩昵称按 id 查询。配置在第一次使用时从服务端 (coop-mobile-getPropConfig.php)
 * 取回, 取回前(或取失败时)什么都查不到, 下次使用时再取
 */
public class PropManager {

    private static final String TAG = "PropManager";

    /**
     * Created eagerly; the config request is started only by getInstance, not by construction.
     */
    private static final PropManager INSTANCE = new PropManager();

    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<PropConfigBean>> getPropConfig(@Query("padapi") String padapi);
    }

    /**
     * Starts empty so that lookups before the config arrives return null instead of throwing.
     */
    private volatile Map<String, Badge> badges = Collections.emptyMap();
    private volatile Map<String, ColorNickNameConfigBean> colorNicks = Collections.emptyMap();
    /**
     * Set when a request starts; a failure clears it, while a success leaves it set, so no further
     * fetch happens after one succeeds.
     */
    private volatile boolean requested;

    private PropManager() {
    }

    public static PropManager getInstance() {
        // Calling load on every access is how retries happen; load returns at once while a request
        // is in flight or after one succeeded.
        INSTANCE.load();
        return INSTANCE;
    }

    /**
     * Synchronized around the flag check so that two first callers start only one request.
     */
    private synchronized void load() {
        if (requested) {
            return;
        }
        requested = true;
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getPropConfig("coop-mobile-getPropConfig.php")
                .subscribeOn(Schedulers.io())
                .subscribe(answer -> {
                    // Only flag "001" with non-null content counts as success; any other flag is
                    // logged and retried on next use.
                    if ("001".equals(answer.getFlag()) && answer.getContent() != null) {
                        setConfig(answer.getContent());
                    } else {
                        // Cleared on the io thread; volatile makes the change visible to the next
                        // load call on another thread.
                        requested = false;
                        LogUtils.e(TAG, "getPropConfig flag : " + answer.getFlag());
                    }
                }, throwable -> {
                    requested = false;
                    LogUtils.e(TAG, "getPropConfig : " + throwable);
                });
    }

    /**
     * Entries with a null or empty id are skipped, and for a repeated id the later entry wins
     * because put replaces the earlier one.
     */
    private void setConfig(PropConfigBean config) {
        Map<String, Badge> badgeMap = new HashMap<>();
        if (config.getBadges() != null) {
            for (Badge badge : config.getBadges()) {
                if (badge != null && !TextUtils.isEmpty(badge.getId())) {
                    badgeMap.put(badge.getId(), badge);
                }
            }
        }
        Map<String, ColorNickNameConfigBean> nickMap = new HashMap<>();
        if (config.getColorNicks() != null) {
            for (ColorNickNameConfigBean nick : config.getColorNicks()) {
                if (nick != null && !TextUtils.isEmpty(nick.getId())) {
                    nickMap.put(nick.getId(), nick);
                }
            }
        }
        badges = badgeMap;
        colorNicks = nickMap;
    }

    public Badge getBadge(String propId) {
        // A null id is answered as not found without a lookup.
        return propId == null ? null : badges.get(propId);
    }

    /**
     * 炫彩昵称的配置, 没有这个 id 时为 null
     */
    public ColorNickNameConfigBean getColorNickNameConfigBean(String id) {
        return id == null ? null : colorNicks.get(id);
    }
}
