/*
 * Abstract base for protocol-driven scenes that reports no frame type. It loads and frees bitmaps
 * through the shared resource manager, keyed by the scene's type, so release clears only this
 * scene type's bitmaps.
 */
package cn.v6.garnetro.surfaceanim.protocolframe;

import android.graphics.Bitmap;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.annotation.SceneFrameOwner;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.FrameType;

@SceneFrameOwner("cn.v6.garnetro.surfaceanim.protocolframe.ProtocolSceneFrame")
public abstract class ProtocolScene extends AnimScene {


	public int getLayerId() {
		return mLayerId;
	}

	public void setLayerId(int mLayerId) {
		this.mLayerId = mLayerId;
	}

	public int mLayerId;

	/**
	 * Gives each scene its own new SceneParameter.
	 */
	public ProtocolScene(){
		super(new SceneParameter());
	}

	public ProtocolScene(SceneParameter parameter) {
		super(parameter);
	}

	@Override
	public FrameType getFrameType() {
		return FrameType.NONE;
	}

	@Override
	public void releaseResources() {
        AnimSceneResManager.getInstance().clearSceneBitmaps(getSceneType());
	}

	public Bitmap getBitmap(String filePath) {
		return AnimSceneResManager.getInstance().getBitmap(getSceneType(),filePath);
	}
}
