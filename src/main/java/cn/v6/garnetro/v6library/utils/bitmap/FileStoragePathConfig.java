package cn.v6.garnetro.v6library.utils.bitmap;

import java.io.File;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 文件的存放目录；与 SaveFileUtils 用同一套根目录，启动图放在应用自己的 files 目录下
 */
public class FileStoragePathConfig {

    /** 应用内部 files 目录 */
    public static final String packetFileRoot = ContextHolder.getContext().getFilesDir().toString();

    private FileStoragePathConfig() {
    }

    /**
     * 应用的文件根目录（外部存储上的 garnetro/，没有外部存储时在应用数据目录），以 / 结尾
     */
    public static String getPackageRootFilePath() {
        return SaveFileUtils.getRootFilePathOnSD();
    }

    /**
     * 启动图缓存目录（应用的 files 目录下的 splash）
     */
    public static String getSplashPath() {
        return ContextHolder.getContext().getFilesDir() + File.separator + "splash";
    }

    /**
     * 房间装扮动画（vap）的缓存目录
     */
    public static String getDressVapPath() {
        return getPackageRootFilePath() + "dressVap";
    }
}
