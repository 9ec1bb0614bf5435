/*
 * Maps a gift's voice fields onto a DownInfo: the url comes from mobilenewpath, the md5 from
 * mobilenewpathmd5, and the target is giftvoice/<id>.mp3 under the app's internal cache directory.
 */
package cn.v6.garnetro.v6library.utils;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.download.DownInfo;

import java.io.File;

/**
 * 礼物的资源文件
 */
public class GiftUtil {

    /**
     * 语音礼物的声音文件: 地址 mobilenewpath, 按 mobilenewpathmd5 校验, 存在缓存目录的 giftvoice/礼物id.mp3
     */
    public static DownInfo conversionDownInfo(Gift gift) {
        DownInfo info = new DownInfo();
        info.setDownUrl(gift.getMobilenewpath());
        info.setMd5(gift.getMobilenewpathmd5());
        info.setFilePath(new File(ContextHolder.getContext().getCacheDir(), "giftvoice").getAbsolutePath());
        info.setFileName(gift.getId() + ".mp3");
        return info;
    }
}
