package com.nd.hairdressing.page.shopmanager.invoicing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JSSupplier;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.DialogUtils;

import de.greenrobot.event.EventBus;

/**
 * 新增或编辑供应商(saveSupplier)，编辑时可删除(deleteSupplier)；
 * 完成后发出 SupplierAdded / SupplierEdit / SupplierDelete，供应商列表与详情随之更新。
 */
public class InvoicingSupplierEditActivity extends BaseFragmentActivity {
    private ViewHolder views = new ViewHolder();
    /** 编辑的供应商，新增时为 null */
    private JSSupplier supplier;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InvoicingSupplierEditActivity.class));
    }

    public static void start(Context context, JSSupplier supplier) {
        Intent intent = new Intent(context, InvoicingSupplierEditActivity.class);
        intent.putExtra("data", supplier);
        context.startActivity(intent);
    }

    class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.supplier_name_et) EditText nameEt;
        @ViewComponent(id = R.id.supplier_address_et) EditText addressEt;
        @ViewComponent(id = R.id.supplier_contact1_et) EditText contact1Et;
        @ViewComponent(id = R.id.supplier_tel1_et) EditText tel1Et;
        @ViewComponent(id = R.id.supplier_contact2_et) EditText contact2Et;
        @ViewComponent(id = R.id.supplier_tel2_et) EditText tel2Et;
        @ViewComponent(id = R.id.supplier_delete_btn) Button deleteBtn;
    }

    @Override
    protected UnMixable getViewInjectTarget() {
        return views;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoicing_supplier_edit_activity);
        setRightButtonImage(R.drawable.title_submit);
        supplier = (JSSupplier) getIntent().getSerializableExtra("data");
        if (supplier == null) {
            setTitleText("新增供应商");
        } else {
            setTitleText("编辑供应商");
            views.nameEt.setText(supplier.getName());
            views.addressEt.setText(supplier.getAddress());
            views.contact1Et.setText(supplier.getContactName1());
            views.tel1Et.setText(supplier.getContactTel1());
            views.contact2Et.setText(supplier.getContactName2());
            views.tel2Et.setText(supplier.getContactTel2());
            views.deleteBtn.setVisibility(View.VISIBLE);
            views.deleteBtn.setOnClickListener(this);
        }
    }

    @Override
    protected void onOtherClick(int viewId) {
        switch (viewId) {
            case R.id.btn_title_bar_right:
                save();
                break;
            case R.id.supplier_delete_btn:
                DialogUtils.showConfirmDialog(this, "确定删除该供应商吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        runAction(new SupplierAction(false));
                    }
                });
                break;
            default:
                break;
        }
    }

    private void save() {
        String name = views.nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入供应商名称", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isNew = getIntent().getSerializableExtra("data") == null;
        if (supplier == null) {
            supplier = new JSSupplier();
        }
        supplier.setName(name);
        supplier.setAddress(views.addressEt.getText().toString().trim());
        supplier.setContactName1(views.contact1Et.getText().toString().trim());
        supplier.setContactTel1(views.tel1Et.getText().toString().trim());
        supplier.setContactName2(views.contact2Et.getText().toString().trim());
        supplier.setContactTel2(views.tel2Et.getText().toString().trim());
        runAction(new SupplierAction(true).setAdded(isNew));
    }

    /**
     * 保存(true)或删除(false)供应商
     */
    class SupplierAction extends ProgressAction<Action.Result> {
        private boolean save;
        private boolean added;

        SupplierAction(boolean save) {
            this.save = save;
        }

        SupplierAction setAdded(boolean added) {
            this.added = added;
            return this;
        }

        @Override
        public Action.Result compute() throws NdException {
            if (save) {
                ManagerFactory.getInvoicingManager().saveSupplier(supplier);
            } else {
                ManagerFactory.getInvoicingManager().deleteSupplier(supplier);
            }
            return Action.Result.SUCCESS;
        }

        @Override
        public void onSuccess(Action.Result value) {
            if (!save) {
                EventBus.getDefault().post(new ShopEventType.SupplierDelete());
            } else if (added) {
                EventBus.getDefault().post(new ShopEventType.SupplierAdded());
            } else {
                EventBus.getDefault().post(new ShopEventType.SupplierEdit(supplier));
            }
            Toast.makeText(InvoicingSupplierEditActivity.this, save ? "保存成功" : "已删除", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
