/*
 * Adds a success hook typed to the response content, and routes failures through dispatchError. A
 * hook set by the caller takes the failure; otherwise a default handler reports it against the
 * current top activity.
 */
package cn.v6.garnetro.v6library.network

import androidx.fragment.app.FragmentActivity
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.base.ui.BaseBindingActivity
import org.json.JSONException

/**
 * ClassName:     CoroutineRequestCallBack
 */
class CoroutineRequestCallBack<T>(
    var onSuccess: ((T) -> Unit)? = null
) : BaseCoroutineRequestCallBack() {

    /**
     * 接口返回成功
     */
    fun onSuccess(success: (T) -> Unit) {
        this.onSuccess = success
    }

    /**
     * 分发错误
     * */
    fun dispatchError(e: Throwable){
        LogUtils.e("HFCoroutineClient", "dispatchError $e  $onError")
        // A registered onError fully replaces the default handling.
        if (onError != null) {
            onError?.invoke(e)
        } else {
            handleError(e)
        }
    }

    private fun handleError(e: Throwable) {
        val topActivity: FragmentActivity? =
            BaseBindingActivity.getTopActivityProxy().topActivity as? FragmentActivity
        // If the top activity is not a FragmentActivity, or there is none, the error is dropped
        // without any report.
        topActivity?.let {
            // ServerException keeps the code and message it was built with, such as a response
            // flag and its content text.
            if (e is ServerException) {
                HandleErrorUtils.handleErrorResult(
                    e.errorCode,
                    e.message,
                    it
                )
            } else if (e is JSONException) {
                // JSON parse failures are shown as a fixed code and message rather than as the raw
                // exception.
                HandleErrorUtils.handleErrorResult(
                    "1007",
                    "获取数据失败",
                    it
                )
            } else {
                HandleErrorUtils.showSystemErrorByRetrofit(
                    e,
                    it,
                    "CoroutineRequestCallBack"
                )
            }
        }
    }

}
