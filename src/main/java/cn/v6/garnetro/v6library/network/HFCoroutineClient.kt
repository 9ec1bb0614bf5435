/*
 * Runs a suspend request on the IO dispatcher within the ViewModel's scope, so clearing the
 * ViewModel cancels it. The hooks from the caller's block then fire in order: onStart, then
 * onSuccess or dispatchError, then onCancel if the job was cancelled, then onComplete. Without a
 * block, the request still runs but nothing is reported.
 */
package cn.v6.garnetro.v6library.network

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.utils.LogUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description:     协程发起网络请求
 */


fun <T> ViewModel.requestForData(
    q: suspend () -> HttpContentBean<T>,
    callbackFun: ((CoroutineRequestCallBack<T>.() -> Unit))? = null
) {
    val back = if (callbackFun == null) null else CoroutineRequestCallBack<T>().apply(
        callbackFun
    )
    viewModelScope.launch {
        back?.onStart?.invoke()
        try {
            val result = withContext(Dispatchers.IO) {
                LogUtils.e("HFCoroutineClient", "request")
                q()
            }
            // Only the flag "001" counts as success; any other flag becomes a ServerException
            // holding the flag and the content's text.
            if (TextUtils.equals("001", result.flag)) {
                back?.onSuccess?.invoke(result.content)
            } else {
                back?.dispatchError(ServerException(result.flag, result.content?.toString()))
            }
        } catch (ce: CancellationException) {
            LogUtils.e("HFCoroutineClient", "catch CancellationException $ce")
            // Rethrown so that cancellation is never reported as an error.
            throw  ce
        } catch (e: Exception) {
            LogUtils.e("HFCoroutineClient", "catch exception $e")
            back?.dispatchError(e)
        } finally {
            LogUtils.e("HFCoroutineClient", "finally")
            //协程被取消时，
            if (!isActive) {
                back?.onCancel?.invoke()
            }
            back?.onComplete?.invoke()
        }
    }
}
