/*
 * Pairs a nullable config key with a value of any type for a config-setting command.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

/**
 * Config设置参数
 */
class ConfigParam(
    /**
     * key值
     */
    val name: String?,
    /**
     * 值
     */
    val data: Any?,
    extra: JsCommandExtra
    ) : JsCommandParam(extra) {

    /**
     * Null fields print as null.
     */
    override fun toString(): String {
        return "ConfigParam(name='$name', data='$data'，extra='$extra')"
    }
}
