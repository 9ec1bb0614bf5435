/*
 * Event type with no fields; its class alone identifies the notification it stands for.
 */
package cn.v6.garnetro.event;

public class RoomFinishEvent {

    public RoomFinishEvent(){
        super();
    }

}
