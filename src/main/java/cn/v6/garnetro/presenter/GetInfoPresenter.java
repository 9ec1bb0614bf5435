/*
 * Fetches the client configuration and fans it out. It stores the result in GetInfoCache, posts
 * GetInfoSuccessEvent, saves the operating-scene config, member center, privacy policy and voice
 * switch to local storage, then calls back one weakly held page. The presenter is a process-wide
 * singleton, so a page must call register before getInfo and onDestroy when it leaves.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.event.GetInfoSuccessEvent;
import cn.v6.garnetro.presenter.runnable.UpdateInfoable;
import cn.v6.garnetro.usecase.api.GetInfoApi;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.GetInfoCache;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 客户端配置（coop-mobile-getInfo.php）：取到后存进 GetInfoCache，运营场景配置另存一份，再交给登记的页面
 */
public class GetInfoPresenter {

    private static final String TAG = "GetInfoPresenter";

    private static final GetInfoPresenter instance = new GetInfoPresenter();

    /**
     * Only one page is held at a time; a later register replaces the earlier one. The weak
     * reference keeps a finished page from being held by the singleton.
     */
    private WeakReference<UpdateInfoable> viewable;
    private Disposable disposable;

    public static GetInfoPresenter getInstance() {
        return instance;
    }

    public void register(UpdateInfoable updateInfoable) {
        viewable = new WeakReference<>(updateInfoable);
    }

    public void getInfo() {
        // Cancelling the previous request means only the latest call's result reaches the cache
        // and the page.
        if (disposable != null) {
            disposable.dispose();
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(GetInfoApi.class)
                .getInfo("coop-mobile-getInfo.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserverV3<ConfigureInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The new request's handle is saved so the next getInfo or onDestroy can
                        // cancel it.
                        disposable = d;
                    }

                    @Override
                    public void onSucceed(ConfigureInfoBean content) {
                        // The cache is set and the event is posted before any null check, so
                        // listeners of GetInfoSuccessEvent run even when content is null.
                        GetInfoCache.setConfigureInfoBean(content);
                        V6RxBus.INSTANCE.postEvent(new GetInfoSuccessEvent());
                        if (content != null && content.getOpScene() != null) {
                            // The scene config is stored as JSON text, and only when present, so
                            // an absent field leaves the previously stored value in place.
                            LocalKVDataStore.put("opscene_config_json", JsonParseUtils.obj2Json(content.getOpScene()));
                        }
                        if (content != null && content.getMemberCenter() != null) {
                            LocalKVDataStore.put("member_center", content.getMemberCenter());
                        }
                        if (content != null) {
                            try {
                                // A failure to store the privacy policy is logged and does not
                                // stop the voice switch or the page callback.
                                LocalKVDataStore.putObject("privacy_policy_info", content.getPrivacyPolicy());
                            } catch (IOException e) {
                                LogUtils.e(TAG, "privacy_policy_info : " + e);
                            }
                            // Normalised to "1" only for exactly "1". Any other value, including
                            // null, is stored as "0".
                            SharedPreferencesUtils.put("voice_switch", "1".equals(content.getVoiceSwitch()) ? "1" : "0");
                        }
                        // The page may have been collected or unregistered by onDestroy, in which
                        // case the callback is skipped.
                        UpdateInfoable target = viewable == null ? null : viewable.get();
                        if (target != null) {
                            target.updateInfoSuccess(content);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        LogUtils.e(TAG, "getInfo : " + e);
                        UpdateInfoable target = viewable == null ? null : viewable.get();
                        if (target != null) {
                            int code = 0;
                            // Example: a server flag "105" reaches the page as 105. A non-numeric
                            // flag, or any error that is not a ServerException such as a network
                            // failure, reaches it as 0.
                            if (e instanceof ServerException) {
                                try {
                                    code = Integer.parseInt(((ServerException) e).getErrorCode());
                                } catch (NumberFormatException ignored) {
                                    // 非数字的 flag 按 0 处理
                                }
                            }
                            target.updateInfoFailed(code);
                        }
                    }
                });
    }

    /**
     * Cancels the request and forgets the page. The singleton itself lives on, so the next page
     * must register again.
     */
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        viewable = null;
    }
}
