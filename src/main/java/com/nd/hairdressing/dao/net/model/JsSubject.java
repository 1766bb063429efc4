package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.HashMap;

/**
 * 服务项目
 */
public class JsSubject implements BaseType {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /** 分类ID */
    private String type;
    /** 分类名称 */
    private String typeName;
    private double price;
    /** 可执行的岗位 */
    private HashMap<Integer, Integer> positionArray;
    @SerializedName("contain_offline")
    private boolean containOffline;
    private String pinyin;
    /** 拼音首字母 */
    private String py;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public double getPrice() {
        return price;
    }

    public HashMap<Integer, Integer> getPositionArray() {
        return positionArray;
    }

    public boolean isContainOffline() {
        return containOffline;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPositionArray(HashMap<Integer, Integer> positionArray) {
        this.positionArray = positionArray;
    }

    public void setContainOffline(boolean containOffline) {
        this.containOffline = containOffline;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPy(String py) {
        this.py = py;
    }
}
