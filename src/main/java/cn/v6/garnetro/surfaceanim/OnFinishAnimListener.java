/*
 * Gets one call for each scene that ends; the scene itself is not passed.
 */
package cn.v6.garnetro.surfaceanim;

/**
 * 一个场景播放结束，在主线程回调
 */
public interface OnFinishAnimListener {
	public void onFinish();
}
