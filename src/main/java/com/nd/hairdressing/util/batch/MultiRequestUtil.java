package com.nd.hairdressing.util.batch;

import com.google.gson.JsonParseException;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.dao.net.HttpToolOAuth;
import com.nd.hairdressing.util.submiterror.SubmitErrorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 批量请求：按 index 顺序逐个发出 GET（带认证和版本号），
 * 每个回复按 resultClass 解析，isList 时解析为 resultClass 的列表。
 */
public final class MultiRequestUtil {

    /**
     * 返回的结果与按 index 排好的请求一一对应；任一请求或解析失败时抛出 NdException。
     */
    public static List request(List<RequestConfig> configs) throws NdException {
        List<RequestConfig> ordered = new ArrayList<RequestConfig>(configs);
        Collections.sort(ordered, new Comparator<RequestConfig>() {
            @Override
            public int compare(RequestConfig lhs, RequestConfig rhs) {
                return lhs.getIndex() < rhs.getIndex() ? -1 : (lhs.getIndex() == rhs.getIndex() ? 0 : 1);
            }
        });

        List<Object> results = new ArrayList<Object>();
        for (RequestConfig config : ordered) {
            String response = HttpToolOAuth.getWithAuth(config.getUrl());
            try {
                if (config.isList()) {
                    results.add(JsonUtil.fromJsonArray(response, config.getResultClass()));
                } else {
                    results.add(JsonUtil.fromJson(response, config.getResultClass()));
                }
            } catch (JsonParseException e) {
                SubmitErrorUtils.logJsonException(config.getUrl(), null, response, e.getMessage());
                throw new NdException(e);
            }
        }
        return results;
    }
}
