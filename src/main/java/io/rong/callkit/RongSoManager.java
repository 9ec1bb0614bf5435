/*
 * Makes sure the RTC native library file is present and registers its path with RongRTCEngine. One
 * shared instance is used. init registers the existing file if its MD5 matches the expected value
 * for the running ABI; otherwise it starts a download. The volatile loaded and downloading flags
 * prevent a second download while one is running or after loading. A finished download is
 * registered only when the download reports it correct, and release always clears the downloading
 * state and the subscription.
 */
package io.rong.callkit;

import cn.rongcloud.rtc.RongRTCEngine;
import cn.v6.garnetro.smallvideo.plugin.ABIFilter;
import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MD5Utils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;

import io.reactivex.disposables.Disposable;
import io.rong.callkit.usecase.VoiceSoUsecase;

import java.io.File;

/**
 * 融云视频通话so库下载管理器
 * <p>
 * io.rong.callkit 包下
 */
public class RongSoManager {

    public static final String ARM32_SO_MD5 = "2403aa74c9a7c3373179a408285775d0";
    public static final String ARM64_SO_MD5 = "b387a869eeab07d427a7e56ad665854c";

    private static final String TAG = "RongSoManager";
    private static final String LIBS = "libs";
    private static final String RTC_SO_NAME = "lib_RongRTC_so.so";
    /**
     * PATH is the packet file root plus "libs". The library lives in a subfolder named after the
     * runtime ABI.
     */
    private final String PATH
            = FileStoragePathConfig.packetFileRoot + File.separator + LIBS;
    private static final RongSoManager instance = new RongSoManager();
    private volatile boolean loaded = false;
    private volatile boolean downloading = false;
    private Disposable disposable;

    private RongSoManager() {
    }

    public static RongSoManager getInstance() {
        return instance;
    }

    private String getSoFileParentPath() {
        StringBuilder sb = new StringBuilder();
        sb.append(PATH)
                .append(File.separator)
                .append(ABIFilter.Companion.getRuntimeABI());
        return sb.toString();
    }

    /**
     * This path is relative and starts at "libs", for example libs/arm64-v8a/lib_RongRTC_so.so. It
     * is the form passed to setRTCSoFilePath, while the existence check uses the absolute parent
     * path.
     */
    private String getSoFileRelativePath() {
        StringBuilder sb = new StringBuilder();
        sb.append(LIBS)
                .append(File.separator)
                .append(ABIFilter.Companion.getRuntimeABI())
                .append(File.separator)
                .append(RTC_SO_NAME);
        return sb.toString();
    }

    private String getSoMd5() {
        String md5 = "";
        // Only "arm64-v8a" selects the 64-bit checksum; every other ABI falls back to the 32-bit
        // one.
        if ("arm64-v8a".equals(ABIFilter.Companion.getRuntimeABI())) {
            md5 = ARM64_SO_MD5;
        } else {
            md5 = ARM32_SO_MD5;
        }
        return md5;
    }

    private boolean isExist() {

        File soFile = new File(getSoFileParentPath(), RTC_SO_NAME);
        LogUtils.e(TAG, "soFile : " + soFile.getAbsolutePath());

        // A file whose MD5 differs counts as absent, which makes init download it again.
        if (soFile.exists()) {
            String md5 = getSoMd5();
            return md5.equals(MD5Utils.getFileMD5(soFile));
        }
        return false;
    }

    private void loadSo() {
        String soFile = getSoFileRelativePath();
        LogUtils.e(TAG, "loadSo()--soFile : " + soFile);

        RongRTCEngine.getInstance().setRTCSoFilePath(soFile);
        // loaded is set only after the path is registered; downLoadSo relies on it to skip further
        // downloads.
        loaded = true;
        LogUtils.i(TAG, "1 voice so load");
    }

    /**
     * 释放下载订阅
     */
    private void release() {
        downloading = false;
        // downloading is cleared even when there is no live subscription, so a failed attempt
        // still allows a later retry.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
            LogUtils.d(TAG, "02 disposable release");
        }
    }

    /**
     * 下载so库
     */
    public void downLoadSo() {

        if (downloading) {
            LogUtils.w(TAG, "voice so in download ");
            return;
        }
        if (loaded) {
            LogUtils.e(TAG, "voice so loaded, don't download repeatedly");
            return;
        }

        // Without a network nothing is scheduled and downloading stays false, so a later call can
        // try again.
        if (NetWorkUtil.isNetworkConnected()) {
            LogUtils.i(TAG, "01 start download voice so");
            downloading = true;
            VoiceSoUsecase voiceSoUsecase = new VoiceSoUsecase();
            DownInfo downInfo = new DownInfo();
            String downUrl = UrlUtils.getSo(ABIFilter.Companion.getRuntimeABI(), RTC_SO_NAME);
            LogUtils.e(TAG, "downUrl : " + downUrl);

            downInfo.setDownUrl(downUrl);
            downInfo.setFilePath(getSoFileParentPath());
            downInfo.setFileName(RTC_SO_NAME);
            // The expected checksum goes into the download request, and isCorrect on the result
            // decides whether loadSo runs.
            downInfo.setMd5(getSoMd5());

            disposable = voiceSoUsecase
                    .load(downInfo)
                    .subscribe(downInfo1 -> {
                        if (downInfo1.isCorrect()) {
                            loadSo();
                        } else {
                            LogUtils.e(TAG, "md5校验不通过: " + downInfo1.toString());
                        }
                        release();
                    }, throwable -> {
                        throwable.getStackTrace();
                        LogUtils.e(TAG, "02 voice download exception " + throwable.getMessage());
                        release();
                    });

        } else {
            LogUtils.w(TAG, "01 voice download：network not connected");
        }
    }

    public void init() {

        // Checks for the file on disk before touching the network, so the download runs only when
        // the file is missing or its checksum differs.
        if (isExist()) {
            loadSo();
        } else {
            downLoadSo();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }
}
