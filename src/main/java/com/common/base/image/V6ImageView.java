/*
 * SimpleDraweeView subclass whose four constructors forward unchanged to the parent, so XML
 * inflation works as for the parent; its one addition is setGifURI.
 */
package com.common.base.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 应用的图片控件 (Fresco): 网络、本地、资源图片用 setImageURI, 动图用 setGifURI.
 */
public class V6ImageView extends SimpleDraweeView {

    public V6ImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public V6ImageView(Context context) {
        super(context);
    }

    public V6ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public V6ImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 显示动图 (gif/webp), 加载完成后自动播放
     */
    public void setGifURI(Uri uri) {
        // Builds a fresh controller each call; passing the current one as old controller lets
        // Fresco reuse it, and auto-play starts the animation once the image arrives.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(getController())
                .build();
        setController(controller);
    }
}
