/*
 * Screen for creating a service item or editing one passed in the intent; a null service means
 * create mode, and most view setup branches on it. saveService chooses the add or update task,
 * deleteService runs the delete task, and all three finish through finishWithService. The EventBus
 * registration in onCreate is undone in onDestroy, and the event handlers keep the kind display in
 * sync while the screen is open.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.dao.net.model.JsPriceItem;
import com.nd.hairdressing.dao.net.model.JsService;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceEvent;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 新建、编辑项目
 * 
 */
public class ServiceSubjectEditActivity extends ServiceEditActivity {

    /**
     * Set only from the intent extra; the update task sends its id, and its success hands it back
     * to finishWithService.
     */
    JsService service;

    private void loadServiceFromIntent() {
        // A missing extra or a value of another type leaves service null, so the screen opens in
        // create mode.
        Serializable value = getIntent().getSerializableExtra("VALUE");
        if (value instanceof JsService)
            service = (JsService) value;
    }

    /**
     * Kinds and price items are shown in both modes, but the name and formatted price are filled
     * in only when editing.
     */
    private void bindServiceToViews() {
        showServiceKind();
        showPriceItems();
        if (service == null)
            return;

        holder.nameTv.setText(service.getName());
        holder.priceTv.setText(Utils.formatMoney(service.getPrice()));
    }

    /**
     * Package-private so the price focus listener can call it.
     */
    final void showPriceChangeWarning() {
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("价格修改将影响不同折率储值卡享受的项目价格。");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setNegativeButton("取消", new ServiceSubjectEditActivity$2(this));
        builder.setPositiveButton("修改", new ServiceSubjectEditActivity$3(this));

        builder.show();
    }

    private void startNoviceGuide() {
        // The guide runs only for user role 3 in create mode. It sets isNoviceGuide, which the add
        // task checks before posting its guide event.
        if (ApiManager.getInstance().getUserRole() == 3) {
            if (service == null) {
                // 新手引导：禁用状态选择，并在布局完成后显示引导提示
                isNoviceGuide = true;
                holder.stateOffRb.setEnabled(false);
                holder.stateWorkRb.setEnabled(false);

                // Posted so the overlay code runs after layout and can read real view positions
                // and heights.
                holder.cardsView.post(new ServiceSubjectEditActivity$5(this));

            }
        }
    }

    // 保存项目
    @Override
    protected void saveService(String name, double price, List<JsPriceItem> priceItems,int valid) {
        // Editing an existing item with nothing changed just finishes the screen, with no request
        // and no result set.
        if (changed || service == null) {
            if (serviceKind == null) {
                Toast.makeText(this, "请选择项目类别", Toast.LENGTH_LONG).show();
                return;
            } else if (service != null) {
                new ServiceSubjectEditActivity$UpdateServiceTask(this, this).execute(service.getId(), name, price, serviceKind.getId(), priceItems,valid);
            } else {
                new ServiceSubjectEditActivity$AddServiceTask(this, this).execute(name, price, serviceKind.getId(), priceItems,valid);
            }
        } else
            finish();
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        setTitleText(service == null ? "新增项目" : "项目编辑");
        setRightIcon(service == null ? 2130837811 : 2130837768);

        holder.typeView.setVisibility(View.VISIBLE);
        holder.deleteView.setVisibility(service == null ? View.GONE : View.VISIBLE);
        // Work is checked by default. When editing, status 1 checks Work, -2 checks Off, and any
        // other status unchecks both.
        holder.stateWorkRb.setChecked(true);
        if (service != null) {
            if (service.getPriceitems() != null)
                priceItems.addAll(service.getPriceitems());
            serviceKind = service.getServiceKind();
            holder.stateWorkRb.setChecked(service.getStatus() == 1);
            holder.stateOffRb.setChecked(service.getStatus() == -2);
            // An edit flag of 2 hides the hint and enables every edit control; any other value
            // shows the hint and disables them. The delete row appears only when the delete flag
            // is 2.
            holder.hintTv.setVisibility(service.getEdit() == 2 ? View.GONE : View.VISIBLE);
            holder.nameTv.setEnabled(service.getEdit() == 2);
            holder.priceTv.setEnabled(service.getEdit() == 2);
            holder.typeView.setEnabled(service.getEdit() == 2);
            holder.cardsView.setEnabled(service.getEdit() == 2);
            holder.stateOffRb.setEnabled(service.getEdit() == 2);
            holder.stateWorkRb.setEnabled(service.getEdit() == 2);
            holder.deleteView.setVisibility(service.getDelete() == 2 ? View.VISIBLE : View.GONE);

            holder.priceTv.setOnFocusChangeListener(new ServiceSubjectEditActivity$1(this));
        }

        holder.nameTv.requestFocusFromTouch();

        // This check comes after the visibility choices above, so without permission 70008 the
        // delete row is hidden in every case.
        if (!ApiManager.from(this).hasPermission(70008)) {
            holder.deleteView.setVisibility(View.GONE);
        }

        // Runs last, after serviceKind and priceItems have been filled from the item.
        bindServiceToViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册EventBus
        EventBus.getDefault().register(this);

        // Order matters: setupViews and startNoviceGuide both branch on service, so it must be
        // loaded first.
        loadServiceFromIntent();
        initViews();
        setupViews();

        startNoviceGuide();
    }

    @Override
    protected void onDestroy() {
        // 注销EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(EventType.OnServiceKindDelete event) {
        removeServiceKind(event.kind);
    }

    public void onEventMainThread(EventType.OnServiceKindModify event) {
        // Only when editing and the renamed kind is this item's kind: the kind object is renamed
        // in place and the label is updated.
        if (service != null && event.oldKind.equals(service.getServiceKind().getId())) {
            service.getServiceKind().setName(event.newKind);
            holder.typeTv.setText(event.newKind);
        }
    }

    public void onEventMainThread(NoviceEvent.ProjectKindOver event) {
        // After the kind step of the guide, the kind row is locked and the guide moves on to
        // guideTarget.
        holder.typeView.setEnabled(false);
        NoviceGuideUtils.showTargetGuide(this, guideTarget, new ServiceSubjectEditActivity$4(this));
    }

    @Override
    protected void deleteService() {
        MobclickAgent.onEvent(this, "deleteService");
        // Needs a non-null service; the delete row is hidden in create mode.
        new ServiceSubjectEditActivity$DeleteServiceTask(this, this).execute(service.getId());
    }

    void finishWithService(JsService item) {
        Intent intent = new Intent();
        // Broadcasts the action named by a string resource so listeners elsewhere can react to the
        // change.
        intent.setAction(getString(2131296520));
        sendBroadcast(intent);

        Intent data = null;
        // Only the update path passes an item, so its id is returned under "VALUE"; add and delete
        // return RESULT_OK with no data.
        if (item != null) {
            data = new Intent();
            data.putExtra("VALUE", item.getId());
        }

        setResult(RESULT_OK, data);
        finish();
    }
}
