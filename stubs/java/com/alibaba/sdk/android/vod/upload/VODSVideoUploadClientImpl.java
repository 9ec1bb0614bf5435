/*
 * Upload requests run one at a time on a single worker thread, which copies the video while
 * hashing it and then the cover, and posts every callback to the main looper. Unlike the SDK,
 * which hands the video's title, description, category and transcode flag to the service, nothing
 * here reads them.
 */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Aliyun VOD upload SDK's short video upload client, written for this program.
 * The VOD service can't be had: the upload goes into a local store (the app's files/vod folder)
 * on a worker thread, with the same checks — credentials present and not expired, both files
 * there — progress by bytes copied, pause and resume, and retries. When the credentials run out
 * the upload waits for refreshSTSToken and then goes on where it stopped. The video id is the MD5 of the
 * video's bytes and the upload's time (each upload is a new video, as on the service), the cover's
 * URL that of its stored copy. Callbacks come on the main thread.
 */
public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {

    private static final int BUFFER = 64 * 1024;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object pauseLock = new Object();
    private ExecutorService worker;
    private volatile boolean paused;
    private volatile boolean released;
    /** When the running upload's credentials run out (System.currentTimeMillis()). */
    private volatile long deadline;

    public VODSVideoUploadClientImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void init() {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
        released = false;
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        init();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                upload(info, callback);
            }
        });
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    @Override
    public void release() {
        released = true;
        resume();
        if (worker != null) {
            worker.shutdownNow();
            worker = null;
        }
    }

    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expireTime) {
        // The new key id, secret and token are only checked for being non-empty and are not kept;
        // only the expiry moves the deadline, whereas the SDK signs the rest of the upload with
        // the new credentials.
        if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(securityToken)) {
            return;
        }
        synchronized (pauseLock) {
            deadline = deadline(expireTime);
            pauseLock.notifyAll();
        }
    }

    private static long deadline(String expireTime) {
        try {
            return System.currentTimeMillis() + Long.parseLong(expireTime) * 1000L;
        } catch (NumberFormatException ignored) {
            // no expiry given: the credentials do not run out during the upload
            return Long.MAX_VALUE;
        }
    }

    private void upload(VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        if (TextUtils.isEmpty(info.getAccessKeyId()) || TextUtils.isEmpty(info.getAccessKeySecret())
                || TextUtils.isEmpty(info.getSecurityToken())) {
            fail(callback, "InvalidAccessKeyId", "no upload credentials");
            return;
        }
        deadline = deadline(info.getExpriedTime());
        File video = info.getVideoPath() == null ? null : new File(info.getVideoPath());
        File image = TextUtils.isEmpty(info.getImagePath()) ? null : new File(info.getImagePath());
        if (video == null || !video.isFile()) {
            fail(callback, "FileNotExist", "video file not found: " + info.getVideoPath());
            return;
        }
        if (image != null && !image.isFile()) {
            fail(callback, "FileNotExist", "image file not found: " + info.getImagePath());
            return;
        }
        // Only the retry count of the transfer settings is used here; the connection and socket
        // timeouts play no part, since no connection is made, whereas the SDK applies them to its
        // HTTP requests. With a max retry count of 2 there are 3 attempts, and each one copies
        // from the first byte again.
        int attempts = 1 + (info.getVodHttpClientConfig() == null ? 0 : info.getVodHttpClientConfig().getMaxRetryCount());
        for (int attempt = 1; attempt <= attempts; attempt++) {
            try {
                File store = new File(context.getFilesDir(), "vod");
                if (!store.isDirectory() && !store.mkdirs()) {
                    throw new IOException("cannot create " + store);
                }
                long total = video.length() + (image == null ? 0 : image.length());
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                File part = new File(store, "upload.part");
                long copied = copy(video, part, md5, 0, total, callback);
                if (copied < 0) {
                    part.delete();
                    return;
                }
                md5.update(Long.toString(System.nanoTime()).getBytes());
                String videoId = hex(md5.digest());
                File stored = new File(store, videoId + extension(video));
                if (!part.renameTo(stored)) {
                    throw new IOException("cannot store " + stored);
                }
                String imageUrl = "";
                if (image != null) {
                    File cover = new File(store, videoId + "_cover" + extension(image));
                    if (copy(image, cover, null, copied, total, callback) < 0) {
                        return;
                    }
                    imageUrl = Uri.fromFile(cover).toString();
                }
                final String finalImageUrl = imageUrl;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadSucceed(videoId, finalImageUrl);
                    }
                });
                return;
            } catch (IOException | NoSuchAlgorithmException e) {
                if (attempt == attempts) {
                    fail(callback, "UploadFailed", e.getMessage());
                }
            }
        }
    }

    /**
     * Copies a file, reporting progress from the given start; returns the bytes done so far, or
     * -1 when the upload was released (also while it waits for new credentials).
     */
    private long copy(File from, File to, MessageDigest digest, long done, final long total,
                      final VODSVideoUploadCallback callback) throws IOException {
        byte[] buffer = new byte[BUFFER];
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                waitWhilePaused();
                if (released) {
                    return -1;
                }
                if (System.currentTimeMillis() > deadline) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSTSTokenExpried();
                        }
                    });
                    waitForToken();
                    if (released) {
                        return -1;
                    }
                }
                out.write(buffer, 0, read);
                if (digest != null) {
                    digest.update(buffer, 0, read);
                }
                done += read;
                final long uploaded = done;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadProgress(uploaded, total);
                    }
                });
            }
        }
        return done;
    }

    private void waitWhilePaused() {
        synchronized (pauseLock) {
            while (paused && !released) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private void waitForToken() {
        synchronized (pauseLock) {
            while (System.currentTimeMillis() > deadline && !released) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private void fail(final VODSVideoUploadCallback callback, final String code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUploadFailed(code, message);
            }
        });
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
