/*
 * A room layer that creates one full-size SurfaceViewGift when first asked and hands out its
 * animation interface, except in room types 2, 3 and 6, where it returns null. A room type change
 * switches the layer's visibility by the same test and clears the surface view if one exists.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.v6.garnetro.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.garnetro.view.interfaces.RoomTypeable;

/**
 * 房间的礼物层, 里面是红包层 SurfaceViewGift; 横屏全屏(类型 2、3、6)时不显示
 */
public class RelativeLayoutGift extends RelativeLayout implements OnRoomTypeChangeListener {

    private RoomTypeable roomTypeable;
    private SurfaceViewGift surfaceViewGift;

    public RelativeLayoutGift(Context context) {
        super(context);
    }

    public RelativeLayoutGift(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoomTypeable(RoomTypeable roomTypeable) {
        this.roomTypeable = roomTypeable;
    }

    public SurfaceViewGift.InterfaceSurfaceAnimation getInterfaceSurfaceAnimation() {
        if (surfaceViewGift == null) {
            surfaceViewGift = new SurfaceViewGift(getContext());
            addView(surfaceViewGift, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With no RoomTypeable set, the type counts as -1, which is not full screen, so the
        // interface is returned; the surface view is created even when null is returned.
        return isFullScreen(roomTypeable == null ? -1 : roomTypeable.getRoomType()) ? null : surfaceViewGift.getInterfaceSurfaceAnimation();
    }

    @Override
    public void onRoomTypeChange(int roomType) {
        setVisibility(isFullScreen(roomType) ? GONE : VISIBLE);
        if (surfaceViewGift != null) {
            // Cleared on every type change, whichever way the visibility goes.
            surfaceViewGift.clear();
        }
    }

    private static boolean isFullScreen(int roomType) {
        return roomType == 2 || roomType == 3 || roomType == 6;
    }
}
