package com.nd.hairdressing.page.shopsetting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsPriceItem;
import com.nd.hairdressing.dao.net.model.JsService;
import com.nd.hairdressing.dao.net.model.JsServiceKind;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.util.IntentUtils;
import com.nd.hairdressing.util.NdTask;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目、套餐编辑的公共部分：名称、价格、类别（项目）、套餐内容（套餐）、储值卡价格、上下架、删除。
 * 子类决定保存和删除调用的接口。
 */
public abstract class ServiceEditActivity extends BaseFragmentActivity {

    static final int REQ_CARDS = 6013;
    static final int REQ_PACKAGE_SERVICES = 6014;

    static class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.service_edit_hint_tv)
        TextView hintTv;
        @ViewComponent(id = R.id.service_edit_name_et)
        EditText nameTv;
        @ViewComponent(id = R.id.service_edit_price_et)
        EditText priceTv;
        @ViewComponent(id = R.id.service_edit_type_ll)
        View typeView;
        @ViewComponent(id = R.id.service_edit_type_tv)
        TextView typeTv;
        @ViewComponent(id = R.id.service_edit_package_ll)
        View packageServiceView;
        @ViewComponent(id = R.id.service_edit_package_tv)
        TextView packageServiceTv;
        @ViewComponent(id = R.id.service_edit_cards_ll)
        View cardsView;
        @ViewComponent(id = R.id.service_edit_cards_tv)
        TextView cardsTv;
        @ViewComponent(id = R.id.service_edit_state_rg)
        RadioGroup stateRg;
        @ViewComponent(id = R.id.service_edit_state_work_rb)
        RadioButton stateWorkRb;
        @ViewComponent(id = R.id.service_edit_state_off_rb)
        RadioButton stateOffRb;
        @ViewComponent(id = R.id.service_edit_delete_btn)
        View deleteView;
    }

    ViewHolder holder = new ViewHolder();

    /** 各储值卡的价格 */
    List<JsPriceItem> priceItems = new ArrayList<JsPriceItem>();
    /** 套餐包含的项目 */
    List<JsService> packageServices = new ArrayList<JsService>();
    JsServiceKind serviceKind;
    /** 打开后是否改过任何内容 */
    boolean changed;
    boolean isNoviceGuide;
    /** 新手引导选完类别后指向的按钮（保存） */
    View guideTarget;

    protected abstract void saveService(String name, double price, List<JsPriceItem> priceItems, int valid);

    protected abstract void deleteService();

    @Override
    protected UnMixable getViewInjectTarget() {
        return holder;
    }

    protected void initViews() {
        setContentView(R.layout.activity_service_edit);
        guideTarget = rightButton;
    }

    protected void setupViews() {
        setRightButtonImage(R.drawable.shopset_ic_ok);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changed = true;
            }
        };
        holder.nameTv.addTextChangedListener(watcher);
        holder.priceTv.addTextChangedListener(watcher);
        holder.stateRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changed = true;
            }
        });
        holder.typeView.setOnClickListener(this);
        holder.packageServiceView.setOnClickListener(this);
        holder.cardsView.setOnClickListener(this);
        holder.deleteView.setOnClickListener(this);
    }

    /** 子类在 onCreate 里填入原有内容时触发的改动不算 */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        changed = false;
    }

    protected void setRightIcon(int resId) {
        setRightButtonImage(resId);
    }

    final void clickView(int viewId) {
        onOtherClick(viewId);
    }

    void showServiceKind() {
        holder.typeTv.setText(serviceKind == null ? "" : serviceKind.getName());
    }

    void removeServiceKind(String kindId) {
        if (serviceKind != null && serviceKind.getId().equals(kindId)) {
            serviceKind = null;
            showServiceKind();
        }
    }

    /** 例如 "金卡 ￥80.00，银卡 ￥90.00" */
    void showPriceItems() {
        StringBuilder sb = new StringBuilder();
        for (JsPriceItem item : priceItems) {
            if (sb.length() > 0)
                sb.append("，");
            sb.append(item.getVipkind().getName()).append(" ￥").append(Utils.formatMoney(item.getPriceDiscount()));
        }
        holder.cardsTv.setText(sb.toString());
    }

    void showPackageServices() {
        holder.packageServiceTv.setText(Utils.joinNames(packageServices));
    }

    @Override
    protected void onOtherClick(int viewId) {
        switch (viewId) {
            case R.id.btn_title_bar_right:
                String name = holder.nameTv.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "请输入名称", Toast.LENGTH_LONG).show();
                    break;
                }
                if (TextUtils.isEmpty(holder.priceTv.getText().toString().trim())) {
                    Toast.makeText(this, "请输入价格", Toast.LENGTH_LONG).show();
                    break;
                }
                double price = StringUtil.parseDouble(holder.priceTv.getText().toString(), 0);
                saveService(name, price, priceItems, holder.stateWorkRb.isChecked() ? 1 : -2);
                break;
            case R.id.service_edit_type_ll:
                new GetServiceKindsTask(this).startTask();
                break;
            case R.id.service_edit_package_ll:
                Intent services = new Intent(this, ServiceSelectListActivity.class);
                String[] ids = new String[packageServices.size()];
                for (int i = 0; i < ids.length; i++)
                    ids[i] = packageServices.get(i).getId();
                services.putExtra("VALUE", ids);
                startActivityForResult(services, REQ_PACKAGE_SERVICES);
                break;
            case R.id.service_edit_cards_ll:
                Intent cards = new Intent(this, CardTypeMultiSelectActivity.class);
                cards.putExtra("CARDTYPE", 5);
                cards.putExtra("VALUE", StringUtil.parseDouble(holder.priceTv.getText().toString(), 0));
                IntentUtils.putSerializableList(cards, priceItems);
                startActivityForResult(cards, REQ_CARDS);
                break;
            case R.id.service_edit_delete_btn:
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteService();
                            }
                        }).setNegativeButton("取消", null).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null)
            return;
        if (requestCode == REQ_CARDS) {
            priceItems.clear();
            IntentUtils.getSerializableList(data, priceItems);
            changed = true;
            showPriceItems();
        } else if (requestCode == REQ_PACKAGE_SERVICES) {
            packageServices.clear();
            IntentUtils.getSerializableList(data, packageServices);
            changed = true;
            showPackageServices();
        }
    }

    /** 读取项目类别后弹出单选；新手引导中选完类别进入下一步 */
    class GetServiceKindsTask extends NdTask {

        GetServiceKindsTask(Context context) {
            super(context, R.string.text_loading);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                return ApiManager.getInstance(context).getServiceKinds();
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            final List<JsServiceKind> kinds = (List<JsServiceKind>) result;
            String[] names = new String[kinds.size()];
            for (int i = 0; i < names.length; i++)
                names[i] = kinds.get(i).getName();
            new AlertDialog.Builder(context).setTitle("项目类别").setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    serviceKind = kinds.get(which);
                    changed = true;
                    showServiceKind();
                    if (isNoviceGuide)
                        EventBus.getDefault().post(new NoviceEvent.ProjectKindOver());
                }
            }).show();
        }
    }
}
