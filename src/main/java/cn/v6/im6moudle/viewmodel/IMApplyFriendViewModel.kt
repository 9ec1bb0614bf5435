/*
 * Sends a friend-apply decision through IMApplyFriendUsecase and publishes the outcome to
 * applyResultBean on the main thread. The server reply is wrapped in a HttpContentBean holding a
 * FriendApplyObserveBean with the action, message and tm. Both success and error produce a value,
 * so observers always get a result. An error is marked with flag "-1" and also carries the clicked
 * view.
 */
package cn.v6.im6moudle.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import cn.v6.im6moudle.bean.FriendApplyObserveBean
import cn.v6.im6moudle.usecase.IMApplyFriendUsecase
import cn.v6.garnetro.v6library.bean.HttpContentBean
import com.common.base.viewmodel.BaseViewModel
import com.uber.autodispose.AutoDisposeConverter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * 添加好友
 */
class IMApplyFriendViewModel : BaseViewModel() {

    val applyResultBean: MutableLiveData<HttpContentBean<FriendApplyObserveBean>> by lazy {
        MutableLiveData()
    }

    private val useCase: IMApplyFriendUsecase by lazy {
        obtainUseCase(IMApplyFriendUsecase::class.java)
    }

    init {
        // Seeds a bean with empty content so readers of applyResultBean.value see non-null content
        // before any request finishes.
        applyResultBean.value = HttpContentBean()
        applyResultBean.value?.content = FriendApplyObserveBean("", "", "", null)
    }

    fun dealFriendApply(act: String, tuid: String, tm: String, view: View,converter: AutoDisposeConverter<HttpContentBean<String>>) {
        // Fresh beans on each call mean a later request never mutates a value that observers
        // already received.
        val httpContentBean = HttpContentBean<FriendApplyObserveBean>()
        val observeBean = FriendApplyObserveBean("", "", "", null)

        useCase.dealFriendApply(act, tuid)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(converter)
            .subscribe(Consumer {
                // On success the server's flag is copied as-is, and its content string becomes the
                // message.
                httpContentBean.flag = it.flag
                observeBean.act = act
                observeBean.msg = it.content
                observeBean.tm = tm
                httpContentBean.content = observeBean
                applyResultBean.value = httpContentBean
            }, Consumer {
                val throwable: Throwable = it
                // "-1" marks a local failure. The message falls back to an empty string when the
                // throwable has none.
                httpContentBean.flag = "-1"
                observeBean.act = act
                if (throwable.message.isNullOrEmpty()) {
                    observeBean.msg = ""
                } else {
                    observeBean.msg = throwable.message!!
                }
                observeBean.tm = tm
                // The view is attached only on the error path.
                observeBean.view = view
                httpContentBean.content = observeBean
                applyResultBean.value = httpContentBean
            })
    }
}
