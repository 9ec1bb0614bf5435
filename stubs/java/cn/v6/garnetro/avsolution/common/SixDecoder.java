package cn.v6.garnetro.avsolution.common;

import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native decoder library behind the program's SixPlayer (the hardware decoder,
 * its renderer and the clip recorder), which cannot be had. Nothing is fetched, decoded or drawn:
 * opening a stream on a valid surface reports its buffer loaded (the first picture) to the
 * listener; a stream never ends. The recorder keeps its state per handle and, when destroyed after
 * a hardware recording, leaves an empty file at the record path.
 */
public final class SixDecoder {

    public static final int EVENT_BUFFER_LOAD = 1;
    public static final int EVENT_BUFFER_EMPTY = 2;
    public static final int EVENT_END = 3;
    public static final int EVENT_SIZE = 4;
    public static final int EVENT_ERROR = 5;

    public interface Listener {
        void onEvent(long handle, int event, int arg1, int arg2);
    }

    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, String> OPEN = new HashMap<>();
    private static final Map<Long, String[]> RECORDERS = new HashMap<>();
    private static Surface renderSurface;

    private SixDecoder() {
    }

    /** the stand-in needs no native library */
    static boolean load() {
        return true;
    }

    /** the stand-in decodes on any device */
    static int hardwareSupport() {
        return 1;
    }

    static synchronized long open(String url, Surface surface, boolean mute, Listener listener) {
        if (!surface.isValid()) {
            return 0;
        }
        long handle = HANDLES.incrementAndGet();
        OPEN.put(handle, url);
        renderSurface = surface;
        listener.onEvent(handle, EVENT_BUFFER_LOAD, 0, 0);
        return handle;
    }

    static synchronized void close(long handle) {
        OPEN.remove(handle);
    }

    static synchronized void openRender(Surface surface) {
        renderSurface = surface;
    }

    static synchronized void closeRender() {
        renderSurface = null;
    }

    static synchronized long recCreate(String url, String path) {
        long handle = HANDLES.incrementAndGet();
        RECORDERS.put(handle, new String[]{url, path, "created"});
        return handle;
    }

    static synchronized void recStart(long handle) {
        String[] recorder = RECORDERS.get(handle);
        if (recorder != null) {
            recorder[2] = "recording";
        }
    }

    static synchronized void recStop(long handle) {
        String[] recorder = RECORDERS.get(handle);
        if (recorder != null) {
            recorder[2] = "stopped";
        }
    }

    static synchronized void recDestroy(long handle, boolean keepFile) {
        String[] recorder = RECORDERS.remove(handle);
        if (recorder != null && keepFile && !"created".equals(recorder[2])) {
            try {
                new File(recorder[1]).createNewFile();
            } catch (IOException ignored) {
                // the folder is not there: nothing is kept
            }
        }
    }
}
