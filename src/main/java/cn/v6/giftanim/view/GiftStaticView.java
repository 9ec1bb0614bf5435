/*
 * A plain FrameLayout with the three standard view constructors; GiftLayerHandleImpl inflates the
 * gift layer into it, shows it and sets its layout height from the draw height.
 */
package cn.v6.giftanim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 房间礼物浮层的容器: 礼物浮层(GiftLayerHandle)在它上面画送出的静态礼物和连击
 */
public class GiftStaticView extends FrameLayout {

    public GiftStaticView(Context context) {
        super(context);
    }

    public GiftStaticView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftStaticView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
