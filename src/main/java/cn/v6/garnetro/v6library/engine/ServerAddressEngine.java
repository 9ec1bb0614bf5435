/*
 * Asks the server which chat servers a room should connect to. One form POST carries the room id
 * and the stored encpass, and the reply content is mapped onto ChatServerAddress. The type and
 * address list go to CallBack.retAddress on the main thread, and failures reach CallBack.error as
 * a code only. Each call to getChatServerAddress sends a fresh request, and the engine keeps no
 * result between calls.
 */
package cn.v6.garnetro.v6library.engine;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 取房间聊天服务器的地址（"host:port" 的列表）
 */
public class ServerAddressEngine {

    private static final String PADAPI = "coop-mobile-getChatServerAddress.php";

    public interface CallBack {
        void retAddress(String pipType, List<String> addressBeans);

        void error(int code);
    }

    /**
     * Shape of the reply content. type is passed on as pipType and address as the server list,
     * both unchanged.
     */
    public static class ChatServerAddress {
        public String type;
        public List<String> address;
    }

    interface ServerAddressApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<ChatServerAddress>> getAddress(@Query("padapi") String padapi,
                                                                  @FieldMap Map<String, String> fields);
    }

    private final CallBack callBack;

    public ServerAddressEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 结果在主线程回调；网络出错为 error(1006)，其它错误为 error(1007)
     */
    public void getChatServerAddress(String roomId) {
        Map<String, String> fields = new HashMap<>();
        fields.put("rid", roomId);
        // encpass is read from Provider when the request is built, so it reflects whichever login
        // is current at that moment.
        fields.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(ServerAddressApi.class)
                .getAddress(PADAPI, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<ChatServerAddress>() {
                    @Override
                    public void onSucceed(ChatServerAddress address) {
                        // The list is forwarded as received, without filtering or copying.
                        callBack.retAddress(address.type, address.address);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        callBack.error(HandleErrorUtils.NET_ERROR);
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        // A server-side refusal loses its flag and content here; only JSON_ERROR
                        // reaches the callback.
                        callBack.error(HandleErrorUtils.JSON_ERROR);
                    }
                }));
    }
}
