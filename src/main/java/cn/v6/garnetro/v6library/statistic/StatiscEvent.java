/*
 * Names four statistics event types as shared, reassignable static strings.
 */
package cn.v6.garnetro.v6library.statistic;

/**
 * <p>Description:埋点统计的事件类型 </p>
 */
public class StatiscEvent {

    public static String CLICK = "click";
    public static String LOOP = "loop";
    public static String LOAD = "load";
    public static String IN = "in";

}
