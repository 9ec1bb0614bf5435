/*
 * Enum with two horizontal slide directions: left and right.
 */
package com.common.widget

enum class SlideDirection {

    LEFT,
    RIGHT
}
