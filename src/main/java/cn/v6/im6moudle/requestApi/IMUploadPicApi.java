/*
 * Posts a RequestBody built by the caller to a URL chosen per call, then parses an HttpContentBean
 * of IMUploadPicBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.IMUploadPicBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface IMUploadPicApi {
    @POST
    Observable<HttpContentBean<IMUploadPicBean>> uploadPic(@Url String uploadPicUrl, @Body RequestBody body);
}
