/*
 * Builds every beauty-resource path from one root under the app's private files directory, so all
 * getters move together if the root changes. Nothing on disk is created or checked; each path is a
 * plain string join.
 */
package cn.v6.garnetro.v6library.effect;

import android.content.Context;

import java.io.File;

/**
 * 美颜资源（商汤 ST）在本地的目录：下载的压缩包解压在 ST 资源目录下
 */
public class EffectResourceUtil {

    private final String stResourcePath;

    public EffectResourceUtil(Context context) {
        stResourcePath = new File(context.getFilesDir(), "effect").getAbsolutePath();
    }

    public String getSTResourcePath() {
        return stResourcePath;
    }

    /**
     * The root of the unpacked archive is <filesDir>/effect/resource_st.
     */
    private String resourceRoot() {
        return stResourcePath + File.separator + "resource_st";
    }

    public String getResourcePath() {
        return resourceRoot() + File.separator + "xmagic_assets";
    }

    public String getComposePath() {
        return getResourcePath() + File.separator + "Compose";
    }

    public String getFilterPath() {
        return getResourcePath() + File.separator + "Filter";
    }

    /**
     * For a filter name f the result is <filesDir>/effect/resource_st/xmagic_assets/Filter/f.
     */
    public String getFilterPath(String filterName) {
        return getFilterPath() + File.separator + filterName;
    }

    /**
     * The license file sits beside xmagic_assets, not inside it, under resource_st/License.
     */
    public String getLicensePath() {
        return resourceRoot() + File.separator + "License" + File.separator + "beautySTLicense.lic";
    }

    public String getModelPath() {
        return getResourcePath() + File.separator + "Model";
    }

    public String getStickerPath(String fileName) {
        return getResourcePath() + File.separator + "Sticker" + File.separator + fileName;
    }
}
