/*
 * Builds the network call that fetches shake states for a set of users. getUserShakeState puts the
 * padapi route name and the logged-in uid into the headers, and the stored encpass and the uid
 * list into the parameters. It returns an Observable from the IMApi service that runs on the IO
 * scheduler, and callers such as IMViewModel subscribe to it.
 */
package io.rong.imkit.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.model.IMShakeBean;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description:api接口层,用于数据层{@link BaseUseCase }和接口层{@link IMApi }
 * 交互的纽带</p>
 *
 */
public class IMUsecase extends BaseUseCase {
    /**
     * 通过user相关接口
     */
    private static final String PADAPI = "im-rc-userSetState.php";

    /**
     * 根据(用户列表)获取用户的当前摇一摇状态
     * @param uids //用户列表
     * @return HttpContentBean<IMShakeBean>
     */
    public Observable<HttpContentBean<IMShakeBean>> getUserShakeState(String uids){
        Map<String,String> header = new HashMap<>();
        header.put("padapi", "im-rc-getLiveState.php");
        header.put("loginuid", UserInfoUtils.getLoginUID());
        Map<String,String> params = new HashMap<>();
        params.put("encpass",Provider.readEncpass());
        // uids is passed through unchanged, so it arrives as the one comma-joined string
        // IMViewModel builds, and it can be null.
        params.put("uids", uids);
        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE).create(IMApi.class)
                .getUserShakeState(header,params)
                .subscribeOn(Schedulers.io());//在IO线程上执行请求
    }

}
