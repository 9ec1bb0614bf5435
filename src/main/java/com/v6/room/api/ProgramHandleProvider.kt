/*
 * ARouter provider contract that hands out both the program-list handle and the auction handle.
 */
package com.v6.room.api

import com.alibaba.android.arouter.facade.template.IProvider

interface ProgramHandleProvider : IProvider {
    fun createProgramHandle(): ProgramHandle
    fun createPaiMaiHandle(): PaiMaiHandle
}
