/*
 * A list of JsProductcombo entries that can drop the entries with no item id.
 */
package com.nd.hairdressing.dao.net.model;

import android.text.TextUtils;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsProductcomboList
        extends ArrayList<JsProductcombo> implements BaseType {

    private static final long serialVersionUID = -5706657600224928909L;

    public void removeLocalItems() {
        // Walking from the end keeps indices still to be checked from shifting after a remove; a
        // null or empty id marks an entry for removal.
        for (int i = size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(get(i).getItemID())) {
                remove(i);
            }
        }
    }
}
