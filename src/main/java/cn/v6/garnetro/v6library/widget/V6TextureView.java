package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The surface of a video player, sized to the video's shape within the space its parent gives:
 * by default the whole video fits (FIT); other modes keep the width or the height, fill the space
 * or cover it, cropping (the modes of ExoPlayer's AspectRatioFrameLayout: 0 fit, 1 fixed width,
 * 2 fixed height, 3 fill, 4 zoom).
 */
public class V6TextureView extends TextureView {

    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    public static final int RESIZE_MODE_FILL = 3;
    public static final int RESIZE_MODE_ZOOM = 4;

    private int videoWidth;
    private int videoHeight;
    private int resizeMode = RESIZE_MODE_FIT;

    public V6TextureView(Context context) {
        super(context);
    }

    public V6TextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pixel size of the video now playing.
     */
    public void adaptVideoSize(int width, int height) {
        if (width == videoWidth && height == videoHeight) {
            return;
        }
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0 || resizeMode == RESIZE_MODE_FILL) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float videoRatio = (float) videoWidth / videoHeight;
        boolean wider = (float) width / height > videoRatio;
        switch (resizeMode) {
            case RESIZE_MODE_FIXED_WIDTH:
                height = (int) (width / videoRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                width = (int) (height * videoRatio);
                break;
            case RESIZE_MODE_ZOOM:
                if (wider) {
                    height = (int) (width / videoRatio);
                } else {
                    width = (int) (height * videoRatio);
                }
                break;
            default:
                if (wider) {
                    width = (int) (height * videoRatio);
                } else {
                    height = (int) (width / videoRatio);
                }
                break;
        }
        setMeasuredDimension(width, height);
    }
}
