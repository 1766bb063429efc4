/*
 * Wraps one reply that lists daily expense entries together with the server's totals. total,
 * total_expense and total_income are read as their own JSON keys and are not computed from list,
 * so they can differ from list.size() or from the sum of the entries. Both sums stay strings.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.List;

public class JSDailyExpensesList implements BaseType {

	private static final long serialVersionUID = -3535427873337161195L;
	private List<JSDailyExpenses> list;
	private int total;
	@SerializedName("total_expense")
	private String totalExpense;
	@SerializedName("total_income")
	private String totalIncome;

	public List<JSDailyExpenses> getList() {
		return list;
	}

	public int getTotal() {
		return total;
	}

	public String getTotalExpense() {
		return totalExpense;
	}

	public String getTotalIncome() {
		return totalIncome;
	}

	public void setList(List<JSDailyExpenses> list) {
		this.list = list;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setTotalExpense(String totalExpense) {
		this.totalExpense = totalExpense;
	}

	public void setTotalIncome(String totalIncome) {
		this.totalIncome = totalIncome;
	}

}
