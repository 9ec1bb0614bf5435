/*
 * Enum with three slide-to-clear screen states: cleared, sliding and restored.
 */
package com.common.widget

enum class SlideClearScreenState {

    CLEARED,
    SLIDE,
    RESTORED
}
