package com.nd.hairdressing.common.tools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在 ViewHolder 的字段上，ViewInject.inject 按 id 找到对应的 View 赋给该字段。
 * id 可写成 id、value（或省略属性名），两种写法等价。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewComponent {

    int id() default 0;

    int value() default 0;
}
