package com.nd.hairdressing;

import java.util.List;
import java.util.Map;

/**
 * 通用事件类型
 */
public class CommonEventType {

    /**
     * 网络请求返回非2xx时由BaseHttpClient发出
     */
    public static class HttpError {
        public int errorCode;
        public String result;
        public String url;
        public String param;
        public Map<String, List<String>> headers;

        public HttpError(int errorCode, String result, String url, String param, Map<String, List<String>> headers) {
            this.errorCode = errorCode;
            this.result = result;
            this.url = url;
            this.param = param;
            this.headers = headers;
        }
    }
}
