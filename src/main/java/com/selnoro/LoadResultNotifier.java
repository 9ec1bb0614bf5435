/*
 * Runs on the handler thread and hands a BitmapLoadTask's file name, bitmap and view to its
 * listener.
 */
package com.selnoro;

public class LoadResultNotifier implements Runnable {
	public final BitmapLoadTask task;

	public LoadResultNotifier(BitmapLoadTask loader){
		this.task = loader;
	}

	@Override
	public void run() {
		task.listener.onLoadingComplete(task.fileName, task.bitmap, task.view);
	}
}
