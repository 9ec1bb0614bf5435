package cn.v6.garnetro.jscommand

/**
 * jsEntry入口本身出错（参数为空、不是json）时结果的content类型，这时content为空，只看flag
 */
class JsEntryResult
