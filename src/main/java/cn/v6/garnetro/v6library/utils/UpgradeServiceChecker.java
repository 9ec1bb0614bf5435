package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * 回到大厅时检查：上次下载的新版本已下载完成时提示安装
 */
public class UpgradeServiceChecker {

    private UpgradeServiceChecker() {
    }

    public static void comonCheckeUpGrade(final Activity activity) {
        long id = (long) LocalKVDataStore.get(UpdateManager.KEY_DOWNLOAD_ID, -1L);
        if (activity == null || id < 0) {
            return;
        }
        final long downloadId = id;
        final DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            return;
        }
        int status = -1;
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
            cursor.close();
        }
        if (status == DownloadManager.STATUS_FAILED || status == -1) {
            LocalKVDataStore.put(UpdateManager.KEY_DOWNLOAD_ID, -1L);
            return;
        }
        if (status != DownloadManager.STATUS_SUCCESSFUL) {
            return;
        }
        final Uri apkUri = downloadManager.getUriForDownloadedFile(id);
        LocalKVDataStore.put(UpdateManager.KEY_DOWNLOAD_ID, -1L);
        if (apkUri == null) {
            return;
        }
        new DialogUtils(activity).createConfirmDialog(0, "提示", "新版本已下载完成，是否安装？", "取消", "安装",
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(apkUri, downloadManager.getMimeTypeForDownloadedFile(downloadId));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.showToast("无法打开安装程序");
                        }
                    }

                    @Override
                    public void negative(int which) {
                    }
                }).show();
    }
}
