/*
 * Posts the login uid and encpass to the mobile API on an IO thread, then handles the reply on the
 * main thread through bindLifecycle with the given owner. From the reply, the first alert whose id
 * is not yet marked in LocalKVDataStore is shown as a confirm dialog. It is marked when shown, not
 * when confirmed. Only one dialog is open at a time, and onDestroy dismisses it.
 */
package cn.v6.garnetro.utils.phone;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.util.RxLifecycleUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 大厅的系统消息提醒（coop-mobile-getSystemAlert.php）：没看过的第一条以对话框提醒，带链接的可以 "查看"；
 * 看过的提醒按 id 记在本地，不再出现
 */
public class MessageAlertManager {

    /**
     * Prefix of the per-alert local key; for example, id "42" is stored under
     * "system_alert_seen_42".
     */
    public static final String KEY_SEEN = "system_alert_seen_";

    /**
     * 一条系统提醒
     */
    public static class AlertBean {
        public String id;
        public String title;
        public String msg;
        public String url;
    }

    /**
     * Retrofit interface that sends a form-encoded POST to index.php, with padapi as a query
     * parameter and the map as form fields.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<List<AlertBean>>> getAlerts(@Query("padapi") String padapi,
                                                               @FieldMap Map<String, String> params);
    }

    private final Activity activity;
    private final LifecycleOwner lifecycleOwner;
    private Dialog dialog;

    public MessageAlertManager(Activity activity, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
    }

    public void getSystemMessageAlertForHall() {
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getAlerts("coop-mobile-getSystemAlert.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(bean -> {
                    // Only a reply whose flag equals "001" and whose content is non-null is acted
                    // on. Other replies are ignored, and errors are only logged.
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
                        showFirstUnseen(bean.getContent());
                    }
                }, throwable -> LogUtils.e("MessageAlertManager", "getSystemMessageAlertForHall : " + throwable));
    }

    private void showFirstUnseen(List<AlertBean> alerts) {
        for (AlertBean alert : alerts) {
            // Alerts with no id are skipped, since they could never be marked seen. Ids never
            // stored read back as false.
            if (alert.id == null || (boolean) LocalKVDataStore.get(KEY_SEEN + alert.id, false)) {
                continue;
            }
            show(alert);
            // At most one alert is shown per request; any later unseen ones wait for a later call.
            return;
        }
    }

    private void show(AlertBean alert) {
        // Returning here, before the alert is marked, leaves it unseen so a later request can
        // still show it.
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        // Marking at show time means that closing the dialog with cancel still keeps the alert
        // from returning.
        LocalKVDataStore.put(KEY_SEEN + alert.id, true);
        boolean hasLink = !TextUtils.isEmpty(alert.url);
        // With a link, the positive button reads "查看" and opens the url. Without one, it shows the
        // system OK label and does nothing more.
        dialog = new DialogUtils(activity).createConfirmDialog(0, alert.title, alert.msg,
                activity.getString(android.R.string.cancel), hasLink ? "查看" : activity.getString(android.R.string.ok),
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int id) {
                        if (hasLink) {
                            IntentUtils.gotoEvent(activity, alert.url);
                        }
                    }

                    @Override
                    public void negative(int id) {
                    }
                });
        dialog.show();
    }

    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is dropped even when the dialog was not showing, so a later show starts
        // fresh.
        dialog = null;
    }
}
