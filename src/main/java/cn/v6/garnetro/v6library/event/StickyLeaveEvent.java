/*
 * Unlike the other events here, it extends KeepEvent. The screenshot bitmap is held by reference
 * as passed and may be null.
 */
package cn.v6.garnetro.v6library.event;

import android.graphics.Bitmap;
import com.common.bus.KeepEvent;

/**
 * 离开房间时留下的粘性事件, bitmap 为房间画面的截图(可为 null)
 */
public class StickyLeaveEvent extends KeepEvent {

    private final Bitmap bitmap;

    public StickyLeaveEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
