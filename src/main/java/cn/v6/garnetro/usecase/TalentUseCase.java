package cn.v6.garnetro.usecase;

import java.util.ArrayList;

import cn.v6.garnetro.bean.TalentLabelDataBean;
import cn.v6.garnetro.talent.bean.TalentOperationBean;
import cn.v6.garnetro.talent.bean.TalentSquareBean;
import cn.v6.garnetro.talent.bean.TalentSquareInitData;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 才艺广场: 说明和横幅, 才艺标签, 某一类才艺的主播 (分页); 房间里才艺变化的消息
 */
public class TalentUseCase extends BaseUseCase {

    /** 才艺变化的 socket 消息 */
    public static final int TYPEID_TALENT_OPERATION = 1901;

    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<TalentSquareInitData>> getInit(@Query("padapi") String padapi);

        @GET("index.php")
        Observable<HttpContentBean<ArrayList<TalentLabelDataBean>>> getLabels(@Query("padapi") String padapi);

        @GET("index.php")
        Observable<HttpContentBean<TalentSquareBean>> getList(@Query("padapi") String padapi, @Query("type") String type,
                                                            @Query("name") String name, @Query("id") String id,
                                                            @Query("page") String page, @Query("pageSize") String pageSize);
    }

    private Api api() {
        return RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api.class);
    }

    public Observable<HttpContentBean<TalentSquareInitData>> getSquareTalentInitData() {
        return api().getInit("coop-mobile-getTalentSquareInit.php").subscribeOn(Schedulers.io());
    }

    public Observable<HttpContentBean<ArrayList<TalentLabelDataBean>>> getTalentSquareLabelList() {
        return api().getLabels("coop-mobile-getTalentLabelList.php").subscribeOn(Schedulers.io());
    }

    public Observable<HttpContentBean<TalentSquareBean>> getSquareTalentList(String type, String name, String id, String page, String pageSize) {
        return api().getList("coop-mobile-getTalentSquareList.php", type, name, id, page, pageSize).subscribeOn(Schedulers.io());
    }

    public Observable<TalentOperationBean> observeRefreshTalentSquareListSocketMSG() {
        return TcpPipeBus.getInstance().toObservable(TYPEID_TALENT_OPERATION, TalentOperationBean.class);
    }
}
