/*
 * Lets the user create, edit or delete a service package (a name, a price, a set of services,
 * price items and an on/off state), on top of the shared form logic in ServiceEditActivity.
 * onCreate reads the package to edit from the launching Intent, then builds the form, so a null
 * servicePackage means "new package" in every later branch. Saving or deleting runs one of three
 * background NdTasks against ApiManager. Each successful task ends in finishWithResult, which
 * broadcasts a data-changed action and returns RESULT_OK.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsPriceItem;
import com.nd.hairdressing.dao.net.model.JsServicePackage;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * 服务包编辑页面
 */
public class ServicePackageEditActivity extends ServiceEditActivity {

    /**
     * Package being edited, taken from the Intent extra "VALUE"; null when a new package is being
     * added.
     */
    JsServicePackage servicePackage;

    /**
     * Broadcasts the data-changed action first so other screens can reload, then finishes with
     * RESULT_OK. The delete and add tasks pass "", so their result Intent is null; the update task
     * passes an id, so its result carries the current package's id under "VALUE".
     */
    private void finishWithResult(String id) {
        Intent intent = new Intent();
        intent.setAction(getString(R.string.action_data_changed));
        sendBroadcast(intent);

        Intent data = null;
        if (!TextUtils.isEmpty(id)) {
            data = new Intent();
            data.putExtra("VALUE", servicePackage.getId());
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void loadPackageFromIntent() {
        // Any extra that is not a JsServicePackage, including a missing one, leaves servicePackage
        // null and the screen in add mode.
        Serializable extra = getIntent().getSerializableExtra("VALUE");
        if (extra instanceof JsServicePackage) {
            servicePackage = (JsServicePackage) extra;
        }
    }

    private void bindPackage() {
        showPriceItems();
        showPackageServices();
        // Name, price and package text are filled only for an existing package; a new one starts
        // with empty fields.
        if (servicePackage != null) {
            holder.nameTv.setText(servicePackage.getName());
            holder.priceTv.setText(Utils.formatMoney(servicePackage.getPrice()));
            holder.packageServiceTv.setText(servicePackage.getPackageShowString());
        }
    }

    /**
     * Warns that changing the price affects the package price for stored-value cards with
     * different discount rates. "Cancel" takes focus off the price field; "Modify" puts focus back
     * on it so the user can type.
     */
    final void showPriceChangeWarning() {

        NDAlertDialog.Builder dialogBuilder = new NDAlertDialog.Builder(ServicePackageEditActivity.this);
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("价格修改将影响不同折率储值卡享受的套餐价格。");
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                holder.priceTv.clearFocus();
                dialog.dismiss();
            }
        });

