package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

/**
 * <p>Description:客户分组</p>
 */
public class JSCustomerGroup implements BaseType {

	private static final long serialVersionUID = 879403511568461809L;
	
	/**
	 * The JSON key is "list" while the field and its accessors say customers, so keep this
	 * annotation when renaming either one.
	 */
	@SerializedName("list")
	private ArrayList<JSCustomer> customers = new ArrayList<JSCustomer>();
	private String hibernate;
	private long total;
	/**
	 * @return Returns the customers.
	 */
	public ArrayList<JSCustomer> getCustomers() {
		// Returns the held list itself, not a copy.
		return customers;
	}
	/**
	 * @return Returns the hibernate.
	 */
	public String getHibernate() {
		return hibernate;
	}
	/**
	 * @return Returns the total.
	 */
	public long getTotal() {
		return total;
	}
	/**
	 * @param customers The customers to set.
	 */
	public void setCustomers(ArrayList<JSCustomer> customers) {
		this.customers = customers;
	}
	/**
	 * @param hibernate The hibernate to set.
	 */
	public void setHibernate(String hibernate) {
		this.hibernate = hibernate;
	}
	/**
	 * @param total The total to set.
	 */
	public void setTotal(long total) {
		this.total = total;
	}
	

}
