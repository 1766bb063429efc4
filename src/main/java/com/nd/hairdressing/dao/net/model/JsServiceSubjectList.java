/*
 * A list of JsServiceSubject entries tagged with a kind id and name, which can drop the entries
 * whose item id is null or empty.
 */
package com.nd.hairdressing.dao.net.model;

import android.text.TextUtils;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsServiceSubjectList
        extends ArrayList<JsServiceSubject> implements BaseType {

    private static final long serialVersionUID = -5706657600224928909L;
    private String kindID;
    private String kindName;

    public String getId() {
        return this.kindID;
    }

    public String getName() {
        return this.kindName;
    }

    public void removeLocalItems() {
        // Iterating backward leaves the indices still to visit unchanged after each remove. For
        // example, with empty ids at positions 1 and 2 of four entries, index 2 is removed first,
        // then index 1.
        for (int i = size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(get(i).getItemID())) {
                remove(i);
            }
        }
    }

    public void setId(String kindID) {
        this.kindID = kindID;
    }

    public void setName(String kindName) {
        this.kindName = kindName;
    }


}
