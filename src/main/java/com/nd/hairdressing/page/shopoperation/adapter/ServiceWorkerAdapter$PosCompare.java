/*
 * Sorts service workers by where their position appears in the system config's execute-position
 * list, so a sorted selection follows the configured position order. The constructor records each
 * position id with its list index once. compare casts both arguments to JsServiceWorker and
 * subtracts their indexes.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsSystemConfig;
import com.nd.hairdressing.manager.impl.ApiManager;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

class ServiceWorkerAdapter$PosCompare implements Comparator {
    final ServiceWorkerAdapter adapter;
    /**
     * Position id to its index in the execute-position list at construction time; later config
     * changes are not seen.
     */
    HashMap<String, Integer> positionIndexMap;

    public ServiceWorkerAdapter$PosCompare(ServiceWorkerAdapter adapter) {
        this.adapter = adapter;
        positionIndexMap = new HashMap<>();
        List<JsSystemConfig.JsExecutePosition> list = ApiManager.getSystemConfig().getExecutePostions();
        for(int i = 0; i < list.size(); i++) {
            JsSystemConfig.JsExecutePosition position = list.get(i);
            positionIndexMap.put(position.getId(), i);
        }

    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPosition((JsServiceWorker)lhs, (JsServiceWorker)rhs);
    }

    public int compareByPosition(JsServiceWorker lhs, JsServiceWorker rhs) {
        // Indexes 0 and 2 give -2, so the first worker sorts ahead.
        return positionIndexMap.get(lhs.getPosition()).intValue() - positionIndexMap.get(rhs.getPosition()).intValue();
    }
}
