/*
 * Forwards invoicing requests (home summary, orders, order numbers, stock, suppliers, goods and
 * messages) to InvoicingClient for the salon in the account manager's current job. Each method
 * reads the brand and salon ids from the current job again and passes them with its own arguments
 * to one static client call. A current job must be set before any method runs, because every
 * method chains straight off getCurrentJob(). No state is kept in the class. A few methods do
 * local work around the call: one strips spaces and compares order numbers, one picks an operation
 * text by order type, and two compute start times in epoch seconds from the device clock.
 */
package com.nd.hairdressing.manager.impl;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.client.InvoicingClient;
import com.nd.hairdressing.dao.net.model.JSGoods;
import com.nd.hairdressing.dao.net.model.JSGoodsKind;
import com.nd.hairdressing.dao.net.model.JSGoodsSimple;
import com.nd.hairdressing.dao.net.model.JSInvoicingHome;
import com.nd.hairdressing.dao.net.model.JSInvoicingMsg;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrder;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrderList;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrderNo;
import com.nd.hairdressing.dao.net.model.JSInvoicingStockList;
import com.nd.hairdressing.dao.net.model.JSSupplier;
import com.nd.hairdressing.dao.net.model.JSSupplierList;
import com.nd.hairdressing.manager.IInvoicingManager;

import java.util.Calendar;
import java.util.List;

/**
 * 进销存管理器
 *
 */
public class InvoicingManager implements IInvoicingManager {

    @Override
    public JSInvoicingHome getHome(int days) throws NdException {
        // The days argument is passed through unchanged together with the current job's brand and
        // salon ids.
        return InvoicingClient.getHomeInfo(ApiManager.getAccountManager().getCurrentJob().getBrandID(),
                ApiManager.getAccountManager().getCurrentJob().getSalonID(), days);
    }

