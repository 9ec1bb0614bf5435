/*
 * Fetches the card-recharge options for the logged-in user. getPayInfo posts the login fields and
 * coin type through Retrofit, then hands the parsed PayInfoBean, or an error with a message, to
 * the ICommonCallBack given at construction. isSixCoin fixes the coin type for the life of the
 * engine.
 */
package cn.v6.garnetro.v6recharge.engine;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.ICommonCallBack;
import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6recharge.bean.PayInfoBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 卡密充值可用的充值卡（六币或声币），结果在主线程交给回调
 */
public class PayInfoEngine {

    private static final String TAG = "PayInfoEngine";

    /**
     * Every request goes to index.php: the padapi query names the server script, here
     * pay-getCardPayInfo.php, and the fields are sent form-encoded.
     */
    interface PayInfoApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<PayInfoBean>> getPayInfo(@Query("padapi") String padapi,
                                                            @FieldMap Map<String, String> fields);
    }

    private final ICommonCallBack callBack;
    private final boolean isSixCoin;

    public PayInfoEngine(ICommonCallBack callBack, boolean isSixCoin) {
        this.callBack = callBack;
        this.isSixCoin = isSixCoin;
    }

    public void getPayInfo(String encpass, String uid) {
        Map<String, String> fields = new HashMap<>();
        fields.put("encpass", encpass);
        fields.put("logiuid", uid);
        // 1 六币，2 声币
        fields.put("cointype", isSixCoin ? "1" : "2");
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(PayInfoApi.class)
                .getPayInfo("pay-getCardPayInfo.php", fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new CommonObserverV3<PayInfoBean>() {
                    @Override
                    public void onSucceed(PayInfoBean content) {
                        // loadData gets the content as it is, and its lists may be null.
                        callBack.loadData(content);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // A ServerException carries the server's own message; any other error gets
                        // a message built by HandleErrorUtils under this TAG.
                        callBack.error(e, e instanceof ServerException ? e.getMessage()
                                : HandleErrorUtils.getSystemErrorMsgByRetrofit(e, TAG));
                    }
                });
    }
}
