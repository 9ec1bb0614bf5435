/*
 * Carries the guide gift's cell over the bus, held weakly so a pending event never keeps the view
 * alive; receivers must check get() for null.
 */
package cn.v6.giftbox.event;

import android.view.View;

import com.common.bus.BaseEvent;

import java.lang.ref.WeakReference;

/**
 * 引导礼物的格子已显示, 礼物盒在它上方弹出引导提示
 */
public class GiftGuideEvent extends BaseEvent {

    private final WeakReference<View> reference;

    public GiftGuideEvent(View view) {
        this.reference = new WeakReference<>(view);
    }

    public WeakReference<View> getReference() {
        return reference;
    }
}
