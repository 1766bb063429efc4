package com.nd.hairdressing.manager;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsUnionBrandSetting;

import java.util.List;

/**
 * Tips, feedback, verify codes, images, error reports, novice status and cross-shop settings.
 */
public interface ICommonManager {

    /**
     * 获取首页提示文字
     *
     * @return
     */
    public String getTipText() throws NdException;

    /**
     * 提交意见反馈
     *
     * @param content
     * @param contact
     */
    public void submitFeedback(String content, String contact) throws NdException;

    /**
     * 上传图片
     *
     * @param path 本地图片路径
     * @return 图片id
     */
    public String uploadImage(String path) throws NdException;

    /**
     * 上报错误信息
     *
     * @param message
     */
    public void submitError(String message) throws NdException;

    /**
     * 发送短信验证码
     *
     * @param mobile
     */
    public void sendVerifyCode(String accountId) throws NdException;

    /**
     * 保存跨店权限（可跨店消费的门店id）
     *
     * @param ids
     */
    public void saveCrossShopRights(List<Long> ids) throws NdException;

    /**
     * 保存新手引导状态
     *
     * @param status
     */
    public void setNoviceStatus(int status) throws NdException;

    /**
     * 获取推利用品牌设置
     *
     * @return
     */
    public JsUnionBrandSetting getUnionBrandSetting() throws NdException;
}
