/*
 * ARouter provider contract that returns a WonderfulVideoHandle to configure.
 */
package com.v6.room.api

import com.alibaba.android.arouter.facade.template.IProvider

interface WonderfulVideoProvider : IProvider {
    fun createWonderfulVideo(): WonderfulVideoHandle
}
