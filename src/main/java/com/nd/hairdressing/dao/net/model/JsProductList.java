/*
 * A list of JsProduct entries tagged with the id and name of a kind, with helpers for each item's
 * selected flag. getItemIndex matches products by id rather than by instance. That lets
 * setSelectedList mark items here from a list built elsewhere, and getSelectedList collects the
 * marked ones.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.utils.StringUtil;

import java.util.ArrayList;

public class JsProductList
        extends ArrayList<JsProduct> implements BaseType {

    private static final long serialVersionUID = -5706657600224928909L;
    private String kindID;
    private String kindName;

    /**
     * 取消所有选择
     */
    public void clearSelected() {
        int productCount = size();
        for (int i = 0; i < productCount; i++) {
            get(i).setSelected(false);
        }
    }

    public String getId() {
        return this.kindID;
    }

    /**
     * 单项在队列中的序号
     */
    public int getItemIndex(JsProduct product) {
        int productCount = size();
        for (int i = 0; i < productCount; i++) {
            // Comparing ids through StringUtil.isEqual means a different instance with the same id
            // still matches; when ids repeat, the first index wins.
            if (StringUtil.isEqual(get(i).getId(), product.getId())) {
                return i;
            }
        }
        return -1;
    }

    public String getName() {
        return this.kindName;
    }

    /**
     * 已勾选的项目
     */
    public JsProductList getSelectedList() {
        // The result holds the same product instances, so changing a flag on one of them also
        // changes it in this list.
        JsProductList list = new JsProductList();
        int productCount = size();
        for (int i = 0; i < productCount; i++) {
            JsProduct product = get(i);
            if (product.isSelected()) {
                list.add(product);
            }
        }
        return list;
    }

    public void setId(String kindID) {
        this.kindID = kindID;
    }

    public void setName(String kindName) {
        this.kindName = kindName;
    }

    /**
     * 勾选指定的项目
     */
    public void setSelectedList(JsProductList list) {
        // Clearing first makes the call replace the selection rather than add to it. A null list
        // leaves nothing selected, and products whose id is not found here are skipped.
        clearSelected();
        if (list != null) {
            for (int i = 0, count = list.size(); i < count; i++) {
                JsProduct product = list.get(i);
                int index = getItemIndex(product);
                if (index >= 0) {
                    get(index).setSelected(true);
                }
            }
        }
    }


}
