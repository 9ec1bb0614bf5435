/*
 * Listens on TcpPipeBus for typeID TYPE_MORE_NUM and, for each message, reads key and num from its
 * content object and passes them to IndicateManager.refreshSource. registerSocket replaces any
 * earlier subscription, and onCleared disposes the current one.
 */
package cn.v6.garnetro.viewmodel

import cn.v6.garnetro.manager.IndicateManager
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * 房间 "更多" 面板的角标: 房间 socket 推来某个入口 (key) 的新内容数量 (num) 时刷新它, 底部栏随之刷新红点
 * (typeID 3396, chosen: the code names none)
 */
class MoreViewModel : BaseViewModel() {

    private var socketDisposable: Disposable? = null

    fun registerSocket() {
        socketDisposable?.dispose()
        socketDisposable = TcpPipeBus.getInstance()
            .filterObservable(listOf(TYPE_MORE_NUM))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refresh(it) }
    }

    private fun refresh(receiver: RemoteMsgReceiver) {
        // A message with no content object is dropped. When num is absent, optString passes it on
        // as an empty string.
        val content = JSONObject(receiver.msg).optJSONObject("content") ?: return
        val key = content.optString("key")
        // A missing or empty key is skipped, because there is no entry to refresh.
        if (key.isNotEmpty()) {
            IndicateManager.refreshSource(key, content.optString("num"))
        }
    }

    override fun onCleared() {
        socketDisposable?.dispose()
        super.onCleared()
    }

    companion object {
        const val TYPE_MORE_NUM = 3396
    }
}
