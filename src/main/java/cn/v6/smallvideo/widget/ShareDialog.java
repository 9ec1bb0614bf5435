/*
 * Bottom sheet that offers five share targets and passes each tap to a ShareManager built for the
 * hosting activity. setVideoUploadResultBean and onActivityResult only forward to that manager, so
 * the caller routes the upload result and the activity's results through this dialog. Every tap,
 * the cancel row included, dismisses the dialog after any share call.
 */
package cn.v6.smallvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.v6.smallvideo.R;
import cn.v6.smallvideo.bean.VideoUploadResultBean;
import cn.v6.smallvideo.util.ShareManager;

/**
 * 小视频分享：微信好友、朋友圈、QQ、QQ空间、微博
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Created once per dialog from the hosting activity and used by every share tap and forwarded
     * result.
     */
    private final ShareManager shareManager;

    public ShareDialog(Activity activity) {
        super(activity, R.style.InputDialog);
        shareManager = new ShareManager(activity);
        setContentView(R.layout.dialog_small_video_share);
        findViewById(R.id.tv_share_weixin).setOnClickListener(this);
        findViewById(R.id.tv_share_circle).setOnClickListener(this);
        findViewById(R.id.tv_share_qq).setOnClickListener(this);
        findViewById(R.id.tv_share_qzone).setOnClickListener(this);
        findViewById(R.id.tv_share_weibo).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        // getWindow can return null, so the bottom-anchored, full-width, content-high layout is
        // applied only when a window exists.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setVideoUploadResultBean(VideoUploadResultBean bean) {
        shareManager.setVideoUploadResultBean(bean);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_weixin) {
            // Weixin targets are chosen by an int, 0 for a friend and 1 for the circle; QQ targets
            // by a boolean, true for QQ zone.
            shareManager.shareWeixin(0);
        } else if (id == R.id.tv_share_circle) {
            shareManager.shareWeixin(1);
        } else if (id == R.id.tv_share_qq) {
            shareManager.shareQQ(false);
        } else if (id == R.id.tv_share_qzone) {
            shareManager.shareQQ(true);
        } else if (id == R.id.tv_share_weibo) {
            shareManager.shareWeibo();
        }
        // Runs for every id, so the cancel row, which has no branch above, just closes the dialog.
        dismiss();
    }
}
