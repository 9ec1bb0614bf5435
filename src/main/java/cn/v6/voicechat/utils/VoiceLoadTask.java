/*
 * Background download of one voice URL into the cache directory. The URL doubles as the voice id.
 * On success the path is recorded in the player's cache map and, if this URL is still the current
 * voice, a play request is sent to the player's handler. On failure the partial file is removed
 * and, if still current, the listener's failure callback is posted.
 */
package cn.v6.voicechat.utils;

import android.content.Context;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把网络语音下载到缓存目录（voice/），记下路径后交给主线程播放；下载失败时回调监听。
 */
final class VoiceLoadTask implements Runnable {

    private final VoicePlayer player;
    private final String url;
    private final Context context;

    VoiceLoadTask(VoicePlayer player, String url, Context context) {
        this.player = player;
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        File dir = new File(context.getCacheDir(), "voice");
        // The file name is the hex of the URL's hashCode (a hash of 255 gives "ff"), so the same
        // URL always maps to the same file.
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        // Data goes to a ".part" file first and is renamed only when complete, so a half-written
        // download never sits under the final name.
        File part = new File(dir, file.getName() + ".part");
        HttpURLConnection connection = null;
        try {
            // The result of mkdirs is ignored; a missing directory shows up as a failure when the
            // output stream is opened.
            dir.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 is turned into an exception so it takes the same failure
            // path.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("http " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!part.renameTo(file)) {
                throw new java.io.IOException("rename " + part);
            }
        } catch (Exception e) {
            // Removes whatever was partly written.
            part.delete();
            // 只有仍是当前请求的语音才回调失败
            if (url.equals(player.currentVoiceId)) {
                player.postListenerCallback();
            }
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The path is recorded even when the URL is no longer current, so a later request for it
        // can use the cached file.
        player.cachedFilePaths.put(url, file.getAbsolutePath());
        // Plays only if the user has not moved on to another voice while the download ran.
        if (url.equals(player.currentVoiceId)) {
            VoicePlayer.PlayRequest request = new VoicePlayer.PlayRequest();
            request.filePath = file.getAbsolutePath();
            request.context = context;
            // VoicePlayHandler recognises the request by the type of obj; the what value of 0 is
            // not checked.
            player.handler.sendMessage(Message.obtain(player.handler, 0, request));
        }
    }
}
