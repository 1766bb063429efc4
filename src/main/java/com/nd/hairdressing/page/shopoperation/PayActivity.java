/*
 * Runs the checkout screen for the current service task. It shows the task's service and product
 * lines, number and treatment cards, coupons, the payment method and the amount to collect. Clicks
 * open child activities under fixed request codes. onActivityResult sends each result to a
 * background NdTask that calls ApiManager, writes the reply into the shared modelData and calls
 * refreshTaskItems, which redraws the lists and ends in refreshPayView. Checkout ends in
 * FullPayConfirmDialogFragment, or, for an account task, in a save dialog that finishes the
 * activity. Permission codes from ApiManager hide controls throughout.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.common.utils.SystemUtil;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsPayment;
import com.nd.hairdressing.dao.net.model.JsPrice;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsProductcomboList;
import com.nd.hairdressing.dao.net.model.JsServiceProduct;
import com.nd.hairdressing.dao.net.model.JsServiceSubject;
import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.dao.net.model.JsServicecomboList;
import com.nd.hairdressing.dao.net.model.JsSystemConfig;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.dao.net.model.JsVipItem;
import com.nd.hairdressing.dao.net.parser.CardForBuyParser;
import com.nd.hairdressing.dao.net.parser.PaymentParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.CouponItemListAdapter;
import com.nd.hairdressing.page.shopoperation.adapter.NumberCardAdapterOnPayAct;
import com.nd.hairdressing.page.shopoperation.adapter.PayProductcomboAdapter;
import com.nd.hairdressing.page.shopoperation.adapter.PayServicecomboAdapter;
import com.nd.hairdressing.page.shopoperation.adapter.TreatmentCardAdapterOnPayAct;
import com.nd.hairdressing.page.shopoperation.fragment.FullPayConfirmDialogFragment;
import com.nd.hairdressing.page.shopsetting.CardDetailActivity;
import com.nd.hairdressing.page.shopsetting.CouponSelectActivity;
import com.nd.hairdressing.util.IntentUtils;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.TimeUtil;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.statistics.CountStatistics;
import com.nd.hairdressing.view.PriceEditText;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;
import com.nd.hairdressing.widget.swipe.SwipeMenu;
import com.nd.hairdressing.widget.swipe.SwipeMenuCreator;
import com.nd.hairdressing.widget.swipe.SwipeMenuItem;
import com.nd.hairdressing.widget.swipe.SwipeMenuLayout;
import com.nd.hairdressing.widget.swipe.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import android.content.BroadcastReceiver;
import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NdTask;

/**
 * 结账页面
 *
 */
public class PayActivity extends BaseFragmentActivity {

    /**
     * Shared state of the whole screen: task, customer, payment, pay card and usable coupons. It
     * is written to the saved bundle under "PayActivity:mModelData". The background tasks below
     * read it and replace its parts, some of them from their worker thread.
     */
    PayActivityData modelData;

    /**
     * Its views are injected in onContentChanged, so they can only be used after setContentView
     * has run in onCreate.
     */
    PayActViewHolder viewHolder = new PayActViewHolder();

    /**
     * Loaded by loadSmsFlag and reloaded when the SMS setting broadcast arrives. Payment dialogs
     * offer the SMS option only when this is true and the customer has a mobile number.
     */
    private boolean smsEnabled;

    /**
     * Created in initAdapters. The subject and product adapters also remember the combo picked
     * through the swipe menu; the price-edit results 5002 and 5003 read that selection back.
     */
    PayServicecomboAdapter subjectAdapter = null;
    PayProductcomboAdapter productAdapter = null;
    private NumberCardAdapterOnPayAct numCardAdapter = null;
    private TreatmentCardAdapterOnPayAct treatmentAdapter = null;
    CouponItemListAdapter couponAdapter = null;

