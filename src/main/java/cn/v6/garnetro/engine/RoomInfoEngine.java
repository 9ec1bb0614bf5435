/*
 * Loads room information from coop-mobile-inroom.php and the playback address of a broadcaster's
 * current stream from coop-mobile-getLiveAddress.php, reporting through an EngineCallBack. Each
 * request calls onPrepare, then onSuccess, onFail or onError, then onFinish, with results observed
 * on the main thread. getRTMPAddress chains the two calls: the room lookup supplies the stream
 * name flvtitle, which is then sent with the broadcaster uid and encpass to get the address. Every
 * subscription is held in one CompositeDisposable, so destroyTask can cancel whatever is still
 * running.
 */
package cn.v6.garnetro.engine;

import android.text.TextUtils;

import cn.v6.garnetro.usecase.api.RoomInfoApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.player.viewmodel.RoomPlayerViewModel;

import com.v6.room.bean.WrapRoomInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 房间信息（coop-mobile-inroom.php）和主播当前流的拉流地址（coop-mobile-getLiveAddress.php）
 */
public class RoomInfoEngine {

    private final EngineCallBack callBack;
    /**
     * Holds the subscriptions of every request made by this engine. clear() in destroyTask empties
     * it but keeps it usable for later requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RoomInfoEngine(EngineCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 取房间信息，成功时回调 WrapRoomInfo
     *
     * @param type    "common" 公聊数据，"priv" 私聊数据
     * @param uid     当前用户，游客为空
     * @param encpass 登录凭证，游客为空
     * @param ruid    主播 uid
     */
    public void getRoomInfoByUid(String type, String uid, String encpass, String ruid) {
        // rid is passed as null, so it is sent as "" and the room is found by ruid.
        getRoomInfo(type, null, uid, encpass, ruid);
    }

    /**
     * 同上, 房间按房间号 rid 找, 没有房间号时按主播 ruid
     */
    public void getRoomInfo(String type, String rid, String uid, String encpass, String ruid) {
        // All five keys are always sent, and each null becomes "", so the map never holds a null
        // value.
        Map<String, String> params = new HashMap<>();
        params.put("type", type == null ? "" : type);
        params.put("rid", rid == null ? "" : rid);
        params.put("uid", uid == null ? "" : uid);
        params.put("encpass", encpass == null ? "" : encpass);
        params.put("ruid", ruid == null ? "" : ruid);
        callBack.onPrepare();
        disposables.add(roomInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A "001" reply without content is treated as a failure and reaches onFail
                    // with "001".
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
                        callBack.onSuccess(bean.getContent());
                    } else {
                        callBack.onFail(bean.getFlag());
                    }
                    callBack.onFinish();
                }, throwable -> {
                    callBack.onError(throwable);
                    callBack.onFinish();
                }));
    }

    /**
     * 取这个主播正在直播的流的播放地址（带流名），成功时回调地址字符串；不在直播时 onFail
     */
    public void getRTMPAddress(String ruid) {
        Map<String, String> params = new HashMap<>();
        params.put("ruid", ruid == null ? "" : ruid);
        // encpass is read once when the call starts and captured for the second request.
        String encpass = Provider.readEncpass();
        callBack.onPrepare();
        disposables.add(roomInfo(params)
                .flatMap(bean -> {
                    WrapRoomInfo info = bean.getContent();
                    // flvtitle stays null when the flag is not "001", when there is no content, or
                    // when there is no live info.
                    String flvtitle = "001".equals(bean.getFlag()) && info != null && info.getLiveinfoBean() != null
                            ? info.getLiveinfoBean().getFlvtitle() : null;
                    if (TextUtils.isEmpty(flvtitle)) {
                        HttpContentBean<RoomPlayerViewModel.LiveAddress> none = new HttpContentBean<>();
                        // Example: a "001" lookup with no stream gives flag "106", while a lookup
                        // flag of "105" is passed on as "105". The placeholder has no content, so
                        // the subscriber takes the onFail branch.
                        none.setFlag("001".equals(bean.getFlag()) ? "106" : bean.getFlag());
                        return Observable.just(none);
                    }
                    Map<String, String> addressParams = new HashMap<>();
                    // The uid field carries the broadcaster's ruid, not the viewer's id.
                    addressParams.put("uid", ruid == null ? "" : ruid);
                    addressParams.put("flvtitle", flvtitle);
                    addressParams.put("encpass", encpass == null ? "" : encpass);
                    return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                            .create(RoomPlayerViewModel.PlayerApi.class)
                            .getLiveAddress("coop-mobile-getLiveAddress.php", addressParams)
                            .map(address -> {
                                // Example: address "x/live" with flvtitle "v1" becomes
                                // "x/live/v1". An address already ending in "v1", or a null or
                                // empty one, is left as it is.
                                if (address.getContent() != null && !TextUtils.isEmpty(address.getContent().getAddress())
                                        && !address.getContent().getAddress().endsWith(flvtitle)) {
                                    address.getContent().setAddress(address.getContent().getAddress() + "/" + flvtitle);
                                }
                                return address;
                            });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // onSuccess receives only the address string, not the LiveAddress object.
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
                        callBack.onSuccess(bean.getContent().getAddress());
                    } else {
                        callBack.onFail(bean.getFlag());
                    }
                    callBack.onFinish();
                }, throwable -> {
                    callBack.onError(throwable);
                    callBack.onFinish();
                }));
    }

    /**
     * Shared by both lookups; it subscribes on the IO scheduler, and each caller adds observeOn
     * for the main thread.
     */
    private Observable<HttpContentBean<WrapRoomInfo>> roomInfo(Map<String, String> params) {
        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(RoomInfoApi.class)
                .getRoomInfo("coop-mobile-inroom.php", params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 页面关闭时取消未完成的请求
     */
    public void destroyTask() {
        // Disposes every pending subscription, so those requests deliver no further callbacks,
        // including onFinish.
        disposables.clear();
    }
}
