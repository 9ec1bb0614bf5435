/*
 * Param type used when a command has no recorded param type.
 */
package cn.v6.garnetro.jscommand

/**
 *emptyParam
 */
class EmptyJsCommandParam(extra: JsCommandExtra) : JsCommandParam(extra) {

    override fun toString(): String {
        return "EmptyJsCommandParam(extra='$extra')"
    }
}
