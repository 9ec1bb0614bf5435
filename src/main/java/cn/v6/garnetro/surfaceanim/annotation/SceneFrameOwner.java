/*
 * getFrame reads it at runtime, and its value also becomes the frame map key. @Inherited makes
 * subclasses of an annotated scene share the same frame.
 */
package cn.v6.garnetro.surfaceanim.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定播放该场景的帧类（类全名），优先于 FrameType 所指的帧
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SceneFrameOwner {
	String value();
}
