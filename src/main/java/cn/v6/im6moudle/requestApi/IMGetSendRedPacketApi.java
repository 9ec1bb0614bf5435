package cn.v6.im6moudle.requestApi;

import androidx.annotation.Keep;

import cn.v6.im6moudle.bean.IMGetSendRedEnvelopeBean;
import cn.v6.im6moudle.bean.IMGetSendRedEnvelopeStatusBean;
import cn.v6.im6moudle.bean.IMGetSendRedPacketBean;
import cn.v6.im6moudle.bean.IMRedEnvelopeListBean;
import cn.v6.im6moudle.bean.IMSendRedEnvelopeBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * IMGetSendRedPacketApi
 */
@Keep
public interface IMGetSendRedPacketApi {

    /**
     * 获取关联账号红包数据
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMGetSendRedPacketBean>> getSendRedPacketData(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

    /**
     * 获取红包领取状态
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMGetSendRedEnvelopeStatusBean>> getRedEnvelopeStatus(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

    /**
     * 获取红包领取结果
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMGetSendRedEnvelopeBean>> getRedEnvelope(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

    /**
     * 获取红包领取列表
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMRedEnvelopeListBean>> getRedEnvelopeList(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

    /**
     * 获取红包发送结果
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IMSendRedEnvelopeBean>> setSedRedEnvelope(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

    /**
     * 获取手续费
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<Integer>> getServiceChargeForObtainingShellAmount(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);
}
