package cn.v6.garnetro.user.bean

/**
 * 一次请求失败的原因: 服务器返回的错误、网络异常, 或本地的错误码
 */
sealed class HttpErrorBean {

    /**
     * 服务器返回的 flag 不是 "001", message 为服务器的提示
     */
    class ErrorHttpResult(val flag: String, val message: String?) : HttpErrorBean()

    /**
     * 请求没有得到回应
     */
    class ThrowableHttpResult(val throwable: Throwable) : HttpErrorBean()

    /**
     * 本地判断出的错误, 如拉流失败
     */
    class ErrorCodeResult(val errCode: Int) : HttpErrorBean()
}
