/*
 * Data holder for a Gson-mapped product record, with status, edit, delete and sale-type codes,
 * stock and price figures, display names and a list of price items. getStatusStr turns the sale
 * type and status into one display label. The price item list is transient and serialized by hand:
 * writeObject puts it after the default fields, and readObject reads it back in that order into a
 * fresh list. Several int codes start at 0, which matches none of the declared constants.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class JsProduct implements BaseType {
	
    /**
     * Values for status. The default 0 is neither, and getStatusStr treats it like STATUS_OFF.
     */
    public static final int STATUS_OFF = -2;
    public static final int STATUS_WORK = 1;

    /**
     * Codes for edit and delete. Neither field starts at one of them, since both start at 0.
     */
    public static final int EDIT_ALL = 2;
    public static final int EDIT_DISABLE = 1;

    public static final int DELETE_ENABLE = 2;
    public static final int DELETE_DISABLE = 1;
    
    /**
     * Values for saleType. getStatusStr only tests TYPE_NOSALE, so 0 and TYPE_SALE both lead to
     * the status check.
     */
    public static final int TYPE_SALE = 1;
    public static final int TYPE_NOSALE = 2;
    
    private int status;

    private String id;
    private String brandId;
    private String brandName;
    private String kindId;
    private String kindName;
    private String unit;
    private String workerId;
    /**
     * Starts with a placeholder label instead of null until setWorkerName replaces it.
     */
    private String workerName = "销售员";
    private String name;
    private String pinyin;
    private String py;
    private String desc;
    
    private boolean selected;
    private int delete;
    private int edit;
    
    /**
     * Starts at 1, so a new product counts one unit until setNum changes it.
     */
    private int num = 1;
    
    /**
     * Mapped from stock_num and stock_threshold. Both are plain ints with no check that stock
     * stays above the threshold.
     */
    @SerializedName("stock_num")
    private int inventorynum;   //库存量
    @SerializedName("stock_threshold")
    private int warningNum;     //警戒量
    
    @SerializedName("purchase_price")
    private double purchasePrice;   //采购价

    private double price;
    private double cost;

    /**
     * Transient, so default serialization skips it and writeObject and readObject carry it. Gson
     * also skips transient fields, so JSON leaves the initial empty list in place.
     */
    private transient JsPriceItemList priceItemList = new JsPriceItemList();
    
    private boolean binded;
    
    private int saleType; //是否是卖品， 1卖品，2非卖品
    
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    	in.defaultReadObject();
    	// A transient field comes back null, so a new list is built and the written items are
    	// copied in. This read must match writeObject's order.
    	priceItemList=new JsPriceItemList();
    	priceItemList.addAll((ArrayList<JsPriceItem>) in.readObject());
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
    	out.defaultWriteObject();
    	out.writeObject(priceItemList);
    }
    
    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public double getCost() {
        return cost;
    }

    public int getDelete() {
        return delete;
    }

    public String getDesc() {
        return desc;
    }

    public int getEdit() {
        return edit;
    }

    public String getId() {
        return id;
    }
    
    public int getInventorynum() {
        return inventorynum;
    }

    public String getKindId() {
        return kindId;
    }

    public String getKindName() {
        return kindName;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getPinyin() {
        return pinyin;
    }

    public double getPrice() {
        return price;
    }

    public JsPriceItemList getPriceItemList() {
        return priceItemList;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public String getPy() {
        return py;
    }
    
    public int getSaleType() {
        return saleType;
    }

    public int getStatus() {
        return status;
    }
    
    public String getStatusStr() {
        String result = "";
        // Non-sale items get a single label whatever their status.
        if(saleType == TYPE_NOSALE) {   //非卖品
            result = "非卖品";
        } else {
            // For sale items, status 1 gives "卖品上架", while -2 and any other value give "卖品下架".
            // Example: saleType 0 with status 0 falls to the default and reads "卖品下架".
            switch (status) {  //卖品
            case STATUS_OFF:
                result = "卖品下架";
                break;
            case STATUS_WORK:
                result = "卖品上架";
                break;
            default:
                result = "卖品下架";
                break;
            }
        }
        
        return result;
    }

    public String getUnit() {
        return unit;
    }
    
    public int getWarningNum() {
        return warningNum;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public boolean isBinded() {
        return binded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInventorynum(int inventorynum) {
        this.inventorynum = inventorynum;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Stores the given list itself, so later changes to that list show here.
     */
    public void setPriceItemList(JsPriceItemList priceItemList) {
        this.priceItemList = priceItemList;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWarningNum(int warningnum) {
        this.warningNum = warningnum;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public void setWorkerName(String workername) {
        this.workerName = workername;
    }
}
