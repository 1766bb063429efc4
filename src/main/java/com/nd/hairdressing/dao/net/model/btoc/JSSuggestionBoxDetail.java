package com.nd.hairdressing.dao.net.model.btoc;

/**
 * 意见详情
 */
public class JSSuggestionBoxDetail extends JSSuggestionBox {
    private static final long serialVersionUID = 1L;
}
