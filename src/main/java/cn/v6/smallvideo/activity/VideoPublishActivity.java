/*
 * Publishes a local video file. On creation it checks the file and fills one VideoUploadParams
 * with the path, mode, MD5, duration, size and a first-frame cover, then waits for the user.
 * Tapping publish adds the trimmed title and passes the same params object to VideoUploadManager,
 * which reports back through the VideoUploadCallBack methods. On success the screen posts a
 * publish-complete event and shows a share dialog whose dismissal closes the page. On failure it
 * re-enables the publish button. The listener is detached in onDestroy, so late callbacks no
 * longer reach this activity.
 */
package cn.v6.smallvideo.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.bean.VideoUploadParams;
import cn.v6.smallvideo.bean.VideoUploadResultBean;
import cn.v6.smallvideo.event.PublishCompleteEvent;
import cn.v6.smallvideo.upload.VideoUploadCallBack;
import cn.v6.smallvideo.upload.VideoUploadManager;
import cn.v6.smallvideo.util.SmallVideoUtils;
import cn.v6.smallvideo.widget.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 发布小视频：视频的第一帧做封面，填写标题后上传并发布；发布成功后可以分享
 */
public class VideoPublishActivity extends BaseFragmentActivity implements VideoUploadCallBack, View.OnClickListener {

    public static final String VIDEO_PATH = "videoPath";
    public static final String MODE = "mode";

    /**
     * There is one manager and one params object per screen. The params are filled in stages
     * across onCreate, readVideo and onClick before any upload starts.
     */
    private final VideoUploadManager uploadManager = new VideoUploadManager();
    private final VideoUploadParams params = new VideoUploadParams();
    private EditText titleEdit;
    private TextView publishText;
    private TextView progressText;
    private ShareDialog shareDialog;

    /**
     * @param mode 视频来源，"1" 为刚录制的
     */
    public static void startSelf(Activity activity, String videoPath, String mode) {
        Intent intent = new Intent(activity, VideoPublishActivity.class);
        intent.putExtra(VIDEO_PATH, videoPath);
        intent.putExtra(MODE, mode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoPath = getIntent().getStringExtra(VIDEO_PATH);
        // An empty path, or a path that is not a regular file (missing, or a directory), ends the
        // screen before any layout is set, so the view fields stay null.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).isFile()) {
            ToastUtils.showToast("视频文件不存在");
            finish();
            return;
        }
        setContentView(R.layout.activity_video_publish);
        titleEdit = findViewById(R.id.et_title);
        publishText = findViewById(R.id.tv_publish);
        progressText = findViewById(R.id.tv_progress);
        findViewById(R.id.iv_back).setOnClickListener(this);
        publishText.setOnClickListener(this);

        params.setVideoPath(videoPath);
        params.setMode(getIntent().getStringExtra(MODE));
        // The MD5 must be set before readVideo runs, because the cover file is named after it.
        params.setMd5str(SmallVideoUtils.fileMd5(videoPath));
        readVideo(videoPath);
        // The listener is registered only after the params are complete, just before the user can
        // tap publish.
        uploadManager.setVideoUploadListener(this);
    }

    /**
     * 时长、宽高与第一帧（封面）；取不到封面时不带封面
     */
    private void readVideo(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap cover = null;
        String duration = null;
        String width = null;
        String height = null;
        // A RuntimeException at any step is logged and leaves that value and every later one null.
        // The fallbacks below then turn them into zeros and an empty cover.
        try {
            retriever.setDataSource(videoPath);
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            cover = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Release happens in finally, so the retriever is freed even when reading failed. An
            // error from release itself is only logged.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Duration metadata is in milliseconds and is truncated to whole seconds, e.g. "15480"
        // becomes "15". A missing duration gives "0".
        params.setSec(String.valueOf(TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration) / 1000));
        // A missing width or height is written as "0", e.g. a known width of 720 with no height
        // gives "720x0".
        params.setXyor((width == null ? "0" : width) + "x" + (height == null ? "0" : height));
        // The cover file is named "cover_" plus the MD5, so the same video always produces the
        // same name. A failed save (null path) is treated the same as having no cover.
        String imagePath = cover == null ? null : SmallVideoUtils.saveBitmap(cover, "cover_" + params.getMd5str());
        // Without a cover, the upload still gets a non-null empty path and an empty byte array.
        if (imagePath == null) {
            params.setImagePath("");
            params.setBytes(new byte[0]);
            return;
        }
        ((ImageView) findViewById(R.id.iv_cover)).setImageBitmap(cover);
        params.setImagePath(imagePath);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The cover is also JPEG-encoded in memory at quality 90. These bytes travel in the params
        // next to the saved file path.
        cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
        params.setBytes(out.toByteArray());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_publish) {
            String title = titleEdit.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showToast("请填写标题");
                return;
            }
            // Taps are ignored while an upload is already running. The button is also disabled
            // below.
            if (uploadManager.isRunning()) {
                return;
            }
            params.setTitle(title);
            // The button stays disabled until uploadFailed re-enables it. After a success it stays
            // disabled, and the page closes when the share dialog is dismissed.
            publishText.setEnabled(false);
            progressText.setText("上传中 0%");
            uploadManager.uploadVideo(params);
        }
    }

    @Override
    public void uploadSuccess(VideoUploadResultBean videoUploadResultBean) {
        progressText.setText("发布成功");
        // The completion event is posted under the tag "publish_complete" before the dialog is
        // shown.
        EventManager.getDefault().nodifyObservers(new PublishCompleteEvent(), "publish_complete");
        shareDialog = new ShareDialog(this);
        shareDialog.setVideoUploadResultBean(videoUploadResultBean);
        // Closing the share dialog in any way also finishes the publish page.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        shareDialog.show();
    }

    @Override
    public void uploadAliyunSuccess() {
        progressText.setText("发布中…");
    }

    @Override
    public void uploadFailed(String retCode, String msg) {
        publishText.setEnabled(true);
        progressText.setText("");
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "发布失败" : msg);
    }

    @Override
    public void uploadProgress(final long percent) {
        // The update goes through runOnUiThread, so the TextView is touched only on the main
        // thread, whichever thread reports progress.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressText.setText("上传中 " + percent + "%");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once a successful upload has created the share dialog. Before
        // that they go nowhere.
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener keeps later upload callbacks from touching the views of a
        // destroyed activity.
        uploadManager.setVideoUploadListener(null);
    }
}
