/*
 * Observer for a fresh zip download. A result that passes its check is force-unpacked into the
 * target directory of the owning ZipDownloadObserver, and the progress notification is then
 * removed. An error or a failed check resets the presenter's download flag and initialized state
 * so a later request can retry.
 */
package cn.v6.garnetro.v6library.effect;

import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.observers.DisposableObserver;

public class FileDownloadObserver extends DisposableObserver<DownInfo> {
    public final ZipDownloadObserver zipDownloadObserver;

    public FileDownloadObserver(ZipDownloadObserver zipDownloadObserver) {
        this.zipDownloadObserver = zipDownloadObserver;
    }

    @Override
    public void onError(Throwable e) {
        zipDownloadObserver.service.isDownLoad = false;
        zipDownloadObserver.service.initializedCallback(false);
    }

    @Override
    public void onNext(DownInfo value) {
        // A null or incorrect result is handled the same way as an error.
        if (value != null && value.isCorrect()) {
            LogUtils.eToFile(BeautyEffectResPresenter.TAG, "美颜资源下载成功,准备强制覆盖解压文件");
            zipDownloadObserver.service.unZipFiles(true, value, zipDownloadObserver.targetPath);
            // Cancelled only after the unpack call returns, so the notification stays up until
            // extraction ends.
            zipDownloadObserver.service.cancelNotification();
        } else {
            zipDownloadObserver.service.isDownLoad = false;
            zipDownloadObserver.service.initializedCallback(false);
        }
    }

    @Override
    public void onComplete() {

    }
}
