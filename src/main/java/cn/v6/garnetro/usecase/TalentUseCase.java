/*
 * Builds the talent square and anchor talent requests against the mobile API. Each public method
 * picks a PHP endpoint through padapi and returns a Retrofit Observable already set to subscribe
 * on IO; callers choose the observing thread, check the flag and subscribe. Reads are GETs with
 * query values, and writes all go through the one form POST, operate, with the login credential
 * added. Talent change pushes from the room socket arrive through
 * observeRefreshTalentSquareListSocketMSG as TalentOperationBean.
 */
package cn.v6.garnetro.usecase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.bean.SubLiveListBean;
import cn.v6.garnetro.bean.TalentLabelDataBean;
import cn.v6.garnetro.bean.TalentListBean;
import cn.v6.garnetro.bean.TalentPriceBean;
import cn.v6.garnetro.bean.TalentSetSongSocketConvertBean;
import cn.v6.garnetro.talent.bean.TalentBlendData;
import cn.v6.garnetro.talent.bean.TalentOperationBean;
import cn.v6.garnetro.talent.bean.TalentSquareBean;
import cn.v6.garnetro.talent.bean.TalentSquareInitData;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 才艺广场: 说明和横幅, 才艺标签, 某一类才艺的主播 (分页); 房间里才艺变化的消息;
 * 主播的才艺列表, 才艺价格, 添加/编辑才艺, 点才艺, 主播的才艺订单和对订单的同意/拒绝, 才艺弹窗的配置
 */
public class TalentUseCase extends BaseUseCase {

    /** 才艺变化的 socket 消息 */
    public static final int TYPEID_TALENT_OPERATION = 1901;

    /**
     * Every call hits index.php, and the padapi query names the endpoint, so one interface serves
     * every talent action.
     */
    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<TalentSquareInitData>> getInit(@Query("padapi") String padapi);

        @GET("index.php")
        Observable<HttpContentBean<ArrayList<TalentLabelDataBean>>> getLabels(@Query("padapi") String padapi);

        @GET("index.php")
        Observable<HttpContentBean<TalentSquareBean>> getList(@Query("padapi") String padapi, @Query("type") String type,
                                                            @Query("name") String name, @Query("id") String id,
                                                            @Query("page") String page, @Query("pageSize") String pageSize);

        @GET("index.php")
        Observable<HttpContentBean<TalentListBean>> getTalentList(@Query("padapi") String padapi, @Query("uid") String uid,
                                                                  @Query("page") String page, @Query("sort") String sort);

        @GET("index.php")
        Observable<HttpContentBean<List<SubLiveListBean>>> getCalledList(@Query("padapi") String padapi, @Query("uid") String uid,
                                                                         @Query("page") String page);

        @GET("index.php")
        Observable<HttpContentBean<TalentBlendData>> getBlend(@Query("padapi") String padapi, @Query("uid") String uid);

        @GET("index.php")
        Observable<HttpContentBean<List<TalentPriceBean>>> getPriceList(@Query("padapi") String padapi, @Query("uid") String uid);

        /**
         * Shared by every write; the endpoint named by padapi decides what the form fields mean.
         */
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> operate(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }

    /**
     * Creates the service from the V3 retrofit for the mobile URL on each call.
     */
    private Api api() {
        return RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api.class);
    }

    public Observable<HttpContentBean<TalentSquareInitData>> getSquareTalentInitData() {
        return api().getInit("coop-mobile-getTalentSquareInit.php").subscribeOn(Schedulers.io());
    }

    public Observable<HttpContentBean<ArrayList<TalentLabelDataBean>>> getTalentSquareLabelList() {
        return api().getLabels("coop-mobile-getTalentLabelList.php").subscribeOn(Schedulers.io());
    }

    /**
     * All arguments pass through as query strings, page and pageSize included, so the caller
     * tracks paging.
     */
    public Observable<HttpContentBean<TalentSquareBean>> getSquareTalentList(String type, String name, String id, String page, String pageSize) {
        return api().getList("coop-mobile-getTalentSquareList.php", type, name, id, page, pageSize).subscribeOn(Schedulers.io());
    }

    /**
     * page is converted to its decimal string, so 2 becomes "2".
     */
    public Observable<HttpContentBean<TalentListBean>> getTalentList(int page, String uid, String sort) {
        return api().getTalentList("coop-mobile-getTalentList.php", uid, String.valueOf(page), sort).subscribeOn(Schedulers.io());
    }

    /** 主播 uid 的才艺订单 (被点的才艺), 一页 */
    public Observable<HttpContentBean<List<SubLiveListBean>>> getTalentCalledList(int page, String uid) {
        return api().getCalledList("coop-mobile-getTalentCalledList.php", uid, String.valueOf(page)).subscribeOn(Schedulers.io());
    }

    /** 主播同意 (status "1") 或拒绝 ("0") 一个才艺订单 */
    public Observable<HttpContentBean<String>> agreeOrRefuseTalent(String id, String status) {
        // encpass is the login credential, read at call time.
        Map<String, String> params = new HashMap<>();
        params.put("encpass", Provider.readEncpass());
        params.put("id", id);
        params.put("status", status);
        return api().operate("coop-mobile-agreeOrRefuseTalent.php", params).subscribeOn(Schedulers.io());
    }

    /** 主播 uid 的才艺弹窗的配置 */
    public Observable<HttpContentBean<TalentBlendData>> getTalentBlend(String uid) {
        return api().getBlend("coop-mobile-getTalentBlend.php", uid).subscribeOn(Schedulers.io());
    }

    public Observable<HttpContentBean<List<TalentPriceBean>>> getPriceList(String uid) {
        return api().getPriceList("coop-mobile-getTalentPrice.php", uid).subscribeOn(Schedulers.io());
    }

    /** 主播添加 (mid 为空) 或编辑自己的才艺 */
    public Observable<HttpContentBean<String>> saveTalent(String mid, String name, String first, String price) {
        Map<String, String> params = new HashMap<>();
        params.put("encpass", Provider.readEncpass());
        // mid must not be null, because isEmpty is called on it below. An empty mid selects
        // addTalent and is still sent as an empty field; any other value selects editTalent.
        params.put("mid", mid);
        params.put("mscName", name);
        params.put("mscFirst", first);
        params.put("price", price);
        return api().operate(mid.isEmpty() ? "coop-mobile-addTalent.php" : "coop-mobile-editTalent.php", params)
                .subscribeOn(Schedulers.io());
    }

    /** 点才艺 */
    public Observable<HttpContentBean<String>> setTalentSong(TalentSetSongSocketConvertBean bean) {
        // Copies the order's fields from the bean as given; encpass is read at call time.
        Map<String, String> params = new HashMap<>();
        params.put("encpass", Provider.readEncpass());
        params.put("mscName", bean.getMscName());
        params.put("mscFirst", bean.getMscFirst());
        params.put("uid", bean.getUid());
        params.put("mid", bean.getMid());
        params.put("price", bean.getPrice());
        params.put("isMystery", bean.getIsMystery());
        params.put("isYiYuan", bean.getIsYiYuan());
        // Ordering goes through the same POST as add and edit; only padapi differs.
        return api().operate("coop-mobile-setTalentSong.php", params).subscribeOn(Schedulers.io());
    }

    public Observable<TalentOperationBean> observeRefreshTalentSquareListSocketMSG() {
        // Carries socket messages of type 1901, parsed as TalentOperationBean; unlike the HTTP
        // calls, no scheduler is set here.
        return TcpPipeBus.getInstance().toObservable(TYPEID_TALENT_OPERATION, TalentOperationBean.class);
    }
}
