/*
 * Drives VideoUploadManager with a client subclass whose sessions all carry an expiry of "-1", so
 * the credentials it is handed count as already expired. The manager's listener writes its outcome
 * into a one-element array that waitFor polls. The test expects success with uploadWithVideoAndImg
 * called only once, meaning the refresh happens inside the same upload. The finally block releases
 * the client and removes the published row from the shared backend table.
 */
package cn.v6.smallvideo.upload;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.smallvideo.bean.VideoUploadParams;
import cn.v6.smallvideo.bean.VideoUploadResultBean;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VideoUploadManagerTest {

    /** Credentials that run out mid-upload are refreshed; the same upload goes on and is published once. */
    @Test
    public void anExpiredTokenIsRefreshedAndTheUploadGoesOn() throws Exception {
        // Backend.start() gives the stub server handle used for cleanup in the finally block.
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        MeTestSupport.login("10001", "20001");
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "expiring.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[200 * 1024]);
        }
        VideoUploadParams params = new VideoUploadParams();
        params.setVideoPath(video.getPath());
        params.setTitle("令牌过期的视频");
        params.setSec("3");
        params.setMd5str("md5");
        params.setXyor("1");
        params.setMode("1");
        params.setBytes(new byte[1]);
        // Anonymous classes can only capture effectively final locals, so the callback writes into
        // this array slot; it stays null until a callback fires.
        String[] result = {null};
        VideoUploadManager manager = new VideoUploadManager();
        ExpiringClient client = new ExpiringClient(RuntimeEnvironment.getApplication());
        // The field is set directly so uploadVideo uses the expiring client instead of its own.
        manager.uploadClient = client;
        manager.setVideoUploadListener(new VideoUploadCallBack() {
            public void uploadSuccess(VideoUploadResultBean bean) { result[0] = "success"; }
            public void uploadAliyunSuccess() { }
            // The message is kept in the result so a failed assertion shows why the upload failed.
            public void uploadFailed(String retCode, String msg) { result[0] = "failed " + msg; }
            public void uploadProgress(long percent) { }
        });
        try {
            manager.uploadVideo(params);
            waitFor(() -> result[0] != null);
            assertEquals("success", result[0]);
            // A count of 1 shows the manager did not start a second uploadWithVideoAndImg call
            // after refreshing.
            assertEquals(1, client.uploads);
        } finally {
            // Inside finally, so the client is released even when an assertion fails.
            manager.releaseClient();
            // the other tests' lists stay as they know them
            backend.state.table("small_videos").removeIf(row -> "令牌过期的视频".equals(row.get("title")));
        }
    }

    /** The first credentials it is given have run out already. */
    static final class ExpiringClient extends VODSVideoUploadClientImpl {
        /**
         * Counts calls to uploadWithVideoAndImg.
         */
        int uploads;

        ExpiringClient(Context context) {
            super(context);
        }

        @Override
        public void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
            // Incremented before delegating, so a call that throws is still counted.
            uploads++;
            // Rebuilds the session from the given one, keeping the path, keys, token and HTTP
            // config but replacing the expiry with "-1".
            super.uploadWithVideoAndImg(new VodSessionCreateInfo.Builder().setVideoPath(info.getVideoPath())
                    .setAccessKeyId(info.getAccessKeyId()).setAccessKeySecret(info.getAccessKeySecret())
                    .setSecurityToken(info.getSecurityToken()).setExpriedTime("-1")
                    .setVodHttpClientConfig(info.getVodHttpClientConfig()).build(), callback);
        }
    }
}
