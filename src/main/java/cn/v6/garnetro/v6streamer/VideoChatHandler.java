/*
 * Adds video-call publishing state to AgoraHandler: a config bean and surface set through
 * setCallPublish, a stream callback, and a start time recorded by startCallPublish. The
 * camera-display setters forward to mCameraAgoraDisplay and do nothing while it is null.
 * netErrorRepeat polls connectivity every two seconds on the main thread and calls
 * startCallPublish at the first connected tick. destory shares repeatNetDisposable with that poll,
 * clearing it and dropping the callback after the parent's teardown.
 */
package cn.v6.garnetro.v6streamer;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6streamer.bean.V6CallConfigBean;
import cn.v6.garnetro.v6streamer.live.V6CallStreamCallback;

import com.taldevo.listener.OnCameraListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoChatHandler extends AgoraHandler {

    /**
     * Log tag used for every LogUtils call in this class.
     */
    public final String TAG = "***V6CallHandler";
    private V6CallConfigBean configBean;
    private SurfaceView surfaceView;
    private V6CallStreamCallback v6CallStreamCallback;
    /**
     * False after each constructor and true once destory has run.
     */
    private boolean isDestorying;
    private static final int CODE_NET_INTERCEPT = 1009;
    /**
     * Wall-clock milliseconds of the latest startCallPublish call; it stays 0 until the first
     * call.
     */
    private long startTime;


    public VideoChatHandler(Activity activity, GLSurfaceView glSurfaceView) {
        super(activity, glSurfaceView);
        initV6CallManager(activity);
        LogUtils.e(TAG, "create v6handler");
        isDestorying = false;
    }

    public VideoChatHandler(Activity activity, GLSurfaceView glSurfaceView,
                            OnCameraListener listener) {
        super(activity, glSurfaceView, listener);
        initV6CallManager(activity);
        LogUtils.e(TAG, "create v6handler");
        isDestorying = false;
    }

    public VideoChatHandler(BaseFragmentActivity activity,
                            GLSurfaceView glSurfaceView, String uid) {
        super(activity, glSurfaceView, uid);
        initV6CallManager(activity);
        LogUtils.e(TAG, "create zhelian v6handler");
        isDestorying = false;
    }

    private void initV6CallManager(Activity activity) {

    }

    /**
     * Forwards the small-window geometry to the display and silently does nothing if the display
     * has not been created.
     */
    public void setSmallSize(int left, int top, int size, int previewWidth) {
        if (mCameraAgoraDisplay != null) {
            mCameraAgoraDisplay.setSmallSize(left, top, size, previewWidth);
        }
    }

    public void setBlur(boolean ismBlur) {
        if (mCameraAgoraDisplay != null) {
            mCameraAgoraDisplay.setBlur(ismBlur);
        }
    }

    /**
     * The empty body replaces the parent's local-mute handling, so calls on this handler change
     * nothing.
     */
    @Override
    public void setLocalMute(boolean isLocalMute) {
    }

    /**
     * Stores both values as given, without checking them, for later publish calls.
     */
    public void setCallPublish(V6CallConfigBean configBean, SurfaceView surfaceView) {
        this.configBean = configBean;
        this.surfaceView = surfaceView;
    }

    public void setV6CallStreamCallback(V6CallStreamCallback v6CallStreamCallback) {
        this.v6CallStreamCallback = v6CallStreamCallback;
    }

    /**
     * Records the start time and always returns 0, whatever the stored config holds.
     */
    public int startCallPublish() {
        startTime = System.currentTimeMillis();
        return 0;
    }

    @Override
    public void stopCallPublish() {
        super.stopCallPublish();
        LogUtils.e(TAG, "stopCallPublish");
    }

    private String getHost(String str) {
        Matcher matcher = mPattern.matcher(str);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * If the URL holds no recognisable host, ip is null and is passed on as is, together with the
     * fixed "0".
     */
    private void uploadChangeIp(String url) {
        LogUtils.e(TAG, "uploadChangeIp");
        String ip = getHost(url);
        if (v6CallStreamCallback != null) {
            v6CallStreamCallback.onCallChangeIp(ip, "0");
        }

    }


    /**
     * The parent is torn down first. Nulling the callback stops later notifications, and clear()
     * disposes any running netErrorRepeat poll while leaving the container usable for a later
     * call.
     */
    @Override
    public void destory() {
        super.destory();
        isDestorying = true;
        LogUtils.e(TAG, "destory");
        v6CallStreamCallback = null;
        if (repeatNetDisposable != null)
            repeatNetDisposable.clear();
    }

    /**
     * Holds every interval subscription started by netErrorRepeat so that one clear() stops all of
     * them.
     */
    private CompositeDisposable repeatNetDisposable = new CompositeDisposable();

    /**
     * Each call starts a separate interval that first fires after 2 s, then at 4 s, 6 s and so on.
     * Several calls therefore poll in parallel until the first connected tick clears them all.
     */
    public void netErrorRepeat() {
        LogUtils.e(TAG, "netErrorRepeat");
        Observable.interval(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered here so that onNext or destory can
                        // dispose it through the container.
                        repeatNetDisposable.add(d);

                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.e(TAG, "repeatNetDisposable ----");
                        if (NetWorkUtil.isNetworkConnected()) {
                            LogUtils.e(TAG, "repeatNetDisposable ----" + "有网了连接");
                            // Clearing before restarting means a single connected tick triggers
                            // exactly one startCallPublish per set of pending polls.
                            repeatNetDisposable.clear();
                            startCallPublish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    private Pattern mPattern = Pattern.compile("(?:rtmp?://)((\\w+\\.){2,3}\\w+|[a-zA-z0-9]+)(?::[0-9]+)?");

}
