/*
 * Records usage events and uploads them in batches. logEvent builds one record from its arguments
 * plus the current user, the app version and the time. It then starts a SaveAction on a separate
 * snapshot object, which stores the record and, when reportNow is set, submits every stored row.
 * uploadStatistics starts an UploadAction that submits all stored rows. Both actions use the
 * static db created by the first getInstance call, so getInstance must run before either action
 * starts. The remaining public event methods pass their arguments straight to logEvent.
 */
package com.nd.hairdressing.util.statistics;

import android.content.Context;
import android.util.Log;

import com.nd.hairdressing.GlobalSetting;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.utils.SystemUtil;
import com.nd.hairdressing.dao.net.model.JsStatisticses;
import com.nd.hairdressing.dao.net.model.JsStatisticses.JsStatistics;
import com.nd.hairdressing.manager.impl.ApiManager;

import java.util.List;

public class CountStatistics {

    private static CountStatistics instance;
    private static int batchSize = 10;
    /**
     * logEvent records anything only while this is true.
     */
    private static boolean enabled = true;
    /**
     * Package-private so that SaveAction and UploadAction can reach it. It is created once, with
     * the context passed to the first getInstance call.
     */
    static CountDB db;
    /**
     * statisticsList and pendingReport are written by the actions that run against this object.
     */
    List<JsStatistics> statisticsList;
    boolean reportNow;
    JsStatisticses pendingReport;
    /**
     * A single shared action. It reads currentStatistics and reportNow when it runs, not when it
     * is started, so logEvent starts a SaveAction over its own copy of these fields instead.
     */
    Action saveTask = new SaveAction(this);
    JsStatistics currentStatistics;

    /**
     * Instances come only from getInstance and from the snapshots that logEvent creates.
     */
    private CountStatistics() {

    }

    public static CountStatistics getInstance(Context context) {

        // Only the first call creates the instance and the database wrapper; later calls ignore
        // their context argument.
        if (instance == null) {
            instance = new CountStatistics();
            db = new CountDB(context);
        }
        return instance;
    }


    public void uploadStatistics() {

        // Each call starts a fresh UploadAction that works on the singleton's fields.
        Action.start(new UploadAction(this));
    }

    public void logEvent(Context context, String from, String type,
                              String typeId, String remark, boolean reportNow) {
        if (enabled) {
            Log.v("统计", from + "----" + type);
            // Kept on the singleton as well, so the shared saveTask action sees the most recent
            // values.
            this.reportNow = reportNow;
            currentStatistics = new JsStatistics();
            currentStatistics.setClientIp(SystemUtil.getIpAddress());
            // client id 1002 and platform 1 are fixed values written into every record.
            currentStatistics.setClientId(1002);
            currentStatistics.setFrom(from);
            currentStatistics.setType(type);
            currentStatistics.setTypeId(typeId);
            currentStatistics.setUserId(ApiManager.getInstance().getCurrentUser().getUserId());
            currentStatistics.setPlatform(1);
            currentStatistics.setVersion(String.valueOf(SystemUtil.getVersionCode(context)));
            currentStatistics.setOs(GlobalSetting.pushUrl);
            // Stored in whole seconds, for example 1500123 ms becomes 1500.
            currentStatistics.setTime(System.currentTimeMillis() / 1000);
            currentStatistics.setRemark(remark);
            // A separate instance gives each started save its own record and flag, so a later
            // logEvent that replaces the singleton's fields cannot change what an earlier save
            // inserts. Whatever the action writes to statisticsList and pendingReport lands on
            // this snapshot, not on the singleton.
            CountStatistics snapshot = new CountStatistics();
            snapshot.reportNow = reportNow;
            snapshot.currentStatistics = currentStatistics;
            Action.start(new SaveAction(snapshot));

        }
    }

    /**
     * This and the following event methods only forward their arguments unchanged to logEvent.
     */
    public void addEvent(Context context, String from, String type,
                   String typeId, String remark, boolean reportNow) {
        logEvent(context, from, type, typeId, remark, reportNow);
    }

    public void record(Context context, String from, String type,
                   String typeId, String remark, boolean reportNow) {
        logEvent(context, from, type, typeId, remark, reportNow);
    }

    public void saveTask(Context context, String from, String type,
                   String typeId, String remark, boolean reportNow) {
        logEvent(context, from, type, typeId, remark, reportNow);
    }

    public void onEvent(Context context, String from, String type,
                   String typeId, String remark, boolean reportNow) {
        logEvent(context, from, type, typeId, remark, reportNow);
    }

    public void recordEvent(Context context, String from, String type,
                   String typeId, String remark, boolean reportNow) {
        logEvent(context, from, type, typeId, remark, reportNow);
    }

    public void countEvent(Context context, String from, String type,
                   String typeId, String remark, boolean reportNow) {
        logEvent(context, from, type, typeId, remark, reportNow);
    }

    public void reportEvent(Context context, String from, String type,
                   String typeId, String remark, boolean reportNow) {
        logEvent(context, from, type, typeId, remark, reportNow);
    }

}
