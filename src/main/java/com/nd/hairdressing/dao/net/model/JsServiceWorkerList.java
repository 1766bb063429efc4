/*
 * An ArrayList of service-worker entries that treats the position string as a key: it checks for,
 * removes or replaces the first entry whose position equals a given one.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsServiceWorkerList extends ArrayList<JsServiceWorker> implements BaseType {
    private static final long serialVersionUID = 735593817758766345L;

    /**
     * 查找列表中是否已存在该岗位的项，存在返回true，不存在返回false。
     */
    public boolean hasPosition(final String position) {
        // Every stored entry must have a non-null position, because equals is called on it. A null
        // argument simply never matches.
        for (final JsServiceWorker item : this) {
            if (item.getPosition().equals(position)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查找列表中是否已存在该岗位的项，如存在则移去返回true，不存在则直接返回false。
     */
    public boolean removeItemByPosition(final String position) {
        for (final JsServiceWorker item : this) {
            if (item.getPosition().equals(position)) {
                // The return follows the removal at once, so the for-each iterator is not advanced
                // after the list has changed.
                remove(item);
                return true;
            }
        }
        return false;
    }

    /**
     * 根据岗位替换列表项，如原已存在该岗位的项则沿用其ID并先移去，无论如何都添加到列表。
     */
    public void replaceItemByPosition(final JsServiceWorker item) {
        final String position = item.getPosition();
        for (final JsServiceWorker workerItem : this) {
            // Only the first match is replaced, and the new item inherits its itemID. The break
            // leaves the loop before the iterator sees the changed list. With no match, the item
            // keeps its own id and is still appended at the end.
            if (workerItem.getPosition().equals(position)) {
                item.setItemID(workerItem.getItemID());
                remove(workerItem);
                break;
            }
        }
        add(item);
    }
}
