/*
 * A task-sheet service item: an id, the workers assigned to each post and the cost lines for each
 * sub-service, filled from the JSON keys id, workeritems and serviceitems. The constructor creates
 * both lists, and the setters only clear and refill them, so the list objects returned by the
 * getters stay the same for the life of the instance. Custom Java serialization writes the two
 * lists after the default fields and reads them back, in the same order, into fresh list objects.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * 任务单项目
 * <p/>
 */

public class JsServicecombo implements BaseType {

    private static final long serialVersionUID = 6525115073980152565L;
    @SerializedName("id")
    private String itemID;// id
    @SerializedName("workeritems")
    private JsServiceWorkerList serviceWorkerList;// 每个岗位的员工
    @SerializedName("serviceitems")
    private JsServiceSubjectList serviceSubjectList;// 每个服务子项目的费用情况

    public JsServicecombo() {
        this.serviceWorkerList = new JsServiceWorkerList();
        this.serviceSubjectList = new JsServiceSubjectList();
    }

    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject(); // 先读默认序列化的字段
        // 再以列表类型重建两个列表
        this.serviceWorkerList = new JsServiceWorkerList();
        // writeObject wrote this list as its JsServiceWorkerList subclass, which is an ArrayList,
        // so the cast holds and the entries are copied into a new instance. The read order here
        // must match the write order in writeObject.
        this.serviceWorkerList.addAll((ArrayList<JsServiceWorker>) in.readObject());
        this.serviceSubjectList = new JsServiceSubjectList();
        this.serviceSubjectList.addAll((ArrayList<JsServiceSubject>) in.readObject());
    }

    private void writeObject(final ObjectOutputStream out) throws IOException {
        out.defaultWriteObject(); // 先写默认序列化的字段
        out.writeObject(this.serviceWorkerList);
        out.writeObject(this.serviceSubjectList);
    }

    public String getItemID() {
        return this.itemID;
    }

    public JsServiceSubjectList getServiceSubjectList() {
        return this.serviceSubjectList;
    }

    public JsServiceWorkerList getServiceWorkerList() {
        return this.serviceWorkerList;
    }

    public void setItemID(final String itemID) {
        this.itemID = itemID;
    }

    public void setServiceSubjectList(final JsServiceSubjectList servicesubjects) {
        // Because the list is cleared before copying, passing in the object returned by
        // getServiceSubjectList leaves it empty. A null argument also leaves the list empty.
        this.serviceSubjectList.clear();
        if (servicesubjects != null) {
            this.serviceSubjectList.addAll(servicesubjects);
        }
    }

    public void setServiceWorkerList(final JsServiceWorkerList workeritems) {
        this.serviceWorkerList.clear();
        if (workeritems != null) {
            this.serviceWorkerList.addAll(workeritems);
        }
    }

    @Override
    public String toString() {
        return "JsServicecombo [itemID=" + this.itemID + ", serviceWorkerList=" + this.serviceWorkerList
                + ", serviceSubjectList=" + this.serviceSubjectList + "]";
    }
}
