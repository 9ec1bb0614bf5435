/*
 * Holds badge counts for each app entry in a static concurrent map shared by every instance.
 * getIndicateMessage() posts to the server and merges the returned counts. With refresh set and no
 * tag, it first clears all counts. refreshSource() sets one count directly. Both paths then post
 * an IndicateEvent through EventManager and V6RxBus so views can redraw. The static helpers read
 * the map, and a missing entry counts as 0.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.IndicateEvent;
import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 角标（红点、数字）管理：各入口的新内容数量来自服务端（coop-mobile-getIndicate.php），
 * 房间内的事件也可以直接刷新某个入口的数量；数量变化后发出 IndicateEvent，界面据此刷新红点
 */
public class IndicateManager {

    private static final String TAG = "IndicateManager";

    /**
     * 入口标识 → 新内容数量
     */
    private static final Map<String, Integer> SOURCES = new ConcurrentHashMap<>();

    /**
     * "我的" 页里的入口
     */
    private static final String[] MY_SOURCES = {"my_fans", "my_visitor", "my_task"};

    private static final String DYNAMIC_SOURCE = "dynamic";

    /**
     * The endpoint is index.php with the real API named in the padapi query parameter. The form
     * fields carry the login credentials.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<Map<String, String>>> getIndicate(@Query("padapi") String padapi,
                                                                     @FieldMap Map<String, String> params);
    }

    /**
     * Holds the in-flight requests so onDestory() can cancel them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The activity is used only for the log line and is not stored.
     */
    public IndicateManager(Activity activity) {
        LogUtils.d(TAG, "create for " + activity.getClass().getSimpleName());
    }

    /**
     * 向服务端要各入口的数量；tag 非空时只更新这一个入口
     *
     * @param refresh 为 true 时先清掉本地数量，以服务端为准
     */
    public void getIndicateMessage(boolean refresh, String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        if (!TextUtils.isEmpty(tag)) {
            // Sent only when non-empty. Without it, the request asks for every entry.
            params.put("tag", tag);
        }
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getIndicate("coop-mobile-getIndicate.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserverV3<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSucceed(Map<String, String> content) {
                        // Clearing happens only for a full refresh. A tagged request, or one
                        // without refresh, merges into the existing counts and keeps entries the
                        // reply leaves out.
                        if (refresh && TextUtils.isEmpty(tag)) {
                            SOURCES.clear();
                        }
                        if (content != null) {
                            for (Map.Entry<String, String> entry : content.entrySet()) {
                                // Each value is converted with convertToIntAll before storing,
                                // because the server sends counts as strings.
                                SOURCES.put(entry.getKey(), CharacterUtils.convertToIntAll(entry.getValue()));
                            }
                        }
                        // Listeners are notified even when the reply has no content, because a
                        // full refresh may already have cleared the counts.
                        notifyChanged();
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Failures are only logged, and the stored counts stay as they were.
                        LogUtils.e(TAG, "getIndicateMessage : " + e);
                    }
                });
    }

    public void onDestory() {
        // Cancels any pending request, so its result is never merged or notified.
        disposables.clear();
    }

    /**
     * 入口 key 在数量表里的标识
     */
    public static String getIdenti(String key) {
        // Keys are used as they are.
        return key;
    }

    /**
     * 这个入口没有新内容时不显示红点
     */
    public static boolean isHideIndicate(String identi) {
        // A missing entry counts as 0, so negative, zero and unknown counts all hide the badge.
        return getIndicateNumber(identi) <= 0;
    }

    /**
     * "我的" 页的入口都没有新内容时，底部 "我的" 按钮不显示红点
     */
    public static boolean isHideMyIndicate() {
        // The "my" badge shows as soon as any one of the three entries has a positive count.
        for (String source : MY_SOURCES) {
            if (!isHideIndicate(source)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isHideDynamicIndicate() {
        return isHideIndicate(DYNAMIC_SOURCE);
    }

    public static int getIndicateNumber(String identi) {
        Integer number = SOURCES.get(identi);
        return number == null ? 0 : number;
    }

    /**
     * 房间内的事件直接给出某个入口的数量
     */
    public static void refreshSource(String key, String num) {
        // Overwrites the one entry and notifies, without contacting the server.
        SOURCES.put(key, CharacterUtils.convertToIntAll(num));
        notifyChanged();
    }

    public static void refreshSource(String key, int num) {
        // Goes through the string form, so both overloads store through convertToIntAll.
        refreshSource(key, String.valueOf(num));
    }

    public static void clear() {
        // Clears all counts without sending an event, so badges keep their old state until the
        // next notification.
        SOURCES.clear();
    }

    private static void notifyChanged() {
        IndicateEvent event = new IndicateEvent();
        // The same event goes to both the observer manager and the Rx bus, so listeners on either
        // receive it.
        EventManager.getDefault().nodifyObservers(event, "");
        V6RxBus.INSTANCE.postEvent(event);
    }
}
