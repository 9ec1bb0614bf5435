/*
 * Downloads a DownInfo's URL into its directory with OkHttp and records whether the result is
 * usable. The stream is written to name.tmp, then the old target is deleted and the temp file is
 * renamed over it, and only then does verify set correct. startDown works on the caller's thread
 * and throws IOException on failure. downFile and checkFile run the same work on an RxJava io
 * thread and deliver the DownInfo, or the error, on the Android main thread. One OkHttpClient is
 * created lazily and shared by every call.
 */
package cn.v6.garnetro.v6library.download;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MD5Utils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载与校验：下载到 DownInfo 的目录（先写临时文件，完成后改名），需要时按 md5 校验
 */
public class FileLoader {

    private static final String TAG = "FileLoader";

    /**
     * 下载进度
     */
    public interface ProgressListener {
        void updateProgress(String totalSize, String progSize, int progress);

        void completeDownLoad();
    }

    private static final FileLoader INSTANCE = new FileLoader();
    /**
     * Built on first use by client() and then reused, so all downloads share one OkHttp connection
     * pool.
     */
    private static OkHttpClient sClient;

    private FileLoader() {
    }

    public static FileLoader getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized keeps two downloads that start at the same time from each building their own
     * client.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    private static File targetFile(DownInfo downInfo) {
        return new File(downInfo.getFilePath(), downInfo.getFileName());
    }

    /**
     * 本地文件存在、非空，并在需要时 md5 一致
     */
    private static boolean verify(DownInfo downInfo) {
        File file = targetFile(downInfo);
        // A missing or zero-length file fails here, before any hashing.
        if (!file.exists() || file.length() <= 0) {
            return false;
        }
        // With checking off or no md5 given, an existing non-empty file counts as correct.
        if (!downInfo.isCheck() || TextUtils.isEmpty(downInfo.getMd5())) {
            return true;
        }
        // equalsIgnoreCase lets the expected md5 and the computed one differ in letter case.
        return downInfo.getMd5().equalsIgnoreCase(MD5Utils.getFileMD5(file));
    }

    /**
     * 在当前线程下载，完成后设置 correct
     */
    public static void startDown(DownInfo downInfo) throws IOException {
        startDown(downInfo, null);
    }

    /**
     * Progress and completion callbacks run on whatever thread calls this. When the call comes
     * through downFile, that is the io thread and not the main thread.
     */
    private static void startDown(DownInfo downInfo, ProgressListener listener) throws IOException {
        File target = targetFile(downInfo);
        File dir = target.getParentFile();
        // mkdirs creates the whole directory chain. A failure is reported here instead of
        // surfacing later as a FileOutputStream error.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Writing to a separate .tmp file leaves an earlier target untouched until the new bytes
        // are fully written.
        File temp = new File(target.getPath() + ".tmp");
        Request request = new Request.Builder().url(downInfo.getDownUrl()).build();
        // execute blocks the current thread on the network, so this path must not run on the
        // Android main thread.
        Response response = client().newCall(request).execute();
        try {
            ResponseBody body = response.body();
            // Non-2xx codes raise an IOException carrying the code and URL. The outer finally
            // still closes the response.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed " + response.code() + " " + downInfo.getDownUrl());
            }
            // contentLength is -1 when the server sends no length. The total > 0 test below then
            // skips progress updates, but the copy still runs.
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (listener != null && total > 0) {
                        // The percentage is computed in long arithmetic before the cast, so large
                        // files do not overflow. For example, 4096 of 8192 bytes gives
                        // 4096*100/8192 = 50.
                        listener.updateProgress(String.valueOf(total), String.valueOf(done), (int) (done * 100 / total));
                    }
                }
            } finally {
                // The output is closed before the rename below, so the temp file is complete when
                // it is moved.
                out.close();
            }
        } finally {
            response.close();
        }
        // The old target is removed first because File.renameTo is platform-dependent when the
        // destination already exists.
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot move " + temp + " to " + target);
        }
        // correct describes the renamed file. A finished download with a wrong md5 therefore
        // returns normally, with correct set to false.
        downInfo.setCorrect(verify(downInfo));
        // completeDownLoad is called even when verification fails, so listeners must read correct
        // to tell success from failure.
        if (listener != null) {
            listener.completeDownLoad();
        }
        LogUtils.d(TAG, "startDown " + downInfo);
    }

    /**
     * 在 io 线程下载，结果（带 correct）在主线程交给 observer；observer 可为空
     */
    public static void downFile(DownInfo downInfo, DisposableObserver<DownInfo> observer) {
        downFile(downInfo, observer, null);
    }

    public static void downFile(final DownInfo downInfo, DisposableObserver<DownInfo> observer, final ProgressListener listener) {
        // fromCallable defers the download until subscription and turns a thrown IOException into
        // onError.
        Observable<DownInfo> observable = Observable.fromCallable(() -> {
            startDown(downInfo, listener);
            return downInfo;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Without an observer, a logging consumer pair is subscribed. Errors are then logged
        // instead of reaching RxJava's global error handler.
        if (observer != null) {
            observable.subscribe(observer);
        } else {
            observable.subscribe(info -> LogUtils.d(TAG, "downFile done " + info),
                    e -> LogUtils.e(TAG, "downFile error " + e.getMessage()));
        }
    }

    /**
     * 在 io 线程校验本地文件，结果（带 correct）在主线程交给 observer
     */
    public static void checkFile(final DownInfo downInfo, DisposableObserver<DownInfo> observer) {
        Observable.fromCallable(() -> {
            // Only the local file is examined and nothing is downloaded. observer must not be
            // null, because it is passed straight to subscribe.
            downInfo.setCorrect(verify(downInfo));
            return downInfo;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
