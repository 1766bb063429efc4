/*
 * A list of tasks keyed by the header id. Lookup returns the first task whose id matches.
 * replaceItem overwrites that task in place, or appends the item when nothing matches.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsTaskList extends ArrayList<JsTask> implements BaseType {

    private static final long serialVersionUID = -5244628118399985268L;

    public JsTask getItemByID(final String id) {
        for (final JsTask it : this) {
            // Every stored task's header id must be non-null, because equals is called on it.
            // Returns null when nothing matches.
            if (it.getBasic().getId().equals(id)) {
                return it;
            }
        }
        return null;
    }

    public void replaceItem(final JsTask item) {
        boolean isReplaced = false;
        // 根据id替换（更新）
        final String itemId = item.getBasic().getId();
        for (final JsTask it : this) {
            // indexOf finds the position through equals, which JsTask does not override, so it
            // finds this same object. The set call keeps the list length, and the break leaves the
            // loop right after it.
            if (it.getBasic().getId().equals(itemId)) {
                set(indexOf(it), item);
                isReplaced = true;
                break;
            }
        }

        if (!isReplaced) {
            // 如果id对应的项不存在，则添加进去
            add(item);
        }
    }
}
