/*
 * Forwards page requests from LiveSongDialog to its LiveSongRefreshListener unchanged, and does
 * nothing when the listener is null.
 */
package cn.v6.garnetro.widgets.phone;

/**
 * 点歌列表刷新
 */
public class LiveSongPresenter {
	private final LiveSongDialog.LiveSongRefreshListener listener;

	public LiveSongPresenter(LiveSongDialog.LiveSongRefreshListener listener) {
		this.listener = listener;
	}

	public void refreshSongList(int songPageIndex) {
		if (listener != null) {
			listener.refreshSongList(songPageIndex);
		}
	}

	public void refreshSongManegeList(int manageSongPageIndex) {
		if (listener != null) {
			listener.refreshSongManageList(manageSongPageIndex);
		}
	}
}
