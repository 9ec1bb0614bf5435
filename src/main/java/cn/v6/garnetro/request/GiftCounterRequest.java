/*
 * Switches a room's gift counter on or off and fetches its state. The constructor builds one GSON
 * Retrofit client for the mobile base URL; each method creates a GiftCounterApi proxy from it,
 * sends a map whose padapi is the same switch endpoint, passes encpass as its own argument, and
 * hands the result to a subscriber holding this request, the activity and the caller's callback.
 */
package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.bean.GiftCounterBean;
import cn.v6.garnetro.request.api.GiftCounterApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;

import retrofit2.Retrofit;

public class GiftCounterRequest {

    /**
     * Shared by all three methods, so the client is built once per request object.
     */
    private final Retrofit retrofit;

    public GiftCounterRequest() {
        super();
        this.retrofit = RetrofitUtils.getRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);
    }

    public void openGiftCounter(Activity activity, String propId, String type, GiftCounterSwitchCallBack openGiftCounterCallBack){
        GiftCounterApi giftCounterApi = retrofit.create(GiftCounterApi.class);
        String path_flag = "room-setRoomGiftCountSwitch.php";
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi",path_flag);
        // Opening sends propId and puts the type argument under the key num, not type.
        map.put("propId",propId);
        map.put("num",type);
        giftCounterApi.apiGiftCounter(Provider.readEncpass(),map)
                .compose(RxSchedulersUtil.rxSchedulerHelperIoToMian())
                .subscribe(new GiftCounterOpenSubscriber(this,activity,openGiftCounterCallBack));
    }

    public void closeGiftCounter(Activity activity,String type, GiftCounterSwitchCallBack closeGiftCounterCallBack){
        GiftCounterApi giftCounterApi = retrofit.create(GiftCounterApi.class);
        String path_flag = "room-setRoomGiftCountSwitch.php";
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi",path_flag);
        // Closing sends only type, with no propId.
        map.put("type",type);
        giftCounterApi.apiGiftCounter(Provider.readEncpass(),map)
                .compose(RxSchedulersUtil.rxSchedulerHelperIoToMian())
                .subscribe(new GiftCounterCloseSubscriber(this,activity,closeGiftCounterCallBack));
    }

    public void getGiftCounterInfo(Activity activity,String type, GiftCounterInfoCallBack getGiftCounterInfoCallBack){
        GiftCounterApi giftCounterApi = retrofit.create(GiftCounterApi.class);
        String path_flag = "room-setRoomGiftCountSwitch.php";
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi",path_flag);
        map.put("type",type);
        // Same endpoint and parameters as closing, but through getGiftCounter, whose result goes
        // to GiftCounterInfoCallBack instead of a switch callback.
        giftCounterApi.getGiftCounter(Provider.readEncpass(),map)
                .compose(RxSchedulersUtil.rxSchedulerHelperIoToMian())
                .subscribe(new GiftCounterInfoSubscriber(this,activity,getGiftCounterInfoCallBack));
    }

    public interface GiftCounterSwitchCallBack{
        /**
         * Reports the switch outcome as a flag plus a message string.
         */
        void onGiftCounterSwitch(boolean isOpen,String msg);
    }

    public interface GiftCounterInfoCallBack{
        void onGiftCounterInfo(GiftCounterBean bean);
    }
}
