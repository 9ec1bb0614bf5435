/*
 * Drives the greeting flow against one server script, where the act parameter selects each
 * operation: is_love, set_love, love_list and love_content. Each request method subscribes an
 * observer stored in a field, so the matching setter must be called first, because RxJava rejects
 * a null observer with a NullPointerException. Only tuid, encpass and act-specific fields are
 * sent; no login uid is added here.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.bean.IsLoveBean;
import cn.v6.im6moudle.bean.SayHelloBean;
import cn.v6.im6moudle.requestApi.SayHelloApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打招呼请求接口
 */

public class SayHelloRequest {

    /**
     * Receives the set_love reply from setSayHello; it is set through setSayHelloCallback.
     */
    public ObserverCancelableImpl<String> sayHelloObserver;
    /**
     * Receives the reply from sendSayHelloMsg.
     */
    public ObserverCancelableImpl<String> sendMsgObserver;
    /**
     * Receives the love_list result from getSayHelloList.
     */
    public ObserverCancelableImpl<List<SayHelloBean>> sayHelloListObserver;

    /**
     * Chains two calls: the is_love query runs first, and the set_love request is made only if the
     * query's content reports is_love "0".
     */
    public void setSayHello(final String userId) {
        Map<String, String> pathMap = new HashMap<>();
        pathMap.put("padapi", "findAnchorMinVoiceList.php");

        Map<String, String> params = new HashMap<>();
        params.put("act", "is_love");
        params.put("tuid", userId);
        params.put("encpass", Provider.readEncpass());

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(SayHelloApi.class).isSayHello(pathMap, params)
                .filter(new Predicate<HttpContentBean<IsLoveBean>>() {
                    @Override
                    public boolean test(HttpContentBean<IsLoveBean> bean) {
                        // A null bean, null content or any is_love value other than "0" drops the
                        // item, so the observer sees completion with no value and no set_love
                        // request is sent.
                        return bean != null && bean.getContent() != null && "0".equals(bean.getContent().getIs_love());
                    }
                })
                .flatMap(new Function<HttpContentBean<IsLoveBean>, ObservableSource<HttpContentBean<String>>>() {
                    @Override
                    public ObservableSource<HttpContentBean<String>> apply(HttpContentBean<IsLoveBean> bean) {
                        // userId is final so that this inner class can reuse it for the second
                        // call.
                        return buildSayHelloRequest(userId);
                    }
                })
                .compose(RxSchedulersUtil.<HttpContentBean<String>>rxSchedulerToMain())
                .subscribe(sayHelloObserver);

    }

    /**
     * Returns the unsubscribed set_love observable with no scheduler applied; callers add
     * threading and subscription, as setSayHello does.
     */
    public final Observable<HttpContentBean<String>> buildSayHelloRequest(String userId) {
        Map<String, String> pathMap = new HashMap<>();
        pathMap.put("padapi", "findAnchorMinVoiceList.php");

        Map<String, String> params = new HashMap<>();
        params.put("act", "set_love");
        params.put("tuid", userId);
        params.put("encpass", Provider.readEncpass());

        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(SayHelloApi.class).setSayHello(pathMap, params);
    }

    /**
     * userId goes into tuid, and the list is delivered to sayHelloListObserver.
     */
    public void getSayHelloList(String userId) {
        Map<String, String> pathMap = new HashMap<>();
        pathMap.put("padapi", "findAnchorMinVoiceList.php");

        Map<String, String> params = new HashMap<>();
        params.put("act", "love_list");
        params.put("tuid", userId);
        params.put("encpass", Provider.readEncpass());

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(SayHelloApi.class).getSayHelloList(pathMap, params)
                .compose(RxSchedulersUtil.<HttpContentBean<List<SayHelloBean>>>rxSchedulerToMain())
                .subscribe(sayHelloListObserver);
    }

    /**
     * vid is sent as the id field together with act love_content.
     */
    public void sendSayHelloMsg(String userId, String vid) {
        Map<String, String> pathMap = new HashMap<>();
        pathMap.put("padapi", "findAnchorMinVoiceList.php");

        Map<String, String> params = new HashMap<>();
        params.put("act", "love_content");
        params.put("tuid", userId);
        params.put("id", vid);
        params.put("encpass", Provider.readEncpass());

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(SayHelloApi.class).sendSayHelloMsg(pathMap, params)
                .compose(RxSchedulersUtil.<HttpContentBean<String>>rxSchedulerToMain())
                .subscribe(sendMsgObserver);
    }

    /**
     * Must be called before setSayHello, which subscribes this observer.
     */
    public void setSayHelloCallback(ObserverCancelableImpl<String> sayHelloObserver) {
        this.sayHelloObserver = sayHelloObserver;
    }

    public void setSendSayHelloMsgCallback(ObserverCancelableImpl<String> sendMsgObserver) {
        this.sendMsgObserver = sendMsgObserver;
    }

    public void setGetSayHelloCallback(ObserverCancelableImpl<List<SayHelloBean>> sayHelloListObserver) {
        this.sayHelloListObserver = sayHelloListObserver;
    }

}
