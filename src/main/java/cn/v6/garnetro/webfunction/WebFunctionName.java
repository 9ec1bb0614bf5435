package cn.v6.garnetro.webfunction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a String as the name of a function of the page's window.cn6web object (visibilityChange,
 * the callback name a page hands with its command, ...).
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface WebFunctionName {
}
