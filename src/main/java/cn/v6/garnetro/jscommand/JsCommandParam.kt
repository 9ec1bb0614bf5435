package cn.v6.garnetro.jscommand

/**
 * js command参数基类，extra是jsEntry附带的当前webView信息
 *
 * Open rather than abstract: a command may take JsCommandParam itself, and Gson creates it.
 */
open class JsCommandParam(val extra: JsCommandExtra) {
    override fun toString(): String {
        return "JsCommandParam(extra=$extra)"
    }
}
