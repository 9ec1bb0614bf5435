package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer, written for this program. It decodes nothing: it keeps
 * its source and whether it plays.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private final String dataSource;
    private boolean playing;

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
        playing = true;
    }

    public void pause() {
        playing = false;
    }
}
