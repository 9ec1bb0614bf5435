/*
 * Wraps a list of SignResultBean entries together with a tm string.
 */
package cn.v6.im6moudle.bean

data class SignResultBeanProxy(
    var list: List<SignResultBean>,
    var tm: String
)