    @Override
    public JSInvoicingOrderList getOrderList(int status, long operationTime, int page, int pageSize) throws NdException {
        // Only status, operationTime, page and pageSize come from the caller, and status goes in
        // the last slot. The keyword is empty and the other slots are fixed at -100.
        return InvoicingClient.getOrderList(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), "", -100,
                -100, operationTime, -100, page, pageSize, status);        
    }

    @Override
    public JSInvoicingOrderList getOrdersByDate(long startTime, long endTime) throws NdException {
        // The slots after the empty keyword are fixed at 1 and 3, and the last slot at 1.
        // startTime and endTime fill the same two slots that getEmptyFlag fills with its computed
        // range. The slots that getOrderList uses for page and pageSize are -100 here.
        return InvoicingClient.getOrderList(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), "", 1,
                3,
                startTime, endTime, -100, -100, 1);
    }

    @Override
    public JSInvoicingOrderNo getInvoicingOrderNo(int type, String orderNo) throws NdException {
        // The slot that checkInvoicingOrderNo fills with the cleaned prefix is null here. The
        // caller's orderNo goes in the last slot, where checkInvoicingOrderNo sends remark.
        return InvoicingClient.getOrderNo(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), type, null, orderNo);
    }

    @Override
    public JSInvoicingOrderNo checkInvoicingOrderNo(int type, String prefix, String remark) throws NdException {
	// Spaces are removed before the call, so the string sent and the string compared below are the
	// same. For example, "RK 001" becomes "RK001".
	String orderNo = prefix.replaceAll(" ", "");
	JSInvoicingOrderNo no = InvoicingClient.getOrderNo(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager
	        .getAccountManager().getCurrentJob().getSalonID(), type, orderNo, remark);
	// enable is set to true only when the returned number matches the sent one, ignoring case.
	// Otherwise the object is returned exactly as the client built it.
	if (orderNo.equalsIgnoreCase(no.getNo())) {
	    no.setEnable(true);
	}
	return no;
    }

    @Override
    public JSInvoicingStockList getStockList(int page, int pageSize) throws NdException {
        // Only page and pageSize vary. The name slot is null and the remaining slots are fixed at
        // -100.
        return InvoicingClient.getStockList(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), null, -100,
                -100, page, pageSize, -100);
    }

    @Override
    public JSSupplier getSupplier(String id) throws NdException {
        return  InvoicingClient.getSupplier(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), id);
    }

    @Override
    public JSSupplierList getSupplierList(String orderNumber, int page, int pageSize) throws NdException {        
        return InvoicingClient.getSupplierList(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), orderNumber, page, pageSize);
    }

    @Override
    public List<JSGoodsKind> getGoodsKinds() throws NdException {
        // Differs from getAllGoodsKinds only in the last flag, which is true here and false there.
        return InvoicingClient.getGoodsKinds(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), true, true);
    }

    /**
     * Nothing is returned. This and the other void methods drop whatever the client call returns.
     */
    @Override
    public void addInvoicingOrder(JSInvoicingOrder order) throws NdException {
        InvoicingClient.submitOrder(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), order);
    }

    @Override
    public void saveSupplier(JSSupplier supplier) throws NdException {
        // A supplier without an id is new; one with an id is updated in place.
        if (supplier.getId() != null && supplier.getId().length() > 0) {
            // Update path for a non-empty id. The return below keeps addSupplier from also running
            // for the same supplier.
            InvoicingClient.updateSupplier(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), supplier);
            return;
        }
        // Reached when the id is null or the empty string.
        InvoicingClient.addSupplier(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), supplier);
    }

    @Override
    public void addGoods(String orderNo, double orderCost, List<JSGoodsSimple> goods) throws NdException {
        // Unlike addInvoicingOrder, this call also sends the current user's id, along with the
        // order number, the cost and the goods list.
        InvoicingClient.submitOrderWithGoods(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), orderNo, ApiManager.getAccountManager().getCurrentUser().getUserId(), orderCost, goods);
    }

    @Override
    public void updateOrderStatus(String orderNumber, int type) throws NdException {
	// This is the inbound text. Every type other than 1 keeps it, so type 0 or type 2 is sent as
	// inbound.
	String opResult = "入库单已通过入库审核";
	// 类型 1 为出库单
	if (type == 1) {
	    opResult = "出库单已通过出库审核";
	}
        // The chosen text is sent as the operation result, together with the current user's id.
        InvoicingClient.updateOrderStatus(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), orderNumber, ApiManager.getAccountManager().getCurrentUser().getUserId(), opResult);
    }

    @Override
    public List<JSGoods> getHotGoods() throws NdException {
        return InvoicingClient.getGoods(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID());
    }

    @Override
    public List<JSInvoicingMsg> getMessages(String keyword, int type) throws NdException {
        return InvoicingClient.getInvoicingMessages(ApiManager.getAccountManager().getCurrentJob().getBrandID(),
                ApiManager.getAccountManager().getCurrentJob().getSalonID(), keyword, type);
    }

    @Override
    public void deleteSupplier(JSSupplier supplier) throws NdException {
        // Only the supplier's id is sent. A null supplier fails on getId() before any request is
        // made.
        InvoicingClient.deleteSupplier(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), supplier.getId());
    }

	@Override
	public void deleteOrder(String orderNo) throws NdException {
		InvoicingClient.deleteSupplier(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), orderNo);
	}

	@Override
	public void modifyStock(String orderNo, int goodsId, int quantity) throws NdException {
		// goodsId and quantity are passed unchanged, with no sign or range check here.
		InvoicingClient.updateStock(ApiManager.getAccountManager().getCurrentJob().getBrandID(),
				ApiManager.getAccountManager().getCurrentJob().getSalonID(), orderNo, goodsId, quantity);
	}

	@Override
	public JSInvoicingOrder getInvoicingOrder(String orderNo) throws NdException {
		return InvoicingClient.getOrder(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), orderNo);
	}

	@Override
	public JSInvoicingOrderList getOrderListByStatus(String keyword, int status, int type) throws NdException {
		// 查询起点：一年前当天零点
		Calendar calendar = Calendar.getInstance();
		// Moves back exactly one calendar year from now. For example, 15:30 today becomes 00:00:00
		// on the same month and day of the previous year once the lines below run.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// MILLISECOND is not reset, but dividing by 1000 truncates it, which leaves whole seconds
		// since the epoch.
		long startTime = calendar.getTimeInMillis() / 1000;
		// keyword, status and type go to the client unchanged. startTime fills the slot that
		// getOrderList uses for operationTime.
		return InvoicingClient.getOrderList(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), keyword, -100,
                -100, startTime, -100, status, type, -100);
	}

	@Override
	public List<JSGoodsKind> getAllGoodsKinds() throws NdException {
		return InvoicingClient.getGoodsKinds(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), true, false);
	}

	@Override
	public void confirmOrder(String orderNo) throws NdException {
		// 审核：单据状态改为已审核（服务器按单据增减库存）
		InvoicingClient.updateOrderStatus(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), orderNo, ApiManager.getAccountManager().getCurrentUser().getUserId(), "审核");
	}

	@Override
	public boolean getEmptyFlag() throws NdException {
		// Builds a ten-year window that ends one year before today. If the current year is Y, the
		// window runs from midnight of today's month and day in Y-11 to the same moment in Y-1.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		calendar.set(Calendar.YEAR, year - 11);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		long startTime = calendar.getTimeInMillis() / 1000;
		// Only the year changes after startTime is read, so endTime keeps the midnight time set
		// above.
		calendar.set(Calendar.YEAR, year - 1);
		long endTime = calendar.getTimeInMillis() / 1000;
		// The slots after the range carry 0 and 1, and the keyword is null.
		JSInvoicingOrderList list = InvoicingClient.getOrderList(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager
		        .getAccountManager().getCurrentJob().getSalonID(), null, -100, -100, startTime, endTime, 0, 1, -100);
		// A null response counts as empty. The flag is true only when at least one order falls in
		// the window.
		return list != null && list.getTotal() > 0;
	}

	@Override
	public void cancelOrder(String orderNo) throws NdException {
		// The order number is sent as-is for cancellation. Nothing the client returns is passed
		// back.
		InvoicingClient.submitOrderCancel(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), orderNo);
	}

	@Override
	public void setMessageRead(String messageId) throws NdException {
		// Only the message id is sent. Any list already fetched with getMessages is not updated
		// here.
		InvoicingClient.setMessageRead(ApiManager.getAccountManager().getCurrentJob().getBrandID(), ApiManager.getAccountManager().getCurrentJob().getSalonID(), messageId);
	}
}
