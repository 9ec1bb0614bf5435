/*
 * Plays a URL on a Surface through SixDecoder and sends its events to registered callbacks on the
 * main thread. loadLibrary must succeed first: until then play returns -1, and each static helper
 * does nothing or returns 0. An instance holds at most one stream handle, because play closes the
 * previous one. Rendering and recording are static, so they act on the decoder as a whole rather
 * than on one player.
 */
package cn.v6.garnetro.avsolution.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 硬解播放器：拉流地址在 Surface 上播放，解码和渲染在解码库 SixDecoder 中。
 * 渲染和录播是解码库全局的（静态方法），同一时间只有一个播放器持有画面。
 */
public class SixPlayer implements SixDecoder.Listener {

    /**
     * Only loadLibrary writes it: a failed load stays false and is retried on the next call, while
     * a success is kept.
     */
    private static boolean libraryLoaded;

    private final boolean mute;
    /**
     * Copy-on-write, so the loop in onEvent walks a snapshot even if a callback adds or clears
     * callbacks.
     */
    private final List<PlayerCallBack> callBacks = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 0 means no open stream.
     */
    private long handle;

    /**
     * @param mute 静音播放（大厅预览）
     */
    public SixPlayer(boolean mute) {
        this.mute = mute;
    }

    /**
     * 加载解码库，已加载时直接返回
     */
    public static synchronized boolean loadLibrary() {
        if (!libraryLoaded) {
            libraryLoaded = SixDecoder.load();
        }
        return libraryLoaded;
    }

    /**
     * 硬解支持：0 不支持，1 支持；解码库未加载时不支持
     */
    public static int isSupport() {
        return libraryLoaded ? SixDecoder.hardwareSupport() : 0;
    }

    /**
     * 在 surface 上重新打开渲染（暂停后恢复画面）
     */
    public static void openRender(Surface surface) {
        if (libraryLoaded) {
            SixDecoder.openRender(surface);
        }
    }

    /**
     * 关闭渲染，放开当前的 surface
     */
    public static void release() {
        if (libraryLoaded) {
            SixDecoder.closeRender();
        }
    }

    /**
     * 为正在播放的流创建录播，返回句柄；失败返回 0
     */
    public static long createREC(String htmlUrl, String recordPath) {
        return libraryLoaded ? SixDecoder.recCreate(htmlUrl, recordPath) : 0;
    }

    public static void startREC(long recHandle) {
        if (libraryLoaded && recHandle != 0) {
            SixDecoder.recStart(recHandle);
        }
    }

    public static void stopREC(long recHandle) {
        if (libraryLoaded && recHandle != 0) {
            SixDecoder.recStop(recHandle);
        }
    }

    /**
     * @param isHardwareRecord 硬编码录制时保留录好的文件
     */
    public static void destoryREC(long recHandle, boolean isHardwareRecord) {
        if (libraryLoaded && recHandle != 0) {
            SixDecoder.recDestroy(recHandle, isHardwareRecord);
        }
    }

    public void addCallBack(PlayerCallBack callBack) {
        // Null and repeated callbacks are skipped, so each callback is told once per event.
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public void clearCallBack() {
        callBacks.clear();
    }

    /**
     * 播放 url，之前的流先关掉
     *
     * @return 0 成功，小于 0 失败（解码库未加载、没有 surface 或地址为空）
     */
    public int play(Surface surface, String url) {
        if (!libraryLoaded || surface == null || TextUtils.isEmpty(url)) {
            return -1;
        }
        // Closing first moves handle on, so late events of the old stream fail the source check in
        // onEvent.
        releasePlayer();
        handle = SixDecoder.open(url, surface, mute, this);
        return handle == 0 ? -1 : 0;
    }

    /**
     * 停止当前的流
     */
    public void releasePlayer() {
        if (handle != 0) {
            SixDecoder.close(handle);
            handle = 0;
        }
    }

    /**
     * 退出：停止播放并不再回调
     */
    public void exit() {
        releasePlayer();
        clearCallBack();
        // Drops onEvent posts still queued, so nothing fires after exit.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onEvent(long source, int event, int arg1, int arg2) {
        // handle is read on the main thread at delivery, not when the event is posted. Example:
        // play A, then play B before A's queued event runs, and that event is dropped.
        handler.post(() -> {
            if (source != handle) {
                return;
            }
            for (PlayerCallBack callBack : callBacks) {
                switch (event) {
                    case SixDecoder.EVENT_BUFFER_LOAD:
                        callBack.onBufferLoad();
                        break;
                    case SixDecoder.EVENT_BUFFER_EMPTY:
                        callBack.onBufferEmpty();
                        break;
                    case SixDecoder.EVENT_END:
                        callBack.onVideoEnd();
                        break;
                    case SixDecoder.EVENT_SIZE:
                        callBack.onVideoSizeChange(arg1, arg2);
                        break;
                    // Any other event code is treated as an error, with arg1 passed as its code.
                    default:
                        callBack.onError(arg1);
                        break;
                }
            }
        });
    }
}
