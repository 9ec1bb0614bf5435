package tv.danmaku.ijk.media.player;

import android.os.SystemClock;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer, written for this program. It decodes nothing: it keeps
 * its source and whether it plays.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private final String dataSource;
    private boolean playing;
    private long playedMs;
    private long startedAt;

    public IjkMediaPlayer(String dataSource) {
        this.dataSource = dataSource;
    }

    /** The real player loads its native libraries here; the stand-in has none. */
    public static void loadLibrariesOnce() {
    }

    public String getDataSource() {
        return dataSource;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (!playing) {
            startedAt = SystemClock.elapsedRealtime();
        }
        playing = true;
    }

    public void pause() {
        if (playing) {
            playedMs += SystemClock.elapsedRealtime() - startedAt;
        }
        playing = false;
    }

    /** The time it has played, in ms. */
    public long getCurrentPosition() {
        return playing ? playedMs + SystemClock.elapsedRealtime() - startedAt : playedMs;
    }

    /** The stand-in opens no media, so the length stays unknown (-1), as before a source is prepared. */
    public long getDuration() {
        return -1;
    }
}
