/*
 * Groups the contact-related Retrofit calls, each a form-encoded POST to the same index.php path,
 * so the server tells them apart only by the padapi query value and the fields the caller puts in
 * paramsMap. Each method returns a cold Observable: nothing is sent until it is subscribed, and
 * the body is converted into an HttpContentBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.UserBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * ContactListApi
 */
public interface ContactListApi {

    /**
     * 获取联系人列表
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<ContactBean>> getContactList(@Query("padapi") String padapi, @FieldMap Map<String, String> paramsMap);

    /**
     * 获取单个好友信息或陌生人信息
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<UserBean>> getUserInfo(@Query("padapi") String padapi, @FieldMap Map<String, String> paramsMap);

    /**
     * This call and the four after it carry only a String payload inside HttpContentBean, so
     * callers get no typed data back and must read the wrapper itself.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> delFriend(@Query("padapi") String padapi, @FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> clearApplyList(@Query("padapi") String padapi, @FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> operatorApply(@Query("padapi") String padapi, @FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> addFriend(@Query("padapi") String padapi, @FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> delRoomKick(@Query("padapi") String padapi, @FieldMap Map<String, String> paramsMap);

}
