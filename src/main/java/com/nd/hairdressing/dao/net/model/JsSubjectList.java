/*
 * A list of subjects that also carries the id and name of the kind they belong to. The id starts
 * as an empty string and the name as null.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsSubjectList extends ArrayList<JsSubject> implements BaseType {

    private static final long serialVersionUID = -5706657600224928909L;
    private String kindID = "";
    private String kindName;

    public String getId() {
        return this.kindID;
    }

    /**
     * Matches by subject id rather than by object identity and returns the first index with an
     * equal id, or -1. Every stored subject's id must be non-null, because equals is called on it.
     */
    public int getItemIndex(final JsSubject item) {
        for (int i = 0, size = size(); i < size; i++) {
            if (get(i).getId().equals(item.getId())) {
                return i;
            }
        }
        /* 没找到 */
        return -1;
    }

    public String getName() {
        return this.kindName;
    }

    public void setId(final String id) {
        this.kindID = id;
    }

    public void setName(final String name) {
        this.kindName = name;
    }
}
