/*
 * Every path comes back as a string. The filter path is overloaded with and without a filter name,
 * and stickers are looked up by file name.
 */
package com.v6.core.sdk.provider;

/**
 * 美颜特效引擎要的资源路径: 组合特效、滤镜 (全部或按名)、授权、模型、资源根目录和贴纸
 */
public interface EffectResourceProvider {

    String getComposePath();

    String getFilterPath();

    String getFilterPath(String filterName);

    String getLicensePath();

    String getModelPath();

    String getResourcePath();

    String getStickerPath(String fileName);
}
