/*
 * Downloads the emoji config on an io thread, writes it under the app's files directory, and then
 * asks PhoneSmileyParser to reload. getEmoticonsConfig starts the download and keeps its
 * Disposable. destroy cancels the download, and each new request cancels the previous one first.
 */
package com.selnoro.presenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.selnoro.PhoneSmileyParser;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载服务端的表情配置 (静态资源 config/emojiConfig.json), 存到 EMOJI_FILE_PATH 后让 PhoneSmileyParser 重新加载
 */
public class EmojiConfigPresenter {

    public static final String TAG = "EmojiConfig";

    public static final String EMOJI_FILE_NAME = "emojiConfig.json";

    /**
     * 下载的表情配置所在目录
     */
    public static final String EMOJI_FILE_PATH =
            new File(ContextHolder.getContext().getFilesDir(), "emoji").getAbsolutePath();

    private Disposable disposable;

    public void getEmoticonsConfig() {
        destroy();
        // The timestamp query makes each request URL distinct, so a cached copy of the file is not
        // served.
        final String url = UrlUtils.getStaticConfigUrl(EMOJI_FILE_NAME) + "?time=" + System.currentTimeMillis();
        disposable = Observable.fromCallable(() -> download(url))
                .subscribeOn(Schedulers.io())
                .subscribe(saved -> {
                    LogUtils.e(TAG, "getEmoticonsConfig saved : " + saved);
                    PhoneSmileyParser.getInstance().update(true);
                }, throwable -> LogUtils.e(TAG, "getEmoticonsConfig failed : " + throwable));
    }

    /**
     * 下载到临时文件, 完整后替换原配置
     */
    private static String download(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A failed status or a missing body becomes an IOException, which reaches the error
            // callback and leaves the saved file untouched.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("http " + response.code() + " " + url);
            }
            File dir = new File(EMOJI_FILE_PATH);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // Writing to a .tmp file, and renaming it only after the write completes, leaves the
            // previous config in place if the download breaks midway.
            File temp = new File(dir, EMOJI_FILE_NAME + ".tmp");
            try (OutputStream out = new FileOutputStream(temp)) {
                // body.bytes() holds the whole file in memory before it is written.
                out.write(body.bytes());
            }
            File target = new File(dir, EMOJI_FILE_NAME);
            if (!temp.renameTo(target)) {
                throw new IOException("cannot replace " + target);
            }
            return target.getAbsolutePath();
        }
    }

    public void destroy() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
