/*
 * Declares a pair of void callbacks, one for becoming visible and one for becoming invisible.
 */
package cn.v6.api.notice;

public interface INoticePermissionEvent {
    void onVisible();

    void onInVisible();
}
