package com.common.base.model.usecase

/**
 * 网络请求等业务用例的基类; 由 [UseCaseFlyweightFactory] 创建, 随持有者的生命周期开启和关闭.
 */
open class BaseUseCase : UseCase()
