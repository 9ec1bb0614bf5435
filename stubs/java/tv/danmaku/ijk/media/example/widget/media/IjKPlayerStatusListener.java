package tv.danmaku.ijk.media.example.widget.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Stand-in for the ijkplayer sample's player status listener, written for this program.
 */
public interface IjKPlayerStatusListener {

    void onError(IMediaPlayer mp, int what, int extra);

    void onRecError(int error);

    void onPlaying();

    void onVideoSizeChange(int width, int height);

    void onPlayComplete();
}
