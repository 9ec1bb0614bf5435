/*
 * Handles the "my page" actions through an Activity held only by a weak reference; each action
 * first gets it and returns when it is gone. editUserInfo needs a login and opens the user's own
 * personal page. processLive enters the live room. getUserContractStatus stores the returned
 * status string under KEY_CONTRACT_STATUS, and the storage action shows a toast once
 * PermissionManager's callback runs. configureInfoBean is only kept for callers through its setter
 * and getter.
 */
package cn.v6.garnetro.utils;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * "我的" 页发到大厅的事件（MyCenterEvent）的处理：编辑资料、开播、签约状态、存储权限
 */
public class MineEventHandler {

    /**
     * LocalKVDataStore key the status string is saved under.
     */
    public static final String KEY_CONTRACT_STATUS = "user_contract_status";

    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> contractStatus(@Query("padapi") String padapi,
                                                           @FieldMap Map<String, String> params);
    }

    /**
     * A weak reference keeps the handler from holding a finished activity in memory.
     */
    private final WeakReference<Activity> activityRef;
    private ConfigureInfoBean configureInfoBean;

    public MineEventHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setConfigureInfoBean(ConfigureInfoBean configureInfoBean) {
        this.configureInfoBean = configureInfoBean;
    }

    public ConfigureInfoBean getConfigureInfoBean() {
        return configureInfoBean;
    }

    /**
     * 编辑资料：打开自己的个人主页
     */
    public void editUserInfo() {
        Activity activity = activityRef.get();
        // Returns when isLoginWithTips reports no login.
        if (activity == null || !UserInfoUtils.isLoginWithTips(activity)) {
            return;
        }
        IntentUtils.gotoPersonalActivity(activity, -1, UserInfoUtils.getLoginUID(), UserInfoUtils.getLoginRid(), false, "mine");
    }

    /**
     * 开播：进入自己的直播间
     */
    public void processLive() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        IntentUtils.gotoLiveRoomWithTip(activity);
    }

    /**
     * 主播签约状态（user-getContractStatus.php），存在本地供 "我的" 页显示
     */
    public void getUserContractStatus() {
        // With no login nothing is sent, and any previously stored status stays as it was.
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // Only success is handled here; failures are left to CommonObserverV3.
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .contractStatus("user-getContractStatus.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserverV3<String>() {
                    @Override
                    public void onSucceed(String status) {
                        // A null status is stored as "", so readers of the key always get a
                        // String.
                        LocalKVDataStore.put(KEY_CONTRACT_STATUS, status == null ? "" : status);
                    }
                });
    }

    public void checkExternalStoragePermission() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The lambda is the callback PermissionManager runs; it only shows a toast.
        PermissionManager.checkExternalStoragePermission(activity, () ->
                ToastUtils.showToast("已获得存储权限"));
    }
}
