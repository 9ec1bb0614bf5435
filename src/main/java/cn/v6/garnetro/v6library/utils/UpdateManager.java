package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/**
 * 应用升级：新版本安装包交给系统下载管理器下载，下载完成后由 UpgradeServiceChecker 提示安装
 */
public class UpdateManager {

    static final String KEY_DOWNLOAD_ID = "app_update_download_id";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private static final UpdateManager INSTANCE = new UpdateManager();

    private UpdateManager() {
    }

    public static UpdateManager getUpdateManager() {
        return INSTANCE;
    }

    /**
     * 开始下载新版本；强制升级时显示不可取消的等待框
     */
    public void startDownloadDialog(Activity activity, String appUrl, boolean force) {
        if (activity == null || TextUtils.isEmpty(appUrl)) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            ToastUtils.showToast("无法下载新版本");
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appUrl));
        request.setMimeType(APK_MIME);
        request.setTitle(AppInfoUtils.getAppName(activity));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        final long id = downloadManager.enqueue(request);
        LocalKVDataStore.put(KEY_DOWNLOAD_ID, id);
        if (force) {
            final ImprovedProgressDialog dialog = new ImprovedProgressDialog(activity, "正在下载新版本，请稍候");
            dialog.setCancelable(false);
            dialog.show();
            final Activity host = activity;
            activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                        return;
                    }
                    context.unregisterReceiver(this);
                    if (!host.isFinishing() && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } else {
            ToastUtils.showToast("正在后台下载新版本");
        }
    }
}
