/*
 * A singleton subtype of RoomType with no members of its own.
 */
package com.v6.room.util

object RoomMultiLoveType:RoomType() {
}
