/*
 * An empty marker type with no fields, so the type alone is the signal.
 */
package cn.v6.im6moudle.event;

public class CloseLoadingDialogEvent {
}
