package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.base.UnMixable;

/**
 * Function: 进销存供应商<br>
 */

public class JSSupplier implements BaseType, UnMixable {
    private static final long serialVersionUID = 1L;
    private String id; //主键
    /**
     * Text fields start as "", so getters return an empty string rather than null when a key is
     * missing or the object is built locally. A setter given null still stores null. id has no
     * default and stays null until set.
     */
    private String name = ""; //供应商名称
    private String address = ""; //供应商地址
    @SerializedName("create_time")
    private long createTime; //创建时间
    /**
     * Contact 1 is the primary contact and contact 2 the secondary. The JSON keys carry the same 1
     * and 2 suffixes as the fields.
     */
    @SerializedName("contact_name1")
    private String contactName1 = ""; //首要联系人
    @SerializedName("contact_tel1")
    private String contactTel1 = ""; //首要联系电话
    @SerializedName("contact_name2")
    private String contactName2 = ""; //次要联系人
    @SerializedName("contact_tel2")
    private String contactTel2 = ""; //次要联系电话

    /**
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @return the contactName1
     */
    public String getContactName1() {
        return contactName1;
    }

    /**
     * @return the contactName2
     */
    public String getContactName2() {
        return contactName2;
    }

    /**
     * @return the contactTel1
     */
    public String getContactTel1() {
        return contactTel1;
    }

    /**
     * @return the contactTel2
     */
    public String getContactTel2() {
        return contactTel2;
    }

    /**
     * @return the createTime
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @param contactName1 the contactName1 to set
     */
    public void setContactName1(String contactName1) {
        this.contactName1 = contactName1;
    }

    /**
     * @param contactName2 the contactName2 to set
     */
    public void setContactName2(String contactName2) {
        this.contactName2 = contactName2;
    }

    /**
     * @param contactTel1 the contactTel1 to set
     */
    public void setContactTel1(String contactTel1) {
        this.contactTel1 = contactTel1;
    }

    /**
     * @param contactTel2 the contactTel2 to set
     */
    public void setContactTel2(String contactTel2) {
        this.contactTel2 = contactTel2;
    }

    /**
     * @param createTime the createTime to set
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

}
