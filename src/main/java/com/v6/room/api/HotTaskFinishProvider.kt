package com.v6.room.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 热门任务完成时房间里的小飞屏, 经 ARouter 交给房间页 (相亲视频房、语音房的注入)
 */
interface HotTaskFinishProvider : IProvider
