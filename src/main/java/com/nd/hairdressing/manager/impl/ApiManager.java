/*
 * Acts as the single shared link between the app's screens and the hairdressing back end. Nearly
 * every request method reads the selected job from the stored OAuth session and passes its brand
 * and salon IDs, along with the caller's arguments, to NetClient. The one instance also holds
 * session state: OAuth info, brand, salon, worker, customer, task and task list, worker list,
 * hair-info dictionaries and novice status. It copies some settings into ConfigHelper and
 * DataCache so they survive restarts or save requests. Control normally goes login or register,
 * then selectJob, which loads the job's data and starts background cache refreshes; logout tears
 * this down, and saveState and restoreState carry state across Android state saves.
 */
package com.nd.hairdressing.manager.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.tools.DataCache;
import com.nd.hairdressing.common.utils.CollectionUtils;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.db.DbManager;
import com.nd.hairdressing.dao.im.ChatServiceHair;
import com.nd.hairdressing.dao.net.HttpToolOAuth;
import com.nd.hairdressing.dao.net.WifiBackGroundRequester;
import com.nd.hairdressing.dao.net.client.NetClient;
import com.nd.hairdressing.dao.net.model.Contact;
import com.nd.hairdressing.dao.net.model.JSCity;
import com.nd.hairdressing.dao.net.model.JSDistrict;
import com.nd.hairdressing.dao.net.model.JSProvince;
import com.nd.hairdressing.dao.net.model.JSShopType;
import com.nd.hairdressing.dao.net.model.JSSmsSetting;
import com.nd.hairdressing.dao.net.model.JSSmsSettingModify;
import com.nd.hairdressing.dao.net.model.JsBrand;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsCardList;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsCardTypeList;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsCustomerList;
import com.nd.hairdressing.dao.net.model.JsHairInfo;
import com.nd.hairdressing.dao.net.model.JsHairInfoDict;
import com.nd.hairdressing.dao.net.model.JsHairInfoDict.JsHairInfoDictItem;
import com.nd.hairdressing.dao.net.model.JsIncrementalUpgradeInfo;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.JsJobList;
import com.nd.hairdressing.dao.net.model.JsNumberCardForBuy;
import com.nd.hairdressing.dao.net.model.JsOAuthInfo;
import com.nd.hairdressing.dao.net.model.JsOccupationType;
import com.nd.hairdressing.dao.net.model.JsPaymentReasons;
import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.dao.net.model.JsPositionList;
import com.nd.hairdressing.dao.net.model.JsPriceItem;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductKindList;
import com.nd.hairdressing.dao.net.model.JsProductList;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsProductcomboList;
import com.nd.hairdressing.dao.net.model.JsResumeInfo;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.dao.net.model.JsService;
import com.nd.hairdressing.dao.net.model.JsServiceKind;
import com.nd.hairdressing.dao.net.model.JsServicePackage;
import com.nd.hairdressing.dao.net.model.JsServiceProduct;
import com.nd.hairdressing.dao.net.model.JsServiceSubject;
import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.dao.net.model.JsStatisticses;
import com.nd.hairdressing.dao.net.model.JsSubjectList;
import com.nd.hairdressing.dao.net.model.JsSystemConfig;
import com.nd.hairdressing.dao.net.model.JsSystemConfig.JsExecutePosition;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.dao.net.model.JsTaskList;
import com.nd.hairdressing.dao.net.model.JsTransactionCanceledResult;
import com.nd.hairdressing.dao.net.model.JsTransactionsLog;
import com.nd.hairdressing.dao.net.model.JsUserInfo;
import com.nd.hairdressing.dao.net.model.JsVipItem;
import com.nd.hairdressing.dao.net.model.JsWaterbrand;
import com.nd.hairdressing.dao.net.model.JsWaterbrandList;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.dao.net.parser.TaskParser.UPDATE_TYPE;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.model.CacheParamsMulti;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSession;
import com.nd.hairdressing.module.chat.mochat.interfaces.sync.MoChatSessionFactory;
import com.nd.hairdressing.module.chat.mochat.interfaces.types.mochat.User;
import com.nd.hairdressing.util.ArrayUtils;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.ContactUtils;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.TimeUtil;
import com.nd.hairdressing.util.statistics.CountStatistics;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 网络请求管理
 */
public final class ApiManager {

    /**
     * Single shared instance, created lazily by getInstance or getDefaultInstance. release sets it
     * back to null, so the next access builds a new one that reloads the stored session from the
     * database.
     */
    private static ApiManager instance = null;
    /**
     * Set only by initialize and read only by isInitialized; no other method in this class touches
     * it.
     */
    private boolean cacheReady = false;

    private DbManager dbManager = null;
    /**
     * Current login session; its selected job supplies the brand, salon and job IDs that the
     * request helpers send. It is loaded from the database in the constructor, replaced by login,
     * register, restoreSession and restoreState, and set to null by logout.
     */
    private JsOAuthInfo oauthInfo = null;

    private JsCustomer customer;
    /**
     * Worker chosen through setWorker, which also writes the avatar and a permission flag to
     * ConfigHelper; saved and restored with the Android state bundle under the key "worker".
     */
    private JsWorker worker2;
    /**
     * loadWorkers, getActiveWorkers and getWorkersByPosition all lock on this same object, so the
     * field is never reassigned; its contents are only cleared and refilled.
     */
    private JsWorkerList workerList = new JsWorkerList();
    /**
     * Hair-info dictionaries keyed by group name. It is volatile because loadHairInfoDicts builds
     * a complete new map on a pool thread and swaps the reference in one write, so readers on
     * other threads see either the old map or the new one, never a partly filled map.
     */
    private volatile HashMap<String, ArrayList<JsWaterbrand>> hairInfoMap = new HashMap<String, ArrayList<JsWaterbrand>>();

    private JsTask task;
    /**
     * Tasks of the selected job. selectJob, refreshBrandAndTasks and restoreState clear and refill
     * this same instance, so a reference obtained from getTaskList keeps showing the latest
     * contents.
     */
    private JsTaskList taskList = new JsTaskList();

    JsBrand brand = null;
    JsSalon salon = null;

    MoChatSession chatSession = MoChatSessionFactory.getInstance();

    /**
     * -1 means not yet read from the selected job. getNoviceStatus2 fills it lazily and logout
     * resets it to -1, so the next session reads it again.
     */
    private int noviceStatus = -1;

    /**
     * Static, so it is shared across instances and outlives release. getSystemConfig fills it
     * lazily from the JSON that saveSystemConfig persisted.
     */
    private static JsSystemConfig systemConfig;

    /**
     * Opens the database through the application object and loads any stored session, so
     * getOauthInfo can answer before login runs.
     */
    private ApiManager(Context context) {
        dbManager = DbManager.getInstance(HairApp.getInstance(), 0L);
        oauthInfo = dbManager.loadOAuthInfo();
    }

    /**
     * Copies a dictionary group into a new JsWaterbrandList. A null group, from a missing key or
     * from dictionaries not loaded yet, yields an empty list, so the hair-info getters never
     * return null.
     */
    private JsWaterbrandList toWaterbrandList(ArrayList<JsWaterbrand> value) {
        JsWaterbrandList waterbrandList = new JsWaterbrandList();
        if (value != null) {
            waterbrandList.addAll(value);
        }
        return waterbrandList;
    }

    /**
     * The first call creates the instance; later calls return that same instance whatever context
     * they pass.
     */
    public static ApiManager getInstance(Context context) {
        if (null == instance) {
            instance = new ApiManager(context);
        }
        return instance;
    }

    /**
     * Updates the in-memory static config and persists it as JSON under systemConfigKey, so
     * getSystemConfig can rebuild it after a restart. Called by selectJob, refreshSystemConfig and
     * the SMS switch setters.
     */
    private static void saveSystemConfig(JsSystemConfig config) {

        systemConfig = config;

        String json = JsonUtil.getGson().toJson(config);
        ConfigHelper.getInstance().putString(ConfigHelper.systemConfigKey, json);
    }

