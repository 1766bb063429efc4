package com.nd.hairdressing.manager.model;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsBrand;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.dao.net.model.JsServicePackage;
import com.nd.hairdressing.dao.net.model.JsSystemConfig;
import com.nd.hairdressing.dao.net.model.JsTaskList;

import java.util.List;

/**
 * 切换工号时一次批量请求取回的缓存：品牌、门店、订单、系统配置、套餐
 */
public class CacheParamsMulti implements BaseType {
    private static final long serialVersionUID = 1L;

    private JsBrand brand;
    private JsSalon salon;
    private JsTaskList taskList;
    private JsSystemConfig systemConfig;
    private List<JsServicePackage> servicePackageList;

    public JsBrand getBrand() {
        return brand;
    }

    public JsSalon getSalon() {
        return salon;
    }

    public JsTaskList getTaskList() {
        return taskList;
    }

    public JsSystemConfig getSystemConfig() {
        return systemConfig;
    }

    public List<JsServicePackage> getServicePackageList() {
        return servicePackageList;
    }

    public void setBrand(JsBrand brand) {
        this.brand = brand;
    }

    public void setSalon(JsSalon salon) {
        this.salon = salon;
    }

    public void setTaskList(JsTaskList taskList) {
        this.taskList = taskList;
    }

    public void setSystemConfig(JsSystemConfig systemConfig) {
        this.systemConfig = systemConfig;
    }

    public void setServicePackageList(List<JsServicePackage> servicePackageList) {
        this.servicePackageList = servicePackageList;
    }
}
