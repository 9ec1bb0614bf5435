/*
 * Observer for FileLoader.checkFile that holds the presenter, the extraction directory and the
 * DownInfo it was created for. A result that passes its check goes to a non-forced unpack, which
 * skips extraction if the directory already has content. A failed check wipes the directory and
 * starts a fresh download; its result and progress go to FileDownloadObserver and
 * DownloadProgressListener, which both read service and targetPath from this instance. Errors
 * reset the presenter's download flag and initialized state.
 */
package cn.v6.garnetro.v6library.effect;

import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.observers.DisposableObserver;

import java.io.File;

/**
 * 校验压缩资源，不正确则重新下载，正确则解压
 */
public class ZipDownloadObserver extends DisposableObserver<DownInfo> {

    /**
     * The DownInfo given at construction. It appears only in the onComplete and onError log lines.
     */
    public final DownInfo downInfo;
    public final BeautyEffectResPresenter service;
    public final String targetPath;

    public ZipDownloadObserver(BeautyEffectResPresenter beautyEffectResPresenter, String targetPath, DownInfo downInfo) {
        service = beautyEffectResPresenter;
        this.targetPath = targetPath;
        this.downInfo = downInfo;
    }


    @Override
    public void onComplete() {
        LogUtils.eToFile(BeautyEffectResPresenter.TAG, "downLoadZipFiles onComplete " + downInfo);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        LogUtils.eToFile(BeautyEffectResPresenter.TAG, "downLoadZipFiles onError " + downInfo);
        service.isDownLoad = false;
        service.initializedCallback(false);
    }

    @Override
    public void onNext(DownInfo downInfo) {
        String tag = BeautyEffectResPresenter.TAG;
        LogUtils.eToFile(tag, "downLoadZipFiles onNext " + downInfo);
        // 判断压缩资源是否正确
        if (!downInfo.isCorrect()) {
            // 不正确就删除targetPath目录下的所有文件
            LogUtils.eToFile(tag, "deleteDir : " + FileUtil.deleteDir(new File(targetPath)));
            LogUtils.eToFile(tag, "downFile : " + downInfo.getDownUrl());
            // 开始新一轮下载
            FileLoader.downFile(downInfo, new FileDownloadObserver(this), new DownloadProgressListener(this));
        } else {
            LogUtils.eToFile(tag, "md5校验通过,压缩资源存在,尝试开始解压文件");
            // 通知解压文件
            service.unZipFiles(false, downInfo, targetPath);
        }
    }
}
