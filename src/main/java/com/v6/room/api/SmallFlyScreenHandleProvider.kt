/*
 * ARouter provider interface whose single factory method hands modules a SmallFlyScreenHandle.
 */
package com.v6.room.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Description 创建一个给模块提供小飞屏的接口对象
 */
interface SmallFlyScreenHandleProvider:IProvider {

    fun createSmallFlyScreenHandle():SmallFlyScreenHandle
}
