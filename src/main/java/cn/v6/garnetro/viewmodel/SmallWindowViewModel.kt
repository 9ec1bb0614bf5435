/*
 * Posts a small-window entry of a given type and content through UserCenterRequest and publishes
 * the server's success message to addLiveData.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.user.request.UserCenterRequest
import com.common.base.viewmodel.BaseViewModel

/**
 * 小窗口: 主播添加给粉丝团(type 1)或关注者(type 2)看的小窗口内容
 */
class SmallWindowViewModel : BaseViewModel() {

    /**
     * 添加成功时服务器的提示
     */
    val addLiveData = MutableLiveData<String>()

    fun addSmallWindow(type: Int, content: String) {
        UserCenterRequest.send(
            UserCenterRequest.api().map("room-addSmallWindow.php",
                UserCenterRequest.params("type", type.toString(), "content", content)),
            object : UserCenterRequest.Result<Map<String, String>>() {
                override fun onSucceed(result: Map<String, String>?) {
                    // A null result, or one without a "msg" entry, still reports success with the
                    // fixed fallback text.
                    addLiveData.value = result?.get("msg") ?: "添加成功"
                }
            })
    }
}
