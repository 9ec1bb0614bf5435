/*
 * Turns game socket pushes, an in-app bus event and HTTP replies into one-shot UI events for a
 * room game screen. observerOpenRoomGameActivity must be called once to start listening for socket
 * types 610, 611, 613 and 614 and for OpenRoomGameActivityEvent. The remaining methods build form
 * maps, call RoomGameApi through RetrofitUtils on the io scheduler and deliver results on the main
 * thread. openRoomGameLiveData is fed by four sources that differ only in the boolean flags they
 * pass. Every subscription goes through bindLifecycle, so it is tied to this view model's
 * lifecycle.
 */
package cn.v6.garnetro.viewmodel

import android.text.TextUtils

import cn.v6.garnetro.event.OpenRoomGameActivityEvent
import cn.v6.garnetro.usecase.api.RoomGameApi
import cn.v6.garnetro.v6library.bean.RoomGameStartBean
import cn.v6.garnetro.v6library.bean.RoomGameStartMsgBean
import cn.v6.garnetro.v6library.bean.Socket611GameInfoBean
import cn.v6.garnetro.v6library.bean.WatchRoomGameUrlBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.common.base.event.V6SingleLiveEvent
import com.common.base.viewmodel.BaseViewModel
import com.common.bus.BaseMsg

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds no request state of its own; each method reads the login UID and encpass at call time, and
 * results reach the UI only through the V6SingleLiveEvent fields below.
 */
class RoomGameViewModel : BaseViewModel() {

    /**
     * 打开游戏回调
     */
    val openRoomGameLiveData: V6SingleLiveEvent<OpenRoomGameActivityEvent> by lazy { V6SingleLiveEvent<OpenRoomGameActivityEvent>() }

    /**
     * Set only to true, when a socket message of type 614 arrives.
     */
    val backGameGoneLiveData: V6SingleLiveEvent<Boolean> by lazy { V6SingleLiveEvent<Boolean>() }

    /**
     * 游戏状态通知
     */
    val gameStateLiveEvent: V6SingleLiveEvent<String> by lazy { V6SingleLiveEvent<String>() }

    /**
     * 是否显示“开启轰趴”
     */
    val isShowPlayBtnEvent: V6SingleLiveEvent<Boolean> by lazy { V6SingleLiveEvent<Boolean>() }

    /**
     * 强制关闭游戏的loading弹窗
     */
    val gameDialogCancelEvent: V6SingleLiveEvent<Boolean> by lazy { V6SingleLiveEvent<Boolean>() }

    /**
     * 强制关闭游戏的loading弹窗
     */
    val halfGameDialogCancelEvent: V6SingleLiveEvent<Boolean> by lazy { V6SingleLiveEvent<Boolean>() }

    /**
     * Filled only by getPlayUrl, and only with a non-empty URL.
     */
    val playUrlLiveData: V6SingleLiveEvent<String> by lazy { V6SingleLiveEvent<String>() }

    /**
     * 打开游戏
     */
    fun observerOpenRoomGameActivity() {
        //观众被开播
        TcpPipeBus.getInstance().toObservable(610, RoomGameStartMsgBean::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle<RoomGameStartMsgBean>()).subscribe { bean ->
            if (bean.typeId == 610) {
                // A 610 push with null content or an empty url emits nothing; otherwise the event
                // carries url, game_config and true, with the fourth argument left at its default.
                bean.content?.let {
                    // In this apply block, url and game_config resolve against the content object.
                    it.takeIf { content -> !TextUtils.isEmpty(content.url) }?.apply {
                        openRoomGameLiveData.value = OpenRoomGameActivityEvent(url, game_config, true)
                    }
                }
            }
        }


        //观众被接受开大的邀请
        TcpPipeBus.getInstance().toObservable(613, RoomGameStartMsgBean::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle<RoomGameStartMsgBean>()).subscribe { bean ->
            if (bean.typeId == 613) {
                // Same as the 610 path, except the fourth argument is explicitly false.
                bean.content?.let {
                    it.takeIf { content -> !TextUtils.isEmpty(content.url) }?.apply {
                        openRoomGameLiveData.value = OpenRoomGameActivityEvent(url, game_config, true, false)
                    }
                }
            }
        }


        // Type 611 arrives as a raw RemoteMsgReceiver and is parsed into Socket611GameInfoBean
        // here. Unlike 610 and 613, it is subscribed on the computation scheduler.
        TcpPipeBus.getInstance().filterObservable(arrayListOf(611))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle<RemoteMsgReceiver>()).subscribe { receiver ->
            if (receiver.typeId == 611) {
                receiver.getRemoteContentValue(Socket611GameInfoBean::class.java).apply {
                    // True only when a user is logged in and players contains that UID; null
                    // players or no login give false.
                    val gameUserExist = if (!UserInfoUtils.getLoginUID().isNullOrEmpty()) players?.contains(UserInfoUtils.getLoginUID()) ?: false else false
                    this.let {
                        // A value is posted every time, so observers also receive "" as a clear
                        // signal. Only op "1" with a non-empty url can yield a URL: a non-player
                        // always gets it, and a player gets it only when target is "full".
                        // Example: op "1", url "u", player, target "half" gives ""; the same
                        // message to a non-player gives "u".
                        gameStateLiveEvent.value = if ("1" == it.op && !it.url.isNullOrEmpty()) {
                            if (gameUserExist) {
                                if ("full" == it.game_config?.target) {
                                    it.url
                                } else {
                                    ""
                                }
                            } else {
                                it.url
                            }
                        } else {
                            ""
                        }
                    }
                }
            }
        }


