package io.rong.imkit.widget;

/**
 * Stand-in for RongCloud IMKit's link tap listener, written for this program.
 */
public interface ILinkClickListener {
    /** @return true when the tap was handled, false to let the link open as usual */
    boolean onLinkClick(String link);
}
