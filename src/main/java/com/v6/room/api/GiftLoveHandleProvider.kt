package com.v6.room.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 礼物心动的处理, 房间通过 ARouter 注入
 */
interface GiftLoveHandleProvider : IProvider
