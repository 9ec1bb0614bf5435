/*
 * Immutable value wrapping one user id; data class equality compares the uid.
 */
package cn.v6.im6moudle.bean

data class CollectionUserInfo(val uid: String)
