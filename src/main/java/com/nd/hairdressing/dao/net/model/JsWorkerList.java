/*
 * A list of workers that can build a new filtered list of the workers whose positions include a
 * given position id.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsWorkerList extends ArrayList<JsWorker> implements BaseType {

    private static final long serialVersionUID = 735593817758766345L;

    public JsWorkerList getSubListByPositionID(String positionID) {
        // The result is a new list. This list is left unchanged, and the original order is kept.
        JsWorkerList list = new JsWorkerList();
        for (JsWorker worker : this) {
            if (worker.getPositionList().getItemByID(positionID) != null)
                list.add(worker);
        }
        return list;
    }

}
