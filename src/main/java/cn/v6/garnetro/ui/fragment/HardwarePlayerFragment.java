/*
 * Plays a stream through SixPlayer onto a SurfaceView and exposes it through IPlayer, while
 * receiving the player's PlayerCallBack events. The player is created lazily when the surface
 * appears, and playerState decides whether play starts the stream or reopens rendering on a new
 * surface. A phone-state receiver and a VideoPlayingEvent observer, registered in
 * onActivityCreated and removed in onDestroy, release the player and later replay currentUrl.
 * Recording calls go to SixPlayer's static methods with the handle kept in recHandle. The host
 * must be a RoomActivity, since the error and buffer callbacks cast to it.
 */
package cn.v6.garnetro.ui.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.avsolution.common.IPlayer;
import cn.v6.garnetro.avsolution.common.PlayerCallBack;
import cn.v6.garnetro.avsolution.common.SixPlayer;
import cn.v6.garnetro.broadcast.PhoneStateReceiver;
import cn.v6.garnetro.presenter.FrameStatisticsPresenter;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.VideoPlayingEvent;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.xiuchang.R;

public class HardwarePlayerFragment extends BaseFragment implements IPlayer, PlayerCallBack {

	static final String logTag = HardwarePlayerFragment.class.getSimpleName();
    private SurfaceView surfaceView;
    SixPlayer player;
	/**
	 * Last requested stream; release keeps it, so the surface, phone and video callbacks can
	 * resume the same url.
	 */
	String currentUrl = null;
    FrameStatisticsPresenter frameStatisticsPresenter = new FrameStatisticsPresenter();
	private PhoneStateReceiver phoneStateReceiver;
	private EventObserver videoPlayingObserver;
	/**
	 * 0 means no recording has been created; recCreate returns the existing handle while this is
	 * non-zero.
	 */
	private long recHandle = 0;
	private boolean recInitialized = false;
	int playerState = 0; // 0.未初始化 1.播放中 2.暂停
	private boolean mute;
	/**
	 * Latest surface from the holder callbacks; play uses it to reopen rendering after a pause.
	 */
	Surface surface;

