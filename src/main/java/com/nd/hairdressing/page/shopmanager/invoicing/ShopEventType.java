/*
 * Defines the event types that the invoicing screens post on EventBus. Subscribers pick events by
 * class, as the supplier list's onEventMainThread overloads do, so each class acts as its own
 * channel and the classes without a payload act only as signals. Payload fields are public and set
 * by the constructor, except in OnUnitSelect, whose unit has to be assigned after it is created.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import com.nd.hairdressing.dao.net.model.JSGoodsSimple;
import com.nd.hairdressing.dao.net.model.JSSupplier;
import com.nd.hairdressing.dao.net.model.JSWorkerSimple;

import java.util.List;

public class ShopEventType {

    public static class OnSmsSetting {

    }

    public static class StockChange {

    }

    public static class GoodsChange {
        public long goodsId;

        public GoodsChange(long goodsId) {
            this.goodsId = goodsId;
        }
    }
    /**
     * The fields are stored exactly as passed; nothing here checks that startTime comes before
     * endTime.
     */
    public static class SaleDateSelect {
        public int rangeType;
        public long startTime;
        public long endTime;
        public SaleDateSelect(int rangeType,long startTime,long endTime){
            this.rangeType = rangeType;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
    public static class OnUnitSelect{
        public String unit;
    }
    public static class OrderGoodsSelect {
        public List<JSGoodsSimple> goods;

        public OrderGoodsSelect(List<JSGoodsSimple> goods) {
            this.goods = goods;
        }
    }

    /**
     * The order goods adapter posts this with its whole item list whenever a count edit changes a
     * stored number, not only with the item that changed.
     */
    public static class OrderGoodsChange {
        public List<JSGoodsSimple> goods;

        public OrderGoodsChange(List<JSGoodsSimple> goods) {
            this.goods = goods;
        }
    }

    public static class WorkerSelect {
        public JSWorkerSimple worker;

        public WorkerSelect(JSWorkerSimple worker) {
            this.worker = worker;
        }
    }

    public static class StorageWaySelect {
        public int wayId;
        public String wayName;

        public StorageWaySelect(int wayid, String wayName) {
            this.wayId = wayid;
            this.wayName = wayName;
        }
    }

    public static class SupplierSelect {
        public JSSupplier supplier;

        public SupplierSelect(JSSupplier supplier) {
            this.supplier = supplier;
        }
    }

    public static class SupplierEdit {
        public JSSupplier supplier;

        public SupplierEdit(JSSupplier supplier) {
            this.supplier = supplier;
        }
    }

    /**
     * This is a signal only; the supplier list reloads its whole list when it receives one.
     */
    public static class SupplierAdded {

    }

    public static class SupplierDelete {

    }

    public static class StorageRefresh {
    }
}
