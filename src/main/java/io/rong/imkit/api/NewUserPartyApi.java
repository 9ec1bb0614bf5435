/*
 * One Retrofit call that posts a form to index.php and parses a HttpContentBean of the prize
 * result.
 */
package io.rong.imkit.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;
import io.rong.imkit.model.NewUserPartyReciverPrizeResult;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 新人派对消息里的领奖(padapi 由消息给出)
 */
public interface NewUserPartyApi {

    /**
     * padapi goes in the query and fieldMap in the form body, with each entry sent as one field.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<NewUserPartyReciverPrizeResult>> reciverPrize(@Query("padapi") String padapi,
                                                                            @FieldMap Map<String, String> fieldMap);
}
