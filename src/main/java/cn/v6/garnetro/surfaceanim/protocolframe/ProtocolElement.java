/*
 * Base for scene elements built from protocol data. It adds bitmap lookup keyed by the scene's
 * type, and a hook that tells subclasses when the scene's anchor point has moved between draws.
 */
package cn.v6.garnetro.surfaceanim.protocolframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneElement;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimEntity;
import cn.v6.garnetro.surfaceanim.protocol.ElementBean;
import cn.v6.garnetro.surfaceanim.protocol.PointI;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

public abstract class ProtocolElement<T extends IAnimEntity>
		extends AnimSceneElement<T> {


	public PointI mPoint = new PointI();

	public ProtocolElement(AnimScene scene) {
		super(scene);
	}

	public ProtocolElement(AnimScene scene, ElementBean elementBean) {
		super(scene, elementBean);
	}

	public Bitmap getBitmap(int bitmapKey) {
		return AnimSceneResManager.getInstance().getBitmap(mAnimScene.getSceneType(), bitmapKey);
	}

	@Override
	public void draw(Canvas canvas) {
		PointI point = mAnimScene.getSceneParameter().getPoint();
		if (point.equals(mPoint.x, mPoint.y)) {
			//相同
		} else {
			// Offsets are new minus old: a stored (100,50) and a scene point of (130,40) give
			// canvasSizeUpdate(30,-10). The point is then stored, so the hook fires only on a
			// change.
			int offsetX = point.x - mPoint.x;
			int offsetY = point.y - mPoint.y;
			canvasSizeUpdate(offsetX, offsetY);
			mPoint = point;
		}
		super.draw(canvas);
	}


	public void canvasSizeUpdate(int offsetX, int offsetY) {

	}

}
