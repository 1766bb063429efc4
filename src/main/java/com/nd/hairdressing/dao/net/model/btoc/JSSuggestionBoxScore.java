package com.nd.hairdressing.dao.net.model.btoc;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 对意见的评分
 */
public class JSSuggestionBoxScore implements BaseType {
    private static final long serialVersionUID = 1L;
}
