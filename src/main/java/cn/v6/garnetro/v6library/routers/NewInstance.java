package cn.v6.garnetro.v6library.routers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标出模块对外提供实例的静态方法，Routers.getModuleInstance 通过它取得模块实例
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NewInstance {
}
