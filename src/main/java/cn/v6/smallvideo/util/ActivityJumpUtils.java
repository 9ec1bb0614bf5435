/*
 * Declares an empty utility class that has no fields or methods.
 */
package cn.v6.smallvideo.util;

public class ActivityJumpUtils {
}
