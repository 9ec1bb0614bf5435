/*
 * Manages the local camera preview shown before a call starts, with an optional cover image
 * ("veil") laid over it. showCallPreview must come first: it makes the GL surface visible and
 * creates the AgoraHandler, and veilOnSetting does nothing until that handler exists. onDestory
 * releases the camera and drops the handler, so a later showCallPreview builds a new one.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.View;

import cn.v6.garnetro.bean.VeilBean;
import cn.v6.garnetro.v6streamer.AgoraHandler;

import com.common.base.image.V6ImageView;

/**
 * 连麦前，玩家|主播画面，封面预览效果管理类
 */
@Deprecated
public class CallPreviewManager {

    public Activity activity;
    public V6ImageView veilImage;
    public GLSurfaceView previewSurface;
    public AgoraHandler agoraHandler;
    public boolean isSetedVeil;//当前是否已经设置面纱

    public CallPreviewManager(Activity activity, GLSurfaceView previewSurface, V6ImageView veilImage) {
        this.activity = activity;
        this.veilImage = veilImage;
        this.previewSurface = previewSurface;
    }

    /**
     * 隐藏当前预览view
     */
    public void hide() {
        // Only hides the views; the camera stays held until onDestory.
        veilImage.setVisibility(View.GONE);
        previewSurface.setVisibility(View.GONE);
    }

    public void onDestory() {
        if (agoraHandler != null) {
            agoraHandler.releaseCamera();
            agoraHandler = null;
        }
    }

    public void showCallPreview() {
        previewSurface.setVisibility(View.VISIBLE);
        // Reuses an existing handler, so repeated calls do not open the camera twice.
        if (agoraHandler == null) {
            agoraHandler = new AgoraHandler(activity, previewSurface);
        }
    }

    /**
     * setZOrderOnTop decides whether the GL surface draws above the window: above it when no veil
     * is set, and behind it so the veil image can show over the preview.
     */
    public void veilOnSetting(VeilBean veilBean) {
        if (agoraHandler == null) {
            return;
        }
        if (veilBean == null) {//取消面纱
            veilImage.setVisibility(View.GONE);
            isSetedVeil = false;
            previewSurface.setZOrderOnTop(true);
        } else {//设置面纱
            isSetedVeil = true;
            veilImage.setImageURI(veilBean.getCover_image_url());
            veilImage.setVisibility(View.VISIBLE);
            previewSurface.setZOrderOnTop(false);
        }
    }

}
