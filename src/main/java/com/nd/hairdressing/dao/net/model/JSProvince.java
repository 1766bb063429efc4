package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * Function: 省<br>
 */
public class JSProvince implements BaseType {
    private static final long serialVersionUID = 664337941740116544L;
    private String pinyin;
    private String provcode;
    private String provname;
    private String py;

    /**
     * @return the pinyin
     */
    public String getPinyin() {
        return pinyin;
    }

    /**
     * @return the provcode
     */
    public String getProvcode() {
        return provcode;
    }

    /**
     * @return the provname
     */
    public String getProvname() {
        return provname;
    }

    /**
     * @return the py
     */
    public String getPy() {
        return py;
    }

    /**
     * @param pinyin the pinyin to set
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * @param provcode the provcode to set
     */
    public void setProvcode(String provcode) {
        this.provcode = provcode;
    }

    /**
     * @param provname the provname to set
     */
    public void setProvname(String provname) {
        this.provname = provname;
    }

    /**
     * @param py the py to set
     */
    public void setPy(String py) {
        this.py = py;
    }
}
