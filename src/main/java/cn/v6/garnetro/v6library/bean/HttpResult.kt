package cn.v6.garnetro.v6library.bean

/**
 * 一次请求失败的原因: 服务器返回的错误或网络异常
 */
sealed class HttpResult {

    /**
     * 服务器返回的 flag 不是 "001", message 为服务器的提示
     */
    class ErrorHttpResult(val flag: String?, val message: String?) : HttpResult()

    /**
     * 请求没有得到回应
     */
    class ThrowableHttpResult(val throwable: Throwable) : HttpResult()
}
