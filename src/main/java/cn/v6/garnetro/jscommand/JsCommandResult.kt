/*
 * Covariant in T, so a JsCommandResult<String> fits where a JsCommandResult<Any> is expected;
 * content may be null.
 */
package cn.v6.garnetro.jscommand

/**
 * js command执行结果，以json {"flag":..,"content":..} 返回给H5
 * flag: "0"成功，其余见JsCommandResultGenerator
 */
class JsCommandResult<out T>(
        val flag: String,
        val content: T?
) {
    override fun toString(): String {
        return "JsCommandResult(flag='$flag', content=$content)"
    }
}
