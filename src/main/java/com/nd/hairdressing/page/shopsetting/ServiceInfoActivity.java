package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JsService;
import com.nd.hairdressing.dao.net.model.JsServicePackage;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.Utils;

/**
 * 项目、套餐详情（VALUE 为 JsService 或 JsServicePackage）。
 * 右上按钮进入对应的编辑页；编辑页保存或删除后本页 RESULT_OK 关闭，列表随之刷新。
 */
public class ServiceInfoActivity extends BaseFragmentActivity {

    static final int REQ_EDIT = 6008;

    static class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.service_info_name_tv)
        TextView nameTv;
        @ViewComponent(id = R.id.service_info_price_tv)
        TextView priceTv;
        @ViewComponent(id = R.id.service_info_kind_ll)
        View kindView;
        @ViewComponent(id = R.id.service_info_kind_tv)
        TextView kindTv;
        @ViewComponent(id = R.id.service_info_package_ll)
        View packageView;
        @ViewComponent(id = R.id.service_info_package_tv)
        TextView packageTv;
        @ViewComponent(id = R.id.service_info_cards_tv)
        TextView cardsTv;
        @ViewComponent(id = R.id.service_info_status_tv)
        TextView statusTv;
    }

    ViewHolder holder = new ViewHolder();
    JsService service;
    JsServicePackage servicePackage;

    @Override
    protected UnMixable getViewInjectTarget() {
        return holder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object value = getIntent().getSerializableExtra("VALUE");
        if (value instanceof JsService)
            service = (JsService) value;
        else
            servicePackage = (JsServicePackage) value;
        setContentView(R.layout.activity_service_info);
        setTitleText(service != null ? "项目详情" : "套餐详情");
        setRightButtonImage(R.drawable.shopset_ic_edit);
        rightButton.setContentDescription("编辑");
        if (service != null) {
            holder.nameTv.setText(service.getName());
            holder.priceTv.setText("￥" + Utils.formatMoney(service.getPrice()));
            holder.kindTv.setText(service.getServiceKind() == null ? "" : service.getServiceKind().getName());
            holder.cardsTv.setText(service.getPriceItemString());
            holder.statusTv.setText(service.getStatus() == 1 ? "上架" : "下架");
            holder.packageView.setVisibility(View.GONE);
        } else {
            holder.nameTv.setText(servicePackage.getName());
            holder.priceTv.setText("￥" + Utils.formatMoney(servicePackage.getPrice()));
            holder.packageTv.setText(servicePackage.getPackageShowString());
            holder.cardsTv.setText(servicePackage.getPriceItemString());
            holder.statusTv.setText(servicePackage.getStatus() == 1 ? "上架" : "下架");
            holder.kindView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onOtherClick(int viewId) {
        if (viewId == R.id.btn_title_bar_right) {
            Intent intent = new Intent(this, service != null ? ServiceSubjectEditActivity.class : ServicePackageEditActivity.class);
            intent.putExtra("VALUE", service != null ? service : servicePackage);
            startActivityForResult(intent, REQ_EDIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_EDIT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
