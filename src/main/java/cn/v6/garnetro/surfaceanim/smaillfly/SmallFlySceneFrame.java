/*
 * Fly scene frame for the small fly screen; it differs from FlySceneFrame only by supplying a
 * SmallFlyFrameRailManager built from the same room parameter.
 */
package cn.v6.garnetro.surfaceanim.smaillfly;

import cn.v6.garnetro.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.flyframe.FlySceneFrame;

@Deprecated
public class SmallFlySceneFrame extends FlySceneFrame {

	public SmallFlySceneFrame(IRoomParameter thumbParameter) {
		super(thumbParameter);
	}

	@Override
	public IFrameRailManager initRailManager(IRoomParameter thumbParameter) {
		return new SmallFlyFrameRailManager(thumbParameter);
	}

}
