/*
 * Frame layout that creates one HFImageView in its constructor, sized MATCH_PARENT in both
 * directions. It forwards placeholder, setImageURI and setGifURI to that view. Blur and aspect
 * ratio are not exposed here.
 */
package com.common.base.image.hf;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * 包着一个 HFImageView 的布局, 图片铺满自身
 */
public class HFImageViewGroup extends FrameLayout {

    private final HFImageView imageView;

    /**
     * The shorter constructors chain to the three-argument one, so the child is created and added
     * once, whichever constructor inflation calls.
     */
    public HFImageViewGroup(Context context) {
        this(context, null);
    }

    public HFImageViewGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HFImageViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new HFImageView(context);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void placeholder(@DrawableRes int placeholder) {
        imageView.placeholder(placeholder);
    }

    public void setImageURI(@Nullable String url) {
        imageView.setImageURI(url);
    }

    public void setGifURI(@Nullable Uri uri) {
        imageView.setGifURI(uri);
    }
}
