/*
 * Holds a signed-in session's token fields, brand data, worker record, job list and chosen job.
 * setJobSelected stores the chosen job's job, brand and salon ids in ConfigHelper. getJobSelected
 * lazily rebuilds a job from those ids when none is held. getJobByCacheID matches the chosen job
 * against jobList by all three ids, while refreshJobPermission matches by job id alone. jobList is
 * transient and is written by hand after the default fields.
 */
package com.nd.hairdressing.dao.net.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.util.ConfigHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class JsOAuthInfo implements BaseType {

    private String accessToken;

    @SerializedName("brand_id")
    private String brandId;

    @SerializedName("brand_num")
    private int brandNum;

    private int expiresIn;
    private String scope;
    private int sex;
    private String tokenType;
    private String userId;
    private String userName;

    private JsWorker worker;

    /**
     * Transient, so writeObject and readObject carry it. setJobList refills this same instance
     * instead of replacing it.
     */
    private transient JsJobList jobList = new JsJobList();
    /**
     * Serialized with the default fields; null makes getJobSelected rebuild it from ConfigHelper.
     */
    private JsJob jobSelected = null;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Deserialization leaves a transient field null, so a fresh list is made first. The reads
        // must follow the order writeObject used.
        jobList = new JsJobList();
        jobList.addAll((ArrayList<JsJob>) in.readObject());
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(jobList);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getBrandId() {
        return brandId;
    }

    public int getBrandNum() {
        return brandNum;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public JsJob getJobByCacheID() {
        JsJob selectedJob = getJobSelected();
        for (JsJob jsJob : jobList) {
            // All three ids must match. The first match in jobList wins, and the method returns
            // null if none matches or the list is empty.
            if (StringUtil.isEqual(jsJob.getJobID(), selectedJob.getJobID())
                    && StringUtil.isEqual(jsJob.getBrandID(), selectedJob.getBrandID())
                    && StringUtil.isEqual(jsJob.getSalonID(), selectedJob.getSalonID())) {
                return jsJob;
            }
        }

        return null;
    }

    public JsJobList getJobList() {
        return jobList;
    }

    public JsJob getJobSelected() {
        if (null == jobSelected) {
            jobSelected = new JsJob();
            String jobID = ConfigHelper.getInstance().getString(ConfigHelper.jobIdKey);
            String brandID = ConfigHelper.getInstance().getString(ConfigHelper.brandIdKey);
            String salonID = ConfigHelper.getInstance().getString(ConfigHelper.salonIdKey);

            // If the brand or salon id is empty, the new job is returned with nothing set, even
            // when a job id was stored. It is still cached, so later calls skip ConfigHelper.
            if (!TextUtils.isEmpty(brandID) && !TextUtils.isEmpty(salonID)) {
                jobSelected.setJobID(jobID);
                jobSelected.setBrandID(brandID);
                jobSelected.setSalonID(salonID);
            }
        }
        return jobSelected;
    }

    public String getScope() {
        return scope;
    }

    public int getSex() {
        return sex;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public JsWorker getWorker() {
        return worker;
    }

    public void refreshJobPermission() {
        // Reads the field rather than getJobSelected, so nothing happens before a job is chosen or
        // loaded. Matching uses the job id only, and if several jobs share it, the last one's
        // arrays win.
        if (null != jobSelected) {
            for (JsJob job : jobList) {
                if (StringUtil.isEqual(job.getJobID(), jobSelected.getJobID())) {
                    jobSelected.setPermissionArray(job.getPermissionArray());
                    jobSelected.setMenuArray(job.getMenuArray());
                }
            }
        }
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandNum(int brandNum) {
        this.brandNum = brandNum;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setJobList(JsJobList jobList) {
        // Clearing and refilling keeps the same list object, so references from getJobList see the
        // new contents. A null argument just empties the list.
        this.jobList.clear();
        if (null != jobList) {
            this.jobList.addAll(jobList);
        }
    }

    public void setJobSelected(JsJob jobSelected) {
        // Null is ignored and the current job is kept. Otherwise the three ids go to ConfigHelper
        // so that getJobSelected on a later instance can rebuild this job.
        if (null != jobSelected) {
            this.jobSelected = jobSelected;

            ConfigHelper.getInstance().putString(ConfigHelper.jobIdKey, jobSelected.getJobID());
            ConfigHelper.getInstance().putString(ConfigHelper.brandIdKey, jobSelected.getBrandID());
            ConfigHelper.getInstance().putString(ConfigHelper.salonIdKey, jobSelected.getSalonID());
        }
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWorker(JsWorker user) {
        this.worker = user;
    }
}
