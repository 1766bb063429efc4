/*
 * A service item read from JSON, with a name, a fixed price, a kind, the salons it applies to,
 * images, VIP price items and tab positions. It also holds int codes for status, edit rights and
 * delete rights. The class constants name the known codes for those three fields, but the setters
 * accept any int. getPriceItemString turns the price items into a comma-separated list of VIP kind
 * names.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;
import java.util.List;

public class JsService implements BaseType {
    private static final long    serialVersionUID = 6443239876996260985L;

    /**
     * 停用，上班
     */
    public final static int      STATUS_OFF       = -2;

    /**
     * Pairs with STATUS_OFF above as the named values for the status field; nothing here rejects
     * other values.
     */
    public final static int      STATUS_WORK      = 1;

    /**
     * 1：不能编辑
     */
    public final static int      EDIT_DISABLE     = 1;

    /**
     * 2：都能编辑
     */
    public final static int      EDIT_ALL         = 2;

    /**
     * 1：不能删除
     */
    public final static int      DELETE_DISABLE   = 1;

    /**
     * 2：都能删除
     */
    public final static int      DELETE_ENABLE    = 2;

    /**
     * 编号id
     */
    private String               id;
    /**
     * 所属类型
     */
    @SerializedName("service_kind")
    private JsServiceKind        serviceKind;

    /**
     * 团购类型，tab的分类
     */
    private int                  type;
    /**
     * 预约总数
     */
    private int                  appointed;
    /**
     * Shown in toString under the label service_name, but read from the JSON key name.
     */
    private String               name;
    /**
     * 固定价格
     */
    private double               price;
    /**
     * Raw status code as supplied by JSON or setStatus; STATUS_OFF and STATUS_WORK are the values
     * named in this class.
     */
    private int                  status;
    /**
     * Has no SerializedName, so it is read from the key binded and is false when that key is
     * absent.
     */
    private boolean              binded;
    /**
     * 可使用理发店
     */
    private ArrayList<JsSalon>   salons;
    /**
     * 服务描述
     */
    private String               desc;
    /**
     * 是否推荐
     */
    @SerializedName("recom_type")
    private int                  recomType;

    /**
     * 图片
     */
    private ArrayList<JsImage>   imgs;

    /**
     * VIP会员价列表
     */
    private ArrayList<JsPriceItem>   priceitems;

    /**
     * Tab位置
     */
    private ArrayList<String>   position;

    /**
     * 1：不能编辑
     */
    private int                  edit;

    /**
     * 1：不能删除
     */
    private int                  delete;

    public int getAppointed() {
        return appointed;
    }

    public int getDelete() {
        return delete;
    }

    public String getDesc() {
        return desc;
    }

    public int getEdit() {
        return edit;
    }

    public String getId() {
        return id;
    }

    /**
     * Like the other list getters, this returns the stored list without copying; it is null when
     * the JSON lacks the key.
     */
    public List<JsImage> getImgs() {
        return imgs;
    }

    public String getName() {
        return name;
    }

    public List<String> getPosition() {
        return position;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Joins the VIP kind names in list order, with a comma only between entries. Items named A and
     * B give "A,B", a single item gives "A", and a null or empty list gives the empty string.
     */
    public String getPriceItemString() {
        String priceStr = "";
        if (priceitems == null || priceitems.size() == 0) {

        } else {
            StringBuilder str = new StringBuilder();
            final int size = priceitems.size();
            for (int i = 0; i < size; i++) {
                // Each price item must have a non-null VIP kind for this chained call to succeed.
                str.append(priceitems.get(i).getVipkind().getName());
                if (i < size - 1) {
                    str.append(",");
                }
            }
            priceStr = str.toString();
        }
        return priceStr;
    }

    public List<JsPriceItem> getPriceitems() {
        return priceitems;
    }

    public int getRecomType() {
        return recomType;
    }

    public List<JsSalon> getSalons() {
        return salons;
    }

    public JsServiceKind getServiceKind() {
        return serviceKind;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public boolean isBinded() {
        return binded;
    }

    public void setAppointed(int appointed) {
        this.appointed = appointed;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgs(ArrayList<JsImage> imgs) {
        this.imgs = imgs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(ArrayList<String> position) {
        this.position = position;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceitems(ArrayList<JsPriceItem> priceitems) {
        this.priceitems = priceitems;
    }

    public void setRecomType(int recomType) {
        this.recomType = recomType;
    }

    public void setSalons(ArrayList<JsSalon> salons) {
        this.salons = salons;
    }

    public void setServiceKind(JsServiceKind serviceKind) {
        this.serviceKind = serviceKind;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // status, binded, edit and delete are not printed.
        return "Service [id=" + id + ", serviceKind=" + serviceKind + ", type="
               + type + ", appointed=" + appointed + ", service_name=" + name
               + ", price=" + price + ", salons=" + salons + ", desc=" + desc
               + ", recom_type=" + recomType + ", imgs=" + imgs
               + ", priceitems=" + priceitems + ", position=" + position + "]";
    }

}