    /**
     * setContext is needed because the restored object does not carry this activity. It must be
     * called before anything asks the model for context-dependent data.
     */
    @Override
    protected void onRestoreExtras(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A non-null bundle without this key would leave modelData null and fail on the next
            // line.
            modelData = (PayActivityData) savedInstanceState.getSerializable("PayActivity:mModelData");
            modelData.setContext(this);
        }
        super.onRestoreExtras(savedInstanceState);
    }

    /**
     * The whole model is saved so that a recreated activity can redraw without waiting for
     * InitTask.
     */
    @Override
    protected void onSaveExtras(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.putSerializable("PayActivity:mModelData", modelData);
        }
        super.onSaveExtras(savedInstanceState);
    }

    /**
     * Built on the first showPayPopup and reused after that. Every helper that touches the popup's
     * buttons first checks for null, because before the first show there is nothing to update.
     */
    PopupWindow popupWindow;

    /**
     * Kept as a field so the OK listener of the date dialog can read the picker's final year,
     * month and day.
     */
    DatePicker datePicker;

    /**
     * Called once setContentView has attached the layout. Injecting here fills viewHolder before
     * onCreate reaches initAdapters.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ViewInject.inject(viewHolder, this);
    }

    /**
     * Set only when the card discount screen (request 60071) returns. GetCustomerTask checks it
     * after reloading the customer and, if it is true, drops the current pay card from the model.
     */
    boolean needRefresh;

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Undoes the two registrations made in onCreate: the settings receiver and the EventBus
     * subscription.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(settingReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Listens for setting updates while the activity lives. It is registered in onCreate with
     * three actions and unregistered in onDestroy.
     */
    private SettingReceiver settingReceiver;

    SwipeMenuItem leftMenuItem = new SwipeMenuItem(this), rightMenuItem = new SwipeMenuItem(this);

    /**
     * A value of 1 changes three things: the popup shows its quick-recharge area without a
     * background, the manual-number dialog works by Enter key without auto-dismiss, and the
     * popup's open-card and send-coupon buttons do nothing.
     */
    int mode;

    /**
     * Passed to the confirm fragment with every payment. GetSmsHistoryStatusAction replaces it,
     * setting it true only when the returned status is 1.
     */
    boolean autoPrint = true;

    /**
     * True when onCreate received a saved bundle. InitTask passes it to modelData.initTask so the
     * model can tell a restored screen from a fresh one.
     */
    boolean restored = false;

    /**
     * The order of these calls matters. The layout must exist before initModel and initAdapters
     * touch the views. The adapters must exist before refreshTaskItems calls setItems.
     * refreshTaskItems(true) draws whatever the model holds now, before any network reply arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes this activity to the performance-adjust events that the onEventMainThread
        // handlers receive.
        EventBus.getDefault().register(this);

        restored = savedInstanceState != null;

        setContentView(R.layout.pay_activity);

        // Starts InitTask and a customer reload. Both finish later on their own and redraw the
        // screen.
        initModel(savedInstanceState);
        initAdapters();
        initSettleView();

        refreshTaskItems(true);

        bindListeners();

        // A customer with an outstanding due account or debt is reloaded by GetCustomerDueTask,
        // which shows a progress dialog and an error toast. Other customers go through
        // LoadFitCouponsTask. Both paths fetch the customer with its due data and then the coupons
        // that fit this task.
        if (modelData.getmCustomer().getDue().getDueAccount() > 0 || modelData.getmCustomer().getDue().getDueDebt() > 0) {
            new GetCustomerDueTask(this, this, R.string.CN_01).execute(modelData.getmCustomer().getId());
        } else {
            new LoadFitCouponsTask(this, this, modelData).execute(modelData.getmCustomer().getId());
        }

        // The filter takes three setting actions. The receiver compares incoming actions against
        // strings it loads itself, so only the actions it knows trigger work.
        settingReceiver = new SettingReceiver(PayActivity.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(this.getString(R.string.settingupdate));
        filter.addAction(this.getString(R.string.settingupdate_serviceproducttitle));
        filter.addAction(this.getString(R.string.settingupdate_cardtitle));
        registerReceiver(settingReceiver, filter);

        // Refreshes the system config in the background and then calls applyPayPermissions, so
        // permission-dependent controls catch up with the server settings.
        new GetSettingConfigTask(this, this, 0).execute();

        // Must run before the check below, because that check reads smsEnabled.
        loadSmsFlag();

        // The SMS history status is fetched only when SMS is enabled. Its result sets autoPrint,
        // which otherwise stays at its default of true.
        if (smsEnabled) {
            runAction(new GetSmsHistoryStatusAction(this, modelData.getmCustomer().getId()).setShowProgress(false));
        }

        // Novice status 4 also blocks the back key in onBackPressed. Here it only queues a height
        // recalculation for the subject list.
        if (ApiManager.get().getNoviceStatus2() == 4) {
            postSubjectListLayout();
        }

        // Runs after initAdapters, so for cross-shop brands it overrides the treatment card layout
        // that initAdapters may have made visible.
        hideFieldsForBrand();

    }

    /**
     * 连锁品牌的账单隐藏现金、刷卡、优惠券、数量卡和疗程卡
     */
    private void hideFieldsForBrand() {
        // The brand comes from the task's customer. This is the same test that sets crossShop in
        // initSettleView.
        if (ApiManager.get().isCrossShopBrand(modelData.getTask().getCustomer().getBrand().getId())) {
            viewHolder.cashLl.setVisibility(View.GONE);
            viewHolder.cardLl.setVisibility(View.GONE);
            viewHolder.couponsView.setVisibility(View.GONE);
            viewHolder.numCardView.setVisibility(View.GONE);
            viewHolder.treatmentCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * After 300 ms this re-measures the subject list, lays out the right button and the
     * manual-number row again, and reapplies the payment permissions.
     */
    final void postDelayedInit() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                postSubjectListLayout();
                postPayLayout();
                postManualNoLayout();
                applyPayPermissions();
            }
        }, 300);
    }

    /**
     * Posting to the list's own queue makes the measurement happen after the list has laid out its
     * rows. Utils.setListViewHeight then sizes the list from those rows.
     */
    private void postSubjectListLayout() {
        viewHolder.subjectSslv.post(new Runnable() {

            @Override
            public void run() {
                Utils.setListViewHeight(viewHolder.subjectSslv);
            }
        });
    }

    /**
     * Set in initSettleView from the customer's brand. It is true for cross-shop brands, and then
     * the coupon loaders return an empty list, the popup hides most of its actions, the title gets
     * an icon, and recharge extras carry the flag. Background tasks read it off the main thread.
     */
    boolean crossShop = false;

    /**
     * Queues a requestLayout on the right button so it is measured again after the current pass.
     */
    final void postPayLayout() {
        rightButton.post(new Runnable() {
            @Override
            public void run() {
                rightButton.requestLayout();
            }
        });
    }

    /**
     * Queues a requestLayout on the manual-number row after applyPayPermissions may have changed
     * its visibility.
     */
    final void postManualNoLayout() {
        viewHolder.manualNoLl.post(new Runnable() {
            @Override
            public void run() {
                viewHolder.manualNoLl.requestLayout();
            }
        });
    }

    /**
     * Sets up the adapters and which card sections show. Number card types (id 3) and treatment
     * card types (id 7) appear only when the config lists them as usable. The subject and product
     * lists share one swipe menu creator.
     */
    private void initAdapters() {
        JsSystemConfig config;
        // The close icon replaces the back icon for every task that is not an account task.
        if (!modelData.isAccountTask()) {
            setBackIcon(R.drawable.operation_aba_close_sel);

        }

        config = ApiManager.getSystemConfig();
        // If neither id 3 nor id 7 is usable, both layouts keep whatever visibility the layout
        // file gives them.
        for (JsSystemConfig.JsCommonType type : config.getVipKind().getUsableTypes()) {
            if (type.getId() == 3) {
                viewHolder.numCardLayout.setVisibility(View.VISIBLE);
            } else if (type.getId() == 7) {
                viewHolder.treatmentCardLayout.setVisibility(View.VISIBLE);
            }
        }

        // 两个菜单项：业绩调整、改价
        SwipeMenuCreator menuCreator = new PayActivity$5(this);

        // hasPayPermission is evaluated once here, so a later permission broadcast does not change
        // what the adapters were built with. It only reaches applyPayPermissions.
        subjectAdapter = new PayServicecomboAdapter(this, hasPayPermission());
        viewHolder.subjectSslv.setAdapter(subjectAdapter);
        viewHolder.subjectSslv.setMenuCreator(menuCreator);
        // 左滑菜单：0 业绩调整，1 改价
        viewHolder.subjectSslv.setOnMenuItemClickListener(new PayActivity$6(this));

        productAdapter = new PayProductcomboAdapter(this, hasPayPermission());
        viewHolder.productSsLv.setAdapter(productAdapter);
        viewHolder.productSsLv.setMenuCreator(menuCreator);
        viewHolder.productSsLv.setOnMenuItemClickListener(new PayActivity$7(this));

        numCardAdapter = new NumberCardAdapterOnPayAct(this, hasPayPermission());

        treatmentAdapter = new TreatmentCardAdapterOnPayAct(this, hasPayPermission());

        viewHolder.numCardsLv.setAdapter(numCardAdapter);
        viewHolder.treatmentCardsLv.setAdapter(treatmentAdapter);

        couponAdapter = new CouponItemListAdapter(this);
        // Deleting a coupon row goes through the listener set here; the row list comes from
        // modelData's usable coupons.
        couponAdapter.setDeleteListener(new PayActivity$8(this));

        viewHolder.couponsLv.setAdapter(couponAdapter);

        // For account tasks the set-card entries are hidden first. Lines below can only hide them
        // further, never show them again.
        viewHolder.setNumCardsView.setVisibility(modelData.isAccountTask() ? View.GONE : View.VISIBLE);
        viewHolder.setTreatmentCardsView.setVisibility(modelData.isAccountTask() ? View.GONE : View.VISIBLE);
        config = ApiManager.getSystemConfig();

        // Keeps the current visibility only when the card type is among the configured types.
        // Example: a normal task without type 3 configured ends with the number card entry GONE.
        viewHolder.setNumCardsView.setVisibility(containsType(3, config.getVipKind().getHasSetTypes()) ? viewHolder.setNumCardsView.getVisibility() : View.GONE);
        viewHolder.setTreatmentCardsView.setVisibility(containsType(7, config.getVipKind().getHasSetTypes()) ? viewHolder.setTreatmentCardsView.getVisibility() : View.GONE);
        // The coupon list is hidden when no coupon kinds are configured at all.
        viewHolder.couponsLv.setVisibility(config.getCouponKind().getHasSetTypes().size() == 0 ? View.GONE : View.VISIBLE);

        // The label is "保存" (save) for account tasks and "结账" (check out) otherwise. payNow
        // branches on the same flag.
        viewHolder.okBtn.setText(modelData.isAccountTask() ? "保存" : "结账");

    }

    /**
     * Linear scan by id. An empty list gives false, which hides the matching card entry.
     */
    private boolean containsType(int typeId, List<JsSystemConfig.JsCommonType> list) {
        for (JsSystemConfig.JsCommonType type : list) {
            if (type.getId() == typeId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires permission 20016. A task whose basic type is 2 also needs 20018. Example: a type 2
     * task with only 20016 gives false. The task is ApiManager's current task, not the one in
     * modelData.
     */
    private boolean hasPayPermission() {
        JsTask task = ApiManager.getInstance(getApplication()).getCurrentTask();
        return ApiManager.getInstance(this).hasPermission(20016)
                && (task.getBasic().getType() != 2 || ApiManager.getInstance(this).hasPermission(20018));
    }

    /**
     * Re-run after the config refresh, on the permission broadcast, and from postDelayedInit. It
     * recomputes the manual-number row, whether the actual-amount row can be clicked (with the
     * matching arrow icon), the second swipe menu item and the popup recharge button.
     */
    final void applyPayPermissions() {
        viewHolder.manualNoTv.setText(modelData.getPaper_sheet());
        boolean allowViewPayActual = ApiManager.getInstance(getApplication()).isManualNoRequired();
        viewHolder.manualNoLl.setVisibility(allowViewPayActual ? View.VISIBLE : View.GONE); // 手工单号

        // When this is false the actual-amount row is not clickable, so openModifyTotal cannot be
        // reached from it.
        boolean allowModifyPayTotal = ApiManager.getInstance(getApplication()).canModifyPayTotal(); // 改价

        viewHolder.payActualLl.setClickable(allowModifyPayTotal);
        viewHolder.payActualTv.setCompoundDrawables(null, null,
                Utils.getBoundedDrawable(this, allowModifyPayTotal ? R.drawable.dir_unum : R.drawable.payment_arrow_disabled),
                null);

        boolean allowDeleteTaskItem = ApiManager.getInstance(getApplication()).canDeleteTaskItem();
        // Item clicks are cleared, so rows act only through their swipe menu items.
        viewHolder.subjectSslv.setOnItemClickListener(null);
        viewHolder.productSsLv.setOnItemClickListener(null);

        setSwipeDeleteVisible(allowDeleteTaskItem);

        // Converted to a visibility value here, because setPopupPayVisible takes a visibility
        // rather than a boolean.
        int allowRecharge = ApiManager.getInstance(getApplication()).canMemberRecharge() ? View.VISIBLE : View.GONE;

        setPopupPayVisible(allowRecharge);

    }

    /**
     * Only rows that are attached right now are changed, because getChildCount counts visible
     * children. Rows created later by scrolling keep the menu creator's default. Each child is
     * cast to SwipeMenuLayout, and index 1 is the second menu item.
     */
    private void setSwipeDeleteVisible(boolean allowDeleteTaskItem) {
        int count = viewHolder.subjectSslv.getChildCount();
        for (int i = 0; i < count; i++) {
            SwipeMenuLayout menuLayout = (SwipeMenuLayout) viewHolder.subjectSslv.getChildAt(i);
            // Menus with a single item are skipped, so index 1 is never read out of range.
            if (menuLayout.getMenuView().getChildCount() > 1) {
                menuLayout.getMenuView().getChildAt(1).setVisibility(allowDeleteTaskItem ? View.VISIBLE : View.GONE);
            }
        }

        count = viewHolder.productSsLv.getChildCount();
        for (int i = 0; i < count; i++) {
            SwipeMenuLayout menuLayout = (SwipeMenuLayout) viewHolder.productSsLv.getChildAt(i);
            if (menuLayout.getMenuView().getChildCount() > 1) {
                menuLayout.getMenuView().getChildAt(1).setVisibility(allowDeleteTaskItem ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Does nothing before the popup exists. If the selected pay card has debt the recharge button
     * is always hidden; otherwise it takes the given visibility.
     */
    private void setPopupPayVisible(int visibility) {
        if (popupWindow != null) {
            Button popupRechargeBtn = (Button) popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupRecharge);
            boolean hasDebt = false;
            if (modelData.getPayment().getPayCard() != null) {
                hasDebt = modelData.getPayment().getPayCard().getDebtTotal() > 0;
            }
            popupRechargeBtn.setVisibility(hasDebt ? View.GONE : visibility);
        }
    }

    /**
     * The given visibility is applied only when member recharge is allowed; otherwise the button
     * is hidden. Unlike setPopupPayVisible, this does not look at debt.
     */
    private void setRechargeButtonVisible(int visibility) {
        if (popupWindow != null) {
            int allowMemberRecharge = ApiManager.getInstance(getApplication()).canMemberRecharge() ? visibility : View.GONE;

            Button popupRechargeBtn = (Button) popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupRecharge);
            popupRechargeBtn.setVisibility(allowMemberRecharge);
        }
    }

    /**
     * Returns the view id of the first selected icon among card, cash and member, or 0 when none
     * is selected. selectCashType compares this with the clicked id to skip a save that would
     * change nothing.
     */
    private long getSelectedPayTypeId() {
        long selectedId = 0;
        View[] buttons = new View[]{viewHolder.payCardIv, viewHolder.payCashIv, viewHolder.payMemberIv};
        for (View view : buttons) {
            if (view.isSelected()) {
                selectedId = view.getId();
                break;
            }
        }
        return selectedId;
    }

    /**
     * Routes click ids to actions. Where a statistics record is kept, it is written before the
     * action.
     */
    @Override
    public void onOtherClick(int id) {
        switch (id) {
            case R.id.payActivty_llPayActual:
                CountStatistics.getInstance(PayActivity.this).record(PayActivity.this, "dwcz_lsd_djxx_jz", "dwcz_lsd_djxx_jz_gzj", "0", null, false);
                openModifyTotal();
                break;
            case R.id.payActivty_llManualNo:
                // Dialog 4 is built once in onCreateDialog and prepared again in onPrepareDialog
                // each time it is shown.
                showDialog(4);
                break;
            case R.id.payActivty_btnPayNow:
                payNow();
                break;
            case R.id.payActivty_tvCardDetail:
                // Choosing a stored-value card needs payment permission. Without it the click does
                // nothing.
                if (hasPayPermission()) {
                    CountStatistics.getInstance(PayActivity.this).record(PayActivity.this, "dwcz_lsd_djxx_jz", "dwcz_lsd_djxx_jz_xzczk", "0", null, false);
                    openPayCardList();
                }
                break;
            case R.id.payActivty_tvCardNum:
                if (hasPayPermission()) {
                    CountStatistics.getInstance(PayActivity.this).record(PayActivity.this, "dwcz_lsd_djxx_jz", "dwcz_lsd_djxx_jz_xzcsk", "0", null, false);
                    openNumCardList();
                }
                break;
            case R.id.payActivty_tvTreatmentCardNum:
                if (hasPayPermission()) {
                    CountStatistics.getInstance(PayActivity.this).record(PayActivity.this, "dwcz_lsd_djxx_jz", "dwcz_lsd_djxx_jz_xzcsk", "0", null, false);
                    openTreatmentCardList();
                }
                break;
            case R.id.payActivty_txtSetCoupons:
                CountStatistics.getInstance(PayActivity.this).record(PayActivity.this, "dwcz_lsd_djxx_jz", "dwcz_lsd_djxx_jz_xzyhq", "0", null, false);
                openCouponSelect();
                break;
            case R.id.payActivty_btnOpenCard:
                openNewCard();
                break;
            case R.id.payActivty_createTime:
                showDatePicker();
                break;
            case R.id.payActivty_payCashIv:
            case R.id.payActivty_payCardIv:
                selectCashType(id);
                break;
            case R.id.payActivty_payMemberIv:
                selectMemberPay();
                break;
            case R.id.payActivty_btnShowPopup:
                showPayPopup();
                break;
            // Closes the popup and goes through confirmPayment. That path checks password, manual
            // number and payment type, but not balance.
            case R.id.payActivty_btnPopupRecharge:
                dismissPopup();
                confirmPayment();
                break;
            case R.id.payActivty_btnPopupOpenCard:
                CountStatistics.getInstance(PayActivity.this).record(PayActivity.this, "dwcz_lsd_djxx_jz", "dwcz_add_k", "0", null, false);
                // In mode 1 the open-card button is inert. Otherwise a new card is opened with the
                // bill date from the screen.
                if (mode != 1) {
                    openNewCardWithBillTime();
                }
                break;
            case R.id.payActivty_btnPopupCardPay:
                CountStatistics.getInstance(PayActivity.this).record(PayActivity.this, "dwcz_lsd_djxx_jz", "dwcz_add_cz_czhy_k_cz", "0", null, false);
                openCardRecharge();
                break;
            // Opens the card discount screen with the current pay card. Its result, 60071, reloads
            // both the customer and the task.
            case R.id.payActivty_btnPopupDiscountPay:
                CountStatistics.getInstance(PayActivity.this).record(PayActivity.this, "dwcz_lsd_djxx_jz", "dwcz_lsd_djxx_jz_zk", "0", null, false);
                dismissPopup();
                JsCard card = modelData.getPayment().getPayCard();
                Intent discardIntent = new Intent(PayActivity.this, CardDiscardActivity.class);
                discardIntent.putExtra("VALUE", card);
                startActivityForResult(discardIntent, 60071);
                break;
            // Needs mode other than 1 and payment permission. A successful send returns 6012,
            // which reloads the usable coupons.
            case R.id.payActivty_btnPopupSendCoupons:
                if (mode != 1) {
                    if (hasPayPermission()) {
                        CountStatistics.getInstance(PayActivity.this).record(PayActivity.this, "dwcz_lsd_djxx_jz", "dwcz_lsd_djxx_jz_zsyhq", "0", null, false);
                        MobclickAgent.onEvent(this, "clickSendCoupons");

                        dismissPopup();
                        Intent intent = new Intent(this, CouponAddActivity.class);
                        intent.putExtra("ID", modelData.getmCustomer().getId());
                        intent.putExtra("eid", modelData.getTask().getBasic().getId());
                        startActivityForResult(intent, 6012);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the popup recharge button first. For an account task that already uses member pay,
     * switching to cash or card is refused. Otherwise the task is saved only when the clicked icon
     * differs from the selected one: payType 1, with cashType 2 for card and 1 for cash.
     */
    private void selectCashType(int id) {
        setRechargeButtonVisible(View.GONE);
        if (viewHolder.payMemberIv.isSelected() && modelData.isAccountTask()) {
            return;
        }

        // Example: cash is selected and cash is tapped again. The ids match and nothing is sent.
        if (getSelectedPayTypeId() != id) {
            modelData.setPayType(1);
            modelData.setCashType(id == R.id.payActivty_payCardIv ? 2 : 1);
            new ChangePayTypeTask(PayActivity.this, PayActivity.this, R.string.CN_01).execute(modelData
                    .getChangePayTypeParamTask());
        }
    }

    /**
     * Acts only when member pay is not already selected. It sets payType 2. With a known pay card
     * id the task is saved; without one only the view is redrawn, and the card row prompts for a
     * card.
     */
    private void selectMemberPay() {
        if (!viewHolder.payMemberIv.isSelected()) {
            modelData.setPayType(2);

            if (!TextUtils.isEmpty(modelData.getPayCardId())) {
                new ChangePayTypeTask(PayActivity.this, PayActivity.this, R.string.CN_01).execute(modelData
                        .getChangePayTypeParamTask());
            } else {
                // 未设置过会员卡，需要刷新界面，再进行重新选择。
                refreshPayView();
            }
        }
    }

    // 新建会员卡
    private void openNewCard() {
        // Request 5006 returns to onCardBought. The JSON carries the customer as owner and the
        // task id as event.
        MobclickAgent.onEvent(this, "clickNewCard");

        Intent intent = new Intent(this, CardTypeSelectActivity.class);
        try {
            JsCardForBuy card = new JsCardForBuy();
            card.getOwner().setOwnerID(modelData.getmCustomer().getId());
            card.setEventID(modelData.getTask().getBasic().getId());

            // If building the JSON throws, the activity still starts, just without the JSON and
            // isOpen extras.
            intent.putExtra("JSON", new CardForBuyParser().toFullJson(card).toString());
            intent.putExtra("isOpen", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivityForResult(intent, 5006);
    }

    // 新建会员卡，带上账单时间
    private void openNewCardWithBillTime() {
        // Same as openNewCard, but it closes the popup, adds the bill date in milliseconds and
        // leaves out the isOpen flag.
        MobclickAgent.onEvent(this, "clickNewCard");
        dismissPopup();

        Intent intent = new Intent(this, CardTypeSelectActivity.class);
        intent.putExtra(CardBuyActivity.KEY_BILL_TIME, getBillTimeMillis());
        try {
            JsCardForBuy card = new JsCardForBuy();
            card.getOwner().setOwnerID(modelData.getmCustomer().getId());
            card.setEventID(modelData.getTask().getBasic().getId());

            intent.putExtra("JSON", new CardForBuyParser().toFullJson(card).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivityForResult(intent, 5006);
    }

    // 会员卡充值
    private void openCardRecharge() {
        // Opens recharge for the selected card. Its result, 5007, reloads task and customer
        // through applyTask, so a locally edited total and reason survive the reload.
        MobclickAgent.onEvent(this, "clickCharge");
        dismissPopup();
        Intent intent = new Intent(this, CardRechargeActivity.class);

        intent.putExtra("cross_shop", crossShop);
        intent.putExtra("bill_time", getBillTimeMillis());
        intent.putExtra("customer_id", modelData.getmCustomer().getId());
        try {
            // modelData.getPayCard is expected to be non-null here. The popup shows this button
            // only when isCanCharge allows it.
            JsCard cardSelected = modelData.getPayCard();
            JsCardForBuy card = new JsCardForBuy();
            card.setId(cardSelected.getId());
            card.getAccount().setAccountID(cardSelected.getAccount().getAccountID());
            card.setSerialNum(cardSelected.getSerialNum());
            card.setEventID(modelData.getTask().getBasic().getId());
            card.getKind().setKindName(cardSelected.getKind().getKindName());

            intent.putExtra("JSON", new CardForBuyParser().toFullJson(card).toString());
            intent.putExtra("CARD", cardSelected);

            // Same test that labels the recharge button "补款": a negative balance or any debt sets
            // filling_money_title to 1.
            if (modelData.hasSetPayCard() && (modelData.getPayment().getPayCard().getAccount().getAccountBanlance() < 0 || modelData.getPayment().getPayCard().getDebtTotal() > 0)) {
                intent.putExtra("filling_money_title", 1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivityForResult(intent, 5007);
    }

    // 编辑结账金额
    private void openModifyTotal() {
        // Sends payable, current total and reason to PayActualActivity. Result 5001 changes only
        // the local payment; no server call is made.
        if (hasPayPermission()) {
            MobclickAgent.onEvent(this, "clickModifyPriceTotal");
            Intent intent = new Intent(this, PayActualActivity.class);
            intent.putExtra("PARAM_PAYABLE", modelData.getTask().getPrice().getPayable());
            intent.putExtra("PARAM_TOTAL", modelData.getPayment().getTotal());
            intent.putExtra("PARAM_REASONTYPE", modelData.getPayment().getReason().getReasonType());
            intent.putExtra("PARAM_REASONDESC", modelData.getPayment().getReason().getReasonDesc());
            intent.putExtra("TITLE", "实收金额");
            startActivityForResult(intent, 5001);
        }

    }

    /**
     * Sends the payable amount and the current usable coupon list. Result 6011 applies only the
     * first coupon returned.
     */
    private void openCouponSelect() {
        // 使用优惠券
        if (hasPayPermission()) {
            dismissPopup();
            Intent intentCoupon = new Intent(this, CouponSelectActivity.class);
            intentCoupon.putExtra("VALUE", modelData.getTask().getPrice().getPayable());
            // The list is placed in the intent through IntentUtils and read back the same way in
            // case 6011.
            IntentUtils.putSerializableList(intentCoupon, modelData.getCanUseCoupons());
            startActivityForResult(intentCoupon, 6011);
        }
    }

    /**
     * Number cards (CARDTYPE 3) and treatment cards (CARDTYPE 7) share request 5009, which adds
     * the picked card to the task through AddNumberCardTask.
     */
    private void openNumCardList() {
        Intent intent = new Intent(this, CardListActivity.class);
        intent.putExtra("CARDTYPE", 3);
        intent.putExtra("CUSTOMER", modelData.getmCustomer());
        startActivityForResult(intent, 5009);
    }

    private void openTreatmentCardList() {
        Intent intent = new Intent(this, CardListActivity.class);
        intent.putExtra("CARDTYPE", 7);
        intent.putExtra("CUSTOMER", modelData.getmCustomer());
        startActivityForResult(intent, 5009);
    }

    /**
     * Stored-value cards use CARDTYPE 5 and request 5008. When a card is already selected its id
     * is passed so the list can preselect it.
     */
    private void openPayCardList() {
        if (modelData != null) {
            Intent intent = new Intent(this, CardListActivity.class);
            intent.putExtra("CARDTYPE", 5);
            intent.putExtra("CUSTOMER", modelData.getmCustomer());
            intent.putExtra("TITLE", true);
            intent.putExtra("ID", modelData.getTask().getBasic().getId());
            if (modelData != null) {
                if (modelData.getPayment() != null) {
                    if (modelData.getPayment().getPayCard() != null) {
                        // Remembers the card in use before the list opens. If saving the new
                        // choice fails, ChangePayTypeTask puts this id back into the model.
                        payCardId = modelData.getPayment().getPayCard().getId();
                        intent.putExtra("crossShop", crossShop);
                        intent.putExtra("param_select_id", modelData.getPayment().getPayCard().getId());
                    }
                }
            }
            startActivityForResult(intent, 5008);
        }
    }

    /**
     * Result 5010 reloads the task. When the detail screen reports a recharge, it also reloads
     * task and customer together.
     */
    void openCardDetail(JsVipItem item) {
        Intent intent = new Intent(this, CardDetailActivity.class);
        intent.putExtra("CARD", item.getCard());
        intent.putExtra("ID", modelData.getTask().getBasic().getId());
        intent.putExtra("bill_time", getBillTimeMillis());
        intent.putExtra("customer_id", modelData.getmCustomer().getId());
        startActivityForResult(intent, 5010);
    }

    /**
     * Builds a new subject that keeps only the item id, the subject and a price. The bargain is
     * set to the entered total and the reason is copied. The update is then sent for the selected
     * combo.
     */
    private void onSubjectPriceResult(int requestCode, int resultCode, Intent data) {
        try {
            String json = data.getStringExtra("JSON");
            PaymentParser parser = new PaymentParser();
            JsPayment payment = (JsPayment) parser.parseObjectText(json);

            // Only the first subject of the selected combo is priced.
            JsServicecombo combo = subjectAdapter.getSelectedServicecombo();
            // A null intent, bad JSON, no selection or an empty subject list all throw. The catch
            // below logs the error and sends nothing.
            JsServiceSubject serviceSubject = combo.getServiceSubjectList().get(0);
            JsServiceSubject newSubject = new JsServiceSubject();
            newSubject.setItemID(serviceSubject.getItemID());
            JsPrice newPrice = new JsPrice();
            newPrice.setBargain(payment.getTotal());
            newPrice.getReson().setReasonType(payment.getReason().getReasonType());
            newPrice.getReson().setReasonDesc(payment.getReason().getReasonDesc());
            newSubject.setPrice(newPrice);
            newSubject.setSubject(serviceSubject.getSubject());

            new UpdateServiceSubject(this, this, R.string.CN_01).execute(combo.getItemID(), newSubject);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
    }

    /**
     * The dialog shows the subject's list price as payable and its current payable as the editable
     * total. Example: list price 100, currently charged 80, so the dialog opens with payable 100
     * and total 80.
     */
    void openSubjectAmountEdit(JsServiceSubject subject) {

        Intent intent = new Intent(this, PayActualActivity.class);
        intent.putExtra("TITLE", "修改项目金额");
        intent.putExtra("PARAM_PAYABLE", subject.getSubject().getPrice());
        intent.putExtra("PARAM_TOTAL", subject.getPrice().getPayable());
        intent.putExtra("PARAM_REASONTYPE", subject.getPrice().getReson().getReasonType());
        intent.putExtra("PARAM_REASONDESC", subject.getPrice().getReson().getReasonDesc());
        startActivityForResult(intent, 5002);

    }

    /**
     * Product counterpart of openSubjectAmountEdit. Its result, 5003, reaches
     * onProductPriceResult.
     */
    void openProductAmountEdit(JsServiceProduct product) {
        JsProduct product1 = product.getProduct();

        Intent intent = new Intent(this, PayActualActivity.class);
        intent.putExtra("TITLE", "修改产品金额");
        intent.putExtra("PARAM_PAYABLE", product1.getPrice());
        intent.putExtra("PARAM_TOTAL", product.getPrice().getPayable());
        intent.putExtra("PARAM_REASONTYPE", product.getPrice().getReson().getReasonType());
        intent.putExtra("PARAM_REASONDESC", product.getPrice().getReson().getReasonDesc());
        startActivityForResult(intent, 5003);
    }

    /**
     * Same shape as onSubjectPriceResult, applied to the first product of the selected product
     * combo. Any failure is logged and nothing is sent.
     */
    private void onProductPriceResult(int requestCode, int resultCode, Intent data) {
        try {
            String json = data.getStringExtra("JSON");
            PaymentParser parser = new PaymentParser();
            JsPayment payment = (JsPayment) parser.parseObjectText(json);

            JsServiceProduct product = productAdapter.getSelectedProductcombo().getServiceProductList().get(0);
            JsServiceProduct newProduct = new JsServiceProduct();
            newProduct.setItemID(product.getItemID());
            JsPrice newPrice = new JsPrice();
            newPrice.setBargain(payment.getTotal());
            newPrice.getReson().setReasonType(payment.getReason().getReasonType());
            newPrice.getReson().setReasonDesc(payment.getReason().getReasonDesc());
            newProduct.setPrice(newPrice);
            newProduct.setProduct(product.getProduct());

            new UpdateServiceProduct(this, this, R.string.CN_01).execute(productAdapter.getSelectedProductcombo().getItemID(), newProduct);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
    }

    /**
     * With keepPayment, the local reason and total are copied onto the incoming task before it is
     * stored, so a manual total survives a server reload. Example: the user set the actual total
     * to 90 and the server task says 100; the stored task keeps 90.
     */
    void applyTask(JsTask task, boolean keepPayment) {
        if (keepPayment) {
            task.getPayment().setReason(modelData.getPayment().getReason());
            task.getPayment().setTotal(modelData.getPayment().getTotal());
        }
        modelData.setTask(task, keepPayment);
    }

    /**
     * Redraws every list from modelData and finishes with refreshPayView, so every task that calls
     * it also updates the amounts and payment controls.
     */
    void refreshTaskItems(boolean reload) {
        // A null subject list hides the service header and list. A non-null list is shown even
        // when it is empty.
        JsServicecomboList servicecomboList = (JsServicecomboList) modelData.getServicecomboList();
        if (servicecomboList != null) {
            subjectAdapter.setItems(servicecomboList);
            viewHolder.serviceHeaderLl.setVisibility(View.VISIBLE);
            viewHolder.subjectSslv.setVisibility(View.VISIBLE);
            Utils.setListViewHeight(viewHolder.subjectSslv);
        } else {
            subjectAdapter.setItems(null);
            viewHolder.serviceHeaderLl.setVisibility(View.GONE);
            viewHolder.subjectSslv.setVisibility(View.GONE);
        }
        // Products are shown only when the list is non-null and non-empty.
        JsProductcomboList productcomboList = (JsProductcomboList) modelData.getProductcomboList();
        productAdapter.setItems(productcomboList);
        if (productcomboList != null && productcomboList.size() > 0) {
            viewHolder.productHeaderLl.setVisibility(View.VISIBLE);
            viewHolder.productSsLv.setVisibility(View.VISIBLE);
            Utils.setListViewHeight(viewHolder.productSsLv);
        } else {
            viewHolder.productSsLv.setVisibility(View.GONE);
            viewHolder.productHeaderLl.setVisibility(View.GONE);
        }
        // The available counts come from the customer's card lists. The used counts come from the
        // items already on the task.
        viewHolder.canUseNumCradsMsgTv.setText(modelData.getmCustomer().getNumCardList().size() + "张可用");
        viewHolder.usedNumCradsMsgTv.setText("已使用" + modelData.getNumberItems().size() + "张");
        viewHolder.canUseTreatmentCradsMsgTv.setText(modelData.getmCustomer().getTreatmentCardList().size() + "张可用");
        viewHolder.usedTreatmentCradsMsgTv.setText("已使用" + modelData.getTreatmentItems().size() + "张");
        numCardAdapter.setItems(modelData.getNumberItems());
        treatmentAdapter.setItems(modelData.getTreatmentItems());
        // The given amount typed into this view is cleared on every refresh, so any background
        // result discards it. payNow reads it only at confirm time.
        viewHolder.giveUseTv.setText("");
        Utils.setListViewHeight(viewHolder.numCardsLv);
        Utils.setListViewHeight(viewHolder.treatmentCardsLv);
        // refreshPayView runs last because it reads the payment state that the calls above may
        // have changed.
        refreshPayView();
    }

    /**
     * Restores or creates the model, then starts InitTask with keep set to true. This keeps the
     * model object and only feeds it the reloaded task.
     */
    private void initModel(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            modelData = (PayActivityData) savedInstanceState.getSerializable("PayActivity:mModelData");
            modelData.setContext(this);
        } else {
            modelData = new PayActivityData(ApiManager.getInstance(getApplication()).getCurrentTask(), this);
        }

        new InitTask(this, this, true).execute(modelData.getTask());
        // Reloads the customer unless the customer is null or belongs to a cross-shop brand.
        refreshCustomer();
    }

    /**
     * Sets the title, the manual number and the bill date, and computes crossShop. crossShop must
     * be set before any coupon loader or popup reads it.
     */
    private void initSettleView() {
        setTitleText("结账");
        viewHolder.manualNoTv.setText(modelData.getPaper_sheet());
        boolean allowViewPayActual = ApiManager.getInstance(getApplication()).isManualNoRequired();
        viewHolder.manualNoLl.setVisibility(allowViewPayActual ? View.VISIBLE : View.GONE); // 手工单
        // The settle time is in seconds; 0 means the task is not settled yet, so the current time
        // is used.
        long time = modelData.getTask().getBasic().getSettleTime();
        if (time == 0) {
            time = System.currentTimeMillis() / 1000;
        }
        viewHolder.createTimeTv.setText(TimeUtil.formatDate(time));

        crossShop = ApiManager.get().isCrossShopBrand(modelData.getTask().getCustomer().getBrand().getId());
        if (crossShop) {
            Drawable drawable = getResources().getDrawable(R.drawable.dir_thunder);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.titleView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Common controls always get this activity as their click listener. Card, coupon,
     * password-reset and given-amount controls are wired only for tasks that are not account
     * tasks, so in account mode they do not react.
     */
    private void bindListeners() {
        viewHolder.payCardIv.setOnClickListener(this);
        viewHolder.payCashIv.setOnClickListener(this);
        viewHolder.payMemberIv.setOnClickListener(this);
        viewHolder.payActualLl.setOnClickListener(this);
        viewHolder.manualNoLl.setOnClickListener(this);
        viewHolder.okBtn.setOnClickListener(this);
        viewHolder.openBtn.setOnClickListener(this);
        viewHolder.rechargeBtn.setOnClickListener(this);
        viewHolder.createTimeView.setOnClickListener(this);
        // Rows react only through their swipe menus.
        viewHolder.subjectSslv.setOnItemClickListener(null);
        viewHolder.productSsLv.setOnItemClickListener(null);

        bindCouponListener();

        if (!modelData.isAccountTask()) {
            numCardAdapter.setDeleteListener(new PayActivity$9(this));

            treatmentAdapter.setDeleteListener(new PayActivity$10(this));

            viewHolder.payCardLl.setOnClickListener(this);
            viewHolder.setNumCardsView.setOnClickListener(this);
            viewHolder.setTreatmentCardsView.setOnClickListener(this);
            viewHolder.numCardsLv.setOnItemClickListener(new PayActivity$11(this));

            viewHolder.treatmentCardsLv.setOnItemClickListener(new PayActivity$12(this));
            viewHolder.setCouponsView.setOnClickListener(this);
            // Request 600 opens password reset for the selected pay card. No case in
            // onActivityResult handles 600.
            viewHolder.resetPasswordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PayActivity.this, ResetCardPasswordActivity.class);
                    intent.putExtra("customerId", modelData.getmCustomer().getId());
                    intent.putExtra("cardId", modelData.getPayCard().getId());
                    intent.putExtra("IS_PAY", true);
                    startActivityForResult(intent, 600);
                }
            });
            viewHolder.giveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGivenInputDialog();
                }
            });
        }

    }

    /**
     * The listener belongs to the model object. InitTask calls this again whenever it replaces
     * modelData.
     */
    final void bindCouponListener() {
        modelData.setCouponListener(new PayActivity$15(this));
    }

    /**
     * Shows an input for the given amount. It is prefilled with the task's current value, or shows
     * a 0.00 hint when that value is 0. OK writes the parsed value only into giveUseTv; payNow
     * later copies it into the task. Cancel clears it.
     */
    final void showGivenInputDialog() {
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
        final PriceEditText et = new PriceEditText(this);
        // The dialer key listener limits input to dialer characters.
        et.setKeyListener(new DialerKeyListener());
        builder.setView(et);
        if (modelData.getTask().getGiven() != 0) {
            et.setText(String.valueOf(modelData.getTask().getGiven()));
            et.setSelection(String.valueOf(modelData.getTask().getGiven()).length());
        } else {
            et.setHint("0.00");
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Text that cannot be parsed becomes 0.
                double given = StringUtil.parseDouble(et.getText().toString(), 0);
                viewHolder.giveUseTv.setText(String.valueOf(given));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewHolder.giveUseTv.setText("");
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input above getCanGivenTotal is replaced by that maximum, with the cursor moved
                // to the end. The replacement fires the watcher again, but the value then equals
                // the maximum and nothing changes.
                double value = StringUtil.parseDouble(s.toString(), 0);
                if (value > modelData.getCanGivenTotal()) {
                    Toast.makeText(PayActivity.this, "输入金额不能大于可赠金额。", Toast.LENGTH_LONG).show();
                    et.setText(String.valueOf(modelData.getCanGivenTotal()));
                    et.setSelection(String.valueOf(modelData.getCanGivenTotal()).length());
                }
            }
        });
        builder.create().show();
    }


    /**
     * 刷新支付界面
     */
    final void refreshPayView() {

        // Read once; the visibility decisions below all use these two values.
        boolean isNeedCharge = modelData.isNeedCharge();
        boolean accountTask = modelData.isAccountTask();

        viewHolder.payTypeCashTv.setText(getString(R.string.pay_op_pay_cash));
        // The recharge area shows only for tasks that are not account tasks and need a charge.
        viewHolder.rechargeView.setVisibility(!accountTask && isNeedCharge ? View.VISIBLE : View.GONE);
        // "补款" is shown when the selected card has a negative balance or any debt, and "充值"
        // otherwise.
        if (modelData.hasSetPayCard() && (modelData.getPayment().getPayCard().getAccount().getAccountBanlance() < 0 || modelData.getPayment().getPayCard().getDebtTotal() > 0)) {
            viewHolder.rechargeBtn.setText("补款");
        } else {
            viewHolder.rechargeBtn.setText("充值");
        }
        // 需要充值时才显示充值按钮
        viewHolder.rechargeBtn.setVisibility((!accountTask && isNeedCharge) ? View.VISIBLE : View.GONE);

        // Without permission 90008, both recharge controls are hidden, whatever was decided above.
        if (!ApiManager.getInstance(PayActivity.this).hasPermission(90008)) {
            viewHolder.rechargeView.setVisibility(View.GONE);
            viewHolder.rechargeBtn.setVisibility(View.GONE);
        }
        // Form 2 is member card payment. Only then are the card row and the given-amount row
        // shown.
        viewHolder.payCardLl.setVisibility(modelData.getPayment().getForm() == 2 ? View.VISIBLE : View.GONE); // 支付方式
        viewHolder.giveView.setVisibility(modelData.getPayment().getForm() == 2 ? View.VISIBLE : View.GONE);

        // The password row is hidden here first. showCardInfo may show it again for form 2.
        viewHolder.passwordLl.setVisibility(View.GONE);
        viewHolder.payTypeCashLl.setVisibility(View.VISIBLE);

        // Both the receivable and the actual amount show the payment total.
        viewHolder.payPriceTv.setText(Utils.formatMoney(modelData.getPayment().getTotal()));// 应收金额
        viewHolder.payActualTv.setText(Utils.formatMoney(modelData.getPayment().getTotal()));// 实收金额

        // The new-card button follows needOpenNewMemberCard, and permission 90006 can hide it.
        viewHolder.openBtn.setVisibility(modelData.needOpenNewMemberCard() ? View.VISIBLE : View.GONE); // 开新卡
        if (!ApiManager.getInstance(this).hasPermission(90006)) {
            viewHolder.openBtn.setVisibility(View.GONE);
        }

        // Checkout is hidden only when a non-account task needs a new card and also needs a
        // charge.
        viewHolder.okBtn.setVisibility((!accountTask && modelData.needOpenNewMemberCard() && isNeedCharge) ? View.GONE : View.VISIBLE);// 结账
        viewHolder.banlanceTv.setVisibility(View.GONE);

        // Form 1 selects the cash or card icon from cashType (1 is cash, 2 is card; other values
        // leave the selection as it is). Form 2 draws the member card.
        switch (modelData.getPayment().getForm()) {
            case 1:
                if (modelData.getCashType() == 1) {
                    selectPayTypeView(viewHolder.payCashIv);
                } else if (modelData.getCashType() == 2) {
                    selectPayTypeView(viewHolder.payCardIv);
                }
                break;
            case 2:
                showCardInfo(isNeedCharge);
                break;
            default:
                break;
        }

        // Without permission 20004, both checkout entry points are hidden: the popup recharge
        // button and the main button.
        if (!ApiManager.getInstance(this).hasPermission(20004)) {
            if (popupWindow != null) {
                Button popupRechargeBtn = (Button) popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupRecharge);
                popupRechargeBtn.setVisibility(View.GONE);
            }
            viewHolder.okBtn.setVisibility(View.GONE);
        }

    }

    /**
     * The pay card id saved by openPayCardList. ChangePayTypeTask puts it back into the model when
     * a save fails.
     */
    String payCardId;

    /**
     * Draws the member card part of the payment view and the shortfall text. The balance and give
     * amounts come from the customer's own card list. The owner fields are copied from the model's
     * pay card.
     */
    private void showCardInfo(boolean needCharge) {

        selectPayTypeView(viewHolder.payMemberIv);

        JsCard card = modelData.getPayCard();

        if (card != null) {
            LogUtil.debug(card.toString());
            // Finds the same card in the customer's stored-value card list by id, so that freshly
            // reloaded balances are shown. If it is not found, the model's own card object is
            // used.
            for (JsCard temp : modelData.getmCustomer().getStoreCardList()) {
                LogUtil.debug(temp.toString());
                if (StringUtil.isEqual(card.getId(), temp.getId())) {
                    card = temp;
                    break;
                }
            }
            card.getOwner().setOwnerID(modelData.getPayCard().getOwner().getOwnerID());
            card.getOwner().setOwnerName(modelData.getPayCard().getOwner().getOwnerName());
            card.getOwner().setOwnerSex(modelData.getPayCard().getOwner().getOwnerSex());
            card.getOwner().setOwnerMobile(modelData.getPayCard().getOwner().getOwnerMobile());

            viewHolder.banlanceTv.setVisibility(View.VISIBLE);
            viewHolder.giveTv.setVisibility(View.VISIBLE);
            viewHolder.giveTv.setText(getString(R.string.pay_give_num, Utils.formatMoney(card.getAccount().getGiven())));
            viewHolder.giveCanTv.setText(getString(R.string.pay_give_can_num, Utils.formatMoney(card.getAccount().getGiven())));
            // The matched card becomes the payment's card, so later balance and debt checks read
            // the refreshed values.
            modelData.getPayment().setPayCard(card);
            viewHolder.cardNoTv.setText(card.getSerialNum());
            viewHolder.cardTypeTv.setText(card.getKind().getKindName());
            viewHolder.banlanceTv.setText(card.getAccountDue());
            // The reset-password link is hidden without permission 90011.
            if (modelData.isNeedPassword()) {
                viewHolder.passwordLl.setVisibility(View.VISIBLE);
                if (!ApiManager.get().hasPermission(90011)) {
                    viewHolder.resetPasswordTv.setVisibility(View.GONE);
                }
            } else {
                viewHolder.passwordLl.setVisibility(View.GONE);
            }
            if (card.getDebtTotal() > 0.0D) {
                viewHolder.debtTv.setText(card.getDueStr());
                viewHolder.debtTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.debtTv.setVisibility(View.GONE);
            }

        } else {
            viewHolder.cardNoTv.setText("无储值卡");
            viewHolder.cardTypeTv.setText("");
            viewHolder.banlanceTv.setVisibility(View.GONE);
            viewHolder.banlanceTv.setText("");
            viewHolder.giveTv.setVisibility(View.GONE);
            viewHolder.passwordLl.setVisibility(View.GONE);
            viewHolder.debtTv.setVisibility(View.GONE);
        }

        // Shortfall is total minus card balance minus the task's given amount. Example: total 200,
        // balance 150, given 20 gives ¥30, which is highlighted in the prompt.
        if (needCharge) {

            String sub = "￥" + Utils.formatMoney(modelData.getPayment().getTotal()
                    - modelData.getPayment().getPayCard().getAccount().getAccountBanlance() - modelData.getTask().getGiven());

            String orignal = getString(R.string.pay_op_tab_card_desc, sub);

            viewHolder.rechargeTv.setText(Utils.highlightKeywordWithColor(orignal, sub, this, R.color.color_e88500));
            // A card with debt never gets the popup recharge button; a card without debt gets it
            // while a charge is needed.
            if (modelData.getPayment().getPayCard().getDebtTotal() > 0) {
                setRechargeButtonVisible(View.GONE);
            } else {
                setRechargeButtonVisible(View.VISIBLE);
            }
        } else {
            setRechargeButtonVisible(View.GONE);
        }

    }

    /**
     * Account tasks only get the save dialog. Other tasks are checked in this order: card password
     * when required, manual number when required, a chosen payment type, and enough balance. Only
     * then is the given amount copied into the task and the confirm fragment shown.
     */
    final void payNow() {
        MobclickAgent.onEvent(this, "clickPayNow");

        if (modelData.isAccountTask()) {
            showSaveConfirmDialog();
        } else {
            // The password is stored on the task, so the confirm fragment sends it along with the
            // payment.
            if (modelData.isNeedPassword()) {
                String password = viewHolder.passwordEt.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(PayActivity.this, "请输入储值卡密码", Toast.LENGTH_LONG).show();
                    return;
                }
                modelData.getTask().setPayPwd(password);
            }

            // The manual number is written into the task even when it is not required, so it may
            // be empty.
            String manualNo = viewHolder.manualNoTv.getText().toString().trim();
            boolean allowViewPayActual = ApiManager.getInstance(getApplication()).isManualNoRequired();
            if (allowViewPayActual && TextUtils.isEmpty(manualNo)) {
                Toast.makeText(PayActivity.this, "请输入手工单号", Toast.LENGTH_LONG).show();
                return;
            }
            modelData.getTask().getBasic().setPaperSheet(manualNo);

            if (modelData.isPayTypeNeed()) {
                Toast.makeText(PayActivity.this, "请选择支付方式", Toast.LENGTH_LONG).show();
                return;
            }
            // "余额不足" (insufficient balance) stops checkout here. confirmPayment does not make this
            // check.
            if (modelData.isNeedCharge()) {
                Toast.makeText(PayActivity.this, "余额不足", Toast.LENGTH_LONG).show();
                return;
            }
            FullPayConfirmDialogFragment fragment = new FullPayConfirmDialogFragment();

            // The given amount is read from giveUseTv at this moment. Text that cannot be parsed
            // counts as 0.
            modelData.getTask().setGiven(StringUtil.parseDouble(viewHolder.giveUseTv.getText().toString(), 0));
            // The SMS option needs SMS enabled and a non-empty customer mobile number.
            fragment.setPayParams(modelData, smsEnabled && !TextUtils.isEmpty(modelData.getmCustomer().getMobile()), autoPrint);
            fragment.show(getSupportFragmentManager(), "FullPayConfirmDialogFragment");
        }
    }

    /**
     * 弹出框支付
     */
    private void confirmPayment() {
        // Same checks as payNow except the balance check, and giveUseTv is not copied into the
        // task, so the task keeps its current given value.
        if (modelData.isAccountTask()) {
            showSaveConfirmDialog();
        } else {
            if (modelData.isNeedPassword()) {
                String password = viewHolder.passwordEt.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(PayActivity.this, "请输入储值卡密码", Toast.LENGTH_LONG).show();
                    return;
                }
                modelData.getTask().setPayPwd(password);
            }

            String manualNo = viewHolder.manualNoTv.getText().toString().trim();
            boolean allowViewPayActual = ApiManager.getInstance(getApplication()).isManualNoRequired();
            if (allowViewPayActual && TextUtils.isEmpty(manualNo)) {
                Toast.makeText(PayActivity.this, "请输入手工单号", Toast.LENGTH_LONG).show();
                return;
            }
            modelData.getTask().getBasic().setPaperSheet(manualNo);

            if (modelData.isPayTypeNeed()) {
                Toast.makeText(PayActivity.this, "请选择支付方式", Toast.LENGTH_LONG).show();
                return;
            }

            FullPayConfirmDialogFragment fragment = new FullPayConfirmDialogFragment();
            fragment.setPayParams(modelData, smsEnabled && !TextUtils.isEmpty(modelData.getmCustomer().getMobile()), autoPrint);
            fragment.show(getSupportFragmentManager(), "FullPayConfirmDialogFragment");
        }
    }

    /**
     * The dialog cannot be cancelled by touch or back. On OK the manual number is stored on the
     * task and the activity finishes with RESULT_OK and an empty intent.
     */
    private void showSaveConfirmDialog() {
        new NDAlertDialog.Builder(this).setMessage("确定保存数据？").setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JsTask task = modelData.getTask();
                        String paper_sheet = viewHolder.manualNoTv.getText().toString().trim();
                        task.getBasic().setPaperSheet(paper_sheet);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }

    /**
     * Leaves exactly one of the three pay icons selected. A view that is not one of them leaves
     * none selected.
     */
    private void selectPayTypeView(View view) {
        View[] views = new View[]{viewHolder.payCardIv, viewHolder.payCashIv, viewHolder.payMemberIv};
        for (View temp : views) {
            temp.setSelected(temp == view);
        }
    }

    /**
     * Seeds the picker from the "year-month-day" text of the bill date. The month is lowered by
     * one because DatePicker months start at 0. Text without three dash-separated parts falls back
     * to today.
     */
    private void showDatePicker() {
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pay_date_picker, null);
        datePicker = (DatePicker) view.findViewById(R.id.pay_datePicker);
        String time = viewHolder.createTimeTv.getText().toString().trim();
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);

        // Parts that are not numbers make Integer.valueOf throw before the dialog is shown.
        if (time != null && time.length() > 0) {
            String[] datas = time.split("-");
            if (datas.length == 3) {
                year = Integer.valueOf(datas[0]);
                month = Integer.valueOf(datas[1]).intValue() - 1;
                day = Integer.valueOf(datas[2]);
            }
        }
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
            }
        });
        builder.setView(view);
        builder.setTitle(R.string.pay_select_date);
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes the date back with the month raised by one and two-digit padding.
                // Locale.US keeps the digits ASCII so that getBillTimeMillis can parse them.
                viewHolder.createTimeTv.setText(String.format(Locale.US, "%d-%02d-%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            }
        });
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Builds the popup once, then updates its buttons before every show. The recharge button's
     * first visibility is set only when the popup is built; later changes come from
     * setPopupPayVisible, setRechargeButtonVisible and refreshPayView.
     */
    final void showPayPopup() {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.pay_activty_popup_window, null);
            view.findViewById(R.id.usableView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });

            // At build time recharge is considered only for member card payment (form 2). It then
            // needs a charge, member recharge permission and no debt on the card.
            boolean allowMemberRecharge = false;
            Button btnPopupRecharge = (Button) view.findViewById(R.id.payActivty_btnPopupRecharge);
            btnPopupRecharge.setOnClickListener(this);
            if (modelData.getPayment().getForm() == 2) {
                allowMemberRecharge = ApiManager.getInstance(getApplication()).canMemberRecharge();
                // Debt is reduced to a 0 or 1 flag; a missing pay card counts as no debt.
                int debt = 0;
                if (modelData.getPayment().getPayCard() != null) {
                    debt = (modelData.getPayment().getPayCard().getDebtTotal() > 0) ? 1 : 0;
                }

                btnPopupRecharge.setVisibility((modelData.isNeedCharge() && allowMemberRecharge && debt == 0) ? View.VISIBLE : View.GONE);
            } else {
                btnPopupRecharge.setVisibility(View.GONE);
            }

            view.findViewById(R.id.payActivty_btnPopupOpenCard).setOnClickListener(this);
            view.findViewById(R.id.payActivty_btnPopupCardPay).setOnClickListener(this);
            view.findViewById(R.id.payActivty_btnPopupDiscountPay).setOnClickListener(this);
            view.findViewById(R.id.payActivty_btnPopupSendCoupons).setOnClickListener(this);
            // The quick-recharge entry runs the full payNow checks.
            view.findViewById(R.id.payActivty_btnPopupShowQuickRecharge).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payNow();
                }
            });

            // A focusable full-screen window. The empty BitmapDrawable background lets Android
            // dismiss it on an outside touch.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);

            // Mode 1 shows the quick-recharge area and shade and removes the background. Without a
            // background, outside touches do not dismiss the window.
            if (mode == 1) {
                view.findViewById(R.id.payActivty_llShowQuickRecharge).setVisibility(View.VISIBLE);
                view.findViewById(R.id.payActivty_tvShowQuickRecharge).setVisibility(View.VISIBLE);
                view.findViewById(R.id.payActivty_viewPopupShade).setVisibility(View.VISIBLE);
                popupWindow.setBackgroundDrawable(null);

            } else {
                view.findViewById(R.id.payActivty_llShowQuickRecharge).setVisibility(View.GONE);
                view.findViewById(R.id.payActivty_tvShowQuickRecharge).setVisibility(View.GONE);
                view.findViewById(R.id.payActivty_viewPopupShade).setVisibility(View.GONE);
            }

        }

        Button btnPopupCharge = (Button) popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupCardPay);
        // Same negative-balance or debt test as refreshPayView, used here for the popup's charge
        // button label.
        if (modelData.hasSetPayCard() && (modelData.getPayment().getPayCard().getAccount().getAccountBanlance() < 0 || modelData.getPayment().getPayCard().getDebtTotal() > 0)) {
            btnPopupCharge.setText("补款");
        } else {
            btnPopupCharge.setText("充值");
        }

        // Discount pay needs a selected card with a non-negative balance and no debt.
        popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupCardPay).setVisibility(modelData.isCanCharge() ? View.VISIBLE : View.GONE);
        // 会员卡折扣支付按钮
        if (modelData.hasSetPayCard() && modelData.getPayment().getPayCard().getAccount().getAccountBanlance() >= 0 && modelData.getPayment().getPayCard().getDebtTotal() <= 0) {
            popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupDiscountPay).setVisibility(View.VISIBLE);
        } else {
            popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupDiscountPay).setVisibility(View.GONE);
        }

        // Send coupons is shown by default; cross-shop and permission 11008 can hide it below.
        popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupSendCoupons).setVisibility(View.VISIBLE);

        // Cross-shop brands hide every popup action except charge, and its label is reset to "充值".
        if (crossShop) {
            popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupRecharge).setVisibility(View.GONE);
            popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupOpenCard).setVisibility(View.GONE);
            btnPopupCharge.setText("充值");
            popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupDiscountPay).setVisibility(View.GONE);
            popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupSendCoupons).setVisibility(View.GONE);
        }

        // Each missing permission hides one action: 20004 recharge, 90006 open card, 90008 charge,
        // 90010 discount, 11008 send coupons.
        if (!ApiManager.getInstance(this).hasPermission(20004)) {
            popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupRecharge).setVisibility(View.GONE);
        }

        if (!ApiManager.getInstance(this).hasPermission(90006)) {
            popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupOpenCard).setVisibility(View.GONE);
        }

        if (!ApiManager.getInstance(this).hasPermission(90008)) {
            popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupCardPay).setVisibility(View.GONE);
        }

        if (!ApiManager.getInstance(this).hasPermission(90010)) {
            popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupDiscountPay).setVisibility(View.GONE);
        }

        if (!ApiManager.getInstance(this).hasPermission(11008)) {
            popupWindow.getContentView().findViewById(R.id.payActivty_btnPopupSendCoupons).setVisibility(View.GONE);
        }

        popupWindow.update();
        // The window is anchored to the title view at the bottom right.
        popupWindow.showAtLocation(titleView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    /**
     * Handles results by request code. Cancelled results are ignored. Any exception inside a
     * handler is printed and swallowed, so a bad result leaves the screen as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, not only RESULT_OK, is processed.
        if (resultCode != RESULT_CANCELED) {
            SystemUtil.hideSoftInput(this);
            try {
                switch (requestCode) {
                    case 5001:
                        onActualPayResult(requestCode, resultCode, data);
                        break;
                    case 5002:
                        onSubjectPriceResult(requestCode, resultCode, data);
                        break;
                    case 5003:
                        onProductPriceResult(requestCode, resultCode, data);
                        break;
                    case 5006:
                        onCardBought(requestCode, resultCode, data);
                        break;
                    case 5007:
                        // After recharge, reloadModel is true, so applyTask keeps the local total
                        // and reason.
                        new GetTaskAndCustomer(this, this, R.string.CN_01, true).execute(modelData.getTask(), true);
                        break;
                    case 5008:
                        // A stored-value card was picked. It becomes the pay card with payType 2
                        // and cashType 0, and the task is saved.
                        modelData.setPayCardId(data.getStringExtra("ID"));
                        modelData.setPayType(2);
                        modelData.setCashType(0);

                        new ChangePayTypeTask(this, this, R.string.CN_01).execute(modelData.getChangePayTypeParamTask());
                        break;
                    case 5009:
                        // The card comes back serialized under "CARD" and is added to the task on
                        // the server.
                        JsCard numbercard = (JsCard) data.getSerializableExtra("CARD");
                        new AddNumberCardTask(PayActivity.this, PayActivity.this, R.string.CN_03).execute(numbercard);
                        break;
                    case 5010:
                        // Always reloads the task. If the detail screen reports a recharge, task
                        // and customer are reloaded a second time through GetTaskAndCustomer.
                        new GetTask(this, this, R.string.CN_01).execute(modelData.getTask(), true);

                        // 充值成功之后更新当前使用会员卡信息
                        boolean isFillingMoney = data.getBooleanExtra("VIP_RECHARGE", false);
                        if (isFillingMoney) {
                            new GetTaskAndCustomer(this, this, R.string.CN_01).execute(modelData.getTask(), true);
                        }
                        break;
                    case 6011:
                        // Only the first selected coupon is added. AddCouponToTask then reloads
                        // the usable coupons.
                        List<JsCoupon> coupons = new ArrayList<JsCoupon>();
                        IntentUtils.getSerializableList(data, coupons);
                        if (coupons.size() > 0) {
                            new AddCouponToTask(PayActivity.this, PayActivity.this, modelData, coupons.get(0)).execute();
                        }
                        break;
                    // Runs without parameters, so LoadFitCouponsTask skips the customer reload and
                    // only fetches coupons.
                    case 6012:
                        // 优惠券赠送成功，重新加载可用优惠券
                        new LoadFitCouponsTask(this, this, modelData).execute();
                        break;
                    case 60071:
                        // needRefresh makes GetCustomerTask drop the current pay card once the
                        // customer is back.
                        needRefresh = true;

                        refreshCustomer();

                        // The flag false goes to setTask together with the reloaded task.
                        new GetTask(this, this, R.string.CN_01).execute(modelData.getTask(), false);
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                // Errors are printed here; no message is shown to the user.
                e.printStackTrace();
            }
        }
    }

    /**
     * Null customers and cross-shop customers are skipped, so GetCustomerTask never runs for them.
     */
    private void refreshCustomer() {
        // 连锁品牌的顾客不刷新
        if (modelData.getmCustomer() != null && !ApiManager.get().isCrossShopBrand(modelData.getmCustomer().getBrand().getId())) {
            new GetCustomerTask(this, this, 0).execute(modelData.getmCustomer().getId());
        }
    }

    /**
     * Takes the date from the bill date text and keeps the current time of day, because
     * Calendar.set with year, month and day leaves the hour, minute and second of "now". Text that
     * does not split into three parts gives today.
     */
    private long getBillTimeMillis() {
        String time = viewHolder.createTimeTv.getText().toString().trim();
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);

        if (time != null && time.length() > 0) {
            String[] datas = time.split("-");
            if (datas.length == 3) {
                year = Integer.valueOf(datas[0]);
                month = Integer.valueOf(datas[1]).intValue() - 1;
                day = Integer.valueOf(datas[2]);
            }
        }
        instance.set(year, month, day);

        return instance.getTimeInMillis();
    }

    /**
     * A card of kind 3 is first appended to the customer's number card list so the count is right
     * at once, then RefreshCardAction reloads the customer. Kind 7 only reloads. Any other kind is
     * treated as a stored-value card: it becomes the pay card and the task is saved.
     */
    private void onCardBought(int requestCode, int resultCode, Intent data) {
        JsCard card = (JsCard) data.getSerializableExtra("CARD");
        if (card.getKind().getKindType() == 3) {
            // 添加数量卡
            modelData.getmCustomer().getNumCardList().add(card);
            // RefreshCardAction then adds the card to the task through AddNumberCardTask.
            runAction(new RefreshCardAction(this, card));
        } else if (card.getKind().getKindType() == 7) {
            runAction(new RefreshCardAction(this, card));
        } else {
            // The card id comes from the "ID" extra, not from the card object.
            modelData.setPayCardId(data.getStringExtra("ID"));
            modelData.setPayType(2);
            modelData.setCashType(0);
            JsTask task = modelData.getChangePayTypeParamTask();
            new ChangePayTypeTask(this, this, R.string.CN_01).execute(task);
        }
    }

    /**
     * Updates only the local payment total and reason and redraws. Later reloads keep them only
     * where applyTask is called with keepPayment true.
     */
    private void onActualPayResult(int requestCode, int resultCode, Intent data) {
        try {
            String json = data.getStringExtra("JSON");
            PaymentParser parser = new PaymentParser();
            JsPayment payment = (JsPayment) parser.parseObjectText(json);
            modelData.getPayment().setTotal(payment.getTotal());
            modelData.getPayment().getReason().setReasonType(payment.getReason().getReasonType());
            modelData.getPayment().getReason().setReasonDesc(payment.getReason().getReasonDesc());

            refreshPayView();
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
    }

    /**
     * Reads the SMS switch from ApiManager. The SMS broadcast calls this again.
     */
    final void loadSmsFlag() {
        ApiManager api = ApiManager.get();
        smsEnabled = api.isSmsEnabled();
    }

    /**
     * Managed dialogs. Id 3 is the success notice that finishes with RESULT_OK. Id 4 takes the
     * manual number twice and accepts it only when both entries are non-empty and equal.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        LayoutInflater factory = LayoutInflater.from(this);

        switch (id) {
            case 3:
                View signView = factory.inflate(R.layout.sign_dialog, null);
                TextView titleTv = (TextView) signView.findViewById(R.id.sign_dialog_tv_content);
                // The run number is also reset in onPrepareDialog, because the built dialog is
                // reused.
                titleTv.setText("流水单 " + modelData.getRunNo() + " 结账成功");

                dialog = new NDAlertDialog.Builder(this).setTitle("沙龙助手").setView(signView)
                        .setCancelable(false)
                        .setPositiveButton("点击回首页", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(RESULT_OK, new Intent());
                                finish();

                            }
                        }).create();
                break;
            case 4:
                View textEntryView = factory.inflate(R.layout.password, null);
                final EditText passwordEdit = (EditText) textEntryView.findViewById(R.id.password_edit);
                final EditText passwordEditAgain = (EditText) textEntryView.findViewById(R.id.password_edit_again);

                dialog = new NDAlertDialog.Builder(this).setTitle(R.string.change_passwd).setView(textEntryView)
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String manualNo = passwordEdit.getText().toString().trim();
                                String manualNoAgain = passwordEditAgain.getText().toString().trim();

                                // An empty or mismatched entry shows "密码错误" and keeps the old
                                // manual number.
                                if (!TextUtils.isEmpty(manualNo) && manualNo.equals(manualNoAgain)) {
                                    viewHolder.manualNoTv.setText(manualNo);
                                    modelData.getTask().getBasic().setPaperSheet(manualNo);
                                } else {
                                    Toast.makeText(PayActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                // In mode 1 auto-dismiss is turned off, so the OK button no longer closes the
                // dialog. Enter becomes the way to confirm.
                if (mode == 1) {
                    setDialogAutoDismiss(dialog, false);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        /* onKey会被回调两次，ACTION_DOWN,ACTION_UP */
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // The key-down of Enter is consumed. On key-up a valid entry is
                            // written to the view and the dialog closes. This path does not set
                            // the task's paper sheet; payNow copies it from the view later.
                            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    String manualNo = passwordEdit.getText().toString().trim();
                                    String manualNoAgain = passwordEditAgain.getText().toString().trim();

                                    if (!TextUtils.isEmpty(manualNo) && manualNo.equals(manualNoAgain)) {
                                        viewHolder.manualNoTv.setText(manualNo);
                                    } else {
                                        Toast.makeText(PayActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                    dialog.dismiss();
                                    return false;
                                } else {
                                    return true;
                                }

                            }
                            return false;
                        }
                    });
                }
                break;
            default:
                break;
        }

        return dialog;
    }

    /**
     * 设置弹出框是否可以自动关闭
     */
    void setDialogAutoDismiss(DialogInterface dialog, boolean autoDismiss) {
        try {
            Field field = dialog.getClass().getDeclaredField("mAlert");
            field.setAccessible(true);
            // 获得mAlert变量的值
            Object obj = field.get(dialog);
            field = obj.getClass().getDeclaredField("mAutoDismiss");
            field.setAccessible(true);
            // 修改mAutoDismiss的值，控制dialog是否自动关闭
            field.set(obj, autoDismiss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before every show of a managed dialog. Dialog 3 refreshes its run number and dialog 4
     * opens the keyboard on its first field after a delay.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 3:
                TextView titleTv = (TextView) dialog.findViewById(R.id.sign_dialog_tv_content);
                titleTv.setText("流水单 " + modelData.getRunNo() + " 结账成功");
                break;
            case 4:
                final EditText passwordEdit = (EditText) dialog.findViewById(R.id.password_edit);
                Utils.showKeyboardDelayed(this, passwordEdit);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back is blocked while novice status is 4.
        if (ApiManager.get().getNoviceStatus2() != 4) {
            super.onBackPressed();
        }
    }

    /**
     * Event bus callback on the main thread. A service performance adjustment is saved and the
     * task is reloaded.
     */
    public void onEventMainThread(WorkEventType.OnServicePerformanceAdjust event) {
        new UpdateServicecombo(this, this, R.string.CN_01).execute(event.service);
    }

    /**
     * Product counterpart: the adjusted product combo is saved and the task is reloaded.
     */
    public void onEventMainThread(WorkEventType.OnProductPerformanceAdjust event) {
        new UpdateProductcomboListPerformance(this, this, R.string.CN_01).execute(event.combo);
    }

    /**
     * Reloads the task by id; params are the current task and a Boolean flag passed to setTask.
     * Errors are returned as the result rather than thrown, and showError shows their message.
     */
    static class GetTask extends NdTask
    {

        @Override
        protected Object runTask(Object params[])
        {
            try
            {
              JsTask task = (JsTask)params[0];
              // The cast throws if the caller passes fewer than two parameters or a non-Boolean
              // flag.
              flag = (Boolean)params[1];
              return ApiManager.getInstance(context).getTask(task.getBasic().getId());
            }
            catch (NdException e)
            {
                e.printStackTrace();
                return e;
            }
        }

        @Override
        protected void showError(NdException error)
        {
            Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object resultData)
        {
        	JsTask task = (JsTask)resultData;
            // keep the paper sheet number entered locally
            task.getBasic().setPaperSheet(activity.modelData.getTask().getBasic().getPaperSheet());
            // The locally entered paper sheet number is copied onto the reloaded task first, so it
            // is not lost.
            activity.modelData.setTask(task, flag);
            activity.refreshTaskItems(false);
        }

        private boolean flag;
        final PayActivity activity;

        public GetTask(PayActivity activity, Context context, int dialogResId)
        {
            super(context, dialogResId);
            this.activity = activity;
            flag = true;
        }
    }

    /**
     * Reloads the task at start-up and when settings change. The result also becomes ApiManager's
     * current task, which hasPayPermission reads.
     */
    static class InitTask extends NdTask
    {

      @Override
      protected Object runTask(Object[] params)
      {
        try
        {
          JsTask task = (JsTask)params[0];
          return ApiManager.getInstance(context).getTask(task.getBasic().getId());
        }
        catch (NdException e)
        {
          e.printStackTrace();
          return e;
        }
      }

      @Override
      protected void onResult(Object resultData)
      {
        JsTask task = (JsTask)resultData;
        // Updates the globally shared current task before the model uses it.
        ApiManager.getDefault().setTask(task);
        // Without keepModel a new model is built around the task, and the coupon listener must be
        // bound to it again.
        if(!keepModel){
          activity.modelData = new PayActivityData(task, activity);
          activity.bindCouponListener();
        }
        // restored tells initTask whether the model came from a saved bundle.
        activity.modelData.initTask(task, activity.restored);
        activity.refreshTaskItems(false);
      }

      private boolean keepModel;
      final PayActivity activity;

      public InitTask(PayActivity activity, Context context)
      {
        this(activity, context, false);
      }

      /**
       * The effective keepModel is the keep argument. onCreate passes true; the settings receiver
       * uses the two-argument constructor and so gets false.
       */
      public InitTask(PayActivity activity, Context context, boolean keep)
      {
        super(context, 0);
        keepModel = false;
        this.keepModel = keep;
        this.activity = activity;
      }
    }

    /**
     * Saves the task with its new payment type. In the same background run it then reloads the
     * customer with card, coupon and due data, and the fit coupons. Only the saved task is
     * returned; the coupons wait in a field for onResult.
     */
    static class ChangePayTypeTask extends NdTask
    {
      @Override
      protected Object runTask(Object arguments[])
      {
        try{
    	  JsTask task = (JsTask)arguments[0];
          JsTask rt = ApiManager.getInstance(context).saveTask(task);
          // The customer is replaced from the worker thread, before onResult runs.
          activity.modelData.setmCustomer(ApiManager.getInstance(context).getCustomer(activity.modelData.getmCustomer().getId(), "basic,vipcard,coupons,due"));
          coupons = ApiManager.getInstance(context).getFitCoupons(activity.modelData.getmCustomer().getId(), activity.modelData.getTask().getBasic().getId());
          return rt;
        }
        catch(NdException e){
          // restore the previously selected pay card
          activity.modelData.setPayCardId(activity.payCardId);
          e.printStackTrace();
          return e;
        }
      }

      /**
       * The pay view is redrawn so the selected icon goes back to what the model holds, and then
       * the error is shown.
       */
      @Override
      protected void showError(NdException error)
      {
        activity.refreshPayView();
        Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
      }

      @Override
      protected void onResult(Object resultData)
      {
    	JsTask rt = (JsTask)resultData;
        // The server's saved task replaces the model's task, then the coupon list from the same
        // run is stored.
        activity.modelData.setTask(rt);
        activity.modelData.setCanUseCoupons(coupons);
        activity.refreshTaskItems(false);
      }

      private List<JsCoupon> coupons;
      final PayActivity activity;

      public ChangePayTypeTask(PayActivity activity, Context context, int dialogResId)
      {
        super(context, dialogResId);
        this.activity = activity;
      }
    }

    /**
     * Reacts to three setting broadcasts. The init action rebuilds the model through InitTask, the
     * permission action reapplies payment permissions, and the SMS action reloads the SMS flag.
     * Other actions do nothing.
     */
    public static class SettingReceiver extends BroadcastReceiver
    {

      @Override
      public void onReceive(Context arg0, Intent intent)
      {
        // InitTask is given only the task parameter and uses its two-argument constructor, so
        // keepModel is false and a new model replaces the old one.
        if(intent.getAction().equals(initAction)){
          (new InitTask(activity, activity)).execute(new Object[]{
            activity.modelData.getTask()
          });
        }
        else if(intent.getAction().equals(payPermissionAction)){
          activity.applyPayPermissions();
        }
        else if(this.smsAction.equals(intent.getAction())){
    		activity.loadSmsFlag();
    	}
      }

      final PayActivity activity;
      public final String initAction;
      public final String payPermissionAction;
      public final String smsAction;

      public SettingReceiver(PayActivity activity)
      {
        super();
        // The action strings come from the app's resources when the receiver is built. They are
        // compared to intent actions in onReceive.
        initAction = HairApp.getInstance().getResources().getString(0x7f09010c);
        payPermissionAction = HairApp.getInstance().getResources().getString(0x7f090105);
        smsAction = HairApp.getInstance().getResources().getString(0x7f0900ff);
        this.activity = activity;
      }
    }

    /**
     * Fetches the coupons that fit the task. An optional first parameter is a customer id; when
     * present the customer is reloaded first. For cross-shop brands the coupon list is always
     * empty.
     */
    static class LoadFitCouponsTask extends NdTask
    {

      @Override
      protected Object runTask(Object params[])
      {
        try
        {
          // an optional customer id reloads the customer first
          if(params.length > 0){
            // A null customer from the server keeps the current one.
            JsCustomer customer = ApiManager.getInstance(context).getCustomer((String)params[0], "basic,vipcard,coupons,due");
            if(customer != null){
              this.data.setmCustomer(customer);
            }
          }
          // The coupon query uses the data object given to the constructor, not necessarily
          // activity.modelData.
          return activity.crossShop ? new ArrayList<JsCoupon>() : ApiManager.getInstance(context).getFitCoupons(data.getmCustomer().getId(), data.getTask().getBasic().getId());
        }
        catch (NdException e)
        {
          return e;
        }

      }

      @SuppressWarnings("unchecked")
      @Override
      protected void onResult(Object resultData)
      {
        // onResult casts the result to a coupon list and stores it on the data object before
        // redrawing.
        List<JsCoupon> coupons = (List<JsCoupon>)resultData;
        data.setCanUseCoupons(coupons);
        activity.refreshTaskItems(false);
      }

      private PayActivityData data;
      final PayActivity activity;

      public LoadFitCouponsTask(PayActivity activity, Context context, PayActivityData data)
      {
        super(context);
        this.activity = activity;
        this.data = data;
      }
    }

    /**
     * Used at start when the customer has due or debt. It reloads the customer with due data and
     * then the fit coupons; cross-shop brands get an empty coupon list.
     */
    static class GetCustomerDueTask extends NdTask
    {

        @Override
        protected Object runTask(Object params[])
        {
            try
            {
              JsCustomer customer = ApiManager.getInstance(context).getCustomer((String)params[0], "basic,vipcard,coupons,due");
              // The customer is replaced from the worker thread, before the coupon query runs.
              activity.modelData.setmCustomer(customer);
              return activity.crossShop ? new ArrayList<JsCoupon>() : ApiManager.getInstance(context).getFitCoupons(activity.modelData.getmCustomer().getId(), activity.modelData.getTask().getBasic().getId());
            }
            catch (NdException e)
            {
                e.printStackTrace();
                return e;
            }
        }

        @Override
        protected void showError(NdException error)
        {
            Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onResult(Object resultData)
        {
            List<JsCoupon> coupons = (List<JsCoupon>)resultData;
            // Stores the coupons and redraws all lists and the pay view.
            activity.modelData.setCanUseCoupons(coupons);
            activity.refreshTaskItems(false);
        }

        final PayActivity activity;

        public GetCustomerDueTask(PayActivity activity, Context context, int dialogResId)
        {
            super(context, dialogResId);
            this.activity = activity;
        }
    }

    /**
     * Reloads the task from params[0] and takes its customer. With reloadModel the task goes to
     * applyTask with true; otherwise it goes to setTask with the flag from params[1].
     */
    static class GetTaskAndCustomer extends NdTask
    {

        @Override
        protected Object runTask(Object params[])
        {
            try
            {
              JsTask task = (JsTask)params[0];
              // The customer is taken from the reloaded task itself; there is no separate customer
              // request.
              task = ApiManager.getInstance(context).getTask(task.getBasic().getId());
              activity.modelData.setmCustomer(task.getCustomer());
              // Reading params[1] after the network call means a missing flag throws only once the
              // task is loaded.
              flag = (Boolean)params[1];
              return task;
            }
            catch (NdException e)
            {
                e.printStackTrace();
                return e;
            }
        }

        @Override
        protected void showError(NdException error)
        {
            Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object resultData)
        {
        	JsTask task = (JsTask)resultData;
            // Keeps the paper sheet number entered on this screen, as GetTask does.
            task.getBasic().setPaperSheet(activity.modelData.getTask().getBasic().getPaperSheet());
            if(reloadModel){
              activity.applyTask(task, true);
            }
            else{
              activity.modelData.setTask(task, flag);
            }
            activity.refreshTaskItems(false);
        }

      private boolean flag;
      private boolean reloadModel;
      final PayActivity activity;

        public GetTaskAndCustomer(PayActivity activity, Context context, int dialogResId)
        {
            this(activity,context,dialogResId,false);
        }

        public GetTaskAndCustomer(PayActivity activity, Context context, int dialogResId,boolean reloadModel)
        {
          super(context,dialogResId);
            this.activity = activity;
            flag = true;
            // The effective value is the constructor argument.
            this.reloadModel = false;
            this.reloadModel = reloadModel ;
        }
    }

    /**
     * Adds one coupon to the task and reloads the task. onResult then fetches the fit coupons
     * again without a customer id.
     */
    static class AddCouponToTask extends NdTask
    {

        @Override
        protected Object runTask(Object... params)
        {
            try
            {
                // The task id comes from the data object, but the reload below uses
                // activity.modelData. Both are the same object when called from onActivityResult.
                ApiManager.getInstance(context).addCouponToTask(data.getTask().getBasic().getId(), coupon.getId());
                task = ApiManager.getInstance(context).getTask(activity.modelData.getTask().getBasic().getId());
                // null here means success. The reloaded task is left in the field for onResult.
                return null;
            }
            catch (NdException e)
            {
                return e;
            }
        }

        @Override
        protected void onResult(Object resultData)
        {
            // If the reload did not fill the field, the current task is kept.
            if (task != null)
                data.setTask(task);
            activity.refreshTaskItems(false);
            (new LoadFitCouponsTask(activity, context, data)).execute(new Object[0]);
        }

        private JsTask task;
        PayActivityData data;
        private JsCoupon coupon;
        final PayActivity activity;

        public AddCouponToTask(PayActivity activity, Context context, PayActivityData data, JsCoupon coupon)
        {
            super(context);
            this.activity = activity;
            this.data = data;
            this.coupon = coupon;
        }
    }

    /**
     * Adds a number or treatment card to the task. It then reloads the task, and the customer with
     * basic and card data only.
     */
    static class AddNumberCardTask extends NdTask
    {

        @Override
        protected Object runTask(Object arguments[])
        {
          JsCard card = (JsCard)arguments[0];
            try
            {
            	// The server's reply to the add call is what this task returns.
            	Object result = ApiManager.getInstance(context).addCardToTask(activity.modelData.getTask().getBasic().getId(), card.getId());
                task = ApiManager.getInstance(context).getTask(activity.modelData.getTask().getBasic().getId());
                customer = ApiManager.getInstance(context).getCustomer(activity.modelData.getmCustomer().getId(), "basic,vipcard");
                return result;
            }
            catch (NdException error)
            {
                return error;
            }
        }

        @Override
        protected void showError(NdException error)
        {
            Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object resultData)
        {
            // keepPayment false: the server's payment replaces any local total and reason.
            activity.applyTask(task, false);
            activity.modelData.setmCustomer(customer);
            activity.refreshTaskItems(false);
        }

        private JsTask task;
        private JsCustomer customer;
        final PayActivity activity;

        public AddNumberCardTask(PayActivity activity, Context context, int dialogResId)
        {
            super(context, dialogResId);
            this.activity = activity;
        }
    }

    /**
     * Reloads the customer after a number or treatment card was bought. The matching card list and
     * its count label are updated, then the card is added to the task.
     */
    static class RefreshCardAction extends ProgressAction
    {

        @Override
        public Object compute()
            throws NdException
        {
            return fetchCustomer();
        }

        public void applyCustomer(JsCustomer rt)
        {
            // Card kinds other than 3 and 7 are ignored here; onCardBought never sends them.
            switch (card.getKind().getKindType())
            {
            case 3: 
                // The server's list replaces the one onCardBought appended to, so the card is not
                // counted twice.
                activity.modelData.getmCustomer().setNumCardList(rt.getNumCardList());
                activity.viewHolder.canUseNumCradsMsgTv.setText((new StringBuilder(String.valueOf(rt.getNumCardList().size()))).append("\u5F20\u53EF\u7528").toString());
                (new AddNumberCardTask(activity, activity, 0x7f0900b7)).execute(new Object[] {
                    card
                });
                // The chained AddNumberCardTask adds the card and reloads task and customer again.
                break;

            case 7: 
            	activity.modelData.getmCustomer().setTreatmentCardList(rt.getTreatmentCardList());
                (new AddNumberCardTask(activity, activity, 0x7f0900b7)).execute(new Object[] {
                    card
                });
                activity.viewHolder.canUseTreatmentCradsMsgTv.setText((new StringBuilder(String.valueOf(rt.getTreatmentCardList().size()))).append("\u5F20\u53EF\u7528").toString());
                break;
            }
        }

        @Override
        public void onSuccess(Object data)
        {
            JsCustomer rt = (JsCustomer)data;
            applyCustomer(rt);
        }

        public JsCustomer fetchCustomer()
            throws NdException
        {
            // Asks for the customer with basic, card, coupon and due data, the same set the other
            // reloads use.
            return ApiManager.getDefault().getCustomer(activity.modelData.getmCustomer().getId(), "basic,vipcard,coupons,due");
        }

        private JsCard card;
        final PayActivity activity;

        public RefreshCardAction(PayActivity activity, JsCard card)
        {
            super();
            this.activity = activity;
            this.card = card;
        }
    }

    /**
     * Saves a service combo's performance adjustment and reloads the task.
     */
    static class UpdateServicecombo extends NdTask
    {
        final PayActivity activity;

        public UpdateServicecombo(PayActivity activity, Context context, int dialog)
        {
            super(context, dialog);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... params)
        {
            Object result;
            try
            {
                // The update's own reply is discarded; only the reloaded task is returned.
                ApiManager.getInstance(context).updateServicecombo(activity.modelData.getTask().getBasic().getId(), (JsServicecombo)params[0]);
                result = ApiManager.getInstance(context).getTask(activity.modelData.getTask().getBasic().getId());
            }
            catch (NdException ex)
            {
                result = ex;
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void showError(NdException exception)
        {
            Toast.makeText(context, exception.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object result)
        {
            // keepPayment true keeps a manual total through the reload.
            activity.applyTask((JsTask)result, true);
            activity.refreshTaskItems(false);
            Toast.makeText(activity, "业绩调整成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves a new price for one subject of a combo. params are the combo item id and the new
     * subject. The task is reloaded afterwards.
     */
    static class UpdateServiceSubject extends NdTask
    {
        private JsTask task;
        final PayActivity activity;

        public UpdateServiceSubject(PayActivity activity, Context context, int dialog)
        {
            super(context, dialog);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... params)
        {
            Object result;
            try
            {
                // params[0] is turned into text with toString.
                result = ApiManager.getInstance(context).updateServiceSubject(activity.modelData.getTask().getBasic().getId(), params[0].toString(), (JsServiceSubject)params[1]);
                this.task = ApiManager.getInstance(context).getTask(activity.modelData.getTask().getBasic().getId());
            }
            catch (NdException ex)
            {
                result = ex;
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void showError(NdException exception)
        {
            Toast.makeText(context, exception.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * Uses the reloaded task field, not the result argument; the lines and the amount to pay are
         * redrawn from it.
         */
        @Override
        protected void onResult(Object result)
        {
            activity.modelData.setTask(this.task);
            activity.refreshTaskItems(false);
        }
    }

    /**
     * Product counterpart of UpdateServiceSubject. params are the product combo item id and the
     * new product.
     */
    static class UpdateServiceProduct extends NdTask
    {
        private JsTask task;
        final PayActivity activity;

        public UpdateServiceProduct(PayActivity activity, Context context, int dialog)
        {
            super(context, dialog);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... params)
        {
            Object result;
            try
            {
                // The task reloaded below, not this reply, is what onResult uses.
                result = ApiManager.getInstance(context).updateServiceProduct(activity.modelData.getTask().getBasic().getId(), params[0].toString(), (JsServiceProduct)params[1]);
                this.task = ApiManager.getInstance(context).getTask(activity.modelData.getTask().getBasic().getId());
            }
            catch (NdException ex)
            {
                result = ex;
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void showError(NdException exception)
        {
            Toast.makeText(context, exception.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * Uses the reloaded task field, not the result argument; the lines and the amount to pay are
         * redrawn from it.
         */
        @Override
        protected void onResult(Object result)
        {
            activity.modelData.setTask(this.task);
            activity.refreshTaskItems(false);
        }
    }

    /**
     * 更新产品套卡业绩
     */
    static class UpdateProductcomboListPerformance extends NdTask
    {
        final PayActivity activity;

        public UpdateProductcomboListPerformance(PayActivity activity, Context context, int dialog)
        {
            super(context, dialog);
            this.activity = activity;
        }

        /**
         * Saves a product combo's performance adjustment and reloads the task. onResult keeps a
         * manual total through applyTask.
         */
        @Override
        protected Object runTask(Object... params)
        {
            Object result = null;
            try
            {
                ApiManager.getInstance(context).updateProductcomboPerformance(activity.modelData.getTask().getBasic().getId(), (JsProductcombo)params[0]);

                JsTask jstask = ApiManager.getInstance(context).getTask(activity.modelData.getTask().getBasic().getId());
                result = jstask;
            }
            catch (NdException ex)
            {
                ex.printStackTrace();
                result = ex;
            }
            return result;
        }

        @Override
        protected void showError(NdException exception)
        {
            Toast.makeText(context, exception.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object obj)
        {
            activity.applyTask((JsTask)obj, true);
            activity.refreshTaskItems(false);
            Toast.makeText(activity, "业绩调整成功", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Refreshes the system config off the main thread and then reapplies payment permissions.
     */
    static class GetSettingConfigTask extends NdTask
    {

        @Override
        protected Object runTask(Object params[])
        {
            try
            {
                ApiManager.getInstance(context).refreshSystemConfig();
                return null;
            }
            catch (RuntimeException error)
            {
                // A runtime failure is wrapped in NdException and returned as the result.
                error.printStackTrace();
                return new NdException(error);
            }
        }

        @Override
        protected void onResult(Object resultData)
        {
            // applyPayPermissions reads values that refreshSystemConfig may have changed.
            activity.applyPayPermissions();
        }

        final PayActivity activity;

        public GetSettingConfigTask(PayActivity activity, Context context, int dialogResId)
        {
            super(context, dialogResId);
            this.activity = activity;
        }
    }

    /**
     * Fetches the SMS history status for a customer id and sets autoPrint from it.
     */
    static class GetSmsHistoryStatusAction extends ProgressAction
    {

        @Override
        public Object compute() throws NdException
        {
            return fetchStatus();
        }

        /**
         * Only status 1 turns autoPrint on; any other value turns it off.
         */
        public void onSuccess(Integer data)
        {
            super.onSuccess(data);
            activity.autoPrint = data.intValue() == 1;
        }

        /**
         * Casts the generic result and hands it to the Integer overload.
         */
        @Override
        public void onSuccess(Object data)
        {
            onSuccess((Integer)data);
        }

        public Integer fetchStatus() throws NdException
        {
            return ManagerFactory.getTaskManager().getSmsStatus(key);
        }

        /**
         * Holds the customer id passed from onCreate.
         */
        private String key;
        final PayActivity activity;

        public GetSmsHistoryStatusAction(PayActivity activity, String key)
        {
            super();
            this.activity = activity;
            this.key = key;
        }
    }

    /**
     * Reloads the customer with basic, card, coupon and due data and stores it. It does not redraw
     * the screen itself.
     */
    static class GetCustomerTask extends NdTask
    {

        @Override
        protected Object runTask(Object arguments[])
        {
            try
            {
                return ApiManager.getInstance(context).getCustomer((String)arguments[0], "basic,vipcard,coupons,due");
            }
            catch (NdException e)
            {
                e.printStackTrace();
                return e;
            }
        }

        @Override
        protected void showError(NdException error)
        {
            Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onResult(Object resultData)
        {
        	LogUtil.logDebug("customer:" + resultData);
            activity.modelData.setmCustomer((JsCustomer)resultData);
            // needRefresh is set only after the discount screen returns; in that case the current
            // pay card is dropped from the reloaded model.
            if(activity.needRefresh){
              activity.modelData.disCardCurrentPayCard();
            }
        }

        final PayActivity activity;

        public GetCustomerTask(PayActivity activity, Context context, int dialogResId)
        {
            super(context, dialogResId);
            this.activity = activity;
        }
    }
}
