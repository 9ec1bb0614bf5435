/*
 * Runs on the handler thread and passes a ScaledBitmapLoadTask's file name, bitmap and view to its
 * listener.
 */
package com.selnoro;

public class ScaledLoadResultNotifier implements Runnable {
	public final ScaledBitmapLoadTask task;

	public ScaledLoadResultNotifier(ScaledBitmapLoadTask loader){
		this.task = loader;
	}

	@Override
	public void run() {
		task.listener.onLoadingComplete(task.fileName, task.bitmap, task.view);
	}
}
