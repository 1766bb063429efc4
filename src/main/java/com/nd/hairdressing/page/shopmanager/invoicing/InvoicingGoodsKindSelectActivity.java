/*
 * Shows the product kinds fetched from the server in a list and returns the one the user taps to
 * the calling activity. The kind is serialized to a JSON string under the "PRODUCTKIND" extra,
 * with RESULT_OK. GetProductKindListTask loads the kinds on create, and again whenever an EventBus
 * delete, modify or order event arrives. Its onResult stores the list in productKindList and gives
 * the same list to the adapter, so a row position always indexes what is on screen. The title-bar
 * right button opens a dialog that adds a kind through AddProductKindTask. Another view opens the
 * edit screen with the adapter's current items.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsProductKind;
import com.nd.hairdressing.dao.net.model.JsProductKindList;
import com.nd.hairdressing.dao.net.parser.ProductKindParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.PingHeadFragmentActivity;
import com.nd.hairdressing.page.shopmanager.invoicing.adapter.InvoicingGoodsKindListAdapter;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import org.json.JSONException;

/**
 * 产品类别选择页面
 *
 */
public class InvoicingGoodsKindSelectActivity extends PingHeadFragmentActivity
        implements AdapterView.OnItemClickListener {
    // 是否需要刷新页面
    boolean isNeedRefresh = false;
    // 商品类别列表
    InvoicingGoodsKindListAdapter goodsKindListAdapter;
    /**
     * Last list delivered by GetProductKindListTask; onItemClick reads it by row position, and
     * onResult sets it together with the adapter's items so the two stay in step.
     */
    JsProductKindList productKindList;

    InvoicingGoodsKindSelectActivity.ViewHolder viewHolder = new InvoicingGoodsKindSelectActivity.ViewHolder();

    /**
     * 获取产品分组列表
     *
     */
    private void loadProductKinds(boolean isShowProgress) {
        // Loads only when the flag is true; with false the call does nothing. onCreate passes
        // true, and AddProductKindTask passes isNeedRefresh, which the add dialog sets to true.
        if (isShowProgress) {
            // The activity is passed both as the owner whose adapter gets filled and as the
            // Context; tip_load_data is the message resource id handed to NdTask.
            new GetProductKindListTask(this, this, R.string.tip_load_data)
                    .execute();
        }
    }

    /**
     * runTask fetches the kind list through ApiManager; on NdException it prints the trace and
     * returns the exception object as its result instead of throwing it.
     */
    class GetProductKindListTask extends NdTask {
        /**
         * Explicit handle to the activity whose adapter onResult fills.
         */
        final InvoicingGoodsKindSelectActivity activity;

        public GetProductKindListTask(
                InvoicingGoodsKindSelectActivity activity, Context ctx,
                int nStr) {
            super(ctx, nStr);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                return ApiManager.getInstance(context).fetchProductKinds();
            } catch (NdException e) {
                e.printStackTrace();
                return e;
            }
        }

        @Override
        protected void showError(NdException ne) {
            // The server error message is shown in a long toast.
            Toast.makeText(context, ne.getErrorMessage(), Toast.LENGTH_LONG)
                    .show();
        }

        @Override
        protected void onResult(Object rtn) {
            // The result is cast straight to JsProductKindList. The empty-state label becomes
            // visible when the list is null or has zero entries. The adapter receives the list in
            // either case.
            productKindList = (JsProductKindList) rtn;
            if (null != productKindList && productKindList.size() > 0) {
                viewHolder.noneTv.setVisibility(View.GONE);
            } else {
                viewHolder.noneTv.setVisibility(View.VISIBLE);
            }
            activity.goodsKindListAdapter.setItems(productKindList);
        }
    }

    /**
     * 初始化界面
     *
     */
    private void initViews() {
        setTitleRes(R.string.goods_kind_selection);
        setBackIcon(R.drawable.back_btn_selector);
        setRightButtonImage(R.drawable.topbar_icon_input_selector);

        // The adapter must exist before it is attached; row taps go to this activity's
        // onItemClick.
        goodsKindListAdapter = new InvoicingGoodsKindListAdapter(this);
        viewHolder.kindLv.setAdapter(goodsKindListAdapter);
        viewHolder.kindLv.setOnItemClickListener(this);

        // 添加品类按钮 没有权限就隐藏
        if (!ApiManager.getInstance(this).hasPermission2(80006)) {
            // Without the permission the add-kind area is hidden with INVISIBLE, so it still keeps
            // its space in the title bar.
            findViewById(R.id.right_container).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 添加产品类别
     */
    class AddProductKindTask extends NdTask {
        /**
         * Handle used by onResult to reload the outer activity's list.
         */
        final InvoicingGoodsKindSelectActivity activity;

        public AddProductKindTask(
                InvoicingGoodsKindSelectActivity activity, Context ctx,
                int nStr) {
            super(ctx, nStr);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                // params[0] must be the kind name as a String, as passed by execute in the add
                // dialog; an NdException is returned as the result rather than thrown.
                return ApiManager.getInstance(context).fetchStringByKey(
                        (String) params[0]);
            } catch (NdException e) {
                e.printStackTrace();
                return e;
            }
        }

        @Override
        protected void showError(NdException ne) {
            Toast.makeText(context, ne.getErrorMessage(), Toast.LENGTH_LONG)
                    .show();
        }

        /**
         * 返回成功后调用
         *
         */
        @Override
        protected void onResult(Object rtn) {
            // 重新加载商品类别的数据
            activity.loadProductKinds(activity.isNeedRefresh);
        }
    }

    /**
     * 显示添加弹出框
     *
     */
    private void showAddKindDialog() {

        // The dialog content comes from the eidt_dialog layout. Its et container is made visible
        // and its text field cleared, so each opening starts empty.
        NDAlertDialog.Builder builder = new NDAlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.eidt_dialog, null);
        builder.setView(layout);

        View v = layout.findViewById(R.id.et);
        v.setVisibility(View.VISIBLE);
        final EditText et = (EditText) v.findViewById(R.id.et_text);
        et.setText("");

        builder.setTitle(R.string.goods_kind_add);
        // Auto-dismiss is switched off further below, so this handler decides when the dialog
        // closes.
        builder.setPositiveButton(getResources().getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String productKindName = et.getText().toString()
                                .trim();
                        // 输入不能为空
                        if (StringUtil.isEmpty(productKindName)) {
                            // Input that trims to empty, such as "   ", only shows this toast.
                            // Because auto-dismiss is off, the dialog stays open for another try.
                            Toast.makeText(
                                    InvoicingGoodsKindSelectActivity.this,
                                    "\u8bf7\u8f93\u5165\u4ea7\u54c1\u7c7b\u522b\u540d\u79f0", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // Reflection reaches the dialog's private mAlert object and sets
                                // its mAutoDismiss back to true before the explicit dismiss below.
                                // If either field is missing, the exception is only printed and
                                // the add still goes ahead.
                                Field field = dialog.getClass()
                                        .getDeclaredField("mAlert");
                                field.setAccessible(true);
                                Object obj = field.get(dialog);
                                field = obj.getClass().getDeclaredField(
                                        "mAutoDismiss");
                                field.setAccessible(true);
                                field.set(obj, true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // The trimmed name becomes params[0] of AddProductKindTask.runTask.
                            new AddProductKindTask(
                                    InvoicingGoodsKindSelectActivity.this,
                                    InvoicingGoodsKindSelectActivity.this,
                                    R.string.tip_load_data)
                                    .execute(productKindName);
                            // With this flag true, AddProductKindTask.onResult calls
                            // loadProductKinds(true) and the list is refetched.
                            isNeedRefresh = true;
                            dialog.dismiss();
                        }
                    }
                });

        // Cancel turns auto-dismiss back on the same way. dismiss sits inside the try, so it runs
        // only when both fields are found and set.
        builder.setNegativeButton(getResources().getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Field field = dialog.getClass().getDeclaredField(
                                    "mAlert");
                            field.setAccessible(true);
                            Object obj = field.get(dialog);
                            field = obj.getClass().getDeclaredField(
                                    "mAutoDismiss");
                            field.setAccessible(true);
                            field.set(obj, true);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // The dialog must be created before it is shown so that the reflection below can change
        // the created instance.
        AlertDialog dlg = builder.create();

        // 关闭自动消失，输入为空时弹出框保持显示
        try {
            // If the fields cannot be reached, the exception is printed and the dialog is still
            // shown with its default dismiss behaviour.
            Field field = dlg.getClass().getDeclaredField("mAlert");
            field.setAccessible(true);
            Object obj = field.get(dlg);
            field = obj.getClass().getDeclaredField("mAutoDismiss");
            field.setAccessible(true);
            field.set(obj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dlg.show();
    }

    /**
     * 编辑产品类别按钮添加监听器
     *
     */
    private void setAddButtonListener() {
        // The view is looked up by a raw numeric id; tapping it opens the edit screen.
        View addRL = findViewById(2131166570);
        addRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditActivity();
            }
        });
    }

    protected void openEditActivity() {
        Intent intent = new Intent(this,
                InvoicingGoodsKindEditActivity.class);
        // The adapter's current items go to the edit screen as an array under "PARAM_EDIT_LIST".
        intent.putExtra("PARAM_EDIT_LIST", goodsKindListAdapter.getItems().toArray());
        startActivity(intent);
    }

    @Override
    public void onOtherClick(int viewId) {
        // The right container and the title-bar right button both open the add dialog; other ids
        // are ignored.
        switch (viewId) {
            case R.id.right_container:
            case R.id.btn_title_bar_right:
                showAddKindDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.invoicing_goods_kind_select_activity_body;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.invoicing_goods_kind_select_activity;
    }

    @Override
    protected UnMixable getViewInjectTarget() {
        // Hands viewHolder out as the target of the @ViewComponent fields.
        return viewHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers for the three onEventMainThread handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initViews();
        setAddButtonListener();
        // Passes true, so the first load always runs.
        loadProductKinds(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps event callbacks from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each product-kind event starts a fresh list task, so the list reflects deletes, edits and
     * reordering made elsewhere.
     */
    public void onEventMainThread(EventType.OnProductKindDelete msg) {
        new GetProductKindListTask(this, this, R.string.tip_load_data)
                .startTask();
    }

    public void onEventMainThread(EventType.OnProductKindModify msg) {
        new GetProductKindListTask(this, this, R.string.tip_load_data)
                .startTask();
    }

    public void onEventMainThread(EventType.OnProductKindOrder msg) {
        new GetProductKindListTask(this, this, R.string.tip_load_data)
                .startTask();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        // The clicked position indexes productKindList directly, and the kind is marked with
        // setKind(true) before it is serialized.
        JsProductKind productKind = productKindList.get(position);
        productKind.setKind(true);
        try {
            intent.putExtra("PRODUCTKIND",
                    new ProductKindParser().buildJson(productKind)
                            .toString());
        } catch (JSONException e) {
            // If building the JSON fails, the intent carries no PRODUCTKIND extra, but RESULT_OK
            // is still set and the activity finishes.
            e.printStackTrace();
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Injected views: kindLv is the kind list and noneTv is the label shown when it is empty.
     */
    class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.content_lv)
        ListView kindLv;
        @ViewComponent(id = R.id.none_tv)
        TextView noneTv;
    }

}
