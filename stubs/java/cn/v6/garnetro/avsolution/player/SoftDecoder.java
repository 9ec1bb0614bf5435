package cn.v6.garnetro.avsolution.player;

import android.os.Handler;
import android.os.Looper;

import cn.v6.garnetro.avsolution.common.AVSolution;

/**
 * Stand-in for the native software decoder behind the program's PlayerManager for a room's live
 * pull (the RTMP address with its player options, as ui/fragment/PlayerFragment gives it), which
 * cannot be had. Nothing is fetched, decoded or drawn: an opened stream reports, on the main
 * looper, to the open AVSolution that it plays (event 2) and then its first picture on this screen
 * (event 5), as the ijk stand-in reports its source prepared and its first frame rendered; a stream
 * never ends. A closed stream reports nothing more.
 */
final class SoftDecoder {

    static final int EVENT_PLAYING = 2;
    static final int EVENT_FIRST_PICTURE = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean open = true;

    /** a live pull address: the form PlayerFragment plays (the address, then " live=1" and its options) */
    static boolean isLivePull(String url) {
        return url.startsWith("rtmp://") && url.contains(" live=1");
    }

    static SoftDecoder open(String url) {
        SoftDecoder decoder = new SoftDecoder();
        decoder.handler.post(() -> decoder.report(EVENT_PLAYING, url));
        decoder.handler.post(() -> decoder.report(EVENT_FIRST_PICTURE, url));
        return decoder;
    }

    private void report(int event, String url) {
        if (open) {
            AVSolution.postEvent(event, url);
        }
    }

    void close() {
        open = false;
        handler.removeCallbacksAndMessages(null);
    }
}
