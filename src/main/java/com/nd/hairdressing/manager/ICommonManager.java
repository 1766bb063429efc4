package com.nd.hairdressing.manager;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsUnionBrandSetting;

import java.util.List;

/**
 * Token, local settings, account storage and sync. Of these methods, only syncData declares
 * NdException. The others give callers no checked failure to handle.
 */
public interface ICommonManager {

    /**
     * 获取Token
     *
     * @return
     */
    public String getLocalToken();

    /**
     * 存储本地设置值（一般用于数据量小的数据），如存App使用会话级别的设置
     *
     * @param key
     * @param value
     */
    public void saveSetting(String key, String value);

    /**
     * 获取本地设置值（一般用于数据量小的数据）
     *
     * @param key
     * @return
     */
    public String getPreferenceValue(String key);

    /**
     * 存储当前登录的账号到本地
     *
     * @param account
     */
    public void saveAccount(String account);

    /**
     * 同步数据
     *
     * @param accountId
     */
    public void syncData(String accountId) throws NdException;

    /**
     * 删除IDS文件
     *
     * @param ids
     */
    public void removeIds(List<Long> ids);

    /**
     * 保存通知上一次被选中的位置
     *
     * @param index
     */
    public void setSelectedIndex(int index);

    /**
     * 获取推利用品牌设置
     *
     * @return
     */
    public JsUnionBrandSetting getUnionBrandSetting();
}
