/*
 * Each touch event is hit-tested against the regions held by SurfaceTouchManager. A tap counts
 * only when the down and the up land on the same entity, and its parameters then go to
 * AnimCallback. A gesture that starts outside every region is not consumed, so the views below
 * receive it.
 */
package cn.v6.garnetro.surfaceanim.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.v6.garnetro.surfaceanim.flybanner.utils.touch.SurfaceTouchManager;
import cn.v6.garnetro.surfaceanim.flybanner.utils.touch.TouchEntity;

/**
 * 可点击的动画 surface：点中飞屏等区域时去网页（有链接）或去房间，点不中的事件向下传
 */
public class AnimSurfaceViewTouch extends AnimSurfaceView {

	public interface AnimCallback {
		void goWeb(String url, String typeFrom);

		void goRoom(String rid, String ruid, String typeFrom);
	}

	private AnimCallback animCallback;
	private TouchEntity downEntity;

	public AnimSurfaceViewTouch(Context context) {
		super(context);
	}

	public AnimSurfaceViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnAnimCallback(AnimCallback animCallback) {
		this.animCallback = animCallback;
	}

	/**
	 * 清除可点击区域
	 */
	public void cleanData() {
		// This clears the shared default SurfaceTouchManager, so every region registered there
		// goes.
		downEntity = null;
		SurfaceTouchManager.getDefault().clear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit test runs for every action, using the event coordinates truncated to ints.
		TouchEntity entity = SurfaceTouchManager.getDefault().findTouchEntity((int) event.getX(), (int) event.getY());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downEntity = entity;
			// Returning false on a miss means this view gets no later events from that gesture.
			return entity != null;
		}
		// The entities are compared by identity, so dragging from one region and releasing on
		// another does nothing.
		if (event.getAction() == MotionEvent.ACTION_UP && entity != null && entity == downEntity) {
			downEntity = null;
			TouchEntity.TouchParameter parameter = entity.getTouchParameter();
			if (animCallback != null && parameter != null) {
				// A non-empty link takes priority; without one, the room is opened with the
				// entity's rid and uid.
				if (!TextUtils.isEmpty(parameter.getLinkUrl())) {
					animCallback.goWeb(parameter.getLinkUrl(), parameter.getRtype());
				} else {
					animCallback.goRoom(parameter.getRid(), parameter.getUid(), parameter.getRtype());
				}
			}
			return true;
		}
		// While a down entity is remembered, the rest of the gesture stays with this view.
		return downEntity != null;
	}
}
