/*
 * Plain mutable holder of a message and a tm string; equality is by identity.
 */
package cn.v6.im6moudle.bean

class CPObserveBean(
    var msg: String,
    var tm: String
) {
}
