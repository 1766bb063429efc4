/*
 * Event payload classes passed through EventBus between the shop operation screens. Each nested
 * class is its own event type, and subscribers choose events by parameter type. Classes without
 * fields are pure signals, while the others carry the data the receiver needs.
 * OnServiceWorkerSelect is posted by ServiceWorkerSelectActivity.confirm.
 */
package com.nd.hairdressing.page.shopoperation;

import com.nd.hairdressing.dao.net.model.JSWorkerForPerformance;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsServicecombo;

import java.util.ArrayList;
import java.util.List;

public class WorkEventType {
    /** 选择产品 */
    public static class OnProductSelect {

    }

    /** 选择项目 */
    public static class OnProjectSelect {
    }

    /**
     * 流向选中
     */
    public static class OnUserSliddingChange {
        /**
         * Holds the value before and after the change, so a receiver can compare the two.
         */
        public String oldValue;
        public String newValue;
    }

    /**
     * 选项目排序发生变化，建议操作列表点击排序按钮进入选择项目人员界面
     */
    public static class OnProjectChange {
    }

    /**
     * 选产品排序发生变化，建议操作列表点击排序按钮进入选择产品人员界面
     */
    public static class OnProductChange {
    }

    /**
     * 服务项目和服务产品确定了
     */
    public static class OnSelectConfirm {
        /**
         * Holds the confirmed services and products together, so one event delivers the whole
         * choice.
         */
        public List<JsServicecombo> services;
        public List<JsProductcombo> products;
    }

    /**
     * 对某一个项目进行业绩调整
     */
    public static class OnServicePerformanceAdjust {
        public JsServicecombo  service;
    }

    /**
     * 对某一个服务项目人员进行业绩调整
     */
    public static class OnWorkerSelectWithPerformance {
        public int position;
        public List<JSWorkerForPerformance> workers;
    }

    /**
     * 服务项目人员智能排序成功
     */
    public static class OnServiceWorkerSelect {
        /**
         * serviceId tells receivers which service the workers belong to, since one event type
         * serves every service.
         */
        public String serviceId;
        public ArrayList<JsServiceWorker> workers;
    }

    /**
     * 销售人员选定
     */
    public static class OnSaleWorkerSelect {
        public String workerId;
        public JsProductcombo combo;
    }

    /**
     * 产品人员业绩调整
     */
    public static class OnProductPerformanceAdjust {
        public JsProductcombo combo;
    }

    /**
     * 选项目tab切换
     */
    public static class OnProjectCategorySelect {
        /**
         * The index of the tab that was switched to.
         */
        public int index;
    }
    /**
     * 选产品tab切换
     */
    public static class OnProductCategorySelect {
        /**
         * The index of the tab that was switched to.
         */
        public int index;
    }
}