    /**
     * Starts the cache loads that follow a job switch: workers, services with service kinds, card
     * types and hair dictionaries. Each runs as its own pool task, so one failing request only
     * logs and does not stop the others. The method returns at once and waits for none of them.
     */
    private void refreshCaches() {
        refreshWorkersAsync();

        /* 若缓存失败，则不影响后面代码运行 */
        HairApp.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    fetchServices();
                    getServiceKinds();
                }
                catch (Exception e) {
                    LogUtil.logVerbose(e.getMessage());
                }
            }
        });

        refreshCardTypeCache();

        HairApp.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    loadHairInfoDicts();
                }
                catch (NdException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Must run after a job is selected, because both IDs come from getSelectedJob. In this file it
     * is started from refreshCaches on a pool thread.
     */
    final void loadHairInfoDicts() throws NdException {
        // The network fetch runs before the map is replaced, so a failed request throws and leaves
        // the previous dictionaries in place. Each group key, for example "face_shape", becomes a
        // map key that the getFaceShapeList-style getters below read.
        final ArrayList<JsHairInfoDict> rootNodes = NetClient.getHairInfoDicts(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID());
        // Built locally and published only at the end. If two groups share a key, the later
        // group's items replace the earlier ones.
        HashMap<String, ArrayList<JsWaterbrand>> map = new HashMap<String, ArrayList<JsWaterbrand>>();
        for (JsHairInfoDict groupNode : rootNodes) {
            String key = groupNode.getKey();
            ArrayList<JsHairInfoDictItem> items = groupNode.getItems();

            ArrayList<JsWaterbrand> value = new ArrayList<JsWaterbrand>();
            for (JsHairInfoDictItem item : items) {
                JsWaterbrand brandItem = new JsWaterbrand();
                brandItem.setId(item.getId());
                brandItem.setName(item.getName());
                value.add(brandItem);
            }
            map.put(key, value);
        }
        hairInfoMap = map;
    }

    /**
     * Lazy load order: the in-memory value, then the persisted JSON, then an empty JsSystemConfig
     * when nothing was saved. The result is kept in the static field, so later calls skip
     * ConfigHelper.
     */
    public static JsSystemConfig getSystemConfig() {
        if (systemConfig == null) {
            String json = ConfigHelper.getInstance().getString(ConfigHelper.systemConfigKey);
            if (TextUtils.isEmpty(json)) {
                systemConfig = new JsSystemConfig();
            }
            else {
                systemConfig = JsonUtil.fromJson(json, JsSystemConfig.class);
            }
        }
        return systemConfig;
    }

    /**
     * Converts each execute position of the system config into a JsPosition carrying only ID and
     * name, keeping their order. A new list is built on every call.
     */
    public static List<JsPosition> getExecutePositions() {
        List<JsExecutePosition> executePostions = getSystemConfig().getExecutePostions();

        List<JsPosition> list = new ArrayList<JsPosition>();
        for (JsExecutePosition item : executePostions) {
            JsPosition position = new JsPosition();
            position.setPositionID(item.getId());
            position.setPositionName(item.getName());
            list.add(position);
        }
        return list;
    }

    /**
     * Execute position ID to name, from the same config list.
     */
    public static HashMap<String, String> getExecutePositionMap() {
        // Duplicate IDs keep the name of the last occurrence; for example ("3", "A") followed by
        // ("3", "B") maps 3 to B.
        HashMap<String, String> map = new HashMap<String, String>();
        for (JsPosition item : getExecutePositions()) {
            map.put(item.getPositionID(), item.getPositionName());
        }
        return map;
    }

    /**
     * Same lazy singleton as getInstance(Context), but it uses the application object, so it can
     * be called where no Context is at hand.
     */
    public static ApiManager getDefaultInstance() {
        if (null == instance) {
            instance = new ApiManager(HairApp.getInstance());
        }
        return instance;
    }

    // 调用处的其它写法，都是同一个实例
    public static ApiManager getInstance() { return getDefaultInstance(); }
    public static ApiManager get() { return getDefaultInstance(); }
    public static ApiManager getDefault() { return getDefaultInstance(); }
    public static ApiManager getAccountManager() { return getDefaultInstance(); }
    public static ApiManager get(Context context) { return getInstance(context); }
    public static ApiManager with(Context context) { return getInstance(context); }
    public static ApiManager from(Context context) { return getInstance(context); }
    public static ApiManager forContext(Context context) { return getInstance(context); }

    // 调用处的其它名字，做的是同一件事
    public JsOAuthInfo getOAuthInfo() { return getOauthInfo(); }
    public JsOAuthInfo getUserInfo() { return getOauthInfo(); }
    public JsOAuthInfo getLoginInfo() { return getOauthInfo(); }
    public JsOAuthInfo getSession() { return getOauthInfo(); }
    public JsOAuthInfo getCurrentUser() { return getOauthInfo(); }
    public JsJob getCurrentJob() { return getSelectedJob(); }
    public JsJob getSalonInfo() { return getSelectedJob(); }
    public JsWorker getCurrentWorker() { return getWorker2(); }
    public JsBrand getCurrentBrand() { return getBrand(); }
    public JsTask getCurrentTask() { return getTask(); }
    public JsTask getCurrentRecord() { return getTask(); }
    public void setCurrentTask(JsTask task) { setTask(task); }
    public JsTask getTask(String taskId) throws NdException { return fetchTask(taskId); }
    public JsCustomer getCurrentCustomer() { return getCustomer(); }
    public boolean hasPermission(int mark) { return hasPermission2(mark); }
    public boolean hasAuthority(int mark) { return hasPermission2(mark); }
    public boolean isSupported(int mark) { return hasPermission2(mark); }
    public int getUserRole() { return getNoviceStatus2(); }
    public int getRunMode() { return getNoviceStatus2(); }
    public int getNoviceStep() { return getNoviceStatus2(); }
    public int getNoviceGuideStep() { return getNoviceStatus2(); }
    public int getAppMode() { return getNoviceStatus2(); }
    public int getUserType() { return getNoviceStatus2(); }
    public int getAppType() { return getAppType2(); }
    public boolean isCrossBrand(String brandId) { return isCrossShopBrand(brandId); }
    public boolean isEbankBrand(String brandId) { return isCrossShopBrand(brandId); }
    public List<JsCouponKind> getCouponKinds() throws NdException { return fetchCouponKinds(); }
    public JsProductList[] getProductLists() throws NdException { return fetchProductLists(); }
    public static JsSystemConfig getShopSetting() { return getSystemConfig(); }
    public static JsSystemConfig getSetting() { return getSystemConfig(); }
    /**
     * The salonId argument becomes the id that uploadJson sends next to the selected brand ID; the
     * selected job's own salon ID is not used here.
     */
    public void updateShop(String salonId, JSONObject obj) throws NdException { uploadJson(salonId, obj); }

    /**
     * Runs on the caller's thread; refreshAll calls it from a pool thread. The brand is reloaded
     * and its settings written to ConfigHelper before the tasks are replaced. Any exception is
     * only logged, and if fetchTaskList throws after the clear, taskList stays empty until the
     * next refresh.
     */
    public void refreshBrandAndTasks() {
        try {
            brand = ManagerFactory.getShopManager().getBrand();
            cacheBrandConfig();

            taskList.clear();
            taskList.addAll(fetchTaskList());
        }
        catch (Exception e) {
            LogUtil.logVerbose(e.getMessage());
        }
    }

    /**
     * Each entry is removed before getCardTypes runs, so getCardTypes misses the cache and fetches
     * a fresh list, which it also caches; the put then stores that list again. Without the remove,
     * getCardTypes would simply hand back the old cached list. Types 5 and 3 are the only ones
     * getCardTypes caches.
     */
    public void refreshCardTypeCache() {
        HairApp.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    DataCache.getInstance().remove("cache_card_type_store");
                    DataCache.getInstance().put("cache_card_type_store", getCardTypes(5));

                    DataCache.getInstance().remove("cache_card_type_num");
                    DataCache.getInstance().put("cache_card_type_num", getCardTypes(3));
                }
                catch (Exception e) {
                    LogUtil.logVerbose(e.getMessage());
                }
            }
        });
    }

    public void clearServicePackageCache() {
        DataCache.getInstance().remove("service_package_list");
    }

    /**
     * The status filter is "0", or "0,2" when the selected job has permission 20010. The request
     * passes 0 and 500 together with the listed field groups.
     */
    public JsTaskList fetchTaskList() throws NdException {

        boolean enabled = hasPermission2(20010);
        String statusStr = "0";
        if (enabled) {
            statusStr = statusStr + ",2";
        }

        JsTaskList tmpTaskList = NetClient.getTaskList(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                getSelectedJob().getJobID(), 0,
                statusStr, 500,
                "basic,customer,first_workeritems,awards,reservation");

        return tmpTaskList;
    }

    public JsProductList[] fetchProductLists() throws NdException {
        JsProductList[] productList = NetClient.getProductLists(
                getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID());
        return productList;
    }

    public JsProductList[] fetchProductListsByType() throws NdException {
        JsProductList[] productList = NetClient.getProductListsByType(
                getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID());
        return productList;
    }

    public JsProductKindList fetchProductKinds() throws NdException {
        JsProductKindList productList = NetClient.getProductKinds(
                getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID());
        return productList;
    }

    /**
     * Returns the DataCache list when it is non-empty and otherwise fetches from the server. The
     * fetched list is returned without being put into DataCache. The service-kind mutators below
     * remove "service_kind_list" after each change.
     */
    public List<JsServiceKind> getServiceKinds() throws NdException {

        List<JsServiceKind> serviceKinds = (List<JsServiceKind>) DataCache.getInstance().get("service_kind_list");

        if (CollectionUtils.isEmpty(serviceKinds)) {
            serviceKinds = NetClient.getServiceKinds(
                    getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
        }
        return serviceKinds;
    }

    public void updateProductKind(String kindId, String name) throws NdException {
        NetClient.updateProductKind(getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), kindId, name);
    }

    public void deleteProductKind(String kindId) throws NdException {
        NetClient.deleteProductKind(getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), kindId);
    }

    public void submitProductKindList(List<String> kindIds) throws NdException {
        NetClient.submitProductKindList(getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), kindIds);
    }

    public JsProductKindList getProductBrandList() throws NdException {
        JsProductKindList productList = NetClient.getAllProductKinds(
                getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID());
        return productList;
    }

    public List<String> listGoodsUnits() throws NdException {
        return NetClient.getNames(getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
    }

    public List<JsSubjectList> fetchSubjectLists() throws NdException {
        return NetClient.getSubjectLists(
                getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID());
    }

    /**
     * Passes "1", and a field list that limits each worker to ID, nickname, real name, position,
     * avatar and sex.
     */
    public JsWorkerList fetchWorkerList() throws NdException {
        return NetClient.searchWorkers(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), "1", null,
                "fields=id,nickname,realname,position,avatar,sex");
    }

    public JsResumeInfo getResumeInfo() throws NdException {
        return NetClient.getResumeInfo();
    }

    public List<JsPosition> fetchPositions() throws NdException {
        List<JsPosition> response = NetClient.getPositions(getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
        return response;
    }

    /**
     * On a cache miss, the fetched list itself is stored in DataCache and returned, so the first
     * caller holds the cached object. Later calls return a new list filled from the cached one.
     */
    public ArrayList<JSShopType> getShopTypes() throws NdException {
        ArrayList<JSShopType> list = new ArrayList<JSShopType>();
        Object shopTypes = DataCache.getInstance().get("cache_shop_types");
        if (shopTypes == null) {
            list.addAll(NetClient.getShopTypes());
            DataCache.getInstance().put("cache_shop_types", list);
        }
        else {
            list.addAll((ArrayList<JSShopType>) shopTypes);
        }
        return list;
    }

    /**
     * Same approach as getServiceKinds: a missing or empty cache entry triggers a fetch whose
     * result is returned but not cached. selectJob fills "service_package_list", and the package
     * mutators remove it.
     */
    public List<JsServicePackage> getServicePackages() throws NdException {

        List<JsServicePackage> list = (List<JsServicePackage>) DataCache.getInstance().get("service_package_list");

        if (CollectionUtils.isEmpty(list)) {
            list = NetClient.getServicePackages(getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
        }

        return list;
    }

    /**
     * Copies the server list into a new ArrayList, so callers can change the result without
     * touching what NetClient returned.
     */
    public List<JsService> fetchServices() throws NdException {
        List<JsService> list = new ArrayList<JsService>();
        list.addAll(NetClient.getServices(getSelectedJob().getBrandID(), getSelectedJob().getSalonID()));
        return list;
    }

    public List<JsService> fetchAllServices() throws NdException {
        return NetClient.getAllServices(getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
    }

    /**
     * Keeps only coupon kinds whose status is 1, in the order the server returned them.
     */
    public List<JsCouponKind> getEnabledCouponKinds() throws NdException {
        List<JsCouponKind> set = fetchCouponKinds();

        List<JsCouponKind> list = new ArrayList<JsCouponKind>();
        for (JsCouponKind item : set) {
            if (item.getStatus() == 1) {
                list.add(item);
            }
        }
        return list;
    }

    public List<JsCouponKind> fetchCouponKinds() throws NdException {
        List<JsCouponKind> list = new ArrayList<JsCouponKind>();
        list.addAll(NetClient.getCouponKinds(getSelectedJob().getBrandID(), getSelectedJob().getSalonID()));
        return list;
    }

    /**
     * Passes "1" and "2" as filters and requests only ID, name, worth and type.
     */
    public List<JsCouponKind> fetchCouponKindsSimple() throws NdException {
        List<JsCouponKind> list = new ArrayList<JsCouponKind>();
        list.addAll(NetClient.getCouponKindsFiltered(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), "1", "2", "id,name,worth,type"));
        return list;
    }

    public JsPaymentReasons getPaymentReasons() throws NdException {
        JsPaymentReasons reasons = NetClient.getPaymentReasons(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID());

        return reasons;
    }

    public JsWaterbrandList getWaterbrandList() throws NdException {
        return NetClient.getWaterbrands(getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
    }

    public void onPaymentReasonsSaved() {
        DataCache.getInstance().remove("cache_payment_reasons");
    }

    /**
     * Every request helper depends on this. It needs a non-null session from getOauthInfo and a
     * selected job, which login (with one job), register or selectJob provide.
     */
    public JsJob getSelectedJob() {
        return getOauthInfo().getJobSelected();
    }

    /**
     * Snapshot of the workers with status 1, copied under the workerList lock so a concurrent
     * loadWorkers cannot change the list during the loop.
     */
    public JsWorkerList getActiveWorkers() {

        JsWorkerList set = new JsWorkerList();
        synchronized (workerList) {
            for (JsWorker item : workerList) {
                if (item.getStatus() == 1) {
                    set.add(item);
                }
            }
        }
        return set;
    }

    public double rechargeNumberCard(JsNumberCardForBuy purchase) throws NdException {
        double payment = NetClient.computeNumberCardAmount(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), purchase);
        return payment;
    }

    /**
     * Reads the job's novice status once and keeps it. A stored 0 is replaced by 5, so a job
     * reporting 0 yields 5 on this call and every later one, while a job reporting 2 returns 2.
     * setNoviceStatus overrides the kept value and logout resets it to -1.
     */
    public int getNoviceStatus2() {

        if (noviceStatus == -1) {
            noviceStatus = getSelectedJob().getNoviceStatus();
        }

        if (noviceStatus == 0) {
            noviceStatus = 5;
        }
        return noviceStatus;
    }

    public int addProduct(JsProduct product) throws NdException {
        int productId = NetClient.saveProduct(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), product);
        return productId;
    }

    public int updateProduct(JsProduct product, boolean create) throws NdException {
        int productId = NetClient.saveProductOption(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), product, create);
        return productId;
    }

    public JSSmsSetting updateSmsSetting(JSSmsSettingModify sms) throws NdException {
        JSSmsSetting notification = NetClient.updateSmsSetting(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), sms);
        return notification;
    }

    public JsCard buyCard(JsCardForBuy card) throws NdException {
        JsCard result = NetClient.buyCard(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), card);
        return result;
    }

    public JsCardList fetchCardList(String status, int cardType) throws NdException {
        return NetClient.getCardList(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), status, cardType);
    }

    /**
     * page is 1-based and is converted to an offset: page 3 with pageSize 20 gives (3 - 1) * 20 =
     * 40, and page 1 gives offset 0.
     */
    public JsCustomerList fetchCustomers(String phoneNumber, int page,
            int pageSize, int dueType) throws NdException {
        JsCustomerList list = NetClient.getCustomers(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), phoneNumber, (page - 1) * pageSize, pageSize, dueType);
        return list;
    }

    /**
     * Reads the oauthInfo field directly instead of calling getOauthInfo, so a session must
     * already be loaded. The server is asked when reSync is true or no jobs are cached, and the
     * answer updates the session's job list and brand count; otherwise a copy of the cached jobs
     * is returned.
     */
    public JsJobList getJobList(boolean reSync) throws NdException {
        JsJobList jobList = new JsJobList();
        if (reSync || oauthInfo.getJobList().size() <= 0) {
            jobList = NetClient.getJobList(oauthInfo.getUserId());
            oauthInfo.setJobList(jobList);
            oauthInfo.setBrandNum(jobList.getBrandNum());

        }
        else {
            jobList.addAll(oauthInfo.getJobList());
        }
        return jobList;
    }

    /**
     * Order matters: check the token, store the session in memory, start chat, persist it, and
     * only then fetch jobs, because getJobList reads the stored session. With exactly one job that
     * job is selected automatically; with two or more, the caller must call selectJob.
     */
    public JsOAuthInfo login(String phone, String password) throws NdException {
        JsOAuthInfo oauth2Info = NetClient.login(phone, password);
        // A null response or an empty access token counts as a failed login, and nothing is
        // stored.
        if (oauth2Info == null || TextUtils.isEmpty(oauth2Info.getAccessToken())) {
            throw new NdException("验证错误");
        }

        setOauthInfo(oauth2Info);
        initChatSession(oauth2Info);

        dbManager.saveOAuthInfo(oauth2Info);

        JsJobList jobList = getJobList(true);
        if (jobList.size() == 1) {
            selectJob(jobList.get(0));
        }

        return oauth2Info;
    }

    public JsPaymentReasons savePaymentReasons(JsPaymentReasons model) throws NdException {
        JsPaymentReasons reasons = NetClient.savePaymentReasons(model,
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
        return reasons;
    }

    public JsProductcombo updateProductcomboPerformance(String productId, JsProductcombo obj) throws NdException {
        return NetClient.saveProductCombo(
                getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), productId, obj);
    }

    public JsProductcomboList addProductcombos(String productId,
            ArrayList<JsProductcombo> list) throws NdException {
        return NetClient.saveProductCombos(
                getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), productId, list);
    }

    public JsServiceProduct updateServiceProduct(String serviceId, String productComboId,
            JsServiceProduct model) throws NdException {
        return NetClient.saveServiceProduct(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                serviceId, productComboId, model);
    }

    public JsServiceSubject updateServiceSubject(String serviceId, String subjectId,
            JsServiceSubject model) throws NdException {
        JsServiceSubject serviceSubject = NetClient.saveServiceSubject(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), serviceId, subjectId, model);
        return serviceSubject;
    }

    public JsServicecombo saveServiceCombo(String productId, JsServicecombo obj) throws NdException {
        return NetClient.saveServiceCombo(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                productId, obj);
    }

    /**
     * Requests the wider set of field groups, including VIP items, coupon items and the customer's
     * VIP data; fetchTask(JsTask) asks for fewer groups.
     */
    public JsTask fetchTask(String taskId) throws NdException {
        JsTask result = NetClient.getTask(getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                taskId, "basic,servicecombos,productioncombos,vipitems,price,payment,couponitems,hairstyle_photo,customer,customer_vip");
        return result;
    }

    public JsUserInfo fetchUserInfo(long userId) throws NdException {
        return NetClient.getUserInfo(userId);
    }

    public String updateTitle(String folderPath, String fileId, String key) throws NdException {
        String text = NetClient.getRemoteText(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                folderPath, fileId, key);
        return text;
    }

    public List<JsServicecombo> addServicecombos(String productId,
            List<JsServicecombo> list) throws NdException {
        return NetClient.saveServiceCombos(
                getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), productId, list);
    }

    public void setNoviceStatus(int value) {
        noviceStatus = value;
    }

    /**
     * Counterpart of saveState, so the keys must match exactly. The worker and task lists are
     * refilled in place rather than replaced, so references callers already hold stay valid. The
     * chat session is also reloaded from storage.
     */
    public void restoreState(Context context, Bundle outState) {
        if (outState != null) {
            oauthInfo = (JsOAuthInfo) outState.getSerializable("mOAuthInfo");
            worker2 = (JsWorker) outState.getSerializable("worker");
            restoreList(outState, workerList, "workerList_All");
            brand = (JsBrand) outState.getSerializable("brand");
            salon = (JsSalon) outState.getSerializable("salon");
            hairInfoMap = (HashMap<String, ArrayList<JsWaterbrand>>) outState.getSerializable("mHairInfoMap");

            customer = (JsCustomer) outState.getSerializable("mCustomer");

            task = (JsTask) outState.getSerializable("mTask");
            restoreList(outState, taskList, "mTaskList");

            MoChatSessionFactory.getInstance().load(context);
        }
    }

    /**
     * Writes each piece of state that restoreState reads, under the same keys. noviceStatus and
     * the static system config are not put in the bundle.
     */
    public void saveState(Bundle outState) {

        if (outState != null) {
            outState.putSerializable("mOAuthInfo", this.oauthInfo);
            outState.putSerializable("worker", worker2);
            outState.putSerializable("workerList_All", workerList);
            outState.putSerializable("mHairInfoMap", hairInfoMap);

            outState.putSerializable("brand", brand);
            outState.putSerializable("salon", salon);

            outState.putSerializable("mCustomer", customer);

            outState.putSerializable("mTask", task);
            outState.putSerializable("mTaskList", taskList);
        }
    }

    /**
     * Clears the target list, then adds every element of the serialized list stored under key.
     */
    public void restoreList(Bundle outState, ArrayList list, String key) {
        if (list != null) {
            list.clear();
            list.addAll((ArrayList) outState.getSerializable(key));
        }
    }

    public void setBrand(JsBrand brand) {
        this.brand = brand;

    }

    public void saveCardType(JsCardType cardType) throws NdException {
        NetClient.saveCardType(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), cardType);
    }

    public void removeCouponKind(JsCouponKind couponKind) throws NdException {
        NetClient.removeCouponKind(
                couponKind, getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID());
    }

    public void setCustomer(JsCustomer customer) {
        this.customer = customer;
    }

    /**
     * Switches the session to job. The job is marked selected first, because exitJob,
     * refreshCaches and every request they start read it through getSelectedJob. Brand and salon
     * come from one combined cache request, and each one's communicate ID and name are written to
     * ConfigHelper only when the ID is non-empty. Then tasks, service packages and system config
     * are stored, exitJob is sent and the background refreshes start. The elapsed milliseconds are
     * logged under the tag "UseTime".
     */
    public void selectJob(JsJob job) throws NdException {
        long start = System.currentTimeMillis();
        oauthInfo.setJobSelected(job);
        CacheParamsMulti multi = NetClient.loadJobCache(job);

        JsBrand cacheBrand = multi.getBrand();
        String communicateId = cacheBrand.getCommunicateId();
        if (!StringUtil.isEmpty(communicateId)) {
            ConfigHelper.getInstance().putString(ConfigHelper.communicateIdBrandKey, communicateId);
            ConfigHelper.getInstance().putString(ConfigHelper.communicateNameBrandKey, cacheBrand.getName());

        }
        setBrand(cacheBrand);
        cacheBrandConfig();

        JsSalon cacheSalon = multi.getSalon();
        String salonCommunicateId = cacheSalon.getCommunicateId();
        if (!StringUtil.isEmpty(salonCommunicateId)) {
            ConfigHelper.getInstance().putString(ConfigHelper.communicateIdSalonKey, salonCommunicateId);
            ConfigHelper.getInstance().putString(ConfigHelper.communicateNameSalonKey, cacheSalon.getName());
        }
        setSalon(cacheSalon);
        cacheSalonConfig();

        // The local variable shadows the field, which is why the shared list is reached through
        // this.taskList.
        JsTaskList taskList = multi.getTaskList(); //工单
        this.taskList.clear();
        this.taskList.addAll(taskList);

        List<JsServicePackage> servicePackageList = multi.getServicePackageList(); //标准套餐
        // Filled here so getServicePackages can answer without a request until a package change
        // removes the entry.
        DataCache.getInstance().put("service_package_list", (ArrayList<JsServicePackage>) servicePackageList);

        saveSystemConfig(multi.getSystemConfig());
        // 该职位的美发师（日常收支、出入库的经办人）随品牌、门店载入会话
        exitJob();

        // Started last, so the background loads see the new job, brand and salon.
        refreshCaches();

        long end = System.currentTimeMillis();
        Log.i("UseTime", "UseTime=" + (end - start));
    }

    public void setOauthInfo(JsOAuthInfo oauthInfo) {
        this.oauthInfo = oauthInfo;
    }

    public void setSalon(JsSalon salon) {
        this.salon = salon;
    }

    public void submitStatistics(JsStatisticses statisticses) throws NdException {
        NetClient.uploadStatistics(statisticses);
    }

    public void setTask(JsTask task) {
        this.task = task;
    }

    public void updateTask(JsTask obj, UPDATE_TYPE type) throws NdException {
        NetClient.updateTask(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), obj, type);
    }

    /**
     * worker2 must be non-null, because its avatar is read at once. The custom-service flag is
     * stored as 1 or 0 depending on whether the selected job has permission 60008.
     */
    public void setWorker(JsWorker worker2) {
        this.worker2 = worker2;

        ConfigHelper.getInstance().putString(ConfigHelper.workerAvatarKey, worker2.getAvatar());

        boolean enabled = hasPermission2(60008);

        ConfigHelper.getInstance().putInt(ConfigHelper.workerCustomServiceKey, enabled ? 1 : 0);
    }

    /**
     * The cached package list is dropped only after the server call returns; if the call throws,
     * the cache is left as it was.
     */
    public void addServicePackage(String priceKeyId, double standardPrice, String priceName,
            List<JsPriceItem> items,
            final int valueType) throws NdException {

        NetClient.savePriceItems(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), priceKeyId, standardPrice,
                priceName, items, valueType);

        DataCache.getInstance().remove("service_package_list");
    }

    public void saveTransaction(String customerId, double cardThisTimeCost, String seller,
            boolean flag, String taskId, double customerCost, String customerText,
            String brandText,
            double tipPrice, double vipPrice) throws NdException {
        NetClient.saveTransaction(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), customerId, cardThisTimeCost, seller,
                flag, taskId, customerCost, customerText, brandText,
                tipPrice, vipPrice);
    }

    public void saveHairInfo(String taskId, JsHairInfo hairInfo) throws NdException {
        NetClient.saveHairInfo(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), taskId, hairInfo);
    }

    public void updateServicePackage(String priceKeyId, String name, double standardPrice,
            String priceName, List<JsPriceItem> items,
            final int valueType) throws NdException {
        NetClient.savePriceItemsWithName(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), priceKeyId, name, standardPrice,
                priceName, items, valueType);

        DataCache.getInstance().remove("service_package_list");
    }

    /**
     * Follows the same order as login. Instead of needing exactly one job, it selects the first
     * job whose brand ID equals the brand ID in the registration response and then stops; when
     * none match, no job is selected.
     */
    public void register(String account, String name, String address,
            String cityCode, String recommendId, String symbol) throws NdException {

        JsOAuthInfo oauth2Info = NetClient.register(
                account, HttpToolOAuth.clientKey,
                name, address, cityCode, recommendId, symbol);

        if (oauth2Info == null || TextUtils.isEmpty(oauth2Info.getAccessToken())) {
            throw new NdException("注册失败");
        }

        setOauthInfo(oauth2Info);
        initChatSession(oauth2Info);

        dbManager.saveOAuthInfo(oauth2Info);

        JsJobList jobList = getJobList(true);
        if (jobList != null && jobList.size() > 0) {
            for (JsJob item : jobList) {
                if (StringUtil.isEqual(item.getBrandID(),
                        oauth2Info.getBrandId())) {
                    selectJob(item);
                    break;
                }
            }
        }
    }

    public void sendCoupons(String couponId, String taskId,
            List<JsCoupon> coupons) throws NdException {

        NetClient.saveCoupons(couponId,
                taskId, coupons,
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
    }

    public void uploadJson(String id, JSONObject obj) throws NdException {

        NetClient.uploadJson(getSelectedJob().getBrandID(), id, obj);

    }

    /**
     * Returns true as soon as any requested ID equals the ID of any position held by the session's
     * worker. A null list, no worker or no match gives false; for example, requested ["2", "5"]
     * against worker positions ["5"] returns true.
     */
    public boolean hasPosition(List<String> positionId) {
        boolean enabled = false;

        if (positionId != null) {
            if (getOauthInfo().getWorker() != null) {
                JsPositionList positionList = getOauthInfo().getWorker().getPositionList();
                for (int i = 0; i < positionList.size(); i++) {
                    for (int j = 0; j < positionId.size(); j++) {
                        if (positionId.get(j).equals(
                                positionList.get(i).getPositionID())) {
                            return true;
                        }
                    }
                }
            }
        }
        return enabled;
    }

    /**
     * Requests the config for the selected job and persists it. A failure is only printed, and the
     * previous config stays in memory and in storage.
     */
    public void refreshSystemConfig() {
        JsJob job = getOauthInfo().getJobSelected();
        try {
            JsSystemConfig config = NetClient.getSystemConfig(job.getBrandID(), job.getSalonID(), getOauthInfo().getJobSelected().getJobID());

            saveSystemConfig(config);
            systemConfig = config;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitJob() throws NdException {
        NetClient.exitJob(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), getSelectedJob().getJobID());
    }

    public String fetchSalonCode() {
        return NetClient.getSalonCode(getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
    }

    public JsIncrementalUpgradeInfo checkIncrementalUpgrade() throws NdException {
        return NetClient.getUpgradeInfo();
    }

    /**
     * This getter and the seven below each read one dictionary group. A group missing from the
     * map, including before loadHairInfoDicts finishes, returns an empty list.
     */
    public JsWaterbrandList getFaceShapeList() {
        return toWaterbrandList(hairInfoMap.get("face_shape"));
    }

    public JsWaterbrandList getHairLengthList() {
        return toWaterbrandList(hairInfoMap.get("hair_length"));
    }

    public JsWaterbrandList getHairThickList() {
        return toWaterbrandList(hairInfoMap.get("hair_thick"));
    }

    public JsWaterbrandList getHairQualityList() {
        return toWaterbrandList(hairInfoMap.get("hair_quality"));
    }

    public JsWaterbrandList getHairDamageList() {
        return toWaterbrandList(hairInfoMap.get("hair_damage"));
    }

    public JsWaterbrandList getHairStiffList() {
        return toWaterbrandList(hairInfoMap.get("hair_stiff"));
    }

    public JsWaterbrandList getHairStrongList() {
        return toWaterbrandList(hairInfoMap.get("hair_strong"));
    }

    public JsWaterbrandList getScalpQualityList() {
        return toWaterbrandList(hairInfoMap.get("scalp_quality"));
    }

    /**
     * This method and the next three prefer the live salon object and fall back to the value
     * cacheSalonConfig stored, with 1 as the default when nothing is stored. For example, a null
     * salon with no stored value gives true, and a salon whose paper sheet is 0 gives false.
     */
    public boolean isManualNoRequired() {

        boolean enabled = true;

        if (salon != null) {
            enabled = salon.getPaperSheet() == 1;
        }
        else {
            enabled = ConfigHelper.getInstance().getInt(ConfigHelper.settingBasicTaskKey, 1) == 1;
        }

        return enabled;
    }

    public boolean canModifyPayTotal() {

        boolean enabled = true;

        if (salon != null) {
            enabled = salon.getEnableTotalBargain() == 1;
        }
        else {
            enabled = ConfigHelper.getInstance().getInt(ConfigHelper.settingReasonTotalKey, 1) == 1;
        }

        return enabled;
    }

    public boolean canDeleteTaskItem() {

        boolean enabled = true;

        if (salon != null) {
            enabled = salon.getEnableSingleBargain() == 1;
        }
        else {
            enabled = ConfigHelper.getInstance().getInt(ConfigHelper.settingReasonUnivalenceKey, 1) == 1;
        }

        return enabled;
    }

    public boolean canMemberRecharge() {

        boolean enabled = true;

        if (salon != null) {
            enabled = salon.getEnableDue() == 1;
        }
        else {
            enabled = ConfigHelper.getInstance().getInt(ConfigHelper.settingVipDebtKey, 1) == 1;
        }

        return enabled;
    }

    /**
     * Same pattern as the salon switches, but it reads brand and falls back to the value
     * cacheBrandConfig stored.
     */
    public boolean isPayPasswordEnabled() {

        boolean enabled = true;

        if (brand != null) {
            enabled = brand.getPayPassword() == 1;
        }
        else {
            enabled = ConfigHelper.getInstance().getInt(ConfigHelper.settingVipPasswordKey, 1) == 1;
        }

        return enabled;
    }

    /**
     * Reads the static field rather than getSystemConfig, so the persisted JSON is not consulted
     * here; while the field is null the result comes from a ConfigHelper int that defaults to 1.
     * The next two methods do the same for VIP recharge and transaction SMS.
     */
    public boolean isVipGenEnabled() {

        boolean enabled = true;

        if (systemConfig != null) {
            enabled = systemConfig.getSms().getShow().getEnableVipGen() == 1;
        }
        else {
            enabled = ConfigHelper.getInstance().getInt(ConfigHelper.settingSmsVipGenKey, 1) == 1;
        }

        return enabled;
    }

    public boolean isVipRechargeEnabled() {

        boolean enabled = true;

        if (systemConfig != null) {
            enabled = systemConfig.getSms().getShow().getEnableVipRecharge() == 1;
        }
        else {
            enabled = ConfigHelper.getInstance().getInt(ConfigHelper.settingSmsVipRechargeKey, 1) == 1;
        }

        return enabled;
    }

    public boolean isSmsEnabled() {

        boolean enabled = true;

        if (systemConfig != null) {
            enabled = systemConfig.getSms().getShow().getEnableTransaction() == 1;
        }
        else {
            enabled = ConfigHelper.getInstance().getInt(ConfigHelper.settingSmsTransactionKey, 1) == 1;
        }

        return enabled;
    }

    /**
     * Loads salon and brand only when they are missing, writing each one's settings to
     * ConfigHelper right after loading it. Objects already present are kept, unlike refreshShop
     * and syncData, which always reload. Runs on the caller's thread.
     */
    public void prepare() throws NdException {
        if (salon == null) {
            salon = ManagerFactory.getShopManager().getSalon();
            cacheSalonConfig();
        }
        if (brand == null) {
            brand = ManagerFactory.getShopManager().getBrand();
            cacheBrandConfig();
        }

    }

    /**
     * Reloads the salon on a pool thread, caches its settings, then broadcasts. On failure the
     * error is logged and no broadcast is sent.
     */
    public void refreshShop() {
        HairApp.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    salon = ManagerFactory.getShopManager().getSalon();
                    cacheSalonConfig();

                    notifyJobInfoChanged();
                }
                catch (Exception e) {
                    LogUtil.logVerbose(e.getMessage());
                }
            }
        });
    }

    /**
     * Reloads the brand on a pool thread, then sends the job-info broadcast. On failure the error
     * is logged and nothing is broadcast.
     */
    public void syncData() {
        HairApp.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // As in refreshShop, the cache is updated before the broadcast is sent.
                    brand = ManagerFactory.getShopManager().getBrand();
                    cacheBrandConfig();

                    notifyJobInfoChanged();
                }
                catch (Exception e) {
                    LogUtil.logVerbose(e.getMessage());
                }
            }
        });
    }

    public List<JsOccupationType> getOccupationTypes() throws NdException {
        List<JsOccupationType> set = NetClient.getOccupationTypes(getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
        return set;
    }

    public List<JSProvince> getProvinces() throws NdException {
        return NetClient.getProvinces();
    }

    public JSSmsSetting fetchSmsSetting() throws NdException {
        return NetClient.getSmsSetting(getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
    }

    /**
     * Builds the product list with a hot group first. The hot list, when the server returns one,
     * is named "热销" and given the ID Integer.MAX_VALUE, that is "2147483647", and the typed lists
     * follow in order. Four typed lists plus a hot list give 5 entries with hot at index 0, while
     * no hot list and a null typed array give an empty array.
     */
    public JsProductList[] fetchProductListsWithHot() throws NdException {
        List<JsProductList> list = new ArrayList<JsProductList>();

        JsProductList[] listArray = fetchProductListsByType();

        JsProductList hotItem = NetClient.getHotProducts(getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
        if (hotItem != null) {
            hotItem.setName("热销");
            hotItem.setId(Integer.MAX_VALUE + "");
            list.add(hotItem);
        }

        if (listArray != null && listArray.length > 0) {
            list.addAll(ArrayUtils.asList(listArray));
        }
        // ArrayUtils.toArray yields Object[], so each element is cast into an array of the proper
        // type.
        Object[] objArray = ArrayUtils.toArray(list);
        JsProductList[] arrays = new JsProductList[objArray.length];
        for (int i = 0; i < objArray.length; i++) {
            arrays[i] = (JsProductList) objArray[i];
        }
        return arrays;
    }

    /**
     * Same layout as fetchProductListsWithHot, except that the groups after the hot list are the
     * subject lists.
     */
    public JsSubjectList[] fetchSubjectListsWithHot() throws NdException {
        List<JsSubjectList> list = new ArrayList<JsSubjectList>();

        List<JsSubjectList> set = fetchSubjectLists();

        JsSubjectList hotItem = NetClient.getHotSubjects(getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
        if (hotItem != null) {
            hotItem.setName("热销");
            hotItem.setId(Integer.MAX_VALUE + "");
            list.add(hotItem);
        }
        if (set != null && set.size() > 0) {
            list.addAll(set);
        }

        Object[] objArray = ArrayUtils.toArray(list);
        JsSubjectList[] arrays = new JsSubjectList[objArray.length];
        for (int i = 0; i < objArray.length; i++) {
            arrays[i] = (JsSubjectList) objArray[i];
        }
        return arrays;
    }

    public double rechargeCard(JsCardForBuy purchase) throws NdException {
        double payment = NetClient.calculateCardPrice(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), purchase);
        return payment;
    }

    public int generateNumberCards(JsNumberCardForBuy purchase) throws NdException {
        int value = NetClient.computeNumberCardQuantity(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), purchase);
        return value;
    }

    public JsCardType updateCardType(JsCardType cardType) throws NdException {
        JsCardType result = NetClient.updateCardType(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), cardType);
        return result;
    }

    public JsCardType getCardTypeInfo(String cardId) throws NdException {
        JsCardType result = NetClient.getCardType(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), cardId);
        return result;
    }

    public JsCouponKind updateCouponKind(JsCouponKind couponKind) throws NdException {
        JsCouponKind result = NetClient.updateCouponKind(
                couponKind, getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
        return result;
    }

    public JsCustomer updateCustomer(JsCustomer customer) throws NdException {
        JsCustomer item = NetClient.updateCustomer(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), customer);
        return item;
    }

    public JsProductcombo updateProductcombo(String productId, JsProductcombo obj) throws NdException {
        JsProductcombo item = NetClient.updateProductCombo(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                productId, obj);
        return item;
    }

    public JsServicecombo updateServicecombo(String productId, JsServicecombo obj) throws NdException {
        JsServicecombo item = NetClient.updateServiceCombo(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), productId,
                obj);
        return item;
    }

    public JsTask addTask(JsTask task) throws NdException {
        return NetClient.addTask(getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), task);
    }

    public JsTask saveTask(JsTask task) throws NdException {

        task = NetClient.saveTask(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), task);
        return task;
    }

    /**
     * fromTime is parsed into a timestamp. If parsing fails, the exception is printed and 0 is
     * sent as the time.
     */
    public JsTask updateTaskTime(String customerId, String fromTime) throws NdException {

        long t = 0;
        try {
            t = TimeUtil.parseDate(fromTime);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        JsTask result = NetClient.getTaskAtTime(getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                customerId, t);
        return result;
    }

    /**
     * Any failure while reading the device contacts is wrapped in NdException, so callers handle a
     * single exception type.
     */
    public List<Contact> fetchContacts(Context context) throws NdException {
        List<Contact> tmpContact = null;
        try {
            tmpContact = ContactUtils.readContacts(context);
        }
        catch (Exception e) {
            throw new NdException(e);
        }
        return tmpContact;
    }

    /**
     * Kept under "cache_positions" until clearPositionCache removes it; a hit skips the shop
     * manager entirely.
     */
    public List<JsPosition> getPositions() throws NdException {
        List<JsPosition> response = (List<JsPosition>) DataCache.getInstance().get("cache_positions");
        if (response == null) {
            response = ManagerFactory.getShopManager().getPositions();
            DataCache.getInstance().put("cache_positions", response);
        }
        return response;
    }

    /**
     * Gives the token and user identity to the chat session, saves it, then starts the chat
     * service. login and register call this before the session is persisted to the database.
     */
    public void initChatSession(JsOAuthInfo tokenInfo) {
        chatSession.setToken(tokenInfo.getAccessToken());

        User user = new User();
        user.setUserId(tokenInfo.getUserId());
        user.setName(tokenInfo.getUserName());
        chatSession.setUser(user);
        chatSession.save(HairApp.getInstance());

        ChatServiceHair.start(HairApp.getInstance());
    }

    public void addService(String actionKey, double standardPrice,
            String priceName, List<JsPriceItem> items,
            int valueType) throws NdException {
        NetClient.updatePriceItems(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), actionKey, standardPrice,
                priceName, items, valueType);
    }

    public void updateService(String actionKey, String name, double standardPrice,
            String priceName,
            List<JsPriceItem> items,
            int valueType) throws NdException {
        NetClient.updatePriceItemsWithName(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), actionKey, name, standardPrice,
                priceName, items, valueType);
    }

    /**
     * 签到，type 为签到类型(1 签到)
     */
    public void sign(int type) throws NdException {
        NetClient.sign(getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), getSelectedJob().getJobID(), type);
    }

    /**
     * 顾客回访拨号埋点：记一条统计(店务管理-顾客回访)，随统计上报
     */
    public void reportReturnVisit() {
        CountStatistics.getInstance(HairApp.getInstance()).logEvent(HairApp.getInstance(), "dwgl_ghhf", "dwgl_ghhf_bh", "0", null, false);
    }

    public void resetPassword(String field, String key, String value) throws NdException {
        NetClient.updateSettings(getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                field, key, value);
    }

    public void updateBrand(String version, JSONObject obj) throws NdException {
        NetClient.uploadBrandJson(version, getSelectedJob().getBrandName(), obj);
    }

    //服务项目管理
    public void addServiceKinds(List<String> servicesId) throws NdException {

        NetClient.addServiceKinds(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), servicesId);

        //新增一个服务后，需要刷新缓存
        DataCache.getInstance().remove("service_kind_list");
    }

    /**
     * False when there is no session or no selected job; otherwise the selected job decides.
     * hasMenu2 and getMenuString use the same checks, and getMenuString returns an empty string in
     * those cases.
     */
    public boolean hasPermission2(int mark) {

        boolean enabled = false;

        JsOAuthInfo oauth = getOauthInfo();
        if (oauth != null) {
            if (getOauthInfo().getJobSelected() != null) {
                enabled = getOauthInfo().getJobSelected().hasPermission(mark);
            }
        }
        return enabled;
    }

    public JsCouponKind saveCouponKind(JsCouponKind couponKind) throws NdException {
        JsCouponKind result = NetClient.saveCouponKind(
                couponKind, getSelectedJob().getBrandID(), getSelectedJob().getSalonID());
        return result;
    }

    public JsCustomer submitCustomer(JsCustomer customer) throws NdException {
        JsCustomer item = NetClient.submitCustomer(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), customer);
        return item;
    }

    public JsCustomer getCustomer(String customerId, String preference) throws NdException {

        JsCustomer customer = NetClient.getCustomer(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), customerId,
                preference);
        return customer;
    }

    public JsProduct fetchProduct(String productId) throws NdException {
        JsProduct result = NetClient.getProduct(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), productId);
        return result;
    }

    /**
     * Refetches task by its basic ID and returns the new object; the argument itself is not
     * updated. Asks for fewer field groups than fetchTask(String).
     */
    public JsTask fetchTask(JsTask task) throws NdException {
        task = NetClient.getTask(
                getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(),
                task.getBasic().getId(),
                "basic,servicecombos,productioncombos,hairstyle_photo,customer,"
                        + "payment,price");
        return task;
    }

    public String fetchStringResult(String folderPath, String fileId, String key) throws NdException {
        String text = NetClient.getStringResult(
                getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(),
                folderPath, fileId, key);
        return text;
    }

    public void clearPositionCache() {
        DataCache.getInstance().remove("cache_positions");
    }

    public void deleteCardType(JsCardType cardType) throws NdException {
        NetClient.removeCardType(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), cardType);
    }

    public void deleteProductcombo(String productId, JsProductcombo obj) throws NdException {

        NetClient.deleteProductCombo(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                productId, obj);
    }

    public void deleteServicecombo(String productId, JsServicecombo obj) throws NdException {
        NetClient.deleteServiceCombo(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                productId, obj);
    }

    public void removeServiceKinds(List<String> servicesId) throws NdException {

        NetClient.removeServiceKinds(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), servicesId);

        //服务变更后，需要刷新缓存
        DataCache.getInstance().remove("service_kind_list");
    }

    public boolean hasMenu2(int mark) {

        boolean enabled = false;
        JsOAuthInfo oauth = getOauthInfo();
        if (oauth != null) {
            if (getOauthInfo().getJobSelected() != null) {
                enabled = getOauthInfo().getJobSelected().hasMenu(mark);
            }
        }
        return enabled;
    }

    public String getMenuString(int mark) {

        String menu = "";
        JsOAuthInfo oauth = getOauthInfo();
        if (oauth != null) {
            if (getOauthInfo().getJobSelected() != null) {
                menu = getOauthInfo().getJobSelected().getMenuStr(mark);
            }
        }
        return menu;
    }

    public String fetchStringByKey(String key) throws NdException {
        String text = NetClient.addProductKind(
                getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(),
                key);
        return text;
    }

    public void invalidateServicePackages() {
        DataCache.getInstance().remove("service_package_list");
    }

    public void deleteTask(JsTask task) throws NdException {
        NetClient.deleteTask(getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), task);
    }

    public void updateHairstylePhoto(String taskId, String value) throws NdException {
        NetClient.updateTaskField(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                taskId, value);
    }

    public void updateTaskDetail(String cardId, String payPassword, String kindId) throws NdException {
        NetClient.updateTaskDetail(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                cardId, payPassword, kindId);
    }

    public int fetchCount(String taskId, String param) throws NdException {
        int count = NetClient.getCount(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), taskId,
                param);
        return count;
    }

    public long fetchLongValue(String actionKey) throws NdException {
        long value = NetClient.getLongValue(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), actionKey);
        return value;
    }

    public void clearServiceKindCache() {
        //服务变更后，需要刷新缓存
        DataCache.getInstance().remove("service_kind_list");
    }

    public void applyOption(int optionId) throws NdException {
        NetClient.applyOption(getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), optionId);
    }

    public void payTask(JsTask task) throws NdException {
        NetClient.submitTask(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), task);
    }

    public int addProductBrand(String name) throws NdException {
        return NetClient.addProductCategory(getSelectedJob().getBrandID(), name);
    }

    /**
     * Returns 0 once the update call completes; no value from the server is passed back.
     */
    public int editProductBrand(String brandId, String name) throws NdException {
        NetClient.updateProductCategory(getSelectedJob().getBrandID(), brandId, name);
        return 0;
    }

    /**
     * Goes through getCardTypes, so types 5 and 3 are served from the cache; only entries with
     * status 1 are kept.
     */
    public JsCardTypeList getEnabledCardTypes(int type) throws NdException {
        JsCardTypeList cardSet = getCardTypes(type);

        JsCardTypeList list = new JsCardTypeList();
        for (JsCardType item : cardSet) {
            if (item.getStatus() == 1) {
                list.add(item);
            }
        }

        return list;
    }

    public void clearCardTypeCache() {
        //刷新缓存，会员卡的类型
        DataCache.getInstance().remove("cache_card_type_store");

        //刷新缓存，次数卡的类型
        DataCache.getInstance().remove("cache_card_type_num");
    }

    public int fetchStatusCode(String actionKey) throws NdException {
        int value = NetClient.getStatusCode(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), actionKey);
        return value;
    }

    /**
     * Card types 5 and 3 each have their own DataCache entry, and any other type is fetched on
     * every call. The fetch asks for statuses "0,1". A null server result becomes an empty list
     * that is not cached, so the next call tries the network again. For example, getCardTypes(5)
     * with an empty cache fetches, stores under "cache_card_type_store" and returns the list, and
     * a second call returns the cached one.
     */
    public JsCardTypeList getCardTypes(int cardType) throws NdException {

        JsCardTypeList cardSet = null;
        if (cardType == 5) {
            cardSet = (JsCardTypeList) DataCache.getInstance().get("cache_card_type_store");
        }
        else if (cardType == 3) {
            cardSet = (JsCardTypeList) DataCache.getInstance().get("cache_card_type_num");
        }

        if (cardSet == null) {
            cardSet = NetClient.getCardTypes(
                    getSelectedJob().getBrandID(),
                    getSelectedJob().getSalonID(),
                    cardType, "0,1");

            if (cardSet == null) {
                cardSet = new JsCardTypeList();
            }
            else {
                //缓存会员卡
                if (cardType == 5) {
                    DataCache.getInstance().put("cache_card_type_store", cardSet);

                    //缓存次数卡
                }
                else if (cardType == 3) {
                    DataCache.getInstance().put("cache_card_type_num", cardSet);
                }
            }
        }
        return cardSet;
    }

    public JsVipItem addCardToTask(String actionKey, String customerId) throws NdException {
        JsVipItem result = NetClient.getVipItem(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), actionKey,
                customerId);
        return result;
    }

    public int fetchStatusCode2(String actionKey) throws NdException {
        int value = NetClient.getStatusCode2(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), actionKey);
        return value;
    }

    /**
     * Unlike getCardTypes, this always goes to the server and asks only for status "1".
     */
    public JsCardTypeList fetchEnabledCardTypes(int filter) throws NdException {
        JsCardTypeList cardSet = NetClient.getCardTypes(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), filter,
                "1");
        return cardSet;
    }

    public JsVipItem removeVipItemFromTask(String customerId, String actionToken) throws NdException {
        JsVipItem result = NetClient.getVipItemDetail(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), customerId,
                actionToken);
        return result;
    }

    public boolean isInitialized() {
        return cacheReady;
    }

    public JsCardTypeList getCardTypeList(int cardType) throws NdException {
        JsCardTypeList list = NetClient.getCardTypes(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), cardType,
                "1");
        return list;
    }

    public JsTransactionsLog getCustomerTransactionsLog(String actionKey, String customerId) throws NdException {
        JsTransactionsLog result = NetClient.getTransactionLog(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), actionKey,
                customerId);
        return result;
    }

    /**
     * Only marks the manager ready for isInitialized; it loads nothing itself.
     */
    public void initialize() {
        this.cacheReady = true;
    }

    public void deleteServicePackage(String packageId) throws NdException {

        NetClient.deleteServicePackage(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), packageId);

        //更新标准包列表
        DataCache.getInstance().remove("service_package_list");
    }

    public JsWorkerList fetchWorkersByPosition(int positionId) throws NdException {

        JsWorkerList set = NetClient.getWorkersByPosition(
                getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), positionId);
        return set;
    }

    public void clearLocalDatabase() {
        dbManager.deleteOAuthInfo();
    }

    public void deleteService(String Id) throws NdException {

        NetClient.removeService(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), Id);
    }

    public void addCouponToTask(String actionKey, String modifiedValue) throws NdException {
        NetClient.updateVipItem(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), actionKey,
                modifiedValue);
    }

    public JsCustomer getCustomer() {
        return customer;
    }

    public JsService fetchService(String Id) throws NdException {
        JsService service = NetClient.getService(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), Id);
        return service;
    }

    public void saveServiceKindItem(String serviceKindId, String serviceId) throws NdException {

        NetClient.saveServiceKindItem(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), serviceKindId, serviceId);

        //服务变更后，需要刷新缓存
        DataCache.getInstance().remove("service_kind_list");
    }

    /**
     * Changes the flag only when a system config is already in memory, then persists the whole
     * config; with no config loaded the call does nothing. setVipRechargeEnabled,
     * setTransactionEnabled and setRollbackEnabled follow the same rule.
     */
    public void setVipGenEnabled(int value) {

        if (systemConfig != null) {

            systemConfig.getSms().getShow().setEnableVipGen(value);

            saveSystemConfig(systemConfig);
        }
    }

    public JsServicePackage fetchServicePackage(String Id) throws NdException {
        JsServicePackage servicePackage = NetClient.getServicePackage(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), Id);
        return servicePackage;
    }

    public JsTask getTask() {
        return task;
    }

    public List<JsCoupon> getFitCoupons(String actionKey, String customerId) throws NdException {
        return NetClient.getCoupons(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), actionKey,
                customerId);
    }

    public void setVipRechargeEnabled(int value) {
        if (systemConfig != null) {

            systemConfig.getSms().getShow().setEnableVipRecharge(value);

            saveSystemConfig(systemConfig);
        }
    }

    public JsTaskList getTaskList() {
        return taskList;
    }

    public void setTransactionEnabled(int value) {
        if (systemConfig != null) {

            systemConfig.getSms().getShow().setEnableTransaction(value);

            saveSystemConfig(systemConfig);
        }
    }

    public void deleteServiceKind(String serviceKindId) throws NdException {

        NetClient.deleteServiceKind(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), serviceKindId);

        //服务变更后，需要刷新缓存
        DataCache.getInstance().remove("service_kind_list");
    }

    /**
     * 换卡号：在后台执行，成功后回调 requester
     */
    public void updateCardSerialNumber(final String cardId, String customerId, final String serialNumber,
            WifiBackGroundRequester<JsTransactionCanceledResult> requester) {
        // The requester runs the callable. The change goes through updateBrandItem with cardId as
        // the field and serialNumber as the value, and an empty result object is returned when it
        // succeeds.
        requester.request(new Callable<JsTransactionCanceledResult>() {
            @Override
            public JsTransactionCanceledResult call() throws Exception {
                updateBrandItem(cardId, serialNumber);
                return new JsTransactionCanceledResult();
            }
        });
    }

    /**
     * 删卡：在后台执行，成功后回调 requester
     */
    public void deleteCard(final String cardId, String customerId,
            WifiBackGroundRequester<JsTransactionCanceledResult> requester) {
        // Same pattern as updateCardSerialNumber: the item identified by cardId is removed inside
        // the callable, and an empty result is returned when it succeeds.
        requester.request(new Callable<JsTransactionCanceledResult>() {
            @Override
            public JsTransactionCanceledResult call() throws Exception {
                NetClient.removeItem(getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), cardId);
                return new JsTransactionCanceledResult();
            }
        });
    }

    public void updateBrandItem(String field, String value) throws NdException {
        NetClient.updateBrandItem(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), field, value);
    }

    public void setRollbackEnabled(int value) {
        if (systemConfig != null) {

            systemConfig.getSms().getShow().setEnableRollback(value);

            saveSystemConfig(systemConfig);
        }
    }

    public JsWorker getWorker2() {
        return worker2;
    }

    public void removeServiceKindItem(String serviceKindId) throws NdException {

        NetClient.removeServiceKindItem(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), serviceKindId);

        //服务变更后，需要刷新缓存
        DataCache.getInstance().remove("service_kind_list");
    }

    public void updateWorkerItem(String field, String value) throws NdException {
        NetClient.updateWorkerItem(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), field, value);
    }

    public JsBrand getBrand() {
        return brand;
    }

    public JsCouponKind getCouponKind(String couponKindId) throws NdException {
        JsCouponKind kind = NetClient.getCouponKind(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                couponKindId);
        return kind;
    }

    public void removeCouponFromTask(String fieldName, String newValue) throws NdException {
        NetClient.updatePositionItem(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), fieldName, newValue);
    }

    public JsSalon getSalon() {
        return salon;
    }

    public JsCardType getCardType(String cardTypeId) throws NdException {
        JsCardType cardType = NetClient.getCardTypeById(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                cardTypeId);
        return cardType;
    }

    public String addTitle(String filterType, String key) throws NdException {
        return NetClient.getLabel(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), filterType,
                key);
    }

    public String fetchRemoteString(String url, String params) throws NdException {

        return NetClient.getOAuthSymbol(url, params);
    }

    public List<JsCoupon> getCustomerCoupons(String key) throws NdException {

        return NetClient.getCouponList(getSelectedJob().getBrandID(),
                getSelectedJob().getSalonID(), key);
    }

    /**
     * These keys are the fallbacks that isManualNoRequired, canDeleteTaskItem,
     * canModifyPayTotal and canMemberRecharge read while salon is null. They must be kept in step
     * with those methods.
     */
    public void cacheSalonConfig() {

        if (salon != null) {
            ConfigHelper.getInstance().putInt(ConfigHelper.settingBasicTaskKey, this.salon.getPaperSheet());

            ConfigHelper.getInstance().putInt(ConfigHelper.settingReasonUnivalenceKey, salon.getEnableSingleBargain());
            ConfigHelper.getInstance().putInt(ConfigHelper.settingReasonTotalKey, salon.getEnableTotalBargain());

            ConfigHelper.getInstance().putInt(ConfigHelper.settingVipDebtKey, salon.getEnableDue());
        }
    }

    /**
     * Brand counterpart of cacheSalonConfig. It stores the pay-password switch, industry ID and
     * app type that isPayPasswordEnabled, getIndustryId and getAppType2 fall back to when brand is
     * null.
     */
    public void cacheBrandConfig() {

        if (brand != null) {
            ConfigHelper.getInstance().putInt(ConfigHelper.settingVipPasswordKey, brand.getPayPassword());

            ConfigHelper.getInstance().putString(ConfigHelper.brandIndustryIdKey, this.brand.getIndustry().getId());

            ConfigHelper.getInstance().putInt(ConfigHelper.appTypeKey, this.brand.getAppType());
        }
    }

    /**
     * 返回被删除的 id
     */
    public String deleteProductBrand(String Id) throws NdException {
        NetClient.deleteProductCategory(getSelectedJob().getBrandID(), Id);
        return Id;
    }

    public String getIndustryId() {

        // Uses the live brand's industry ID when both brand and industry are present. Otherwise it
        // uses the stored ID, or "1" when the stored value is empty.
        String industryId = ApiManager.getDefaultInstance().getBrand() != null
                && ApiManager.getDefaultInstance().getBrand().getIndustry() != null
                        ? ApiManager.getDefaultInstance().getBrand().getIndustry()
                                .getId()
                        : StringUtil.defaultIfEmpty(ConfigHelper.getInstance().getString(ConfigHelper.brandIndustryIdKey), "1");
        return industryId;
    }

    public String deleteTitle(String Id) throws NdException {
        return NetClient.getDetailString(getSelectedJob().getBrandID(), getSelectedJob().getSalonID(),
                Id);
    }

    public int getAppType2() {

        // The live brand's app type when a brand is loaded; otherwise the stored value, with 0 as
        // the default.
        int appType = getDefaultInstance().getBrand() != null
                ? getDefaultInstance().getBrand().getAppType()
                : ConfigHelper.getInstance().getInt(ConfigHelper.appTypeKey, 0);

        return appType;
    }

    /**
     * 门店的积分类型（门店资料的 score_type），没有门店资料时为 0
     */
    public int getScoreType() {
        return salon != null ? salon.getScoreType() : 0;
    }

    /**
     * Collects active workers (status 1) whose position list contains positionId, under the
     * workerList lock.
     */
    public JsWorkerList getWorkersByPosition(String positionId) {
        JsWorkerList set = new JsWorkerList();

        synchronized (workerList) {
            for (JsWorker item : workerList) {
                if (item.getStatus() == 1) {
                    if (item.getPositionList().getItemByID(positionId) != null) {
                        set.add(item);
                    }
                }
            }
        }
        return set;
    }

    public int deleteProduct(String Id) throws NdException {
        int statusCode = NetClient.getStatus(
                getSelectedJob().getBrandID(), getSelectedJob().getSalonID(), Id);
        return statusCode;
    }

    /**
     * Restores only the persisted session and restarts the chat service. Brand, salon, tasks and
     * job caches are not reloaded here.
     */
    public boolean restoreSession() {

        JsOAuthInfo info = dbManager.loadOAuthInfo();
        if (info != null) {
            setOauthInfo(info);
            ChatServiceHair.start(HairApp.getInstance());

            return true;
        }
        return false;
    }

    /**
     * 品牌、门店的设置写入本地，在 isManualNoRequired 等方法没有对象时使用
     */
    public void saveJobInfo() {
        cacheBrandConfig();
        cacheSalonConfig();
    }

    /**
     * 品牌、门店信息变化的全局广播
     */
    public void notifyJobInfoChanged() {
        Intent intent = new Intent();
        // global broadcast action string resource
        intent.setAction(HairApp.getInstance().getString(2131296517));
        HairApp.getInstance().sendBroadcast(intent);
    }

    /**
     * 注册时发送短信验证码
     */
    public void requestVerifyCode(String mobile) throws NdException {
        NetClient.requestCaptcha(mobile);
    }

    /**
     * 校验短信验证码，成功时返回注册要用的 symbol
     */
    public String checkVerifyCode(String mobile, String code) throws NdException {
        // Calls the same NetClient method as fetchRemoteString, with mobile and code as its two
        // arguments.
        return NetClient.getOAuthSymbol(mobile, code);
    }

    public void updateCurrentCustomerOccupations(ArrayList<JsOccupationType> occupations) {
        if (customer != null) {
            customer.setOccupation(occupations);
        }
    }

    /**
     * 应用退出时关闭本地数据库
     */
    public void release() {
        // Closes the database and drops the instance, so the next access constructs a new manager.
        // The static systemConfig is kept.
        dbManager.close();
        instance = null;
    }

    /**
     * Reloads from the database whenever the field is null, for example after logout or before any
     * login.
     */
    public JsOAuthInfo getOauthInfo() {
        if (null == oauthInfo) {
            oauthInfo = dbManager.loadOAuthInfo();
        }

        return oauthInfo;
    }

    public List<JSCity> getCities(String provinceId) throws NdException {
        return NetClient.getCities(provinceId);
    }

    public List<JSDistrict> getDistricts(String cityId) throws NdException {
        return NetClient.getDistricts(cityId);
    }

    /**
     * The session is captured before it is cleared, so the background thread can still send the
     * logout request with it. Local teardown goes ahead at once and does not wait for the server's
     * answer. The stored job, brand and salon IDs, a cached activity list, the chat counters and
     * the novice status are reset so the next session starts from defaults.
     */
    public void logout() {

        final JsOAuthInfo tokenBak = getOauthInfo();
        new Thread() {

            @Override
            public void run() {
                try {
                    NetClient.logout(tokenBak);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

        dbManager.deleteOAuthInfo();
        chatSession.clear(HairApp.getInstance());

        ChatServiceHair.shutdown(HairApp.getInstance());
        oauthInfo = null;

        //清空重要参数
        ConfigHelper.getInstance().remove(ConfigHelper.jobIdKey);
        ConfigHelper.getInstance().remove(ConfigHelper.brandIdKey);
        ConfigHelper.getInstance().remove(ConfigHelper.salonIdKey);

        DataCache.getInstance().remove("cache_activity_types");

        ChatServiceHair.transactionFeedbackCount = 0;
        ChatServiceHair.reservationGenCount = 0;

        noviceStatus = -1;
    }

    /**
     * Runs on a single pool thread in a fixed order: workers first, then brand and tasks.
     */
    public void refreshAll() {
        HairApp.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                loadWorkers();
                refreshBrandAndTasks();
            }
        });
    }

    public void logoutRemote(String clientId) throws NdException {
        NetClient.logoutRemote(clientId);
    }

    public void refreshWorkersAsync() {
        HairApp.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                loadWorkers();
            }
        });
    }

    /**
     * True only when brandId is non-empty and differs from the selected job's brand; an empty or
     * null ID gives false.
     */
    public boolean isCrossShopBrand(String brandId) {

        boolean enabled = false;

        if (!StringUtil.isEmpty(brandId)) {
            enabled = !StringUtil.isEqual(getSelectedJob().getBrandID(), brandId);
        }
        return enabled;
    }

    /**
     * The list is emptied first, so readers see no workers while the shop manager request runs.
     * The fetched workers are copied outside the lock and put in under it. On failure the list
     * stays empty and the error is logged.
     */
    public void loadWorkers() {
        try {
            synchronized (workerList) {
                workerList.clear();
            }
            List<JsWorker> fetched = new ArrayList<JsWorker>(ManagerFactory.getShopManager().getWorkerList());
            synchronized (workerList) {
                workerList.clear();
                workerList.addAll(fetched);
            }
        }
        catch (Exception e) {
            LogUtil.logVerbose(e.getMessage());
        }
    }
}
