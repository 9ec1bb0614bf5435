/*
 * Builds DownInfo descriptors for reminder effect files and downloads them on the calling thread.
 * Each kind gets its own folder under a "remind" directory in the package root. Files are named by
 * md5, or by the url's hash code when there is no md5. downZipFile skips the download when the
 * file exists. For extraInfo 2 it unzips, once, into a folder named like the file without ".zip".
 */
package cn.v6.garnetro.remind;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.socketcore.common.ZipUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;

import java.io.File;
import java.io.IOException;

/**
 * 提醒特效资源的下载：mp4 透明视频、vap 动画、礼物压缩包（extraInfo 为 2，下载后解压到同名目录），
 * 按 md5 命名，已下载且校验通过的不再下载
 */
public class RemindResHelp {

    private static final String TAG = "RemindResHelp";

    static String remindPath(String kind) {
        return FileStoragePathConfig.getPackageRootFilePath() + File.separator + "remind" + File.separator + kind;
    }

    static DownInfo downInfo(String url, String md5, String kind, String suffix) {
        DownInfo downInfo = new DownInfo();
        downInfo.setDownUrl(url);
        downInfo.setMd5(md5);
        // Integrity checking is on only when an md5 is given.
        downInfo.setCheck(!TextUtils.isEmpty(md5));
        downInfo.setFilePath(remindPath(kind));
        // String.valueOf turns a null url into "null", so hashCode does not throw; the hash may be
        // negative, giving a name like "-12345.mp4".
        downInfo.setFileName((TextUtils.isEmpty(md5) ? String.valueOf(String.valueOf(url).hashCode()) : md5) + suffix);
        return downInfo;
    }

    public static DownInfo conversionMp4Alpha(String url, String md5) {
        return downInfo(url, md5, "mp4", ".mp4");
    }

    public static DownInfo conversionVap(String url, String md5) {
        return downInfo(url, md5, "vap", ".mp4");
    }

    public static DownInfo conversionGiftRarDownInfo(String url, String md5) {
        DownInfo downInfo = downInfo(url, md5, "gift", ".zip");
        downInfo.setExtraInfo(2);
        return downInfo;
    }

    /**
     * 在当前线程下载；礼物压缩包下载后解压
     */
    public static void downZipFile(DownInfo downInfo) {
        if (TextUtils.isEmpty(downInfo.getDownUrl())) {
            return;
        }
        // A file already on disk at this path is enough to skip the download.
        File file = new File(downInfo.getFilePath(), downInfo.getFileName());
        try {
            if (!file.exists()) {
                FileLoader.startDown(downInfo);
            }
            // The file is checked again because the download may not have produced it.
            if (downInfo.getExtraInfo() == 2 && file.exists()) {
                // Strips the ".zip" suffix, so ".../gift/abc.zip" unzips into ".../gift/abc"; an
                // existing folder means it is not unzipped again.
                String dir = file.getPath().substring(0, file.getPath().length() - ".zip".length());
                if (!new File(dir).exists()) {
                    ZipUtil.unZipFile(file.getPath(), dir);
                }
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "downZipFile : " + e);
        }
    }
}
