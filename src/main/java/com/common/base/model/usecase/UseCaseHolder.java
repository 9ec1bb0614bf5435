package com.common.base.model.usecase;

/**
 * 持有 UseCase 的页面或 ViewModel, 以 holderId 在 UseCaseFlyweightFactory 中登记
 */
public interface UseCaseHolder {
    String getHolderId();
}
