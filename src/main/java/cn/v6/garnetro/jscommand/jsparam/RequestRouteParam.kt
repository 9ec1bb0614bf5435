/*
 * Carries a single non-null route string that a page reports as its main route, plus the command's
 * extra.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

/**
 * 上报主route
 */
class RequestRouteParam(
    val route: String,
    extra: JsCommandExtra
) : JsCommandParam(extra) {
    override fun toString(): String {
        return "RequestRouteParam(route='$route'，extra='$extra')"
    }
}
