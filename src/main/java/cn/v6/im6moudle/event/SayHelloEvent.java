/*
 * Holds the uid of a say-hello action, matching the uid key in the JSON shape shown in the class
 * comment. The uid can be changed through the setter.
 */
package cn.v6.im6moudle.event;

/**
 {
 "type": "sayHelloAction",
 "uid": "<uid>"
 }
 */

public class SayHelloEvent {

    public SayHelloEvent(String uid) {
        this.uid = uid;
    }

    public String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
