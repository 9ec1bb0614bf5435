/*
 * Draws a row of red blocks for red packets arriving in a room and hides itself after a quiet
 * spell. Each addRedPackage call is posted to the view's thread, adds one packet, shows and
 * redraws the view, and restarts a SHOW_MS timer; hide resets the count and the visibility.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 房间的红包层: 收到红包时落下一个红包(红色的块), 三秒后收起
 */
public class SurfaceViewGift extends View {

    public interface InterfaceSurfaceAnimation {
        void addRedPackage();
    }

    private static final long SHOW_MS = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int redPackages;

    private final Runnable hide = () -> {
        redPackages = 0;
        setVisibility(GONE);
    };

    /**
     * Each new packet restarts the 3-second timer, so packets keep stacking until 3 seconds pass
     * without one.
     */
    private final InterfaceSurfaceAnimation animation = () -> post(() -> {
        redPackages++;
        setVisibility(VISIBLE);
        invalidate();
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MS);
    });

    public SurfaceViewGift(Context context) {
        super(context);
        init();
    }

    public SurfaceViewGift(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.RED);
        setVisibility(GONE);
    }

    public InterfaceSurfaceAnimation getInterfaceSurfaceAnimation() {
        return animation;
    }

    /**
     * 展示类型变了: 正在落的红包收起
     */
    public void clear() {
        removeCallbacks(hide);
        hide.run();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Eight slots across the width: width 800 gives size 100, and block 0 spans x 12.5 to
        // 87.5, y 100 to 220. Counts above 8 draw no more blocks.
        int size = getWidth() / 8;
        for (int i = 0; i < redPackages && i < 8; i++) {
            int left = i * size;
            canvas.drawRect(left + size / 8f, size, left + size * 7 / 8f, size * 2.2f, paint);
        }
    }
}
