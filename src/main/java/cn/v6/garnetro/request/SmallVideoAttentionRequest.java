/*
 * Loads one page of short-video follow data for the logged-in user. getSmallVideoAttention builds
 * a GSON Retrofit proxy, sends the endpoint name, page, encpass and stored uid as query
 * parameters, and subscribes a SmallVideoAttentionSubscriber given only this request; Callback
 * reports the Disposable, the parsed bean or an int error code.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.SmallVideoAttentionBean;
import cn.v6.garnetro.request.api.SmallVideoAttentionApi;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class SmallVideoAttentionRequest {
    /**
     * Endpoint name sent as padapi on every call.
     */
    private String apiPath = "minivideo-userfollow.php";
    Callback callback;

    public SmallVideoAttentionRequest(Callback callback) {
        this.callback = callback;
    }

    /**
     * 获取小视频关注数据
     */
    public void getSmallVideoAttention(int page){

        SmallVideoAttentionApi api = RetrofitUtils.getRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(SmallVideoAttentionApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", apiPath);
        // Concatenating with an empty string turns the int into its decimal text, e.g. 2 becomes
        // "2".
        map.put("page", page + "");
        map.put("encpass", Provider.readEncpass());
        map.put("logiuid", Provider.readId(ContextHolder.getContext()));
        api.getSmallVideoAttention(map).compose(RxSchedulersUtil.rxSchedulerHelperIoToMian())
                .subscribe(new SmallVideoAttentionSubscriber(this));
    }

    public interface Callback{
        void onSubscribe(@NonNull Disposable d);

        void onSuccess(SmallVideoAttentionBean smallVideoAttentionBean);

        void onError(int errorCode);
    }

}
