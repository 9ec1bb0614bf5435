/*
 * Pairs a url with a title and implements Serializable for Java serialization.
 */
package cn.v6.im6moudle.bean

import java.io.Serializable

data class SignResultBean(
    var url: String,
    var title: String
) : Serializable
