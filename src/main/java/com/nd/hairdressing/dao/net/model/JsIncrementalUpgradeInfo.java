package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 升级信息，带完整安装包的 md5，以及增量升级用的补丁包(deltaApp)和它所基于的本地版本(localApp)
 */
public class JsIncrementalUpgradeInfo extends JsUpgradeInfo {
    private static final long serialVersionUID = 1L;

    private String md5;
    private App deltaApp;
    private App localApp;

    public static class App implements BaseType {
        private static final long serialVersionUID = 1L;

        private String downloadUrl;
        private String md5;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getMd5() {
            return md5;
        }
    }

    public String getMd5() {
        return md5;
    }

    public App getDeltaApp() {
        return deltaApp;
    }

    public App getLocalApp() {
        return localApp;
    }
}
