/*
 * Sizes a TextureView so that the video keeps its aspect ratio within the measure specs its parent
 * gives. adaptVideoSize stores the frame size and requests layout. onMeasure swaps the width and
 * height specs when the view is rotated by 90 or 270 degrees, then scales both sides in proportion
 * to fit. setRotation also requests layout, so a change of rotation triggers a new measure.
 */
package cn.v6.smallvideo.widget;

import android.content.Context;
import android.view.TextureView;

/**
 * 实现自适应窗口播放视频
 */
public class SmallVideoTextureView extends TextureView {

    /**
     * Both are 0 until adaptVideoSize runs; while either is 0, onMeasure keeps the getDefaultSize
     * result.
     */
    private int videoWidth;
    private int videoHeight;

    public SmallVideoTextureView(Context context) {
        super(context);
    }

    public void adaptVideoSize(int videoWidth, int videoHeight) {
        // An unchanged size skips requestLayout, so repeated callbacks with the same size cause no
        // remeasure.
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float viewRotation = getRotation();

        //如果偏移角度为 90 或者 270，则将该角度对应的宽 / 高进行调换
        //将屏幕旋转的情况通过逻辑交换反馈到屏幕的绘制中，但是实际并没有旋转屏幕
        if (viewRotation == 90.0F || viewRotation == 270.0F) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }

        // These are the fallback sizes. getDefaultSize returns the spec size unless the mode is
        // UNSPECIFIED, in which case it returns the video size.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // Both modes are 1073741824, so the video is fitted inside the box. Cross-multiplying
            // compares the ratios without division. Example: 1280x720 in 1080x1920 gives 1280*1920
            // > 720*1080, so width stays 1080 and height = 720*1080/1280 = 607 by integer
            // division.
            if (widthSpecMode == 1073741824 && heightSpecMode == 1073741824) {
                if (videoWidth * heightSpecSize < videoHeight * widthSpecSize) {
                    width = videoWidth * heightSpecSize / videoHeight;
                    height = heightSpecSize;
                } else if (videoWidth * heightSpecSize > videoHeight * widthSpecSize) {
                    height = videoHeight * widthSpecSize / videoWidth;
                    width = widthSpecSize;
                } else {
                    width = widthSpecSize;
                    height = heightSpecSize;
                }
            } else if (widthSpecMode == 1073741824) {
                width = widthSpecSize;
                height = videoHeight * widthSpecSize / videoWidth;
                if (heightSpecMode == -2147483648 && height > heightSpecSize) {
                    width = videoWidth * heightSpecSize / videoHeight;
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == 1073741824) {
                height = heightSpecSize;
                width = videoWidth * heightSpecSize / videoHeight;
                if (widthSpecMode == -2147483648 && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = videoHeight * widthSpecSize / videoWidth;
                }
            } else {
                width = videoWidth;
                height = videoHeight;
                if (heightSpecMode == -2147483648 && videoHeight > heightSpecSize) {
                    width = videoWidth * heightSpecSize / videoHeight;
                    height = heightSpecSize;
                }

                if (widthSpecMode == -2147483648 && width > widthSpecSize) {
                    height = videoHeight * widthSpecSize / videoWidth;
                    width = widthSpecSize;
                }
            }
        }
        setMeasuredDimension(width, height);
    }
}
