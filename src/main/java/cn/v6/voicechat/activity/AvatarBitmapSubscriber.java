/*
 * Turns the decoded avatar into the profile header background. A null or recycled bitmap and a
 * failed load both fall back to the default bitmap given at construction. A usable bitmap is
 * copied as immutable ARGB_8888, because the class comment notes that the pipeline recycles its
 * own bitmap after delivery.
 */
package cn.v6.voicechat.activity;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * 头像解码后做主页顶部的背景；取不到时用默认图。位图由图片管线回收，所以先复制一份。
 */
final class AvatarBitmapSubscriber extends BaseBitmapDataSubscriber {

    private final VoiceActorActivity activity;
    private final Bitmap defaultBitmap;

    AvatarBitmapSubscriber(VoiceActorActivity activity, Bitmap defaultBitmap) {
        this.activity = activity;
        this.defaultBitmap = defaultBitmap;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // A recycled bitmap cannot be copied, so it takes the fallback like null.
        if (bitmap == null || bitmap.isRecycled()) {
            activity.applyPortraitBackground(defaultBitmap);
        } else {
            activity.applyPortraitBackground(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        activity.applyPortraitBackground(defaultBitmap);
    }
}
