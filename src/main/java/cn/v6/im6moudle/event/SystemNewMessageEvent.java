/*
 * Carries a count of new system messages, fixed at construction.
 */
package cn.v6.im6moudle.event;

public class SystemNewMessageEvent {

    public int count;

    public SystemNewMessageEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
