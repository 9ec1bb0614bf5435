/*
 * Extends Red5's MINA I/O handler so that every newly opened session gets a write timeout and
 * every caught exception, after base handling, is reported to the listener as netError(4); closed
 * sessions are passed straight to the base class.
 */
package cn.v6.garnetro.v6streamer.live;

import org.apache.mina.core.session.IoSession;
import org.red5.server.net.rtmp.RTMPMinaIoHandler;

public class LiveRTMPMinaIoHandler extends RTMPMinaIoHandler {

	private ILiveNetListener mLiveNetListener;

	public LiveRTMPMinaIoHandler(ILiveNetListener liveNetListener) {
		this.mLiveNetListener = liveNetListener;
	}
	
	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		super.exceptionCaught(session, cause);
		if (mLiveNetListener != null) {
			mLiveNetListener.netError(4);
		}
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		super.sessionClosed(session);
	}

	
	@Override
	public void sessionOpened(IoSession session) throws Exception {
		if (session != null) {
			// MINA takes this value in seconds, so writes time out after two seconds.
			session.getConfig().setWriteTimeout(2);
		}
		super.sessionOpened(session);
	}
}
