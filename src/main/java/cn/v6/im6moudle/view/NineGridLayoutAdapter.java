/*
 * Holds the image list a NineGridLayout displays and builds the image views it lays out.
 * NineGridLayout reads getImageInfo when the adapter is set and on each tap. It calls
 * generateImageView for each new cell, and routes taps to onImageItemClick, which does nothing
 * unless a subclass overrides it.
 */
package cn.v6.im6moudle.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Build;

import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import java.io.Serializable;
import java.util.List;

public abstract class NineGridLayoutAdapter implements Serializable {

    /**
     * Centre focus used with FOCUS_CROP, so cropping keeps the middle of each image.
     */
    public static final PointF FOCUS_POINT = new PointF(0.5f, 0.5F);

    private List<V6ImageInfo> imageInfo;

    public NineGridLayoutAdapter(List<V6ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void onImageItemClick(Context context, NineGridLayout nineGridImageView, int index, List<V6ImageInfo> imageInfoList) {

    }

    public V6ImageView generateImageView(Context context) {
        // A radius of 0 skips the rounded hierarchy, so the null Resources is never used.
        return generateImageView(context, 0, null);
    }

    public V6ImageView generateImageView(Context context, float radius, Resources resources) {
        V6ImageView imageView = new V6ImageView(context);

        imageView.setLegacyVisibilityHandlingEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setTransitionName("DYNAMICPIC");
        }
        // For a non-zero radius, the view's hierarchy is replaced by one with dp-converted rounded
        // corners, one shared placeholder for loading, retry and failure, and centre-focused
        // cropping.
        if (0 != radius) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(DensityUtil.dip2px(radius));
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(resources);
            GenericDraweeHierarchy hierarchy = builder.build();

            hierarchy.setPlaceholderImage(R.drawable.phone_hall_def_common_bg, ScalingUtils.ScaleType.FOCUS_CROP);
            hierarchy.setRetryImage(R.drawable.phone_hall_def_common_bg, ScalingUtils.ScaleType.FOCUS_CROP);
            hierarchy.setFailureImage(R.drawable.phone_hall_def_common_bg, ScalingUtils.ScaleType.FOCUS_CROP);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);

            hierarchy.setRoundingParams(roundingParams);
            hierarchy.setActualImageFocusPoint(FOCUS_POINT);
            imageView.setHierarchy(hierarchy);
        }
        return imageView;
    }

    public List<V6ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * Replacing the list does not refresh the grid; NineGridLayout rebuilds its views only when
     * setAdapter is called again.
     */
    public void setImageInfoList(List<V6ImageInfo> imageInfoList) {
        this.imageInfo = imageInfoList;
    }
}
