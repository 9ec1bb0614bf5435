/*
 * A pull-to-refresh header view that turns a pull progress value into one frame of a fixed
 * drawable sequence and fades in as the pull grows. initViews inflates the layout and takes sizes
 * from the first frame and from loading_000; onMeasure keeps that width-to-height ratio, and
 * onLayout records the measured height and derives frameStep from it. setCurrentProgress shifts
 * the raw progress, sets alpha and prompt text, and calls updateFrameImage, which picks a frame
 * through currentFrameIndex. over resets the view and hands every frame URI to V6ImageLoader ahead
 * of the next pull.
 */
package com.handmark.pulltorefresh.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.handmark.pulltorefresh.library.utils.DensityUtil;
import com.widgetview.R;

public class SixroomRefreshPullView extends FrameLayout {

	 public float progress;
    /**
     * Repeated entries make early frames hold longer: down_001 fills the first four steps, so the
     * image changes slowly at the start of a pull.
     */
    public int[] frameResIds = new int[]{R.drawable.down_001,
            R.drawable.down_001,
            R.drawable.down_001,
            R.drawable.down_001,
            R.drawable.down_002,
            R.drawable.down_002,
            R.drawable.down_002,
            R.drawable.down_003,
            R.drawable.down_003,
            R.drawable.down_004,
            R.drawable.down_005,
            R.drawable.down_006,
            R.drawable.down_007,
            R.drawable.down_008,
            R.drawable.down_009,
            R.drawable.down_010,
            R.drawable.down_011,
            R.drawable.down_012};
    public V6ImageView imageView;
    public TextView textView;
    public int height;
    public int width;
    public int contentHeight;
    /**
     * Set in onLayout as measured height divided by the frame count; it stays zero until the first
     * layout.
     */
    public int frameStep; //每帧间隔

    public SixroomRefreshPullView(Context context) {
        super(context);
        initViews(context);
    }
    
    
    public SixroomRefreshPullView(Context context, AttributeSet attrs) {
		super(context, attrs);
        initViews(context);
	}


    /**
     * Converts progress to pixels of the measured height, divides by frameStep and clamps to the
     * last frame. With height 360 and 18 frames, frameStep is 20, so progress 0.5 gives pos 180
     * and index 9, while progress 1.0 gives 18, clamped to 17. A zero frameStep, before layout or
     * when height is under 18, yields frame 0.
     */
    public final int currentFrameIndex() {
        int index;

        int pos = (int) (progress * height);
        if (frameStep != 0){
            index = Math.abs(pos / frameStep);
        } else {
            index = 0;
        }

        if (index >= frameResIds.length){
            index = frameResIds.length -1;
        }
        return index;
    }

    /**
     * The numeric resource id goes into the URI, and the same string serves as the image source
     * and as the tag that updateFrameImage compares.
     */
    public final String buildResUri(int resId){
        return String.format("res://%s/%s", getContext().getPackageName(), resId);
    }
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pull_view_refresh,
                this, true);
        textView = (TextView) findViewById(R.id.v6_pull_textview);
        imageView = (V6ImageView) findViewById(R.id.v6_pull_view);

        // The first frame fixes the image size, while loading_000 gives the width and
        // contentHeight that onMeasure uses as its aspect ratio.
        Drawable d = getResources().getDrawable(frameResIds[0]);
        Drawable loading = getResources().getDrawable(R.drawable.loading_000);
        width = loading.getIntrinsicWidth();
        contentHeight = loading.getIntrinsicHeight();

        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        imageParams.leftMargin = DensityUtil.dip2px(getContext(), 35.0F);
        imageParams.topMargin = DensityUtil.dip2px(getContext(), 8.0F);
        imageParams.width = d.getIntrinsicWidth();
        imageParams.height = d.getIntrinsicHeight();
        imageView.setLayoutParams(imageParams);

        FrameLayout.LayoutParams txtParams = (LayoutParams) textView.getLayoutParams();
        txtParams.leftMargin = width/2;
        txtParams.topMargin = (int) (contentHeight* 0.5F);

    }

    /**
     * Uses width as the preferred size: EXACTLY takes the spec size, AT_MOST caps width at the
     * spec, and UNSPECIFIED keeps width.
     */
    public final int measureDimension(int measureSpec) {
        int result = width;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * 根据当前进度显示对应的帧图片
     */
    public final void updateFrameImage(){
        int frameIndex = currentFrameIndex();
        String uri = buildResUri(frameResIds[frameIndex]);

        // The tag holds the last URI loaded, so progress updates that stay within one frame do not
        // reload the image.
        Object oldUri = imageView.getTag();
        if (!uri.equals(oldUri)) {
            imageView.setTag(uri);
            imageView.setImageURI(uri);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getMeasuredWidth();
        // After layout, width and contentHeight hold measured values, so later onMeasure calls
        // scale by the measured ratio.
        height = contentHeight = getMeasuredHeight();
        frameStep = height/frameResIds.length;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // width is zero only when the loading drawable has no intrinsic width; the parent's specs
        // are then used unchanged.
        if (width != 0){
            final int measuredWidth = measureDimension(widthMeasureSpec);
            // Keeps the contentHeight-to-width ratio: width 200, contentHeight 100 and a measured
            // width of 400 give a height of 200.
            final int measuredHeight = contentHeight * measuredWidth / width;

            int w = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
            int h = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
            super.onMeasure(w, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @SuppressLint("NewApi")
    public void over(){
        progress = 0f;
        setAlpha(0);
        for (int i=0; i< frameResIds.length; i++){
            V6ImageLoader.getInstance().preDisplayFromUrl(imageView, buildResUri(frameResIds[i]));
        }
    }

    /**
     * progress 在 0.3 至 1.3 之间时生效，减去 0.3 后作为透明度；
     * 小于 0.7 时提示下拉刷新，之后提示为松手刷新
     * @param progress 下拉进度
     */
   @SuppressLint("NewApi")
	public void setCurrentProgress(float progress) {
        // Values outside 0.3 to 1.3 return early and keep the previous progress, alpha, frame and
        // text.
        if (progress < 0.3f || progress > 1.3f) {
            return;
        }

        // Shifts the range to 0 to 1.0; a raw 1.1 becomes 0.8, which gives alpha 0.8 and the
        // release prompt.
        progress = progress - 0.3f;
        this.progress = progress;

        setAlpha(progress);
        updateFrameImage();

        // The 0.7 threshold applies to the shifted value, so a raw progress of 1.0 is the switch
        // point.
        if (progress < 0.7){
            textView.setText("下拉刷新...");
        } else {
            textView.setText("松手刷新...");
        }
    }

}
