/*
 * Base for presenters that unpack a downloaded resource zip. Subclasses share isDownLoad as a busy
 * flag and call unZipFiles once the archive is in place.
 */
package cn.v6.garnetro.v6library.effect;

import java.io.File;

import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.socketcore.common.ZipUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 按补丁配置下载资源压缩包并解压的基础：isDownLoad 防止同时进行两次下载
 */
public abstract class BasePatchConfigPresenter {

    /** 正在取配置、下载或解压 */
    public volatile boolean isDownLoad = false;

    /**
     * 把下载好的压缩包解压到 targetPath（同名文件被覆盖）
     */
    public void unZipFiles(boolean isForceUpdate, DownInfo downInfo, String targetPath) {
        // Uses the same path rule as FileLoader, the directory plus the file name. A missing
        // archive is only logged, and the method returns.
        File zip = new File(downInfo.getFilePath(), downInfo.getFileName());
        if (!zip.exists()) {
            LogUtils.eToFile("BasePatchConfigPresenter", "unZipFiles: no file " + zip);
            return;
        }
        // ZipUtil's boolean result is written to the log file and not returned, so callers cannot
        // see a failed extraction.
        boolean done = ZipUtil.unZipFile(zip.getAbsolutePath(), targetPath);
        LogUtils.eToFile("BasePatchConfigPresenter", "unZipFiles " + zip + " -> " + targetPath + " : " + done);
    }
}
