package com.nd.hairdressing.common.tools;

import android.app.Activity;
import android.view.View;

import com.nd.hairdressing.common.base.UnMixable;

import java.lang.reflect.Field;

/**
 * 根据 @ViewComponent 注解给 holder 的字段赋值（含父类中声明的字段）。
 */
public class ViewInject {

    /**
     * 在 activity 的布局中查找
     */
    public static void inject(UnMixable holder, Activity activity) {
        inject(holder, activity.getWindow().getDecorView());
    }

    /**
     * 在 view 及其子 view 中查找
     */
    public static void inject(UnMixable holder, View view) {
        for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewComponent component = field.getAnnotation(ViewComponent.class);
                if (component == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(holder, view.findViewById(idOf(component)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("无法注入 " + field, e);
                }
            }
        }
    }

    private static int idOf(ViewComponent component) {
        if (component.id() != 0) {
            return component.id();
        }
        if (component.value() != 0) {
            return component.value();
        }
        return 0;
    }
}
