/*
 * Holds optional request lifecycle hooks for start, error, cancel and completion. Each hook can be
 * set through the constructor or through the same-named setter method.
 */
package cn.v6.garnetro.v6library.network

/**
 * ClassName:     BaseCoroutineRequestCallBack
 */
open class BaseCoroutineRequestCallBack(
    var onStart: (() -> Unit)? = null,  //开始请求事件
    var onError: ((Throwable) -> Unit)? = null,    //请求出错
    var onCancel: (() -> Unit)? = null, //协程取消
    var onComplete: (() -> Unit)? = null    //协程结束
) {

    /**
     * 接口开始请求事件
     */
    fun onStart(onStart: () -> Unit) {
        // Each setter replaces any hook set before, so inside an apply block the last call wins.
        this.onStart = onStart
    }

    /**
     * 接口请求出错事件
     */
    fun onError(error: (Throwable) -> Unit) {
        this.onError = error
    }

    /**
     * 协程或服务取消
     * */
    fun onCancel(cancel: () -> Unit) {
        this.onCancel = cancel
    }

    /**
     * 协程完成
     * */
    fun onComplete(complete: () -> Unit) {
        this.onComplete = complete
    }
}
