/*
 * Loads the recent-rooms list for MyTraceFragment. getMyTraceList sends user-getMyTraceList.php
 * with only the login ticket. Each outcome sets myTraceLiveData once: a success carries the bean
 * with VIEW_STATUS_NOMAL, and both failure paths carry null with VIEW_STATUS_ERROR. Because both
 * failure paths are overridden, Result's toasts are not shown.
 */
package cn.v6.garnetro.user.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.user.request.UserCenterRequest
import cn.v6.garnetro.v6library.bean.MyTraceListBean
import com.common.base.viewmodel.BaseViewModel

/**
 * 我的足迹: 最近看过的直播间
 */
class MyTraceViewModel : BaseViewModel() {

    val myTraceLiveData = MutableLiveData<MyTraceResultBean>()

    fun getMyTraceList() {
        UserCenterRequest.send(
            UserCenterRequest.api().traces("user-getMyTraceList.php", UserCenterRequest.params()),
            object : UserCenterRequest.Result<MyTraceListBean>() {
                override fun onSucceed(bean: MyTraceListBean?) {
                    // The bean may be null even on success; the fragment treats that as an empty
                    // list.
                    myTraceLiveData.value = MyTraceResultBean(bean, VIEW_STATUS_NOMAL)
                }

                override fun error(throwable: Throwable) {
                    myTraceLiveData.value = MyTraceResultBean(null, VIEW_STATUS_ERROR)
                }

                override fun handleErrorInfo(flag: String, content: String) {
                    myTraceLiveData.value = MyTraceResultBean(null, VIEW_STATUS_ERROR)
                }
            })
    }

    class MyTraceResultBean(@JvmField val myTraceListBean: MyTraceListBean?, @JvmField val viewStatus: Int)
}
