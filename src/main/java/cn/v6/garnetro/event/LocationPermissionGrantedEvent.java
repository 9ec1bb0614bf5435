package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 定位权限已授予
 */
public class LocationPermissionGrantedEvent extends BaseEvent {
}
