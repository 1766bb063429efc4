package com.nd.hairdressing.dao.net;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.ManagerFactory;

/**
 * 图片上传：把本地图片传到服务器，返回图片地址。event 是图片的用途（如会员头像），
 * 上传本身走 CommonManager.uploadImage。
 */
public class Requester4Img {

    public static String uploadImageToURL(String event, String localPath) throws NdException {
        return ManagerFactory.getCommonManager().uploadImage(localPath);
    }
}
