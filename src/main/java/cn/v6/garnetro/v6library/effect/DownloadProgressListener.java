/*
 * Progress callback for a fresh download that forwards each update to the presenter's notification
 * on the UI thread. It skips updates while the presenter reports itself as initialized.
 */
package cn.v6.garnetro.v6library.effect;

import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

public class DownloadProgressListener  implements FileLoader.ProgressListener {
    public final ZipDownloadObserver zipDownloadObserver;

    public DownloadProgressListener(ZipDownloadObserver zipDownloadObserver) {
        this.zipDownloadObserver = zipDownloadObserver;
    }


    @Override
    public void updateProgress(String totalSize, String progSize, int progress) {
        // Updates are dropped while mInitialized is true, for example during downloads started
        // through init, so those downloads post no notification.
        if (zipDownloadObserver.service.isInitialized()) {
            return;
        }
        // The notification update is posted to the UI thread through RxSchedulersUtil instead of
        // running on the calling thread.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            dispatchProgress(totalSize, progSize, progress);
        });
    }


    public final void dispatchProgress(String totalSize, String progSize, int progress) {
        zipDownloadObserver.service.updateProgressNotification(totalSize, progSize, progress);
    }

    @Override
    public void completeDownLoad() {

    }
}
