/*
 * An immutable bus event pairing a SurfaceHolder with a created flag; both values are fixed by the
 * constructor and read through getHolder and isCreated.
 */
package cn.v6.giftanim.event;

import android.view.SurfaceHolder;

import com.common.bus.BaseEvent;

/**
 * 礼物盒的动效 Surface 已创建(created 为 true, 附 holder)或已释放
 */
public class SurfaceEvent extends BaseEvent {

    private final SurfaceHolder holder;
    private final boolean created;

    public SurfaceEvent(SurfaceHolder holder, boolean created) {
        this.holder = holder;
        this.created = created;
    }

    public SurfaceHolder getHolder() {
        return holder;
    }

    public boolean isCreated() {
        return created;
    }
}
