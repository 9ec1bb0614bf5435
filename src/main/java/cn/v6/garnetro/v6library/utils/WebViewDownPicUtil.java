package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;
import io.reactivex.observers.DisposableObserver;

/**
 * H5 要求保存的图片：网络地址（type 0）下载，base64（type 1）解码，保存到应用的图片目录
 */
public class WebViewDownPicUtil {

    public static final int TYPE_URL = 0;
    public static final int TYPE_BASE64 = 1;

    /**
     * 保存结果，成功时给出文件路径
     */
    public interface DownFinishListener {
        void getDownPath(String path);

        void onDownloadFail();
    }

    private WebViewDownPicUtil() {
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isBase64Str(String str) {
        return str != null && str.startsWith("data:image/") && str.contains(";base64,");
    }

    /**
     * 地址最后一段作文件名
     */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getLastPathSegment();
        return path == null ? url : path;
    }

    private static File picDir(Context context) {
        File dir = new File(FileUtil.getCacheDir(context), "webview_pics");
        dir.mkdirs();
        return dir;
    }

    public static void downPic(Context context, String content, int type, final DownFinishListener listener) {
        if (context == null || TextUtils.isEmpty(content) || listener == null) {
            if (listener != null) {
                listener.onDownloadFail();
            }
            return;
        }
        if (type == TYPE_BASE64) {
            saveBase64(context, content, listener);
            return;
        }
        DownInfo downInfo = new DownInfo();
        downInfo.setCheck(false);
        downInfo.setDownUrl(content);
        downInfo.setFilePath(picDir(context).getAbsolutePath());
        downInfo.setFileName(MD5Utils.getMD5Str(content) + ".jpg");
        FileLoader.downFile(downInfo, new DisposableObserver<DownInfo>() {
            @Override
            public void onNext(DownInfo info) {
                if (info.isCorrect()) {
                    listener.getDownPath(new File(info.getFilePath(), info.getFileName()).getAbsolutePath());
                } else {
                    listener.onDownloadFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onDownloadFail();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static void saveBase64(Context context, String content, DownFinishListener listener) {
        String data = content.substring(content.indexOf(";base64,") + ";base64,".length());
        File file = new File(picDir(context), MD5Utils.getMD5Str(content) + ".png");
        FileOutputStream out = null;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            out = new FileOutputStream(file);
            out.write(bytes);
        } catch (IOException | IllegalArgumentException e) {
            listener.onDownloadFail();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        listener.getDownPath(file.getAbsolutePath());
    }
}
