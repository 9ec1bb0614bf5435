/*
 * Wraps one non-null message string in an immutable value holder.
 */
package com.v6.room.bean

/**
 * Equality, hashing and copy depend only on msg.
 */
data class ContentBean(
    val msg:String
)
