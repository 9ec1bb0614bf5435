/*
 * Fresco drawee whose top-left and top-right corners are rounded by 6 dp while the bottom corners
 * stay square.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 上边两个角为圆角的图片（大厅主播卡片的封面）
 */
public class UpRoundImageView extends SimpleDraweeView {

    private static final float RADIUS_DP = 6;

    public UpRoundImageView(Context context) {
        super(context);
        roundUpperCorners();
    }

    public UpRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundUpperCorners();
    }

    private void roundUpperCorners() {
        // fromCornersRadii takes top-left, top-right, bottom-right and bottom-left radii in
        // pixels, so the dp value is converted first.
        float radius = DensityUtil.dip2px(RADIUS_DP);
        getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(radius, radius, 0, 0));
    }
}
