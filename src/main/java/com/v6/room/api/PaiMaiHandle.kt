/*
 * Contract that attaches the outdoor-program auction to a fragment and an optional container.
 */
package com.v6.room.api

import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * 户外节目竞拍
 */
interface PaiMaiHandle {
    fun register(fragment: Fragment, container: FrameLayout?)
}
