/*
 * Sends background-wall requests through UserCenterRequest and exposes the outcomes as four
 * LiveData fields reached through getters. Each request wraps its success handler with the shared
 * result() factory, so the failures of every request land in the same two error fields, whichever
 * call failed.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.bean.BgWallVideoBean
import cn.v6.garnetro.user.request.UserCenterRequest
import com.common.base.viewmodel.BaseViewModel

/**
 * 视频背景墙: 已选的小视频、墙的类型, 删除与排序
 */
class BgWallSmallVideoViewModel : BaseViewModel() {

    /**
     * A server-side error: the flag the server returned and its message, never null.
     */
    class ErrorResult(val flag: String, val msg: String)

    private val bgWallVideoList = MutableLiveData<BgWallVideoBean>()
    private val deleteOrSetVideoOrder = MutableLiveData<String>()
    private val errorResult = MutableLiveData<ErrorResult>()
    /**
     * Transport or parsing failures, kept apart from server error flags.
     */
    private val throwableResult = MutableLiveData<Throwable>()

    fun getBgWallVideoListLiveData() = bgWallVideoList

    fun getDeleteOrSetVideoOrderLiveData() = deleteOrSetVideoOrder

    fun getErrorResult() = errorResult

    fun getThrowableResult() = throwableResult

    /**
     * Builds a Result whose success runs done and whose two failure paths set throwableResult or
     * errorResult; the content handed to done may be null.
     */
    private fun <T> result(done: (T?) -> Unit) = object : UserCenterRequest.Result<T>() {
        override fun onSucceed(content: T?) {
            done(content)
        }

        override fun error(throwable: Throwable) {
            throwableResult.value = throwable
        }

        // A null content becomes an empty message, so ErrorResult.msg is never null.
        override fun handleErrorInfo(flag: String, content: String?) {
            errorResult.value = ErrorResult(flag, content ?: "")
        }
    }

    /**
     * A null content on success is posted as a null value.
     */
    fun getBgWallSmallVideoList() {
        UserCenterRequest.send(
            UserCenterRequest.api().bgWallVideos("user-getBgWallVideoList.php", UserCenterRequest.params()),
            result<BgWallVideoBean> { bgWallVideoList.value = it })
    }

    /**
     * @param vidStr 要删除的视频 id, 或按新顺序以逗号连接的视频 id
     */
    fun deleteOrSetVideoOrder(vidStr: String, isDelete: Boolean = false) {
        // On success the LiveData receives the vidStr that was sent, not the server's map;
        // deleting "12", for example, posts "12". The act is "del" or "sort", defaulting to sort.
        UserCenterRequest.send(
            UserCenterRequest.api().map("user-setBgWallVideo.php",
                UserCenterRequest.params("vids", vidStr, "act", if (isDelete) "del" else "sort")),
            result<Map<String, String>> { deleteOrSetVideoOrder.value = vidStr })
    }

    /**
     * @param type "1" 照片墙, "2" 视频墙
     */
    fun setBgWallType(type: String) {
        // Success is ignored here; only failures are reported, through the shared error fields.
        UserCenterRequest.send(
            UserCenterRequest.api().map("user-setBgWallType.php", UserCenterRequest.params("type", type)),
            result<Map<String, String>> { })
    }
}