	/**
	 * Used when the surface goes away during playback, so the next play of the same url reopens
	 * rendering instead of starting again.
	 */
	static int setPausedState(HardwarePlayerFragment fragment) {
		fragment.playerState = 2;
		return 2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		surfaceView = (SurfaceView) getActivity().getLayoutInflater().inflate(R.layout.fragment_player, null);
		surfaceView.getHolder().addCallback(new SurfaceHolderCallback(this));
		return surfaceView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PHONE_STATE");
		phoneStateReceiver = new PhoneStateReceiver();
		phoneStateReceiver.setPhoneWorkListener(new PhoneWorkCallback(this));
		getContext().registerReceiver(phoneStateReceiver, filter);
		videoPlayingObserver = new VideoPlayingObserver(this);
		EventManager.getDefault().attach(videoPlayingObserver, VideoPlayingEvent.class);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// When the activity is finishing the player is torn down here instead of waiting for
		// onDestroy; nulling it keeps onDestroy from calling exit a second time.
		if (getActivity().isFinishing()) {
			SixPlayer.release();
			if (player != null) {
				player.exit();
				player = null;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getContext().unregisterReceiver(phoneStateReceiver);
		EventManager.getDefault().detach(videoPlayingObserver, VideoPlayingEvent.class);
		frameStatisticsPresenter.onActivityDestrory();
		if (player != null) {
			player.exit();
			player = null;
		}
	}

	@Override
	public void play(String url) {
		// Example: play("a") before the surface exists stores "a", finds no player, calls release
		// and still sets state 1; surfaceCreated then builds the player and calls play("a") again,
		// which takes this branch and, with state 1 rather than 2, starts player.play on the
		// surface.
		if (!TextUtils.isEmpty(url) && url.equals(currentUrl)) {
			if (player != null) {
				// State 2 is set only by surfaceDestroyed, so the stream is reattached to the
				// stored surface instead of played from scratch.
				if (playerState == 2) {
					SixPlayer.openRender(surface);
				} else {
					// A negative result reports error 2 and returns before playerState is set, so
					// the previous state stays.
					if (player.play(surfaceView.getHolder().getSurface(), url) < 0) {
						onError(2);
						return;
					}
				}
			}
			playerState = 1;
		} else {
			// The url is stored before any player check, so a later surfaceCreated can start it.
			currentUrl = url;
			if (player != null) {
				if (player.play(surfaceView.getHolder().getSurface(), url) < 0) {
					onError(2);
					return;
				}
			} else {
				release();
			}
			playerState = 1;
		}
	}

    @Override
	public void setPlayerParameter(String key, String value) {
		frameStatisticsPresenter.setParameter(key, value);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Keeps the player object and currentUrl; state 0 makes the next play of the same url call
	 * player.play instead of reopening rendering.
	 */
	@Override
	public void release() {
		SixPlayer.release();
		LogUtils.d(logTag, "HardwarePlayerFragment---release");
		playerState = 0;
		if (player != null) {
			player.releasePlayer();
		}
	}

	@Override
	public void onError(int ev) {
		// Codes 2 and 3 ask the RoomActivity to switch to its normal player; other codes, and any
		// event after the fragment has left its activity, are ignored.
		FragmentActivity activity = getActivity();
		if (activity != null) {
			switch (ev) {
				case 2:
				case 3:
					((RoomActivity) activity).changeToNormalPlayer();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onBufferLoad() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			((RoomActivity) activity).playerviewPlaying();
		}
	}

	@Override
	public void onBufferEmpty() {
	}

	@Override
	public void onVideoEnd() {
	}

	@Override
	public void onVideoSizeChange(int width, int height) {
	}

	@Override
	public long recCreate(String htmlUrl, String recordPath) {
		// Example: a second call while recHandle is 5 returns 5 without creating another recorder.
		if (recHandle != 0) {
			LogUtils.e(logTag, "recCreate fail : REC init : " + recHandle);
			return recHandle;
		}
		if (player == null) {
			LogUtils.e(logTag, "recCreate fail : player is NULL");
			return 0;
		}
		if (TextUtils.isEmpty(htmlUrl) || TextUtils.isEmpty(recordPath)) {
			LogUtils.e(logTag, "recCreate fail : [" + htmlUrl + "] [" + recordPath + "]");
			return 0;
		}

		// The flag is set on every attempt that passes the checks, before createREC returns its
		// handle.
		recInitialized = true;
		return recHandle = SixPlayer.createREC(htmlUrl, recordPath);
	}

	@Override
	public void recDestory(boolean isHardwareRecord) {
		if (player == null) {
			LogUtils.e(logTag, "recDestory : player is NULL");
			return;
		}
		// Resetting the handle lets a later recCreate make a new recorder; with no player nothing
		// is reset.
		SixPlayer.destoryREC(recHandle, isHardwareRecord);
		recHandle = 0;
		recInitialized = false;
	}

	/**
	 * 开始录播
	 */
	@Override
	public void recStart() {
		if (player == null) {
			LogUtils.e(logTag, "recStart : player is NULL");
			return;
		} else {
			SixPlayer.startREC(recHandle);
		}
	}

	/**
	 * 停止录播.
	 * 调用播放器RecStop录播.
	 */
	@Override
	public void recStop() {
		if (player == null) {
			LogUtils.e(logTag, "recStart : player is NULL");
			return;
		} else {
			SixPlayer.stopREC(recHandle);
		}
	}

	@Override
	public boolean getRecInitStatu() {
		return recInitialized;
	}

	@Override
	public void stop() {
		release();
	}

	@Override
	public boolean isPlaying() {
		// A paused player (state 2) counts as not playing.
		return playerState == 1;
	}

	/**
	 * 静音在建播放器时定下, 下一次建播放器(画面重建)时生效
	 */
	@Override
	public void setVolume(Boolean mute) {
		this.mute = Boolean.TRUE.equals(mute);
	}

	/**
	 * SurfaceView 的画面读不回来, 没有截图
	 */
	@Override
	public Bitmap getShortcut() {
		return null;
	}

	@Override
	public String getVideoPath() {
		return currentUrl;
	}

	@Override
	public boolean getMuteStatus() {
		return mute;
	}

	/**
	 * 画面建好时建播放器并接着放当前的流; 画面没了时记为暂停, 回来后在新画面上接着放
	 */
	static final class SurfaceHolderCallback implements SurfaceHolder.Callback {
		private final HardwarePlayerFragment fragment;

		SurfaceHolderCallback(HardwarePlayerFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// The surface is stored before play so that a resume from pause reopens rendering on
			// this new surface; mute is read only here, when the player is first built.
			fragment.surface = holder.getSurface();
			if (fragment.player == null) {
				fragment.player = new SixPlayer(fragment.mute);
				fragment.player.addCallBack(fragment);
			}
			if (!TextUtils.isEmpty(fragment.currentUrl)) {
				fragment.play(fragment.currentUrl);
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			fragment.surface = holder.getSurface();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Only a playing stream is marked paused; a released player (state 0) stays released
			// and starts afresh when the surface returns.
			if (fragment.playerState == 1) {
				setPausedState(fragment);
			}
		}
	}

	/**
	 * 来电时停下, 挂断后接着放
	 */
	static final class PhoneWorkCallback implements PhoneStateReceiver.PhoneWorkListener {
		private final HardwarePlayerFragment fragment;

		PhoneWorkCallback(HardwarePlayerFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPhoneWork(boolean working) {
			if (working) {
				fragment.release();
			} else if (!TextUtils.isEmpty(fragment.currentUrl)) {
				fragment.play(fragment.currentUrl);
			}
		}
	}

	/**
	 * 小视频开始放时房间停下, 放完后接着放
	 */
	static final class VideoPlayingObserver implements EventObserver {
		private final HardwarePlayerFragment fragment;

		VideoPlayingObserver(HardwarePlayerFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onEventChange(Object event, String tag) {
			if ("video_playing".equals(tag)) {
				fragment.release();
			} else if ("video_ending".equals(tag) && !TextUtils.isEmpty(fragment.currentUrl)) {
				fragment.play(fragment.currentUrl);
			}
		}
	}
}
