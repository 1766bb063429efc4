package com.nd.hairdressing.manager;

import com.nd.hairdressing.common.base.NdException;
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

import java.util.List;

/**
 * Stock-in orders, suppliers and goods. Every method declares NdException, so a failed request
 * reaches the caller. Orders are addressed by batchCode or orderNo Strings, except getOrderListByIds, which
 * takes a long. Callers get one shared instance through ManagerFactory.getInvoicingManager(). In
 * addGoods the supplier is a double, while createOrderNo and createOrderNoWithRemark take it as a
 * String.
 */
public interface IInvoicingManager {
    /**
     * 进销存首页
     *
     * @param salonId
     * @return
     * @throws NdException
     */
    public JSInvoicingHome getHome(int salonId) throws NdException;

    /**
     * 获取进销存订单列表
     *
     * @param salonId 小店ID
     * @return
     */
    public JSInvoicingOrderList getOrderList(int salonId, long lastOrderId, int status, int pageSize) throws NdException;

    /**
     * 根据订单号获取订单列表
     *
     * @param orderId  订单Id
     * @param status   订单状态
     * @return JSInvoicingOrderList
     */
    public JSInvoicingOrderList getOrdersByDate(long orderId, long status) throws NdException;

    /**
     * 创建入库单
     *
     * @param type     单据类型（例如采购入库单）
     * @param supplier 供应商
     */
    public JSInvoicingOrderNo getInvoicingOrderNo(int type, String supplier) throws NdException;

    /**
     * 生成入库单号和库存批次号
     * 限盘点时使用
     *
     * @param type     单据类型（例如盘点单）
     * @param supplier 供应商
     * @param remark   备注
     */
    public JSInvoicingOrderNo checkInvoicingOrderNo(int type, String supplier, String remark) throws NdException;

    /**
     * 获取货品库存列表
     *
     * @param type     入库类型
     * @param brandIds 品牌ID
     * @return
     */
    public JSInvoicingStockList getStockList(int type, int brandIds) throws NdException;

    /**
     * 加载供应商详情
     */
    public JSSupplier getSupplier(String supplierId) throws NdException;

    /**
     * 调取供应商选项
     */
    public JSSupplierList getSupplierList(String param, int page, int pageSize) throws NdException;

    /**
     * 获取某品牌的商品类目
     *
     * @return
     * @throws NdException
     */
    public List<JSGoodsKind> getGoodsKinds() throws NdException;

    /**
     * 新建和更新订单
     */
    public void addInvoicingOrder(JSInvoicingOrder order) throws NdException;

    /**
     * 新建和更新供应商
     */
    public void saveSupplier(JSSupplier supplier) throws NdException;

    /**
     * 新建订单内容
     * @param batchCode    入库单批号
     * @param supplier   供应商(如果是
     *                   盘点或者有库存初始化,这里是workerId)
     * @param addItemList 货品列表
     */
    public void addGoods(String batchCode, double supplier, List<
                    JSGoodsSimple> addItemList) throws NdException;

    /**
     * 进销存更改入库订单状态
     * 1-待入库；3-改单；5-已入库 ；7-已取消；9-已删除(入库单时)
     */
    public void updateOrderStatus(String batchCode, final int status) throws NdException;

    /**
     * 获取入货品列表
     *
     * @return
     */
    public List<JSGoods> getHotGoods() throws NdException;

    /**
     * 获取进销存通知消息
     *
     * @return
     */
    public List<JSInvoicingMsg> getMessages(String salonId, int page) throws NdException;

    /**
     * 删除供应商
     *
     * @param supplierId
     */
    public void deleteSupplier(JSSupplier supplierId) throws NdException;

    /**
     * 删除入库单
     *
     * @param batchCode
     */
    public void deleteOrder(String batchCode) throws NdException;

    /**
     * 删除入库单货品
     *
     * @param batchCode
     * @param position
     */
    public void modifyStock(String batchCode, int position, int itemType) throws NdException;

    /**
     * 获取某品牌的所有商品类目
     *
     * @return
     * @throws NdException
     */
    public List<JSGoodsKind> getAllGoodsKinds() throws NdException;

    /**
     * @param orderNo 入库单号
     * @return 一个订单
     */
    public JSInvoicingOrder getInvoicingOrder(String orderNo) throws NdException;

    /**
     * @param status   订单状态
     * @param pageNo   加载页码
     * @param pageSize 每页数量
     * @return 某个状态下的某一页订单list
     */
    public JSInvoicingOrderList getOrderListByStatus(String status, int pageNo, int pageSize) throws NdException;

    /**
     * Returns a primitive boolean, so a result always comes back unless NdException is thrown.
     */
    public boolean getEmptyFlag() throws NdException;

    /**
     * 设置订单的确认入库
     *
     * @param orderNo 订单的批号
     */
    public void confirmOrder(String orderNo) throws NdException;

    /**
     * 更改入库单为取消状态
     *
     * @param orderNo
     */
    public void cancelOrder(String orderNo) throws NdException;

    /**
     * 进销存通知消息设为已读
     *
     * @param messageId
     */
    public void setMessageRead(String messageId) throws NdException;
}
