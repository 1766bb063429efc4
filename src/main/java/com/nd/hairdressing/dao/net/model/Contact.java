package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 通讯录联系人（从手机通讯录读出，按拼音首字母排序）
 */
public class Contact implements BaseType {
    private static final long serialVersionUID = 1L;

    public String name;
    public String mobile;
    /** 姓名拼音首字母 */
    public char firstPinyin;
}
