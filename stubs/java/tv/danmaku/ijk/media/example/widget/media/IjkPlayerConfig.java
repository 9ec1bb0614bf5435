package tv.danmaku.ijk.media.example.widget.media;

/**
 * Stand-in for the ijkplayer sample's player settings, written for this program.
 */
public class IjkPlayerConfig {

    /** How the video is drawn (1: texture view). */
    public int mRendMode;
    /** Whether playing goes on while the app is in the background. */
    public boolean mEnableBackgroundPlay;
    public boolean asyncRelease;
    public boolean enableDetachedSurface;
}
