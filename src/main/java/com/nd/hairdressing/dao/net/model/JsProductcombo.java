/*
 * A combination entry pairing a list of service workers with a list of consumable products, keyed
 * by an item id. The setters copy entries into the existing lists instead of swapping the
 * references, so lists handed out by the getters keep reflecting later sets. Custom serialization
 * writes both lists after the default fields and rebuilds them in the same order on reading.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class JsProductcombo implements BaseType {

    private static final long    serialVersionUID    = -1403515712798139963L;
    /**
     * id, 区分相同组合套餐
     */
    @SerializedName("id")
    private String               itemID;
    /**
     * 理发师队列
     */
    @SerializedName("salepersonitems")
    private JsServiceWorkerList  serviceWorkerList   = new JsServiceWorkerList();

    /**
     * 耗材队列
     */
    @SerializedName("productionitems")
    private JsServiceProductList serviceProductList  = new JsServiceProductList();


    /**
     * Must read in the exact order writeObject wrote: default fields, then the worker list, then
     * the product list. Each list is recreated and filled with addAll from the object read, which
     * is cast to a plain ArrayList of the element type.
     */
    private void readObject(ObjectInputStream oos)
            throws IOException, ClassNotFoundException {
        oos.defaultReadObject();
        serviceWorkerList = new JsServiceWorkerList();
        serviceWorkerList.addAll((ArrayList<JsServiceWorker>)oos.readObject());
        serviceProductList = new JsServiceProductList();
        serviceProductList.addAll((ArrayList<JsServiceProduct>)oos.readObject());
    }

    /**
     * The order of these writes is what readObject depends on; swapping them would put products
     * into the worker list on reading.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
        oos.writeObject(serviceWorkerList);
        oos.writeObject(serviceProductList);
    }

    public String getItemID() {
        return itemID;
    }

    public JsServiceProductList getServiceProductList() {
        return serviceProductList;
    }

    public JsServiceWorkerList getServiceWorkerList() {
        return serviceWorkerList;
    }

    /**
     * 获取理发师列表字符
     */
    public String getWorkerStr() {
        // Each worker name is followed by one space, so workers named A and B give "A B " with a
        // trailing space, and no workers give the empty string.
        StringBuffer sb = new StringBuffer();
        for (JsServiceWorker serviceWorker : serviceWorkerList) {
            sb.append(serviceWorker.getWorker().obtainName());
            sb.append(" ");
        }
        return sb.toString();
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public void setServiceProductList(JsServiceProductList serviceProductList) {
        // Clearing and refilling keeps the same list object, so references obtained earlier from
        // getServiceProductList see the new contents; null just empties it.
        this.serviceProductList.clear();
        if (serviceProductList != null) {
            this.serviceProductList.addAll(serviceProductList);
        }
    }

    public void setServiceWorkerList(JsServiceWorkerList serviceWorkerList) {
        // Same copy-into-place rule as setServiceProductList, applied to the worker list.
        this.serviceWorkerList.clear();
        if (serviceWorkerList != null) {
            this.serviceWorkerList.addAll(serviceWorkerList);
        }
    }

    @Override
    public String toString() {
        return "JsProductcombo [itemID=" + itemID + ", serviceWorkerList="
               + serviceWorkerList + ", serviceProductList="
               + serviceProductList + "]";
    }

}
