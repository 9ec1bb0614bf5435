/*
 * Decides whether a gift id is stuck to a seat, using one process-wide set of ids that is read
 * either as a white list or as a black list. Each init call first resets the set to an empty list
 * of its mode and then requests the list from index.php with a padapi name. The answer replaces
 * the set only if no later list request has started and the mode is unchanged. Failed requests are
 * only logged, so the empty list of that mode stays in force.
 */
package cn.v6.giftanim.utils;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.common.base.util.RxLifecycleUtilsKt;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 贴到麦位上的礼物(MultiStickGiftEvent)的名单. 电台新模板房用白名单(initRadioGiftData): 只有名单里的礼物上麦;
 * 其他房间用主播的黑名单(initRadioBlackList): 名单外的礼物都上麦. 没有加载过名单时是空的黑名单, 每个礼物都上麦.
 */
public class MultiGiftWhiteListManager {

    private static final String TAG = "MultiGiftWhiteListManager";
    private static final String PADAPI_WHITE_LIST = "gift-radio-stickWhiteList.php";
    private static final String PADAPI_BLACK_LIST = "gift-radio-stickBlackList.php";

    /**
     * Volatile so that double-checked locking in getInstance hands out one fully built instance.
     */
    private static volatile MultiGiftWhiteListManager instance;

    private final Set<String> giftIds = new CopyOnWriteArraySet<>();
    private volatile boolean whiteListMode;
    /**
     * Raised by each ListCallBack construction; a callback's answer applies only while its number
     * is still the latest.
     */
    private volatile int requestGeneration;

    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<List<String>>> getList(@Query("padapi") String padapi, @Query("ruid") String ruid);
    }

    public static MultiGiftWhiteListManager getInstance() {
        if (instance == null) {
            synchronized (MultiGiftWhiteListManager.class) {
                if (instance == null) {
                    instance = new MultiGiftWhiteListManager();
                }
            }
        }
        return instance;
    }

    /**
     * 这个礼物是否贴到收礼人的麦位上
     */
    public static boolean checkIsStickGift(String giftId) {
        if (TextUtils.isEmpty(giftId)) {
            return false;
        }
        MultiGiftWhiteListManager manager = getInstance();
        // True for white mode and listed, or black mode and not listed; e.g. in black mode holding
        // {"12"}, "12" gives false and "13" gives true.
        return manager.whiteListMode == manager.giftIds.contains(giftId);
    }

    /**
     * 电台新模板房: 上麦礼物的白名单, 到之前没有礼物上麦
     */
    public void initRadioGiftData() {
        // Empty white list: checkIsStickGift is false for every id until the answer arrives, and
        // stays so if the request fails.
        setList(true, null);
        request(PADAPI_WHITE_LIST, "").subscribe(new ObserverCancelableImpl<>(new ListCallBack(true)));
    }

    /**
     * 主播 ruid 的不上麦礼物, 随 owner 的生命周期结束请求
     */
    public void initRadioBlackList(LifecycleOwner owner, String ruid) {
        // Empty black list: every non-empty id sticks until the answer arrives.
        setList(false, null);
        request(PADAPI_BLACK_LIST, ruid)
                .as(RxLifecycleUtilsKt.<HttpContentBean<List<String>>>bindLifecycle(owner))
                .subscribe(new ObserverCancelableImpl<>(new ListCallBack(false)));
    }

    private Observable<HttpContentBean<List<String>>> request(String padapi, String ruid) {
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(Api.class)
                .getList(padapi, ruid)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain());
    }

    private synchronized void setList(boolean whiteList, Collection<String> ids) {
        whiteListMode = whiteList;
        giftIds.clear();
        if (ids != null) {
            giftIds.addAll(ids);
        }
    }

    private class ListCallBack implements RetrofitCallBack<List<String>> {

        private final boolean whiteList;
        private final int generation;

        ListCallBack(boolean whiteList) {
            this.whiteList = whiteList;
            // Taking a new number makes every earlier callback stale; e.g. a white-list call (1)
            // then a black-list call (2) means answer 1 fails both the mode check and the number
            // check.
            this.generation = ++requestGeneration;
        }

        @Override
        public void onSucceed(List<String> ids) {
            // 晚到的旧名单不盖过后来换的那种名单
            if (whiteListMode == whiteList && generation == requestGeneration) {
                // A null list leaves this mode's set empty.
                setList(whiteList, ids);
            }
        }

        @Override
        public void error(Throwable throwable) {
            LogUtils.e(TAG, "stick gift list: " + throwable);
        }

        @Override
        public void handleErrorInfo(String flag, String content) {
            LogUtils.e(TAG, "stick gift list: " + flag + " " + content);
        }
    }
}
