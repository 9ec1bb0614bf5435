/*
 * Extends AgoraHandler with call-specific pieces: pulling the host from a stream URL for an
 * IP-change report to a V6CallStreamCallback, polling connectivity every two seconds until the
 * network returns, and storing the config bean and surface view given to setCallPublish. destory
 * runs the parent teardown first, then drops the callback and stops polling.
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

public class V6CallHandler extends AgoraHandler {
    public final String TAG = "***V6CallHandler";
    private CompositeDisposable repeatNetDisposable = new CompositeDisposable();
    private V6CallConfigBean configBean;

    private boolean isDestorying;

    private SurfaceView surfaceView;

    private long startTime;

    private Pattern mPattern = Pattern.compile("(?:rtmp?://)((\\w+\\.){2,3}\\w+|[a-zA-z0-9]+)(?::[0-9]+)?");

    private V6CallStreamCallback v6CallStreamCallback;

    private static final int CODE_NET_INTERCEPT = 1009;//无网络

    public V6CallHandler(Activity activity, GLSurfaceView glSurfaceView, OnCameraListener onCameraListener) {
        super(activity, glSurfaceView, onCameraListener);
        initV6CallManager(activity);
        LogUtils.e(TAG, "create v6handler");
        isDestorying = false;
    }

    public V6CallHandler(BaseFragmentActivity activity, GLSurfaceView glSurfaceView, String picturePath) {
        super(activity, glSurfaceView, picturePath);
        initV6CallManager(activity);
        LogUtils.e(TAG, "create zhelian v6handler");
        isDestorying = false;
    }

    private void initV6CallManager(Activity activity){

    }

    /**
     * 从推流地址中取出主机名
     */
    private String getHost(String url) {
        Matcher matcher = mPattern.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    private void uploadChangeIp(String url) {
        LogUtils.e(TAG, "uploadChangeIp");
        String host = getHost(url);
        if (null != v6CallStreamCallback) {
            // The host is null when the URL did not match; it is reported together with the fixed
            // value "1".
            v6CallStreamCallback.onCallChangeIp(host, "1");
        }
    }

    public int startCallPublish() {
        return 0;
    }

    @Override
    public void destory() {
        super.destory();

        // Set only after the parent's teardown has finished.
        isDestorying = true;
        LogUtils.e(TAG, "destory");
        v6CallStreamCallback = null;
        if (null != repeatNetDisposable) {
            // Stops any network polling started by netErrorRepeat.
            repeatNetDisposable.clear();
        }
    }

    @Override
    public void stopCallPublish() {
        super.stopCallPublish();
        LogUtils.e(TAG, "stopCallPublish");
    }

    public void setCallPublish(V6CallConfigBean mV6CallConfigBean, SurfaceView agoraSurfaceView) {
        this.configBean = mV6CallConfigBean;
        this.surfaceView = agoraSurfaceView;
    }

    public void netErrorRepeat() {
        LogUtils.e(TAG, "netErrorRepeat");
        // Checks every 2 seconds; on the first tick with a connection it clears
        // repeatNetDisposable, disposing this interval too, then calls this class's no-argument
        // startCallPublish. Repeated calls add extra pollers, all cleared together.
        Observable.interval(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                repeatNetDisposable.add(d);
            }

            @Override
            public void onNext(Long value) {
                LogUtils.e(TAG, "repeatNetDisposable ----");
                if (NetWorkUtil.isNetworkConnected()) {
                    LogUtils.e(TAG, "repeatNetDisposable ----有网了连接");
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

    /**
     * Empty override, so mute requests made through this class never reach the parent.
     */
    @Override
    public void setLocalMute(boolean isMute) {
    }

    public void setV6CallStreamCallback(V6CallStreamCallback v6CallStreamCallback) {
        this.v6CallStreamCallback = v6CallStreamCallback;
    }
}
