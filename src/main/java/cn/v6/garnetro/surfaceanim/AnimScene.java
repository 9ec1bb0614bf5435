/*
 * Base class for a timed animation. prepare resets the frame counter and asks the subclass for the
 * frame count, resources and elements. Each render advances the counter and draws every element;
 * each element reads the counter back through getCurFrame. release drops cached bitmaps. The
 * owning AnimSceneFrame calls prepare once before the first render and release after the render
 * that returns false.
 */
package cn.v6.garnetro.surfaceanim;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneType;
import cn.v6.garnetro.surfaceanim.protocol.PointI;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.AnimSceneType;
import cn.v6.garnetro.surfaceanim.util.FrameType;

/**
 * 动画场景：一组元素，从第 1 帧画到最大帧后结束
 */
public abstract class AnimScene {

	public SceneParameter mSceneParameter;
	public List<AnimSceneElement> mAnimSceneElements = new ArrayList<>();
	public boolean mIsSceneElementLoaded;
	public int mCurFrame;
	public int mOffsetX;
	public int mOffsetY;

	public AnimScene(SceneParameter sceneParameter) {
		mSceneParameter = sceneParameter;
	}

	public SceneParameter getSceneParameter() {
		return mSceneParameter;
	}

	public abstract FrameType getFrameType();

	/**
	 * 默认每个场景类一个资源分组
	 */
	public IAnimSceneType getSceneType() {
		// The key comes from the class name's hash, so it depends only on the class and not on the
		// instance.
		return new AnimSceneType(getClass().getName().hashCode());
	}

	protected abstract void initResources();

	protected abstract void initSceneElement();

	protected abstract int initMaxFrames();

	/**
	 * 释放该场景类型缓存的图片
	 */
	protected void releaseResources() {
		// Clears the group shared by every scene of this class, not only this instance's bitmaps.
		AnimSceneResManager.getInstance().clearSceneBitmaps(getSceneType());
	}

	public void addElement(AnimSceneElement element) {
		mAnimSceneElements.add(element);
	}

	public List<AnimSceneElement> getAnimSceneElements() {
		return mAnimSceneElements;
	}

	public int getCurFrame() {
		return mCurFrame;
	}

	public void setOffset(int offsetX, int offsetY) {
		mOffsetX = offsetX;
		mOffsetY = offsetY;
	}

	/**
	 * 播放前加载资源和元素，帧数从头开始
	 */
	public void prepare() {
		mCurFrame = 0;
		// Set before initResources and initSceneElement so that both can read the frame count.
		mSceneParameter.setMaxFrameNum(initMaxFrames());
		initResources();
		initSceneElement();
		mIsSceneElementLoaded = true;
	}

	/**
	 * 结束后释放资源，包括以本场景 hashCode 为前缀保存的图片
	 */
	public void release() {
		releaseResources();
		// Bitmaps that belong to this instance are stored under keys prefixed with its hashCode
		// and "_".
		AnimSceneResManager.getInstance().clearBitmaps(hashCode() + "_");
	}

	/**
	 * 画下一帧
	 *
	 * @return 还有后续帧时为 true，最后一帧画完为 false
	 */
	public boolean render(Canvas canvas) {
		// The counter rises before drawing, so the first render draws frame 1. With maxFrameNum 3,
		// the renders return true, true, then false, and frame 3 is the last one drawn. With 0 or
		// 1, the first render already returns false.
		mCurFrame++;
		for (AnimSceneElement element : mAnimSceneElements) {
			element.draw(canvas);
		}
		return mCurFrame < mSceneParameter.getMaxFrameNum();
	}

	/**
	 * 场景参数：播放位置和最大帧数
	 */
	public static class SceneParameter {
		public PointI point;
		public int maxFrameNum;

		public PointI getPoint() {
			return point;
		}

		public void setPoint(PointI point) {
			this.point = point;
		}

		public int getMaxFrameNum() {
			return maxFrameNum;
		}

		public void setMaxFrameNum(int maxFrameNum) {
			this.maxFrameNum = maxFrameNum;
		}
	}
}
