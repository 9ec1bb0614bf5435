/*
 * Adds nothing to AppCompatImageView beyond the three standard view constructors, so it can be
 * named in layout XML. Loading an image into it is left to the caller, as the class comment's
 * Glide call shows.
 */
package com.common.base.image.glide;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 由 Glide 加载图片的 ImageView (Glide.with(view).load(url).into(view))
 */
public class GlideImageView extends AppCompatImageView {

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
