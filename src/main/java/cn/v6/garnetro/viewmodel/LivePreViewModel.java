/*
 * Posts type, login uid and encpass to live-preLiveInfo.php and returns a new LiveData that
 * receives the PreLiveBean once the request succeeds. Each call creates its own LiveData and
 * request, so callers observe the returned object rather than a shared field. A ServerException
 * goes to HandleErrorUtils with its error code, its message and the given activity; any other
 * failure goes to CommonObserverV3's default handling. On any failure the returned LiveData never
 * gets a value.
 */
package cn.v6.garnetro.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.bean.PreLiveBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 开播前的预开播信息: 服务器要先给主播看的 H5 页 (弹窗或整页), 没有时 show 为 0
 */
public class LivePreViewModel extends BaseViewModel {

    /**
     * 只有请求成功才有值; 服务器报错时按 flag 提示
     *
     * @param type 开播的场景, 如 "room"
     */
    public LiveData<PreLiveBean> getPreLiveInfo(Activity activity, String type) {
        // Captured by the observer below, so the result of this request reaches only the caller
        // that started it.
        MutableLiveData<PreLiveBean> preLiveInfo = new MutableLiveData<>();
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(PreLiveApi.class)
                .getPreLiveInfo("live-preLiveInfo.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new CommonObserverV3<PreLiveBean>() {
                    @Override
                    public void onSucceed(PreLiveBean content) {
                        preLiveInfo.setValue(content);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // The activity passed to getPreLiveInfo is used only on this path; errors
                        // that are not server errors do not touch it.
                        if (e instanceof ServerException) {
                            HandleErrorUtils.handleErrorResult(((ServerException) e).getErrorCode(), e.getMessage(), activity);
                        } else {
                            super.onFailed(e);
                        }
                    }
                });
        return preLiveInfo;
    }

    /**
     * Form-encoded POST to index.php, with the padapi name sent as a query parameter and the
     * params sent as form fields.
     */
    public interface PreLiveApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<PreLiveBean>> getPreLiveInfo(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }
}
