/*
 * A service package read from JSON, grouping several JsService entries under one name and fixed
 * price, along with the salons, VIP price items and tab positions it applies to. Status, edit and
 * delete use the int codes named by the class constants, which nothing here enforces. The
 * constructor can prefill sample values in test mode. Two helpers join service names and VIP kind
 * names with commas.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.GlobalSetting;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;
import java.util.List;

public class JsServicePackage implements BaseType {
    private static final long serialVersionUID = 5005066087139598140L;
    /**
     * 停用，上班
     */
    public final static int   STATUS_OFF       = -2;

    public final static int   STATUS_WORK      = 1;

    /**
     * 1：不能编辑
     */
    public final static int   EDIT_DISABLE     = 1;

    /**
     * 2：都能编辑
     */
    public final static int   EDIT_ALL         = 2;

    /**
     * 1：不能删除
     */
    public final static int   DELETE_DISABLE   = 1;

    /**
     * 2：都能删除
     */
    public final static int   DELETE_ENABLE    = 2;

    /**
     * 编号id
     */
    private String            id;

    /**
     * 预约总数
     */
    private int               appointed;
    /**
     * Part of the sample data in test mode; the value from JSON or setName replaces it.
     */
    private String            name;
    /**
     * 固定价格
     */
    private double            price;
    /**
     * Raw status code; STATUS_OFF and STATUS_WORK are the values named above.
     */
    private int               status;
    /**
     * 绑定的，选中的
     */
    private boolean           binded;
    /**
     * 可使用理发店
     */
    private ArrayList<JsSalon>   salons;

    /**
     * 套餐列表
     */
    @SerializedName("package_services")
    private ArrayList<JsService> packageServices;

    /**
     * VIP会员价列表
     */
    private ArrayList<JsPriceItem>   priceitems;

    /**
     * Tab位置
     */
    private ArrayList<String>        position;

    /**
     * 1：不能编辑
     */
    private int                  edit;

    /**
     * 1：不能删除
     */
    private int                  delete;

    /**
     * When Gson builds the object it calls this no-arg constructor before applying JSON values.
     * Parsed keys therefore overwrite the sample values, and only keys missing from the JSON keep
     * them.
     */
    public JsServicePackage() {
        // 测试环境下填充示例数据
        if (GlobalSetting.envSetting.isTestMode()) {
            id = "999";
            name = "测试名字";
            appointed = 999;
            price = 99.99;
        }

    }

    public int getAppointed() {
        return appointed;
    }

    public int getDelete() {
        return delete;
    }

    public int getEdit() {
        return edit;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<JsService> getPackageServices() {
        return packageServices;
    }

    /**
     * Joins the packaged service names with commas between entries, so services named Cut and Wash
     * give "Cut,Wash". Both a null list and an empty list give the empty string.
     */
    public String getPackageShowString() {
        if (packageServices != null) {
            StringBuilder sb = new StringBuilder();
            final int size = packageServices.size();
            for (int i = 0; i < size; i++) {
                sb.append(packageServices.get(i).getName());
                if (i < size - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        } else
            return "";
    }

    public List<String> getPosition() {
        return position;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Same joining as getPackageShowString, but over the VIP kind names of the price items; each
     * item needs a non-null VIP kind.
     */
    public String getPriceItemString() {
        String priceStr = "";
        if (priceitems == null || priceitems.size() == 0) {

        } else {
            StringBuilder str = new StringBuilder();
            final int size = priceitems.size();
            for (int i = 0; i < size; i++) {
                str.append(priceitems.get(i).getVipkind().getName());
                if (i < size - 1) {
                    str.append(",");
                }
            }
            priceStr = str.toString();
        }
        return priceStr;
    }

    public List<JsPriceItem> getPriceitems() {
        return priceitems;
    }

    public List<JsSalon> getSalons() {
        return salons;
    }

    public int getStatus() {
        return status;
    }

    public boolean isBinded() {
        return binded;
    }

    public void setAppointed(int appointed) {
        this.appointed = appointed;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageServices(ArrayList<JsService> packageServices) {
        this.packageServices = packageServices;
    }

    public void setPosition(ArrayList<String> position) {
        this.position = position;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceitems(ArrayList<JsPriceItem> priceitems) {
        this.priceitems = priceitems;
    }

    public void setSalons(ArrayList<JsSalon> salons) {
        this.salons = salons;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Omits status, binded, edit and delete.
        return "JsServicePackage [id=" + id + ", name=" + name
               + ", appointed=" + appointed + ", package_services="
               + packageServices + ", position=" + position + ", salons="
               + salons + ", price=" + price + ", priceitems=" + priceitems
               + "]";
    }
}
