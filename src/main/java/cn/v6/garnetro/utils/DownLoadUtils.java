/*
 * Downloads a file from a URL into a temporary file on a background thread, then renames it to its
 * final name and opens it with the package installer. If a final file of at least 10240 bytes
 * already exists, it is installed without downloading. startDownLoad runs a DownloadTask on a new
 * thread. download does the work and writes shared fields (progress, size texts, status map) that
 * are read through the handler and dialog. cancelDownload sets a volatile flag that the read loop
 * checks after each chunk, and listener callbacks and dialog changes are posted to the handler.
 */
package cn.v6.garnetro.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import cn.v6.garnetro.v6library.manager.OkHttpManager;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ImprovedDownloadDialog;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class DownLoadUtils {
	Context context;
	
	String totalSizeText, downloadedSizeText;
	
	int progress;
	
	/**
	 * Written by cancelDownload and read by the read loop on another thread, so it is volatile and
	 * the loop sees the change.
	 */
	volatile boolean cancelled;
	
	// 下载状态：1 下载中，0 未下载
	HashMap<String, Integer> downloadStatusMap;
	
	/**
	 * 请求进度及其他信息的Handler
	 */
	Handler handler = new DownloadHandler(this);
	// 进度条，共100，
	ImprovedDownloadDialog downloadDialog;
	
	public interface OnLoadingStatusListener{
		public void onLoadingStart ();
		
		public void onLoadingCompleted ();
		
		public void onLoadingCancle();
	}
	
	public DownLoadUtils (Context context){
		this.context = context;
		downloadStatusMap = new HashMap<String, Integer>();
	}
	
	/**
	 * A URL with no entry reports 0, so a URL never seen looks the same as one reset after a
	 * failure.
	 */
	public int getDownloadStatus (String urlStr){
		Integer status = downloadStatusMap.get(urlStr);
		
		return status==null ? 0 : status.intValue();
	}	
	
	/**
	 * Each call starts a new thread, and all of them share this object's progress fields and
	 * cancelled flag.
	 */
	public void startDownLoad(String urlStr, String path, OnLoadingStatusListener l) {
		new Thread(new DownloadTask(this, urlStr, path, l)).start();
	}
	
	/**
	 * Posting hands the notifier to the handler's thread instead of running it on the download
	 * thread.
	 */
	void postLoadingMessage(String message, final OnLoadingStatusListener l){
		handler.post(new StatusNotifier(this, l, message));
	}
	
	/**
	 * 安装apk
	 */
	final void installApk(File path) {
		if (path.exists()) {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file://" + path.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	static void download(DownLoadUtils utils, String urlStr, String fileName, OnLoadingStatusListener l) {
		// Reset first so that an earlier cancel does not stop this download after its first chunk.
		utils.cancelled = false;
		String tempPath;
		String path;
		long availableSize;
		// With mounted external storage, files go under show/down/cooperate/ and free space is
		// measured there. Otherwise the app cache directory is used, and free space is measured on
		// the data partition.
		if (Environment.getExternalStorageState().equals("mounted")) {
			String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/show/down/cooperate/";
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			path = dir + fileName;
			tempPath = dir + "cooperate_temp.tmp";
			File externalStorageDirectory = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(externalStorageDirectory.getPath());
			long blockSize = statFs.getBlockSize();
			// Free bytes are available blocks times block size; for example, 1000 blocks of 4096
			// bytes give 4096000.
			availableSize = statFs.getAvailableBlocks() * blockSize;
		} else {
			File cacheDir = utils.context.getCacheDir();
			path = cacheDir + File.separator + fileName;
			tempPath = cacheDir + File.separator + "cooperate_temp.tmp";
			File dataDirectory = Environment.getDataDirectory();
			StatFs statFs = new StatFs(dataDirectory.getPath());
			long blockSize = statFs.getBlockSize();
			availableSize = statFs.getAvailableBlocks() * blockSize;
		}
		File file = new File(path);
		if (file.exists()) {
			// 已下载完成的文件直接安装
			if (file.length() >= 10240L) {
				utils.downloadStatusMap.remove(urlStr);
				utils.installApk(file);
				return;
			}
			// A smaller file is taken as incomplete. It is only marked for deletion at VM exit,
			// and the download goes ahead.
			file.deleteOnExit();
		}
		utils.handler.post(new ShowDialogRunnable(utils));
		utils.handler.post(new LoadingStartNotifier(utils, l));
		// A status of 1 means this URL is already downloading, so nothing is fetched, though the
		// dialog and start callback above are still posted.
		if (utils.downloadStatusMap.get(urlStr) == null || utils.downloadStatusMap.get(urlStr).intValue() != 1) {
			try {
				DecimalFormat df = new DecimalFormat("0.00");
				// execute blocks this thread, and network errors go to the outer catch.
				Response response = OkHttpManager.getInstance().getOkHttpClient(2)
						.newCall(new Request.Builder().url(urlStr).build()).execute();
				// A non-success code posts a 404-specific or a general failure message, deletes
				// the temp file and resets the status to 0.
				if (response != null && !response.isSuccessful()) {
					if (404 == response.code()) {
						utils.postLoadingMessage("\u4e0b\u8f7d\u94fe\u63a5\u672a\u627e\u5230", l);
					} else {
						utils.postLoadingMessage("\u4e0b\u8f7d\u5931\u8d25", l);
					}
					new File(tempPath).delete();
					utils.downloadStatusMap.put(urlStr, 0);
					response.body().close();
				} else {
					// 下面计算文件总大小
					int fileLength = Integer.parseInt(response.headers("Content-Length").get(0));
					// A body larger than the free space falls through to the storage message
					// below.
					if (fileLength <= availableSize) {
						utils.totalSizeText = df.format(fileLength / 1024.0F / 1024.0F) + "MB";
						int count = 0;
						InputStream is = response.body().byteStream();
						byte[] buf = new byte[1048576];
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempPath));
						utils.downloadStatusMap.put(urlStr, 1);
						int len;
						try {
							do {
								len = is.read(buf);
								if (len > 0) {
									bos.write(buf, 0, len);
									count += len;
									utils.downloadedSizeText = df.format(count / 1024.0F / 1024.0F) + "MB";
									// 下面进度
									utils.progress = (int) ((float) count / fileLength * 100.0F);
									utils.downloadStatusMap.put(urlStr, 1);
									// 更新进度条
									utils.handler.sendEmptyMessage(1);
								}
							} while (!utils.cancelled && len > 0);
						} catch (Exception e) {
							closeQuietly(bos);
							closeQuietly(is);
							throw e;
						}
						// Completion needs progress of exactly 100, which means count reached
						// fileLength. A stream that ends early matches neither branch.
						if (!utils.cancelled && utils.progress == 100) {
							new File(tempPath).renameTo(file);
							utils.downloadStatusMap.remove(urlStr);
							utils.handler.post(new LoadingCompletedNotifier(utils, l));
							Message message = Message.obtain();
							// Message 2 carries the final file in obj.
							message.what = 2;
							message.obj = file;
							utils.handler.sendMessage(message);
						} else if (utils.cancelled) {
							utils.downloadStatusMap.put(urlStr, 0);
							if (new File(tempPath).exists()) {
								new File(tempPath).delete();
							}
							utils.handler.post(new LoadingCancelledNotifier(utils, l));
						}
						// Runs after either branch and before the streams are flushed and closed.
						utils.downloadDialog.dismiss();
						bos.flush();
						try {
							bos.close();
							is.close();
							return;
						} catch (Exception e) {
							e.printStackTrace();
							utils.handler.post(new DownloadErrorNotifier(utils, l));
							utils.downloadStatusMap.put(urlStr, 0);
							return;
						}
					}
					utils.postLoadingMessage("\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3", l);
				}
			} catch (Exception e) {
				e.printStackTrace();
				utils.postLoadingMessage("\u4e0b\u8f7d\u5931\u8d25", l);
				new File(tempPath).delete();
				utils.downloadStatusMap.put(urlStr, 0);
			}
		}
	}

	/**
	 * Used on the read-error path so that a failure while closing does not replace the exception
	 * being rethrown.
	 */
	private static void closeQuietly(Closeable c) {
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Only sets the flag. The download thread deletes the temp file and posts the cancel notifier.
	 */
	static boolean cancelDownload(DownLoadUtils utils) {
		utils.cancelled = true;
		return true;
	}

	/**
	 * Stores the dialog in downloadDialog, which download later dismisses. Button and cancel
	 * events go to listeners that hold this object.
	 */
	static void showDownloadDialog(DownLoadUtils utils) {
		utils.downloadDialog = new DialogUtils(utils.context)
				.createDownloadDialogTwoBtn(0, "\u6b63\u5728\u4e0b\u8f7d,\u8bf7\u7a0d\u540e",
				"\u540e\u53f0\u4e0b\u8f7d", "\u53d6\u6d88", new DownloadDialogButtonListener(utils));
		utils.downloadDialog.setOnCancelListener(new DownloadDialogCancelListener(utils));
		utils.downloadDialog.show();
	}
}
