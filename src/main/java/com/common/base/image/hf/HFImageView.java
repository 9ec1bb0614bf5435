/*
 * Image view whose loads all go through HFImageLoader. placeholder and blur only store values, and
 * each later setImageURI or setGifURI reads them into a new request, so a change applies only to
 * loads made after it. setAspectRatio feeds onMeasure.
 */
package com.common.base.image.hf;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.common.base.image.HFImageLoader;

/**
 * 用 Glide 加载的图片控件: setImageURI(url) 显示网络图片, setGifURI 显示动图, blur 设置之后加载的图片的模糊半径,
 * setAspectRatio 让高度随宽度
 */
public class HFImageView extends AppCompatImageView {

    @DrawableRes
    private int placeholder;

    private int blurRadius;

    private float aspectRatio;

    public HFImageView(Context context) {
        super(context);
    }

    public HFImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HFImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void placeholder(@DrawableRes int placeholder) {
        this.placeholder = placeholder;
    }

    public void blur(int radius) {
        this.blurRadius = radius;
    }

    public void setImageURI(@Nullable String url) {
        HFImageLoader.create(this).placeholder(placeholder).blur(blurRadius).loadImage(url, null);
    }

    /**
     * 宽高比(宽/高); 大于 0 时高度按测得的宽度算出
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) {
            // Height is width divided by the ratio and truncated, whatever heightMeasureSpec says:
            // a width of 300 and a ratio of 1.5 give 200. At the default ratio of 0, super's
            // height stays.
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / aspectRatio));
        }
    }

    /**
     * The GIF request carries the placeholder but not the blur radius.
     */
    public void setGifURI(@Nullable Uri uri) {
        HFImageLoader.create(this).placeholder(placeholder).loadGif(uri);
    }
}
