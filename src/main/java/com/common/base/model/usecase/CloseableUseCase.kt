package com.common.base.model.usecase

/**
 * 不属于任何页面的 UseCase 的临时持有: 用完后 [close] 释放.
 */
class CloseableUseCase(@JvmField val useCase: UseCase?, private val holderId: String) {

    fun close() {
        UseCaseFlyweightFactory.cleanUseCase(holderId)
    }
}
