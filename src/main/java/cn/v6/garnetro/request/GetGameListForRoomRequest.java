package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.bean.GetGameListForRoomBean;
import cn.v6.garnetro.request.api.GetGameListForRoomApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.HashMap;

/**
 * 游戏列表（coop-mobile-getGameListForRoom.php）：游戏中心拿整张列表（H5 游戏与运营应用），
 * 发现页只看推荐位（gserList）决定是否显示游戏中心入口
 */
public class GetGameListForRoomRequest {

    private static final String TAG = "GetGameListForRoomRequest";

    /**
     * 发现页的游戏推荐回调
     */
    public interface IGetGameRecommendCallback {
        void handleGameRecommendList(GameCenterBean gcb);
    }

    private ObserverCancelableImpl<GetGameListForRoomBean> observer;
    private IGetGameRecommendCallback recommendCallback;

    public GetGameListForRoomRequest(ObserverCancelableImpl<GetGameListForRoomBean> observer) {
        this.observer = observer;
    }

    public GetGameListForRoomRequest(IGetGameRecommendCallback recommendCallback) {
        this.recommendCallback = recommendCallback;
    }

    /**
     * @param rid  房间号，不在房间里时为 "0"
     * @param ruid 主播 uid，不在房间里时为 "0"
     */
    public void getGameListForRoom(String rid, String ruid) {
        api().getGameListForRoom(params(rid, ruid))
                .compose(RxSchedulersUtil.<HttpContentBean<GetGameListForRoomBean>>rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * 只取推荐位；请求失败时不回调，入口保持原样
     */
    public void getGameListForRoom(Activity activity) {
        api().getGameRecommend(params("0", "0"))
                .compose(RxSchedulersUtil.<HttpContentBean<GameCenterBean>>rxSchedulerToMain())
                .subscribe(bean -> {
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null && !activity.isFinishing()) {
                        recommendCallback.handleGameRecommendList(bean.getContent());
                    }
                }, throwable -> LogUtils.e(TAG, "getGameListForRoom : " + throwable));
    }

    private static GetGameListForRoomApi api() {
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(GetGameListForRoomApi.class);
    }

    private static HashMap<String, String> params(String rid, String ruid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-getGameListForRoom.php");
        params.put("rid", rid);
        params.put("ruid", ruid);
        params.put("encpass", Provider.readEncpass());
        return params;
    }
}
