/*
 * Marks a class with its route path; the annotation is kept in class files only, so it cannot be
 * read by reflection at run time.
 */
package cn.v6.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面或服务的路由地址 (由路由表登记, 用 V6Router 按地址打开)
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface Route {
    String path();
}
