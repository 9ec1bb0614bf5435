/*
 * Schedules the scenes of one frame type. addAnimScene queues them. Each render first moves queued
 * scenes into the playing list up to the visible limit, calling sceneRenderPre and then prepare on
 * each. It then renders every playing scene and retires those whose render returns false, through
 * release and then sceneRenderFinish. Every public method locks the instance, so enqueuing from
 * one thread while another renders is serialized.
 */
package cn.v6.garnetro.surfaceanim;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import cn.v6.garnetro.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;

/**
 * 一类场景的播放帧：场景排队，最多同时播放 initVisibleSceneCounts 个
 */
public abstract class AnimSceneFrame {

	protected IFrameRailManager mRailManager;
	private final int mVisibleSceneCounts;
	private final LinkedList<AnimScene> mWaitScenes = new LinkedList<>();
	private final List<AnimScene> mRenderScenes = new ArrayList<>();

	public AnimSceneFrame(IRoomParameter roomParameter) {
		// Both init hooks run inside the base constructor, before the subclass's field
		// initializers.
		mRailManager = initRailManager(roomParameter);
		mVisibleSceneCounts = initVisibleSceneCounts();
	}

	protected abstract IFrameRailManager initRailManager(IRoomParameter roomParameter);

	protected abstract int initVisibleSceneCounts();

	/**
	 * 场景开始播放前（分配位置）
	 */
	public abstract void sceneRenderPre(AnimScene scene);

	/**
	 * 场景播放结束后（归还位置）
	 */
	public abstract void sceneRenderFinish(AnimScene scene);

	public synchronized void addAnimScene(AnimScene scene) {
		mWaitScenes.add(scene);
	}

	public synchronized boolean hasScene() {
		return !mWaitScenes.isEmpty() || !mRenderScenes.isEmpty();
	}

	/**
	 * 画一帧：补满可见场景后逐个绘制
	 *
	 * @return 本帧播完的场景数
	 */
	public synchronized int render(Canvas canvas, int offsetX, int offsetY) {
		// For example, with a limit of 2, one scene playing and three waiting, one scene is moved
		// in and two stay queued for later frames.
		while (mRenderScenes.size() < mVisibleSceneCounts && !mWaitScenes.isEmpty()) {
			AnimScene scene = mWaitScenes.poll();
			sceneRenderPre(scene);
			scene.prepare();
			mRenderScenes.add(scene);
		}
		int finished = 0;
		Iterator<AnimScene> iterator = mRenderScenes.iterator();
		while (iterator.hasNext()) {
			AnimScene scene = iterator.next();
			scene.setOffset(offsetX, offsetY);
			// The frame on which render returns false is still drawn. The scene is released and
			// its position returned in this same call.
			if (!scene.render(canvas)) {
				iterator.remove();
				finishScene(scene);
				finished++;
			}
		}
		return finished;
	}

	/**
	 * 结束正在播放的场景，withWaiting 时排队的也一并丢弃
	 */
	public synchronized void clean(boolean withWaiting) {
		// Only playing scenes are finished. With withWaiting false, queued scenes start on the
		// next render.
		for (AnimScene scene : mRenderScenes) {
			finishScene(scene);
		}
		mRenderScenes.clear();
		if (withWaiting) {
			mWaitScenes.clear();
		}
	}

	private void finishScene(AnimScene scene) {
		scene.release();
		sceneRenderFinish(scene);
	}
}
