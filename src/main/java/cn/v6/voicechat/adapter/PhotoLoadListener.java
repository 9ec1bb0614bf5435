/*
 * Holds one photo page's progress bar and hides it when that page's image finishes or fails; a
 * failure also shows a load failed toast.
 */
package cn.v6.voicechat.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 大图加载完或失败时收起这一页的进度条；失败时提示。
 */
final class PhotoLoadListener extends SimpleImageLoadingListener {

    private final PhotoDetailAdapter adapter;
    private final View progressBar;

    PhotoLoadListener(PhotoDetailAdapter adapter, View progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    /**
     * Start and cancel keep the empty behavior of SimpleImageLoadingListener, so only these two
     * outcomes change the bar.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The bar is hidden before the toast, so the failed page does not keep spinning.
        progressBar.setVisibility(View.GONE);
        ToastUtils.showToast(R.string.voice_photo_load_failed);
    }
}
