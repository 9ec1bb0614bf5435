/*
 * An ARouter IProvider that gives a room a GiftLayerHandle.
 */
package com.v6.room.api

import com.alibaba.android.arouter.facade.template.IProvider

interface GiftLayerHandleProvider : IProvider {
    fun createGiftLayerHandle(): GiftLayerHandle
}
