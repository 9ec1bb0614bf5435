/*
 * An ARouter IProvider that gives a room an EntranceHandle.
 */
package com.v6.room.api

import com.alibaba.android.arouter.facade.template.IProvider

interface EntranceHandleProvider : IProvider {
    fun createEntranceHandle(): EntranceHandle
}
