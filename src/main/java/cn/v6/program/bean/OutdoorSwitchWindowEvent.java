/*
 * Event that carries a user's outdoor-program state on the event bus. The state is fixed when the
 * event is built and read back through its getter, passed through as given, null included.
 */
package cn.v6.program.bean;

import com.common.bus.BaseEvent;

import com.v6.room.bean.OutdoorProgramUserStateBean;

/**
 * 户外节目切换到小窗的状态
 */
public class OutdoorSwitchWindowEvent extends BaseEvent {
    private final OutdoorProgramUserStateBean outdoorProgramUserStateBean;

    public OutdoorSwitchWindowEvent(OutdoorProgramUserStateBean outdoorProgramUserStateBean) {
        this.outdoorProgramUserStateBean = outdoorProgramUserStateBean;
    }

    public OutdoorProgramUserStateBean getOutdoorProgramUserStateBean() {
        return outdoorProgramUserStateBean;
    }
}
