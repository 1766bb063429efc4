/*
 * Models a salon worker as decoded by Gson, together with a shared table of status codes and
 * labels and a set of position code constants. Some getters derive their values. The birth date
 * string is rebuilt from year, month and day parts. The major position is the first entry of the
 * position list, and the positions can be joined into one display string. The installed-app flag
 * is set by scanning the app list. Both position setters clear and refill the owned list in place
 * rather than replacing it.
 */
package com.nd.hairdressing.dao.net.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JsWorker implements BaseType {

    /**
     * Lookup table filled once in the static block below with working (1) and left (-2).
     * getStatusName searches it in insertion order.
     */
    public static List<WorkerStatus> WORKERSTATUS = new ArrayList<WorkerStatus>();

    public static final int STATUS_LEFT = -2;

    public static final int STATUS_LOCKED = -1;

    public static final int STATUS_UNACTIVATE = 0;
    public static final int STATUS_WORKING = 1;
    static {
        WORKERSTATUS.add(new WorkerStatus(1, "在职"));
        WORKERSTATUS.add(new WorkerStatus(-2, "离职"));
    }

    /**
     * Returns the entry whose code matches. Unknown codes such as -1 or 0 fall back by calling
     * this method again with STATUS_WORKING, and that call ends because the static block put that
     * code in the table.
     */
    public static WorkerStatus getStatusName(int status) {
        for (WorkerStatus statusItem : WORKERSTATUS) {
            if (statusItem.statusCode == status) {
                return statusItem;
            }
        }
        return getStatusName(STATUS_WORKING);
    }

    private static final long serialVersionUID = -6697431045459656517L;

    private int appointed;

    /**
     * App list that isHasInstalledApp scans for the app with id 1002.
     */
    private ArrayList<JsApp> apps;

    private JsPosition assignPosition;

    private String avatar;

    /**
     * Cached birth date string. getBirthDay overwrites it from the int parts whenever birthYear is
     * nonzero, so a value from setBirthDay only lasts while birthYear is 0.
     */
    private String birthDay;
    @SerializedName("birth_month")
    private int birthMonth;
    @SerializedName("birth_year")
    private int birthYear;
    private int customerService;
    @SerializedName("birth_day")
    private int day;
    private boolean hasInstalledApp;
    private String id;
    private String mobile;

    private String nickname;
    // 特权说明
    @SerializedName("permission_desc")
    private String permissionDesc;
    @SerializedName("position")
    private JsPositionList positionList = new JsPositionList();
    private String realname;
    @SerializedName("reservation_total")
    private int reservationTotal;
    @SerializedName("serial_num")
    private String serialNum;

    private int sex = 0;

    private int status;

    @SerializedName("waterbrand_id")
    private String waterbrandId;

    public int getAppointed() {
        return appointed;
    }

    public ArrayList<JsApp> getApps() {
        return apps;
    }

    public JsPosition getAssignPosition() {
        return assignPosition;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthDay() {
        // Example: year 1990, month 5 and day 7 give "1990-5-7", with no zero padding. When the
        // year is 0, the stored string is returned unchanged.
        if (birthYear != 0) {
            birthDay = birthYear + "-" + birthMonth + "-" + day;
        }
        return birthDay;
    }

    public int getCustomerService() {
        return customerService;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickname;
    }

    public String getPermissionDesc() {
        return permissionDesc;
    }

    public JsPositionList getPositionList() {
        return positionList;
    }

    /**
     * 主岗位：岗位列表的第一个；没有岗位时是一个空岗位
     */
    public JsPosition getMajorPosition() {
        // An empty list yields a fresh blank JsPosition instead of null. Each call makes a new
        // one, so changes made to it are not kept.
        return positionList.isEmpty() ? new JsPosition() : positionList.get(0);
    }

    /**
     * Joins position names with the ideographic comma and adds no separator after the last item.
     * For example, names A and B give "A、B", and an empty list gives an empty string.
     */
    public String getPositonStr() {
        StringBuilder sb = new StringBuilder();
        int size = positionList.size();
        for (int i = 0; i < size; i++) {
            JsPosition item = positionList.get(i);
            sb.append(item.getPositionName());
            if (i < size - 1) {
                sb.append("、");
            }
        }
        return sb.toString();
    }

    public String getRealname() {
        return realname;
    }

    public int getReservationTotal() {
        return reservationTotal;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getWaterbrandId() {
        return waterbrandId;
    }

    /**
     * On finding id 1002, this sets the stored flag to true before returning it. The scan only
     * ever sets true. With no match, it returns whatever value the JSON or setHasInstalledApp last
     * stored.
     */
    public boolean isHasInstalledApp() {
        if (!CollectionUtils.isEmpty(apps)) {
            for (JsApp app : apps) {
                if (app.getId() == 1002) {
                    hasInstalledApp = true;
                    break;
                }
            }
        }
        return hasInstalledApp;
    }

    /**
     * Prefers nickname, then realname, treating null and empty alike through TextUtils.isEmpty.
     * Returns an empty string when both are blank.
     */
    public String obtainName() {
        if (TextUtils.isEmpty(nickname)) {
            if (TextUtils.isEmpty(realname)) {
                return "";
            } else {
                return realname;
            }
        } else {
            return nickname;
        }
    }

    public void setAppointed(int appointed) {
        this.appointed = appointed;
    }

    public void setApps(ArrayList<JsApp> apps) {
        this.apps = apps;
    }

    public void setAssignPosition(JsPosition assignPosition) {
        this.assignPosition = assignPosition;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthDay(String birthday) {
        this.birthDay = birthday;
    }

    public void setCustomerService(int customerService) {
        this.customerService = customerService;
    }

    public void setHasInstalledApp(boolean hasInstalledApp) {
        this.hasInstalledApp = hasInstalledApp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public void setPermissionDesc(String permissionDesc) {
        this.permissionDesc = permissionDesc;
    }

    /**
     * Clears and refills the existing list instead of assigning a new one, so the field stays the
     * same object. A null argument just empties it.
     */
    public void setPositionList(JsPositionList positionList) {
        this.positionList.clear();
        if (positionList != null) {
            this.positionList.addAll(positionList);
        }
    }

    public void setPositionList(List<JsPosition> positionList) {
        this.positionList.clear();
        if (positionList != null) {
            this.positionList.addAll(positionList);
        }
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setReservationTotal(int reservationTotal) {
        this.reservationTotal = reservationTotal;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWaterbrandId(String waterbrandId) {
        this.waterbrandId = waterbrandId;
    }

    @Override
    public String toString() {
        // Prints the cached birthDay field directly, so it can differ from getBirthDay until that
        // getter has run.
        return "JsWorker [id=" + id + ", nickName=" + nickname + ", realname=" + realname + ", serialNum=" + serialNum + ", birthDay="
                + birthDay + ", mobile=" + mobile + ", apps=" + apps + ", sex=" + sex + ", hasInstalledApp="
                + hasInstalledApp + ", positionList=" + positionList + ", waterbrand_id=" + waterbrandId + ", appointed=" + appointed
                + ", avatar=" + avatar + "]";
    }

    /**
     * Position codes are kept as strings, unlike the int status codes above.
     */
    public static final String POSITION_ASSISTANT = "2";

    public static final String POSITION_BEAUTICIAN = "10";

    public static final String POSITION_BEAUTYADVISOR = "11";

    public static final String POSITION_BOSS = "7";

    public static final String POSITION_CASHIER = "4";

    public static final String POSITION_NAILARTIST = "9";

    public static final String POSITION_NORMAL = "8";

    public static final String POSITION_RECEIVER = "6";

    public static final String POSITION_SHOPKEEPER = "3";
    /**
     * 发型设计师（顾问）
     */
    public static final String POSITION_STYLIST = "1";

    public static final String POSITION_TECHNICIAN = "5";

    public static final int CUSTOM_SERVICR_FALSE = 0;

    public static final int CUSTOM_SERVICR_TRUE = 1;

    /**
     * Pairs a status code with its display text. getStatusName reads the public fields directly.
     */
    public static class WorkerStatus implements Serializable {
        public WorkerStatus(int statusCode, String statusText) {
            this.statusCode = statusCode;
            this.statusText = statusText;
        }

        public int statusCode;

        public String statusText;
    }
}
