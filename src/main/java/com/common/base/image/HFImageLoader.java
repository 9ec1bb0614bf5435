/*
 * Fluent Glide wrapper for one ImageView: placeholder() and blur() store options, and loadImage or
 * loadGif builds and starts a request with them. Options persist on the instance, so every later
 * load reuses them.
 */
package com.common.base.image;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * 用 Glide 把图片加载到普通 ImageView: HFImageLoader.create(view).loadImage(url, listener)
 */
public class HFImageLoader {

    private final ImageView view;

    @DrawableRes
    private int placeholder;

    /**
     * 模糊半径, 0 为不模糊
     */
    private int blurRadius;

    private HFImageLoader(ImageView view) {
        this.view = view;
    }

    public static HFImageLoader create(ImageView view) {
        return new HFImageLoader(view);
    }

    public HFImageLoader placeholder(@DrawableRes int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public HFImageLoader blur(int radius) {
        this.blurRadius = radius;
        return this;
    }

    public void loadImage(@Nullable String url, @Nullable RequestListener<Drawable> listener) {
        RequestBuilder<Drawable> builder = Glide.with(view).load(url);
        // 0 means unset; when set, the drawable shows both while loading and on error.
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        if (blurRadius > 0) {
            // Only a positive radius adds blur; Glide compares the transformation by radius when
            // caching.
            builder = builder.transform(new BlurTransformation(blurRadius));
        }
        // into(view) cancels any earlier request on the same view before starting this one.
        builder.listener(listener).into(view);
    }

    /**
     * 加载并播放动图
     */
    public void loadGif(@Nullable Uri uri) {
        // blurRadius is not applied on this path; asGif decodes only GIF data.
        RequestBuilder<GifDrawable> builder = Glide.with(view).asGif().load(uri);
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        builder.into(view);
    }
}
