package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.List;

/**
 * 一次上报的统计记录
 */
public class JsStatisticses implements BaseType {
    private static final long serialVersionUID = 1L;

    private int total;
    private List<JsStatistics> data;

    /**
     * 一条统计记录，字段与本地表 count_statis 的列对应
     */
    public static class JsStatistics implements BaseType {
        private static final long serialVersionUID = 1L;

        @SerializedName("client_ip")
        private String clientIp;
        @SerializedName("client_id")
        private int clientId;
        private String from;
        private String type;
        @SerializedName("type_id")
        private String typeId;
        @SerializedName("user_id")
        private String userId;
        private int platform;
        private String version;
        private String os;
        private long time;
        private String remark;

        public String getClientIp() {
            return clientIp;
        }

        public int getClientId() {
            return clientId;
        }

        public String getFrom() {
            return from;
        }

        public String getType() {
            return type;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getUserId() {
            return userId;
        }

        public int getPlatform() {
            return platform;
        }

        public String getVersion() {
            return version;
        }

        public String getOs() {
            return os;
        }

        public long getTime() {
            return time;
        }

        public String getRemark() {
            return remark;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public void setClientId(int clientId) {
            this.clientId = clientId;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<JsStatistics> data) {
        this.data = data;
    }
}
