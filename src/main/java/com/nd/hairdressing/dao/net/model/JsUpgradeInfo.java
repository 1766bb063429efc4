/*
 * Holds upgrade details decoded from JSON by Gson: version, download location, size, publish date
 * and remark, all kept as strings. Plain getters and setters expose each field, and isForceUpdate
 * turns the string flag into a boolean.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsUpgradeInfo implements BaseType {

    private String currentVersion;
    private String downloadUrl;
    private String fileSize;
    /**
     * Gson fills this from the JSON key force_update. The other fields use their own names as
     * keys.
     */
    @SerializedName("force_update")
    private String forceUpdate;
    private String publishDate;
    private String remark;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Only the exact string "1" means forced. Values such as "0", "true" or "01" all give false.
     */
    public boolean isForceUpdate() {
        return forceUpdate.equals("1");
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
