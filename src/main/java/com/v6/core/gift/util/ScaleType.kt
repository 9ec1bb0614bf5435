/*
 * Enumerates three scaling modes, with no data or behaviour attached.
 */
package com.v6.core.gift.util

enum class ScaleType {
    FIT_XY, FIT_CENTER, CENTER_CROP
}
