/*
 * Customer record whose JSON keys are mapped through Gson @SerializedName, plus card lists kept on
 * the client side. The four card lists are transient, so Gson and default Java serialization both
 * skip them. They are filled through the setters or initCards, and writeObject and readObject
 * write and read them explicitly in a fixed order. The card-list setters copy into the existing
 * list objects instead of replacing them, so a reference taken from a getter stays current.
 * clone() depends on that and gives the copy its own list objects before filling them. The
 * JsCustomerAmount in due is created with this customer as its owner.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.utils.CollectionUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsCustomer implements BaseType{

    private static final long serialVersionUID = 1297404352962020434L;

    /**
     * 男
     */
    public static final int SEX_MALE = 1;

    /**
     * 女
     */
    public static final int SEX_FEMALE = 2;

    /**
     * 保密
     */
    public static final int SEX_UNKONW = 0;

    /**
     * 男
     */
    public static final String SEX_NAME_MALE = "男";

    /**
     * 女
     */
    public static final String SEX_NAME_FEMALE = "女";

    /**
     * 保密
     */
    public static final String SEX_NAME_UNKONW = "保密";

    private String id;

    private String name;

    private String mobile;

    private String birthday;

    @SerializedName("wechat_uid")
    private String wechatUid;

    private String desc;

    @SerializedName("info_degree")
    private int infoDegree;

    @SerializedName("hairinfo_degree")
    private int hairinfoDegree;

    /**
     * Separate from hasVipCard below, which holds the has_vipcard value. isHasVipcard() reports
     * true if either field is set, and setHasVipcard() sets both.
     */
    private boolean hasVipcard;
    // 是否有卡
    @SerializedName("has_vipcard")
    private int hasVipCard;
    private String cardNo;
    private int cardID = 0;

    /**
     * Starts as an empty list, so when JSON has no assign key it stays empty rather than null.
     * setAssignWorkers can still store null, which getAssignWorkByPos treats as having no workers.
     */
    @SerializedName("assign")
    private List<JsWorker> assignWorkers = new ArrayList<JsWorker>();

    private List<JsWorker> latestWorkers = new ArrayList<JsWorker>();

    public void setStatistic(JsStatistic statistic) {
        this.statistic = statistic;
    }

    public JsStatistic getStatistic() {
        return statistic;
    }

    private JsStatistic statistic;

    private ArrayList<JsCoupon> coupons = new ArrayList<JsCoupon>();

    /**
     * Starts at 0, equal to SEX_UNKONW, until JSON or setSex supplies a value.
     */
    private int sex = 0;
    private int ageBracket;

    public JsTransactionsLog getTransactionsLog() {
        return transactionsLog;
    }

    public void setTransactionsLog(JsTransactionsLog transactionsLog) {
        this.transactionsLog = transactionsLog;
    }

    private JsTransactionsLog transactionsLog;

    private String avatar = "";

    /**
     * @return the latestWorkers
     */
    public List<JsWorker> getLatestWorkers() {
        return latestWorkers;
    }

    /**
     * @param latestWorkers the latestWorkers to set
     */
    public void setLatestWorkers(List<JsWorker> latestWorkers) {
        this.latestWorkers = latestWorkers;
    }

    /**
     * 储值卡
     */
    private transient JsCardList storeCardList = new JsCardList();

    private transient JsCardList numCardList = new JsCardList();

    private transient JsCardList treatmentCardList = new JsCardList();
    /**
     * 搜索用户返回的卡列表
     */
    private transient JsCardList searchCardList = new JsCardList();

    private JsHairInfo hairInfo = new JsHairInfo();
    private ArrayList<JsOccupationType> occupation;

    public int getAgeBracket() {
        return ageBracket;
    }

    public void setAgeBracket(int ageBracket) {
        this.ageBracket = ageBracket;
    }

    public JsCustomerAmount getDue() {
        return due;
    }

    public void setDue(JsCustomerAmount due) {
        this.due = due;
    }

    /**
     * The initializer passes this, so the amount object of each customer built by the constructor
     * names that customer as its owner.
     */
    private JsCustomerAmount due = new JsCustomerAmount(this);

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    private JSBaseData brand = new JSBaseData();

    public JSBaseData getBrand() {
        return brand;
    }

    public void setBrand(JSBaseData brand) {
        this.brand = brand;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCardID() {
        return cardID;
    }

    public void setCardID(int cardID) {
        this.cardID = cardID;
    }

    public int getInfoDegree() {
        return infoDegree;
    }

    public int getHairinfoDegree() {
        return hairinfoDegree;
    }

    public void setHairinfoDegree(int hairinfoDegree) {
        this.hairinfoDegree = hairinfoDegree;
    }

    public void setInfoDegree(int infoDegree) {
        this.infoDegree = infoDegree;
    }


    public String getCardNo() {
        return cardNo;
    }

    public List<JsCoupon> getCoupons() {
        return coupons;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getWechatUid() {
        return wechatUid;
    }

    public boolean isHasVipcard() {
        return hasVipcard || hasVipCard != 0;
    }

    public void setHasVipcard(boolean hasVipcard) {
        this.hasVipcard = hasVipcard;
        this.hasVipCard = hasVipcard ? 1 : 0;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCoupons(ArrayList<JsCoupon> coupons) {
        this.coupons = coupons;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWechatUid(String wechatUid) {
        this.wechatUid = wechatUid;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public JsHairInfo getHairInfo() {
        return hairInfo;
    }

    public void setHairInfo(JsHairInfo hairInfo) {
        this.hairInfo = hairInfo;
    }

    public JsCardList getStoreCardList() {
        return storeCardList;
    }

    public JsCardList getNumCardList() {
        return numCardList;
    }

    public JsCardList getTreatmentCardList() {
        return treatmentCardList;
    }

    public JsCardList getSearchCardList() {
        return searchCardList;
    }

    /**
     * Clears the existing list and copies the argument into it; null or empty input leaves the
     * list empty, and the object returned by getStoreCardList stays the same.
     */
    public void setStoreCardList(JsCardList storeCardList) {
        this.storeCardList.clear();
        if (storeCardList != null && storeCardList.size() > 0) {
            this.storeCardList.addAll(storeCardList);
        }
    }

    /**
     * Follows the same clear-and-copy rule as setStoreCardList, keeping the numCardList object
     * stable.
     */
    public void setNumCardList(JsCardList numCardList) {
        this.numCardList.clear();
        if (numCardList != null && numCardList.size() > 0) {
            this.numCardList.addAll(numCardList);
        }
    }

    /**
     * Follows the same clear-and-copy rule as setStoreCardList, keeping the treatmentCardList
     * object stable.
     */
    public void setTreatmentCardList(JsCardList treatmentCardList) {
        this.treatmentCardList.clear();
        if (treatmentCardList != null && treatmentCardList.size() > 0) {
            this.treatmentCardList.addAll(treatmentCardList);
        }
    }

    /**
     * 按卡种类型把生效中的卡分到次卡、储值卡和疗程卡列表
     */
    public void initCards(List<JsCard> cards) {
        // All three lists are cleared before the input is checked, so null or empty input leaves
        // them empty; searchCardList is never touched here.
        numCardList.clear();
        treatmentCardList.clear();
        storeCardList.clear();
        if (CollectionUtils.isEmpty(cards)) {
            return;
        }
        for (JsCard card : cards) {
            // Skips null entries and any card whose status is anything other than 1.
            if (card == null || card.getStatus() != 1) {
                continue;
            }
            // A kind type other than 3, 5 or 7 matches no case, so that card ends up in none of
            // the three lists.
            switch (card.getKind().getKindType()) {
                case 3:
                    numCardList.add(card);
                    break;
                case 5:
                    storeCardList.add(card);
                    break;
                case 7:
                    treatmentCardList.add(card);
                    break;
            }
        }
    }

    /**
     * Follows the same clear-and-copy rule as the other card-list setters; this list is filled
     * only here and by clone.
     */
    public void setSearchCardList(JsCardList searchCardList) {
        this.searchCardList.clear();
        if (searchCardList != null && searchCardList.size() > 0) {
            this.searchCardList.addAll(searchCardList);
        }
    }

    /**
     * @return 对应用户的造型师列表
     */
    public List<JsWorker> getAssignWorkers() {
        return assignWorkers;
    }

    public void setAssignWorkers(List<JsWorker> assignWorkers) {
        this.assignWorkers = assignWorkers;
    }

    public JsWorker getLatestWorkByPos(long salonId) {
        if (latestWorkers == null) {
            return null;
        }
        Iterator<JsWorker> it = latestWorkers.iterator();
        while (it.hasNext()) {
            JsWorker worker = it.next();
            if (salonId == 0L)
                return worker;
        }
        return null;
    }

    /**
     * Counts pos down once per worker and returns the worker at zero-based index pos. For pos 2,
     * the comparisons see 2, 1, then 0, so the third worker is returned. A negative pos, or one at
     * or past the list size, returns null.
     */
    public JsWorker getAssignWorkByPos(int pos) {
        if (assignWorkers == null) {
            return null;
        }
        Iterator<JsWorker> it = assignWorkers.iterator();
        while (it.hasNext()) {
            JsWorker worker = it.next();
            if (pos-- == 0)
                return worker;
        }
        return null;
    }


    public ArrayList<JsOccupationType> getOccupation() {
        return occupation;
    }

    public void setOccupation(ArrayList<JsOccupationType> occupation) {
        this.occupation = occupation;
    }
    /**
     * Joins every occupation id with commas and no trailing separator. For ids 2 and 5, the loop
     * appends 2, then a comma because i=0 is below size-1=1, then 5, giving "2,5". A null or empty
     * list gives "".
     */
    public String getOccupationIds(){
        StringBuffer strBuffer= new StringBuffer();
        if (occupation!=null) {
            for (int i = 0;i<occupation.size();i++){
                strBuffer.append(occupation.get(i).getId());
                if (i<occupation.size()-1) {
                    strBuffer.append(",");
                }
            }
        }
        String strss = strBuffer.toString();
        return strss;
    }
    /**
     * Applies the same join to names with the separator "、 "; a single name gets no separator, and
     * a null list gives "".
     */
    public String getOccupationString() {
        StringBuffer strBuffer= new StringBuffer();
        if (occupation!=null) {
            for (int i = 0;i<occupation.size();i++){
                strBuffer.append(occupation.get(i).getName());
                if (i<occupation.size()-1) {
                    strBuffer.append("、 ");
                }
            }
        }
        String strss = strBuffer.toString();
        return strss;

    }

    /**
     * Prints only the boolean hasVipcard, not the has_vipcard int, so a customer whose JSON set
     * has_vipcard=1 still shows hasVipcard=false here; isHasVipcard() gives the combined value.
     */
    @Override
    public String toString() {
        return "JsCustomer [id=" + id + ", name=" + name + ", mobile=" + mobile
                + ", birthday=" + birthday + ", wechatUid=" + wechatUid
                + ", desc=" + desc + ", infoDegree=" + infoDegree
                + ", hasVipcard=" + hasVipcard + ", cardNo=" + cardNo
                + ", cardID=" + cardID + ", coupons=" + coupons + ", sex="
                + sex + ", ageBracket=" + ageBracket + ", transactionsLog="
                + transactionsLog + ", avatar=" + avatar + ", storeCardList="
                + storeCardList + ", numCardList=" + numCardList
                + ", hairInfo=" + hairInfo + "]";
    }

    @Override
    public JsCustomer clone() {
        // Shallow copy made with super.clone(), so the worker lists, coupons, hair info and amount
        // are shared with the original; the four card lists are copied. Returns null if cloning fails.
        JsCustomer ret = null;
        try {
            ret = (JsCustomer) super.clone();
            // super.clone() leaves ret.storeCardList pointing at this object's list. Calling the
            // setter on that shared list would clear it and then copy from the now-empty argument,
            // emptying both objects, so a fresh list is assigned before each copy.
            ret.storeCardList = new JsCardList();
            ret.setStoreCardList(storeCardList);
            ret.numCardList = new JsCardList();
            ret.setNumCardList(numCardList);
            ret.treatmentCardList = new JsCardList();
            ret.setTreatmentCardList(treatmentCardList);
            ret.searchCardList = new JsCardList();
            ret.setSearchCardList(searchCardList);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Writes the transient card lists after the default fields in the order store, num, treatment,
     * search; readObject must read them back in exactly this order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(storeCardList);
        out.writeObject(numCardList);
        out.writeObject(treatmentCardList);
        out.writeObject(searchCardList);
    }

    /**
     * Java deserialization does not run this class's field initializers, so the transient lists
     * are null on entry. Each one is rebuilt as a new JsCardList before the stored contents are
     * added.
     */
    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        in.defaultReadObject();
        storeCardList = new JsCardList();
        storeCardList.addAll((ArrayList<JsCard>) in.readObject());
        numCardList = new JsCardList();
        numCardList.addAll((ArrayList<JsCard>) in.readObject());
        treatmentCardList = new JsCardList();
        treatmentCardList.addAll((ArrayList<JsCard>) in.readObject());
        searchCardList = new JsCardList();
        searchCardList.addAll((ArrayList<JsCard>) in.readObject());
    }
}
