/*
 * ARouter provider contract whose create returns a RoomVoiceConnectHandle.
 */
package com.v6.room.api

import com.alibaba.android.arouter.facade.template.IProvider

interface RoomVoiceConnectHandleProvider : IProvider {
    fun create(): RoomVoiceConnectHandle
}
