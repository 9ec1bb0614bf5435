/*
 * Hands out an update-check CloseableUseCase from the flyweight factory once per process, and
 * every later call gets null. The synchronized getter checks and sets the flag in one step, so two
 * threads cannot both receive it.
 */
package cn.v6.garnetro.manager

import cn.v6.garnetro.v6library.request.usecase.AppUpdateUseCase
import com.common.base.model.usecase.CloseableUseCase
import com.common.base.model.usecase.UseCaseFlyweightFactory

/**
 * 安装来源（分享链接）追踪的启动检查：进程内第一次进入大厅时取一次，用它检查新版本后关闭
 */
object ShareTraceManager {

    private var handedOut = false

    /**
     * 本进程第一次调用时给出检查更新的 UseCase，之后为 null
     */
    @Synchronized
    fun getCloseableUseCase(): CloseableUseCase? {
        if (handedOut) {
            return null
        }
        handedOut = true
        return UseCaseFlyweightFactory.createCloseableUseCase(AppUpdateUseCase::class.java)
    }
}
