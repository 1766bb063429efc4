/*
 * Extends JSBaseData with the stock, price and sale fields of one goods item as Gson reads them.
 * It adds isSelected and selectNum, which start at false and 1 and carry no @SerializedName.
 * getStatusStr turns a status and a sale type into one of the three GOODS_STATUS labels. Prices,
 * cost and stock amount are doubles; stock counts and thresholds are ints.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;

public class JSGoods extends JSBaseData {

	private static final long serialVersionUID = 1L;

	/**
	 * 商品可销售
	 */
	public static final int TYPE_SAlE = 1;

	/**
	 * 商品不可销售
	 */
	public static final int TYPE_SALE_NO = 2;

	/**
	 * 商品上架
	 */
	public static final int STATUS_ON = 1;

	/**
	 * 商品下架
	 */
	public static final int STATUS_DOWN = -2;

	/**
	 * getStatusStr indexes these labels 0 to 2, so reordering them changes which label each status
	 * shows.
	 */
	public static final String[] GOODS_STATUS = new String[] { "卖品上架", "非卖品", "卖品下架" };

	/**
	 * Picks the label index: status STATUS_DOWN (-2) gives 2 whatever the saleType is; status
	 * STATUS_ON (1) with saleType TYPE_SAlE (1) gives 0; every other pair keeps the default 1.
	 * Examples: (1, 2) gives 1, (-2, 1) gives 2 and (0, 1) gives 1.
	 */
	public static String getStatusStr(int status, int saleType) {
		int statusIndex = 1;
		// The down check comes first, so a delisted item gets index 2 even when its sale type is
		// 1.
		if (status == STATUS_DOWN) {
			statusIndex = 2;
		} else if (status == STATUS_ON && saleType == TYPE_SAlE) {
			statusIndex = 0;
		}
		return GOODS_STATUS[statusIndex];
	}

	@SerializedName("agent_brand")
	private JSBaseData agentBrand;

	@SerializedName("agent_kind")
	private JSBaseData agentKind;

	@SerializedName("agent_series_id")
	private long agentSeriesId;
	private int appointed;
	private double cost;
	private String desc;

	@SerializedName("is_lower_threshold")
	private boolean isLowerThreshold;
	private String pinyin;
	private double price;

	@SerializedName("purchase_price")
	private double purchasePrice;
	private String py;

	@SerializedName("sale_type")
	private int saleType;

	/**
	 * STATUS_ON = 1 商品上架 STATUS_DOWN = -2 商品下架
	 */
	private int status;

	@SerializedName("stock_amount")
	private double stockAmount;

	/**
	 * 库存数量
	 */
	@SerializedName("stock_num")
	private int stockNum;

	/**
	 * 库存警戒线
	 */
	@SerializedName("stock_threshold")
	private int stockThreshold;
	private String unit;

	private boolean isSelected = false;

	private int selectNum = 1;

	public JSBaseData getAgentBrand() {
		return agentBrand;
	}

	public JSBaseData getAgentKind() {
		return agentKind;
	}

	public long getAgentSeriesId() {
		return agentSeriesId;
	}

	public int getAppointed() {
		return appointed;
	}

	public double getCost() {
		return cost;
	}

	public String getDesc() {
		return desc;
	}

	public String getPinyin() {
		return pinyin;
	}

	public double getPrice() {
		return price;
	}

	public double getPurchasePrice() {
		return purchasePrice;
	}

	public String getPy() {
		return py;
	}

	public int getSaleType() {
		return saleType;
	}

	public int getSelectNum() {
		return selectNum;
	}

	public int getStatus() {
		return status;
	}

	public double getStockAmount() {
		return stockAmount;
	}

	public int getStockNum() {
		return stockNum;
	}

	public int getStockThreshold() {
		return stockThreshold;
	}

	public String getUnit() {
		return unit;
	}

	public boolean isLowerThreshold() {
		return isLowerThreshold;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setAgentBrand(JSBaseData agentBrand) {
		this.agentBrand = agentBrand;
	}

	public void setAgentKind(JSBaseData agentKind) {
		this.agentKind = agentKind;
	}

	public void setAgentSeriesId(long agentSeriesId) {
		this.agentSeriesId = agentSeriesId;
	}

	public void setAppointed(int appointed) {
		this.appointed = appointed;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setLowerThreshold(boolean isLowerThreshold) {
		this.isLowerThreshold = isLowerThreshold;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setPurchasePrice(double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public void setSaleType(int saleType) {
		this.saleType = saleType;
	}

	public void setSelectNum(int selectNum) {
		this.selectNum = selectNum;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStockAmount(double stockAmount) {
		this.stockAmount = stockAmount;
	}

	public void setStockNum(int stockNum) {
		this.stockNum = stockNum;
	}

	public void setStockThreshold(int stockThreshold) {
		this.stockThreshold = stockThreshold;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