        dialogBuilder.setPositiveButton("修改", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                holder.priceTv.requestFocusFromTouch();
                dialog.dismiss();
            }
        });

        dialogBuilder.show();
    }

    @Override
    protected void saveService(String packageName, double packagePrice, List<JsPriceItem> packageCards, int stateIndex) {
        // 已有套餐未修改时直接关闭
        if (changed || servicePackage == null) {
            int count = packageServices.size();
            if (count == 0) {
                Toast.makeText(this, "请选择套餐内容", Toast.LENGTH_LONG).show();
            } else {
                // Joins the selected service ids with commas and no trailing separator, e.g. ids
                // a, b, c give "a,b,c".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    sb.append(packageServices.get(i).getId());
                    if (i < count - 1) {
                        sb.append(",");
                    }
                }
                String itemIds = sb.toString();

                if (servicePackage == null) {
                    // Argument order must match the casts in AddServicePackageTask.runTask: name,
                    // price, ids, cards, state.
                    new AddServicePackageTask(
                            ServicePackageEditActivity.this).execute(packageName, packagePrice, itemIds, packageCards,
                            stateIndex);
                } else {
                    // Same as the add call with the package id in front, matching
                    // UpdateServicePackageTask.runTask.
                    new UpdateServicePackageTask(this).execute(servicePackage.getId(),
                            packageName, packagePrice, itemIds, packageCards,
                            stateIndex);
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // A new package shows a cancel icon and the "add" title; an existing one shows back and
        // the "edit" title.
        setBackIcon(servicePackage == null ? R.drawable.ic_cancel : R.drawable.ic_back_selector);
        setTitleText(servicePackage == null ? "新增套餐" : "套餐编辑");

        holder.packageServiceView.setVisibility(View.VISIBLE);
        holder.deleteView.setVisibility(servicePackage == null ? View.GONE : View.VISIBLE);
        holder.stateWorkRb.setChecked(true);
        // Loads the existing package into the shared lists and radios: status 1 checks "working",
        // -2 checks "off". getEdit() == 2 enables the fields and getDelete() == 2 shows delete.
        if (servicePackage != null) {
            if (servicePackage.getPriceitems() != null)
                priceItems.addAll(servicePackage.getPriceitems());
            packageServices.addAll(servicePackage.getPackageServices());
            holder.stateWorkRb.setChecked(servicePackage.getStatus() == 1);
            holder.stateOffRb.setChecked(servicePackage.getStatus() == -2);

            holder.nameTv.setEnabled(isEditable());
            holder.priceTv.setEnabled(servicePackage.getEdit() == 2);
            holder.packageServiceView.setEnabled(servicePackage.getEdit() == 2);
            holder.cardsView.setEnabled(servicePackage.getEdit() == 2);
            holder.stateOffRb.setEnabled(servicePackage.getEdit() == 2);
            holder.stateWorkRb.setEnabled(servicePackage.getEdit() == 2);
            holder.deleteView.setVisibility(servicePackage.getDelete() == 2 ? View.VISIBLE
                    : View.GONE);

            // Each time the price field gains focus, the user is warned about the effect of a
            // price change.
            holder.priceTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showPriceChangeWarning();
                    }
                }
            });
        }
        holder.nameTv.requestFocusFromTouch();
        // Without permission 70011, delete stays hidden even when the package allows it.
        if (!ApiManager.getInstance(this).hasPermission(70011)) {
            holder.deleteView.setVisibility(View.GONE);
        }

        // Runs last, after the lists above are filled, so the shown items reflect the loaded
        // package.
        bindPackage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupViews, which branches on servicePackage in many places.
        loadPackageFromIntent();
        initViews();
        setupViews();
    }

    @Override
    protected void deleteService() {
        MobclickAgent.onEvent(this, "deletePackage");
        // 删除套餐
        new DeleteServicePackageTask(this).execute(servicePackage.getId());
    }

    /**
     * True only when getEdit() is 2. It reads servicePackage without a null check, so call it only
     * for an existing package.
     */
    protected boolean isEditable() {
        boolean isEditable = false;
        switch (servicePackage.getEdit()) {
            case 2:
                isEditable = true;
                break;
            default:
                break;
        }
        return isEditable;
    }

    private class UpdateServicePackageTask extends NdTask {

        public UpdateServicePackageTask(Context c) {
            super(c, R.string.dialog_processing);
        }

        @Override
        protected Object runTask(Object... params) {
            // Returns the NdException instead of throwing it, so the task base gets the failure;
            // null means success.
            try {
                ApiManager.getInstance(context).updateServicePackage((String) params[0], (String) params[1],
                        (Double) params[2], (String) params[3], (List<JsPriceItem>) params[4],
                        (Integer) params[5]);
            } catch (NdException e) {
                return e;
            }
            return null;
        }

        @Override
        protected void onResult(Object obj) {
            MobclickAgent.onEvent(ServicePackageEditActivity.this, "finishModifyPackage");
            Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
            // Passes the package id so the caller gets it back in the result Intent.
            finishWithResult(servicePackage.getId());
        }

    }

    private class DeleteServicePackageTask extends NdTask {

        public DeleteServicePackageTask(Context c) {
            super(c, R.string.dialog_processing);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                ApiManager.getInstance(context).deleteServicePackage((String) params[0]);
            } catch (NdException e) {
                return e;
            }
            return null;
        }

        @Override
        protected void onResult(Object obj) {
            MobclickAgent.onEvent(ServicePackageEditActivity.this, "finishDeletePackage");
            Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
            // Empty id: the caller gets RESULT_OK with no data, since the package no longer
            // exists.
            finishWithResult("");
        }

    }

    private class AddServicePackageTask extends NdTask {

        public AddServicePackageTask(Context c) {
            super(c, R.string.dialog_processing);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                ApiManager.getInstance(context).addServicePackage((String) params[0], (Double) params[1],
                        (String) params[2], (List<JsPriceItem>) params[3],
                        (Integer) params[4]);
            } catch (NdException e) {
                return e;
            }
            return null;
        }

        @Override
        protected void onResult(Object obj) {
            Toast.makeText(context, "添加成功", Toast.LENGTH_LONG).show();
            finishWithResult("");
        }
    }
}
