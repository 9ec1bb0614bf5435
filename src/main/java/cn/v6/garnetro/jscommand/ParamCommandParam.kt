/*
 * Holds one nullable param string beside the shared extra, and toString prints both.
 */
package cn.v6.garnetro.jscommand

/**
 * 只有一个params这个元素的 jjsonParam
 */
class ParamCommandParam(val param:String?,extra: JsCommandExtra):JsCommandParam(extra){
    override fun toString(): String {
        return "ParamCommandParam(param=$param,extra=$extra)"
    }
}
