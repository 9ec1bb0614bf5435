/*
 * Task card data; every field is a nullable string, the count included.
 */
package cn.v6.im6moudle.bean

data class IMBottomTaskBean(
    var picUrl: String?,
    var h5Url: String?,
    var num: String?,
    var isNewUser: String?,
    var switch : String?,
)