        //开大结束刷新界面
        toObservable(OpenRoomGameActivityEvent::class.java) {
            // Re-emits a bus event as a new event with the third flag false, dropping the bus
            // event's own flags; an event with an empty url is ignored.
            it?.let {
                it.takeIf { event -> !TextUtils.isEmpty(event.url) }?.apply {
                    openRoomGameLiveData.value = OpenRoomGameActivityEvent(url, gameConfig, false)
                }
            }
        }


        //主播心跳关闭
        TcpPipeBus.getInstance().toObservable(614, BaseMsg::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle()).subscribe { msg ->
            if (msg.typeId == 614) {
                // Fires on every 614 message; no payload is read.
                backGameGoneLiveData.value = true
            }
        }
    }


    /**
     * Any caller may pass a null uid, which is sent as "". The request carries no login UID or
     * encpass, unlike the other calls.
     */
    fun getWatchUrl(uid: String?) {
        val result = hashMapOf<String, Any>().apply {
            this["uid"] = uid ?: ""
            this["act"] = "watchUrl"
            this["padapi"] = "interaction-sud-game.php"
        }

        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(RoomGameApi::class.java)
                .getWatchUrl(result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe(object : CommonObserverV3<WatchRoomGameUrlBean>() {
                    override fun onSucceed(content: WatchRoomGameUrlBean?) {
                        content?.apply {
                            this.url?.run {
                                // Reduces to null unless both url and game_config.target are
                                // non-empty. Only then is an event posted, with flags false and
                                // true, so a reply missing either field emits nothing.
                                if (this.isNullOrEmpty() || this@apply.game_config?.target.isNullOrEmpty()) {
                                    null
                                } else {
                                    this
                                }
                            }?.also {
                                openRoomGameLiveData.value = OpenRoomGameActivityEvent(it, this.game_config, false, true)
                            }
                        }
                    }
                })
    }


    /**
     * Sends an accept with rid repeated as both rid and ruid. The success body is ignored, so
     * callers get no result signal from this view model.
     */
    fun acceptInvite(rid: String?, tuid: String?, params: HashMap<String, String>?) {
        val loginUID = HashMap<String, String>().apply {
            this["loginuid"] = UserInfoUtils.getLoginUID()
            this["encpass"] = Provider.readEncpass()
            this["tuid"] = tuid ?: ""
            this["rid"] = rid ?: ""
            this["ruid"] = rid ?: ""
            // Extra params are copied after the fixed keys, so an entry named loginuid, rid or
            // similar replaces that value. Entries with an empty key or value are skipped.
            params?.forEach {
                if (!it.key.isNullOrEmpty() && !it.value.isNullOrEmpty()) {
                    this[it.key ?: ""] = it.value ?: ""
                }
            }
        }
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(RoomGameApi::class.java)
                .acceptInvite(loginUID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe(object : CommonObserverV3<String>() {
                    override fun onSucceed(content: String?) {
                    }
                })
    }


    /**
     * Posts act "restore" with type "player" to the interaction-sud-game.php path; the reply is
     * not used.
     */
    fun restoreGame(rid: String?) {
        val loginUID = HashMap<String, String>().apply {
            this["loginuid"] = UserInfoUtils.getLoginUID()
            this["encpass"] = Provider.readEncpass()
            this["rid"] = rid ?: ""
            this["act"] = "restore"
            this["type"] = "player"
        }
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(RoomGameApi::class.java)
                .restoreGame("interaction-sud-game.php", loginUID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe(object : CommonObserverV3<String>() {
                    override fun onSucceed(content: String?) {
                    }
                })
    }


    /**
     * Builds the same map as acceptInvite, including the param-override rule, but calls
     * refuseInvite; the reply is ignored.
     */
    fun refuseInvite(rid: String?, tuid: String?, params: HashMap<String, String>?) {
        val loginUID = HashMap<String, String>().apply {
            this["loginuid"] = UserInfoUtils.getLoginUID()
            this["encpass"] = Provider.readEncpass()
            this["tuid"] = tuid ?: ""
            this["rid"] = rid ?: ""
            this["ruid"] = rid ?: ""
            params?.forEach {
                if (!it.key.isNullOrEmpty() && !it.value.isNullOrEmpty()) {
                    this[it.key ?: ""] = it.value ?: ""
                }
            }
        }
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(RoomGameApi::class.java)
                .refuseInvite(loginUID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe(object : CommonObserverV3<String>() {
                    override fun onSucceed(content: String?) {
                    }
                })
    }


    /**
     * Requests act "playUrl" for the room. A reply whose url is missing or empty posts nothing, so
     * observers cannot tell it apart from a request still in flight.
     */
    fun getPlayUrl(rid: String?) {
        val loginUID = HashMap<String, String>().apply {
            this["loginuid"] = UserInfoUtils.getLoginUID()
            this["encpass"] = Provider.readEncpass()
            this["rid"] = rid ?: ""
            this["act"] = "playUrl"
        }
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(RoomGameApi::class.java)
                .getPlayUrl("interaction-sud-game.php", loginUID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe(object : CommonObserverV3<RoomGameStartBean>() {
                    override fun onSucceed(content: RoomGameStartBean?) {
                        // takeIf passes only non-empty strings, so playUrlLiveData never receives
                        // "".
                        content?.url?.takeIf { !it.isNullOrEmpty() }?.let {
                            playUrlLiveData.value = it
                        }
                    }
                })
    }


}
