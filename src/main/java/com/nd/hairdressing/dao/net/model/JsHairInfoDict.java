package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

/**
 * 发型信息字典的一组，如 face_shape 及其选项
 */
public class JsHairInfoDict implements BaseType {
    private static final long serialVersionUID = 1L;

    private String key;
    private ArrayList<JsHairInfoDictItem> items;

    public static class JsHairInfoDictItem extends JSBaseData {
        private static final long serialVersionUID = 1L;
    }

    public String getKey() {
        return key;
    }

    public ArrayList<JsHairInfoDictItem> getItems() {
        return items;
    }
}
